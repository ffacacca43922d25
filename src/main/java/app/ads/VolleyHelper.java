package app.ads;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/* VolleyHelper is a wrapper class that works on the RequestQueue,
 * ImageLoader in the application.
 */

public class VolleyHelper {

    public RequestQueue requestQueue;
    public Context context;
    public ImageLoader imageLoader;

    public VolleyHelper(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue,
                new BitmapCache(this));
    }

    public static VolleyHelper instance;

    /**
     * The first call builds the helper, and with it the one request queue and image loader that
     * every later call shares. It keeps the application context, not the caller's.
     */
    public static synchronized VolleyHelper getInstance(Context context) {

        if (instance == null) {
            instance = new VolleyHelper(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created lazily from the application context and reused by later calls on
        // the same helper.
        if (requestQueue == null) {

            requestQueue = Volley.newRequestQueue(context
                    .getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {

        req.setTag(tag);
        getRequestQueue().add(req);
    }


}
