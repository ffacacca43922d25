/*
 * On click, opens the main camera screen if the camera permission is already granted. Otherwise it
 * only requests that permission and opens nothing.
 */
package app.blur;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import gami.blur.camera.MainActivity;
import gami.blur.camera.StratActivity;

public class OpenCameraListener implements View.OnClickListener {
    public final StratActivity activity;

    public OpenCameraListener(StratActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 58 marks this request in the activity's permission result callback.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 58);

        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }
}
