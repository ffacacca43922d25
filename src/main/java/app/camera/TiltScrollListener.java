/*
 * Vertical drags move the tilt position within -1..1 and mirror it onto seekBarY.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

import gami.blur.camera.MainActivity;

public class TiltScrollListener extends GestureDetector.SimpleOnGestureListener {
    public final MainActivity activity;

    public TiltScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A drag of the full view height moves tilt by 2; distanceY 50 on a 1000 px view lowers it
        // by 0.1.
        float tiltX = activity.cameraView.tiltX - distanceY / activity.cameraView.getHeight() * 2;
        // The negated test also turns NaN into -1.
        if (!(tiltX >= -1))
            tiltX = -1;
        if (tiltX > 1)
            tiltX = 1;
        // Tilt -1, 0 and 1 map to progress 0, 500 and 1000.
        activity.seekBarY.setProgress((int) ((tiltX + 1) / 2 * 1000));
        activity.cameraView.tiltX = tiltX;
        activity.cameraView.requestRender();
        return true;
    }
}
