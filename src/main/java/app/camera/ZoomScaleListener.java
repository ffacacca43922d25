/*
 * Pinch gestures change a scale in 0..2 that is kept in step with seekBarS progress 0..1000.
 */
package app.camera;

import android.view.ScaleGestureDetector;

import gami.blur.camera.MainActivity;

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public float scale = 1;
    public final MainActivity activity;

    public ZoomScaleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Offsetting by 2 makes each step proportional to scale+2, so zoom can leave 0; scale 1
        // with factor 1.1 gives 1.3, progress 650.
        scale = (scale + 2) * detector.getScaleFactor() - 2;
        if (scale < 0)
            scale = 0;
        if (scale > 2)
            scale = 2;
        activity.seekBarS.setProgress((int) (scale / 2 * 1000));
        activity.updateFromSeekBars();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Each pinch starts from the bar, so progress 500 gives 1.0.
        scale = activity.seekBarS.getProgress() * 2f / 1000;
        return true;
    }
}
