package app.blur.core;

import android.content.Intent;
import android.view.View;

import app.blur.SharedState;
import gami.blur.camera.CropActivity;
import gami.blur.camera.DslaEffectActivity;

/**
 * Hands the cropped picture to the DSLR editor through SharedState and opens it.
 */
public class NextClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public NextClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedState.sharedBitmap = activity.cropView.getCroppedImage();
        activity.startActivity(new Intent(activity, DslaEffectActivity.class));
    }
}
