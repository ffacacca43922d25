/*
 * Volley image cache that keeps decoded bitmaps in memory keyed by URL; ImageLoader checks
 * getBitmap before fetching and stores results through putBitmap.
 */
package app.ads;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

   public final VolleyHelper helper;
   public final LruCache<String, Bitmap> cache;

    public BitmapCache(VolleyHelper helper) {
        this.helper = helper;

        // LruCache counts each entry as 1 by default, so this holds 20 bitmaps.
        int cacheSize = 20;
        cache = new LruCache<String, Bitmap>(cacheSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bmp) {
        cache.put(url, bmp);
    }
}
