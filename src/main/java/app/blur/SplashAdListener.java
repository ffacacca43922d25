package app.blur;

import com.google.android.gms.ads.AdListener;

import gami.blur.camera.SplashActivity;

/**
 * Set on the splash screen's interstitial. SplashRunnable checks isLoaded itself, so every callback
 * is left as it is.
 */
public class SplashAdListener extends AdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }
}
