/*
 * Feeds each touch event to the scale detector, then the gesture detector, then the activity's
 * handleTouch.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import gami.blur.camera.MainActivity;

public class TouchDispatcher implements View.OnTouchListener {
    public final MainActivity activity;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public TouchDispatcher(MainActivity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        activity.handleTouch(event);
        // Returning true claims the gesture from ACTION_DOWN, so the view keeps receiving its
        // later events.
        return true;
    }
}
