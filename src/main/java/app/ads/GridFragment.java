/*
 * Shows a grid of house-ad entries fetched as JSON. onCreateView builds the RecyclerView and an
 * adapter over the items list, then loadGrid queues a JSON array request on the shared Volley
 * queue when a network is connected, handing this fragment to the response and error listeners.
 * parseItems rebuilds items from an array of objects with icon and url strings and installs a
 * fresh adapter.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gami.blur.camera.R;

public class GridFragment extends Fragment {

    public AdListAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<GridItem> items = new ArrayList<>();
    public String url = "https://status.example/BirthdayMaster/houseads/bannergrid.json";
    /**
     * Column count for GridLayoutManager; 1 gives a single-column list.
     */
    public int spanCount = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_two, container, false);

        recyclerView = v.findViewById(R.id.recyclergrid_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),spanCount));


        // The adapter wraps the same items list that parseItems later refills.
        adapter = new AdListAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        // Loading starts only once the view and adapter exist, since parseItems writes to
        // recyclerView.
        loadGrid();

        return v;
    }



    // Parsing the feed results and get the list
    public void parseItems(JSONArray response) {
        // Old entries are cleared so a reload does not duplicate them.
        if (items != null) {
            items.clear();
        }

        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject objData = response.getJSONObject(i);
                GridItem item = new GridItem();
                item.setIcon(objData.getString("icon"));
                item.setUrl(objData.getString("url"));

                items.add(item);

            }catch (JSONException e) {
                    // A malformed element or a missing icon or url key ends parsing here; items
                    // added so far stay, and the adapter below is not rebuilt.
                    e.printStackTrace();
                    return;
                }

            }

        // If the view was never created, recyclerView is null and the exception is swallowed here.
        try {
            adapter = new AdListAdapter(getContext(), items);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),spanCount));
            recyclerView.setAdapter(adapter);
            adapter.notifyItemRangeChanged(0,items.size());
        }catch (Exception e){

        }

    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives false; otherwise the result is whether that network is
        // connected.
        if (connectivity.getActiveNetworkInfo() != null)
            return connectivity.getActiveNetworkInfo().isConnected();
        else
            return false;
    }

    public void loadGrid(){
        if (isNetworkAvailable(getContext())) {
            VolleyHelper helper = VolleyHelper.getInstance(getContext());
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new GridResponseListener(this), new GridErrorListener(this));

            helper.addToRequestQueue(req, url);
        } else {
            Toast.makeText(getContext(), "Please check the internet connectivity", Toast.LENGTH_SHORT)
                    .show();
        }

    }

}
