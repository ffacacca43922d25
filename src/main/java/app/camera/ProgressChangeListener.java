/*
 * Seek bar listener that calls the activity's updateFromSeekBars on every change, on touch start
 * and on touch stop, including changes made from code, since fromUser is not checked.
 */
package app.camera;

import android.widget.SeekBar;

import gami.blur.camera.MainActivity;

public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public ProgressChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.updateFromSeekBars();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.updateFromSeekBars();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.updateFromSeekBars();
    }
}
