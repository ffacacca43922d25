/*
 * Makes a click on the attached view act like the back key by calling the camera activity's
 * onBackPressed.
 */
package app.blur;

import android.view.View;

import gami.blur.camera.MainCameraActivity;

public class BackClickListener implements View.OnClickListener {
    public final MainCameraActivity activity;

    public BackClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
