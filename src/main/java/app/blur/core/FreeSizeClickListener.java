/*
 * Click handler that turns off the crop view's fixed aspect ratio, undoing the square lock that
 * SquareClickListener sets, so the crop window can take any shape.
 */
package app.blur.core;

import android.view.View;

import gami.blur.camera.CropActivity;

/**
 * Lets the crop window take any aspect ratio.
 */
public class FreeSizeClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public FreeSizeClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(false);
    }
}
