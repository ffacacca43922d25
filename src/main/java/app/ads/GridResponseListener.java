/*
 * Volley success callback for the feed request: the JSONArray body goes straight to
 * GridFragment.parseItems, which builds the grid's items from it.
 */
package app.ads;

import com.android.volley.Response;

import org.json.JSONArray;

/**
 * Hands the loaded feed to the fragment's parser.
 */
public class GridResponseListener implements Response.Listener<JSONArray> {
    public final GridFragment fragment;

    public GridResponseListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        fragment.parseItems(response);
    }
}
