/*
 * Touch handler that routes events to the activity and a gesture detector, sharing a one-element
 * flag array whose value becomes the return value.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import gami.blur.camera.MainActivity;

public class CameraTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final boolean[] touchFlag;
    public final GestureDetector detector;

    public CameraTouchListener(MainActivity activity, boolean[] touchFlag, GestureDetector detector) {
        this.activity = activity;
        this.touchFlag = touchFlag;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each new gesture starts unconsumed; a detector listener holding the same array can set
        // it to true.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            touchFlag[0] = false;
        if (v != activity.seekBarC)
            activity.handleTouch(event);
        detector.onTouchEvent(event);
        return touchFlag[0];
    }
}
