package app.blur.core;

import com.google.android.gms.ads.AdListener;

import gami.blur.camera.CropActivity;

/**
 * Set on the crop screen's interstitial. Nothing waits on the ad, so every callback is left as it
 * is.
 */
public class InterstitialAdListener extends AdListener {
    public final CropActivity activity;

    public InterstitialAdListener(CropActivity activity) {
        this.activity = activity;
    }
}
