package app.blur;

import com.google.android.gms.ads.AdListener;

import gami.blur.camera.DslaEffectActivity;

/**
 * Set on the DSLR editor's interstitial. The done button checks isLoaded itself, so every callback
 * is left as it is.
 */
public class InterstitialListener2 extends AdListener {
    public final DslaEffectActivity activity;

    public InterstitialListener2(DslaEffectActivity activity) {
        this.activity = activity;
    }
}
