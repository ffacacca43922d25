package app.blur.core;

import android.view.View;

import gami.blur.camera.DisplayImage;

/**
 * The viewer's back button defers to the activity's back handling.
 */
public class BackButtonListener implements View.OnClickListener {
    public final DisplayImage activity;

    public BackButtonListener(DisplayImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
