/*
 * Click handler that rotates the crop view's image by 90 degrees through rotateImage each time the
 * button is pressed.
 */
package app.blur.core;

import android.view.View;

import gami.blur.camera.CropActivity;

/**
 * Turns the picture a quarter turn clockwise.
 */
public class RotateClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public RotateClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.rotateImage(90);
    }
}
