/*
 * When the overlay fade ends, hides the overlay, turns off the camera view's flushEnabled and
 * resets the overlay alpha.
 */
package app.camera;

import android.view.View;
import android.view.animation.Animation;

import gami.blur.camera.MainActivity;

public class FadeOutListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public FadeOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlayView.setVisibility(View.INVISIBLE);
        activity.cameraView.flushEnabled = false;
        // Restoring alpha after hiding means the overlay starts at half opacity the next time it
        // is shown.
        activity.overlayView.setAlpha(0.5f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
