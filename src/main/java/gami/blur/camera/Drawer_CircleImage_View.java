/*
 * Draws a stroked circle outline at a given centre and radius once setValuesOnCanvas has been
 * called; before that, onDraw draws nothing. With animation on, the radius grows from 0 to the
 * target over one second. When the animation ends the view hides itself and is set GONE. A
 * ScaleGestureDetector keeps a pinch scale factor, clamped between MIN_SCALE and MAX_SCALE, and
 * invalidates on each change.
 */
package gami.blur.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;

public class Drawer_CircleImage_View extends View {
    public Context context;
    public Path circlePath;
    /**
     * Static, so the limit is shared by every instance.
     */
    public static float MAX_SCALE = 5.0f;
    public Paint paint;

    public int radius;
    public float centerX;
    public float centerY;
    public boolean animating;
    public int animatedRadius;
    public boolean visible = false;
    public float scale = 1f;
    /**
     * Never assigned in this file, so it stays 0.0f and the lower clamp lets scale drop to 0.
     */
    public static float MIN_SCALE;
    public ScaleGestureDetector scaleDetector;

    public Drawer_CircleImage_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.circlePath = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(0xFF161D21);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        // The stroke is 3 dp, turned into pixels by dpToPx.
        this.paint.setStrokeWidth(dpToPx(context, 3));
        scaleDetector = new ScaleGestureDetector(context,new ScaleListener());
    }
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            // Example: scale 4 with a factor of 1.5 gives 6, which clamps to 5.
            scale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
            invalidate();// to call onDraw again
            return true;
        }
    }
    public static float getMinScale() {
        return MIN_SCALE;
    }

    public static float getMaxScale() {
        return MAX_SCALE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!visible)return;
        if (animating) {
            canvas.drawCircle(centerX, centerY, animatedRadius, paint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    /**
     * Sets visible but never restores view visibility, so a view that an earlier animation set
     * GONE stays GONE until a caller makes it visible again.
     */
    public void setValuesOnCanvas(int radius, float centerX, float centerY, boolean animating) {
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
        this.animating = animating;
        this.visible = true;
        if (animating) {
            // Counts from 0 to the target radius over 1000 ms; each update stores the value and
            // redraws.
            ValueAnimator anim = ValueAnimator.ofInt(0, radius);
            anim.setDuration(1000);
            anim.addUpdateListener(new RadiusUpdateListener());
            anim.start();
            anim.addListener(new HideAnimatorListener());
        }
        invalidate(); // invokes onDraw()
    }
    class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator animation) {
            animatedRadius = (int) animation.getAnimatedValue();
            invalidate();
        }
    }
    class HideAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The circle is hidden and the view removed from layout once the grow animation
            // finishes.
            visible = false;
            invalidate();
            setVisibility(GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }



    public static int dpToPx(Context context, int dp) {
        // Uses the system display density, e.g. 3 dp at density 2.75 gives 8.25, truncated to 8
        // px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


}
