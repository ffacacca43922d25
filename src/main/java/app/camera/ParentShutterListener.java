/*
 * Click handler installed by ButtonsClickListener that calls the activity's rotateImage through
 * its parent.
 */
package app.camera;

import android.view.View;

public class ParentShutterListener implements View.OnClickListener {
    public final ButtonsClickListener parent;

    public ParentShutterListener(ButtonsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.rotateImage();
    }
}
