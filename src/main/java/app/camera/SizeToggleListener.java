/*
 * Flips whether the camera view scales large bitmaps, reapplies the original bitmap and seek bar
 * values, then toasts the mode and the scaled size.
 */
package app.camera;

import android.view.View;

import gami.blur.camera.MainActivity;

public class SizeToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public SizeToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraView.scaleLargeBitmaps = !activity.cameraView.scaleLargeBitmaps;
        activity.cameraView.setBitmap(activity.cameraView.originalBitmap);
        activity.updateFromSeekBars();
        String text;
        if (activity.cameraView.scaleLargeBitmaps)
            text = "Limit size\n";
        else
            text = "Full size\n";
        // Read after setBitmap, giving for example "Limit size" then "1024x768" on the next line.
        SaveToast.showToast(activity, text + activity.cameraView.scaledBitmap.getWidth() + "x" + activity.cameraView.scaledBitmap.getHeight());
    }
}
