/*
 * Ends the capture flash: when the fade finishes, the overlay is set to GONE so it takes no layout
 * space and gets no touches.
 */
package app.camera;

import android.view.View;
import android.view.animation.Animation;

public class CaptureFadeListener implements Animation.AnimationListener {
    public final CaptureClickListener parent;

    public CaptureFadeListener(CaptureClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.overlay.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
