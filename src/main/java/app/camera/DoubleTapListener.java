/*
 * Gesture listener that resets a seek bar to a fixed default on double tap and raises a shared
 * one-element flag; returning true marks the double tap as handled.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

import gami.blur.camera.MainActivity;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final MainActivity activity;
    public final SeekBar seekBar;
    public final int defaultProgress;
    public final boolean[] doubleTapFlag;

    public DoubleTapListener(MainActivity activity, SeekBar seekBar, int defaultProgress, boolean[] doubleTapFlag) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.defaultProgress = defaultProgress;
        this.doubleTapFlag = doubleTapFlag;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        seekBar.setProgress(defaultProgress);
        // A touch listener sharing this array can then report the event as consumed.
        doubleTapFlag[0] = true;
        return true;
    }
}
