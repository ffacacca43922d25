/*
 * Handles a dialog button press by dismissing the dialog and then finishing the activity passed in
 * as the second constructor argument. The button index is not checked, so any button this listener
 * is attached to has the same effect.
 */
package app.blur;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import gami.blur.camera.StratActivity;

public class DialogFinishListener implements DialogInterface.OnClickListener {
    public final StratActivity stratActivity;
    public final Activity activity;

    public DialogFinishListener(StratActivity stratActivity, Activity activity) {
        this.stratActivity = stratActivity;

        this.activity = activity;
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
