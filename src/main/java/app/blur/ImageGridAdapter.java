/*
 * Backs a grid of thumbnails with a list of image file paths. Each file is decoded in getView and
 * center-cropped to a square of thumbSize pixels. The two-argument constructor stores the list
 * both in this adapter and in the static imagePaths. getCount reads that static list, so the count
 * follows the most recently built adapter, while getItem and getView read this adapter's own list.
 * The one-argument constructor leaves inflater unset, so only the two-argument form can inflate
 * new rows.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import gami.blur.camera.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Side length in pixels of each square thumbnail.
     */
    public final int thumbSize = 110;
    public Context context;
    public ArrayList<String> paths = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public LayoutInflater inflater;


    public ImageGridAdapter(Context c) {
        context = c;
    }

    public ImageGridAdapter(Context c, ArrayList<String> paths) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = c;
        this.paths = paths;
        imagePaths = paths;
    }


    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

            // A new row is inflated only when no recycled view is offered; its ImageView is kept
            // in a ViewHolder tag so reused rows skip the lookup.
            if (row == null) {
                holder = new ViewHolder();
                row = inflater.inflate(R.layout.blurcam_custom_gallery_grid_item, null);

                holder.image = row.findViewById(R.id.grid_item);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }


        // The whole file is decoded at full size on every bind before it is cropped down to the
        // thumbnail.
        Bitmap myBitmap = BitmapFactory.decodeFile(paths.get(position));
        holder.image.setImageBitmap(ThumbnailUtils.extractThumbnail(myBitmap, thumbSize, thumbSize));
        return row;
    }

    class ViewHolder {
        public ImageView image;
    }

}
