/*
 * Handles native ad callbacks for the start screen. Only onAdLoaded acts: it renders the
 * activity's ad as a height-400 template view and adds it to the activity's ad container. Errors,
 * clicks, impressions and media downloads are ignored.
 */
package app.blur;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import gami.blur.camera.StratActivity;

public class StratAdListener implements NativeAdListener {

    public final StratActivity activity;

    public StratAdListener(StratActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // This renders activity.nativeAd rather than the ad passed in, so that field has to hold
        // the ad this listener was registered on.
        View adView = NativeAdView.render(activity, activity.nativeAd, NativeAdView.Type.HEIGHT_400);
        activity.nativeAdContainer.addView(adView);

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
