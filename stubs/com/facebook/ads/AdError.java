// Stand-in for Facebook Audience Network's AdError: ad services are not rebuilt here.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
