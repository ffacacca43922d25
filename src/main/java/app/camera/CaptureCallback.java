/*
 * Receives the captured frame, builds a file name, publishes the name and bitmap through
 * BlurState, asks the activity to save, then shows the result toast on the UI thread.
 */
package app.camera;

import android.graphics.Bitmap;

import app.blur.BlurState;

public class CaptureCallback implements BitmapCallback {
    public final CaptureClickListener parent;

    public CaptureCallback(CaptureClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        final String name = parent.activity.savedName;
        final String fileName;
        // A saved name "beach" gives "beach-Tilt-Shift-<millis>.jpg"; with no name the prefix is
        // dropped.
        if (name != null) {
            fileName = name + "-Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        } else {
            fileName = "Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        }
        BlurState.savedPath = fileName;
        BlurState.cachedBitmap = bitmap;
        parent.activity.saveImage();
        parent.activity.runOnUiThread(new SaveRunnable(this, true, fileName));
    }
}
