package app.blur;

import com.google.android.gms.ads.AdListener;

import gami.blur.camera.StratActivity;

/**
 * Set on the home screen's interstitial. Nothing waits on the ad, so every callback is left as it
 * is.
 */
public class StratInterstitialListener extends AdListener {
    public final StratActivity activity;

    public StratInterstitialListener(StratActivity activity) {
        this.activity = activity;
    }
}
