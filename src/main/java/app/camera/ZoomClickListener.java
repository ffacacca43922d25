/*
 * Switches camera by incrementing the camera view's cameraId, then closing and reopening the
 * camera so the new id is used.
 */
package app.camera;

import android.view.View;

public class ZoomClickListener implements View.OnClickListener {
    public final ButtonsClickListener parent;

    public ZoomClickListener(ButtonsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.cameraView.cameraId++;
        parent.activity.cameraView.closeCamera();
        parent.activity.cameraView.openCamera();
    }
}
