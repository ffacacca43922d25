/*
 * Negative-button handler for the camera error dialog; it does nothing, so the dialog just closes
 * without reopening the camera.
 */
package app.camera;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final ErrorDialogRunnable parent;

    public CancelClickListener(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
