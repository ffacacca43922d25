package app.blur;

import android.view.View;

import gami.blur.camera.SaveActivity;

public class SaveButtonListener implements View.OnClickListener {
    public final SaveActivity activity;

    public SaveButtonListener(SaveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Sharing is handed off to SaveActivity's share helper.
        activity.shareImage();
    }
}
