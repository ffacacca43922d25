/*
 * Receives the media scanner's completion callback, with the scanned path and its content uri, and
 * takes no action.
 */
package app.blur;

import android.media.MediaScannerConnection;
import android.net.Uri;

import gami.blur.camera.MainActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MainActivity activity;

    public MediaScanListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        // nothing to do once the scan has finished
    }
}
