/*
 * Records pick source 1, then opens a chooser for picking an image from external media storage
 * with request code 158. On Android 6.0 and above, if either permission from
 * StratActivity.getPermissions() is missing, it requests both with code 103 instead.
 */
package app.blur;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import gami.blur.camera.R;
import gami.blur.camera.StratActivity;

public class PickImageOneListener implements View.OnClickListener {
    public final StratActivity activity;

    public PickImageOneListener(StratActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // This is set before the permission check, so it is recorded even when only the request
        // runs. PickImageTwoListener uses the same codes and differs only in this value.
        SharedState.pickSource = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!activity.hasPermission(StratActivity.getPermissions()[0])
                || !activity.hasPermission(StratActivity.getPermissions()[1]))) {
            ActivityCompat.requestPermissions(activity, StratActivity.getPermissions(), 103);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(Intent.createChooser(pickIntent, activity.getString(R.string.label_select_picture)), 158);
        }
    }
}
