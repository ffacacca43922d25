/*
 * Makes a click on the attached view act like the back key on the save screen.
 */
package app.blur;

import android.view.View;

import gami.blur.camera.SaveActivity;

public class SaveBackClickListener implements View.OnClickListener {
    public final SaveActivity activity;

    public SaveBackClickListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
