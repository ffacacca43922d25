/*
 * Takes a picture on click: plays the shutter sound, flashes a full overlay that fades out, and
 * registers a CaptureCallback with the camera view to receive the bitmap.
 */
package app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaActionSound;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import gami.blur.camera.MainActivity;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CaptureClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final MediaActionSound sound;
    public final View overlay;
    public Context context;


    public CaptureClickListener(MainActivity activity, MediaActionSound sound, View overlay,Context context) {
        this.activity = activity;
        this.sound = sound;
        this.overlay = overlay;
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        sound.play(MediaActionSound.SHUTTER_CLICK);

        overlay.setVisibility(View.VISIBLE);
        // Alpha goes from 1 to 0 over 500 ms with deceleration; CaptureFadeListener hides the
        // overlay when it ends.
        Animation anim = new AlphaAnimation(1, 0);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(500);
        anim.setAnimationListener(new CaptureFadeListener(this));
        overlay.startAnimation(anim);

        // A new CaptureCallback is set per click, so each capture has its own callback.
        activity.cameraView.setFrameCallback(new CaptureCallback(this));
    }
}
