/*
 * Starts the camera preview activity and then shows the start screen's interstitial ad if one has
 * loaded. On Android 6.0 and above, both permissions from StratActivity.getPermissions() must
 * already be held. If either is missing, the click does nothing and requests nothing.
 */
package app.blur;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import gami.blur.camera.MainCameraActivity;
import gami.blur.camera.StratActivity;

public class OpenCameraPreviewListener implements View.OnClickListener {
    public final StratActivity activity;

    public OpenCameraPreviewListener(StratActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!activity.hasPermission(StratActivity.getPermissions()[0])
                || !activity.hasPermission(StratActivity.getPermissions()[1]))) {
            // permissions missing: nothing happens
        } else {
            Intent intent = new Intent(activity, MainCameraActivity.class);
            activity.startActivity(intent);

            // The activity is started before this block, so an exception from the ad is swallowed
            // and cannot stop the camera screen from opening.
            try {

                if (activity.interstitialAd.isLoaded()) {
                    activity.interstitialAd.show();

                }

            } catch (Exception e) {
                // the ad is optional, failures are ignored
            }
        }
    }
}
