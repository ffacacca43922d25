/*
 * Opens the full image screen for a tapped gallery cell, then finishes the gallery activity.
 */
package app.blur;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gami.blur.camera.DisplayImage;
import gami.blur.camera.MainCameraActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final MainCameraActivity activity;

    public GalleryItemClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), DisplayImage.class);
        // The intent carries no extras, so this static field is the only place the tapped position
        // is passed on; it is set before the new activity starts.
        BlurState.albumPosition = position;
        activity.startActivity(intent);
        activity.finish();
    }
}
