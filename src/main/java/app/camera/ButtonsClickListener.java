/*
 * A click here only wires handlers: the rotate, switch-camera and range buttons get listeners that
 * reach the activity through this object, so they act from the next click on those buttons.
 */
package app.camera;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import gami.blur.camera.MainActivity;

public class ButtonsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ButtonsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View v) {
        activity.rotateButton.setOnClickListener(new ParentShutterListener(this));

        activity.switchCameraButton.setOnClickListener(new ZoomClickListener(this));

        activity.rangeButton.setOnClickListener(new ToggleSizeListener(this));
    }
}
