/*
 * Shows a list of GridItem objects as RecyclerView rows. onCreateViewHolder inflates each row, and
 * onBindViewHolder points the row's NetworkImageView at the item's icon through the shared
 * helper's ImageLoader, then stores the item as the row's tag. The holder's click handler reads
 * that tag back and starts an ACTION_VIEW intent for the item's url. The helper is fetched on the
 * first bind and kept for every later one.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import gami.blur.camera.R;

/**
 * One row per feed item: its icon, loaded through Volley's ImageLoader; a tap opens its url.
 */
public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.ItemHolder> {
    public final Context context;
    public final List<GridItem> items;
    /**
     * Stays null until the first onBindViewHolder call.
     */
    public VolleyHelper helper;

    public AdListAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.ads_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // One helper, and so one queue and one cache, serves every icon of this adapter.
        if (helper == null) {
            helper = VolleyHelper.getInstance(context);
        }
        GridItem item = items.get(position);
        holder.icon.setImageUrl(item.getIcon(), helper.imageLoader);
        // onClick reads the item from this tag, so it must be set on every bind; otherwise a
        // recycled row would keep the tag of the item it showed before.
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final NetworkImageView icon;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ad_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            GridItem item = (GridItem) v.getTag();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }
}
