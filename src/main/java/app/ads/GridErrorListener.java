package app.ads;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load leaves the grid as it was and only says so in the log.
 */
public class GridErrorListener implements Response.ErrorListener {
    public final GridFragment fragment;

    public GridErrorListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("GridFragment", "Loading " + fragment.url + " failed: " + error);
    }
}
