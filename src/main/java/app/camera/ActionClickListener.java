/*
 * Click handler holding the activity and a context; each click calls the activity's rotateImage
 * and does nothing else.
 */
package app.camera;

import android.content.Context;
import android.view.View;

import gami.blur.camera.MainActivity;

public class ActionClickListener implements View.OnClickListener {
    public Context context;
    public final MainActivity activity;

    public ActionClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        activity.rotateImage();
    }
}
