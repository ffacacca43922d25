/*
 * Closes the camera and opens the system content picker for a media type picked by the activity's
 * pickingImage flag.
 */
package app.camera;

import android.content.Intent;
import android.view.View;

import gami.blur.camera.MainActivity;

public class PickMediaListener implements View.OnClickListener {
    public final MainActivity activity;

    public PickMediaListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraView.closeCamera();

        Intent intent;
        if (activity.pickingImage) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }

        activity.startActivityForResult(intent, 7);
    }
}
