// Small working replacement for the PushDownAnim library, which no registry here serves: the view
// shrinks while it is pressed (by a factor, or by a number of dp in MODE_STATIC_DP) and springs
// back on release; setOnClickListener sets the click listener on the view itself.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim implements View.OnTouchListener {
    public static final int MODE_SCALE = 0;
    public static final int MODE_STATIC_DP = 1;
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public final View view;
    public int mode = MODE_SCALE;
    public float scale = 0.97f;
    public long durationPush = 50, durationRelease = 125;
    public TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR, interpolatorRelease = DEFAULT_INTERPOLATOR;

    public PushDownAnim(View view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public float pressedScale() {
        if (mode == MODE_SCALE || view.getWidth() == 0) {
            return scale;
        }
        float shrink = 2 * scale * view.getResources().getDisplayMetrics().density;
        return Math.max(0, (view.getWidth() - shrink) / view.getWidth());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float pressed = pressedScale();
            v.animate().scaleX(pressed).scaleY(pressed).setDuration(durationPush).setInterpolator(interpolatorPush);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.animate().scaleX(1).scaleY(1).setDuration(durationRelease).setInterpolator(interpolatorRelease);
        }
        return false;
    }
}
