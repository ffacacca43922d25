package app.blur;

import android.media.MediaScannerConnection;
import android.net.Uri;

import gami.blur.camera.SaveActivity;

/**
 * Scan callback of the save screen. SaveActivity adds the MediaStore row itself, so nothing is left
 * to do once the scan has finished.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SaveActivity activity;

    public ScanCompletedListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
