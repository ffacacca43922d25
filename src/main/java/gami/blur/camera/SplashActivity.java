/*
 * Shows a full-screen splash page, initializes the mobile ads SDK and starts loading an
 * interstitial whose events go to SplashAdListener. After splashDelay milliseconds it runs
 * SplashRunnable with this activity.
 */
package gami.blur.camera;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.facebook.ads.AdSettings;

import app.blur.SplashRunnable;
import app.blur.SplashAdListener;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before SplashRunnable runs. The field is static and not final, so a
     * change to it affects every later splash.
     */
    public static int splashDelay = 5000;
    public InterstitialAd interstitialAd;

    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.intritial_id));
        AdRequest ad = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(ad);
        // The ad unit id comes from the intritial_id string resource, and the listener is attached
        // only after loadAd has been called.
        this.interstitialAd.setAdListener(new SplashAdListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are needed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        loadInterstitialAd();
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // This Handler is bound to the looper of the thread running onCreate, so the runnable runs
        // on the UI thread.
        new Handler().postDelayed(new SplashRunnable(this), SplashActivity.splashDelay);
    }
}
