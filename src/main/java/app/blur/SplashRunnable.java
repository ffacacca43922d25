/*
 * Moves from the splash screen to the start screen. It starts StratActivity, shows the splash
 * activity's interstitial ad if one has loaded, and then finishes the splash activity.
 */
package app.blur;

import android.content.Intent;

import gami.blur.camera.SplashActivity;
import gami.blur.camera.StratActivity;

public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Intent intent = new Intent(activity, StratActivity.class);
        activity.startActivity(intent);
        // Ad exceptions are swallowed here so that finish below still runs.
        try {
            if (activity.interstitialAd.isLoaded()) {

                activity.interstitialAd.show();
            }
        } catch (Exception e) {
            // the ad is optional, failures are ignored
        }
        activity.finish();
    }
}
