/*
 * Shows an error dialog for a failed camera connection, built on the camera view's context; Retry
 * reopens the camera and Cancel only closes the dialog.
 */
package app.camera;

import android.app.AlertDialog;

import gami.blur.camera.CameraView;

public class ErrorDialogRunnable implements Runnable {
    public final CameraView view;
    public final Throwable error;

    public ErrorDialogRunnable(CameraView view, Throwable t) {
        this.view = view;
        this.error = t;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Error");
        // Only the throwable's class name is shown, not its message.
        builder.setMessage("Failed to connect to dslreffect.\n\n" + error.getClass().getName());
        builder.setPositiveButton("Retry", new RetryClickListener(this));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        builder.create().show();
    }
}
