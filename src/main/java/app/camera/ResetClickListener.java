/*
 * Returns to live camera mode: clears the loaded bitmap, points saving back at blurDir, forgets
 * the saved name, reapplies the seek bars and reopens the camera.
 */
package app.camera;

import android.view.View;

import gami.blur.camera.MainActivity;

public class ResetClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraView.setBitmap(null);
        activity.saveDir = activity.blurDir;
        activity.savedName = null;
        activity.updateFromSeekBars();
        activity.cameraView.openCamera();
    }
}
