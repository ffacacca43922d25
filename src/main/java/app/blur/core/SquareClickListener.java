/*
 * Click handler that locks the crop window to a square by turning the fixed-ratio flag on and
 * setting the ratio to 1 by 1. FreeSizeClickListener turns the flag off again.
 */
package app.blur.core;

import android.view.View;

import gami.blur.camera.CropActivity;

/**
 * Fixes the crop window to a square.
 */
public class SquareClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public SquareClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(1, 1);
    }
}
