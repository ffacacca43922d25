// Stand-in for Facebook Audience Network's NativeAd: ad services are not rebuilt here. No ad ever
// fills: every load ends in onError with NO_FILL.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }
}
