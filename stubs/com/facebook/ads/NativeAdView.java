// Stand-in for Facebook Audience Network's NativeAdView: ad services are not rebuilt here. A native
// ad never loads, so nothing is rendered; render gives an empty view of the asked height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView {

    public enum Type {
        HEIGHT_400(400);

        public final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeAd ad, Type type) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, type.height));
        return view;
    }
}
