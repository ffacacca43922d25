/*
 * Positive-button handler for the error dialog; retrying calls openCamera again on the camera view
 * that failed.
 */
package app.camera;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final ErrorDialogRunnable parent;

    public RetryClickListener(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.view.openCamera();
    }
}
