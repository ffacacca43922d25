/*
 * On click, shows the save screen's feedback dialog first and then asks that screen to save the
 * image.
 */
package app.blur;

import android.view.View;

import gami.blur.camera.SaveActivity;

public class SaveDoneListener implements View.OnClickListener {
    public final SaveActivity activity;

    public SaveDoneListener(SaveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showFeedbackDialog();
        activity.saveImage();
    }
}
