// Stand-in for Google Mobile Ads' AdListener: ad services are not rebuilt here, and no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
