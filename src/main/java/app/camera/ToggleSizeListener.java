/*
 * Flips between full-size and limited-size modes in BlurState; after any click exactly one flag is
 * true, and if both start false, full size is chosen.
 */
package app.camera;

import android.view.View;

import app.blur.BlurState;

public class ToggleSizeListener implements View.OnClickListener {
    public final ButtonsClickListener parent;

    public ToggleSizeListener(ButtonsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (BlurState.fullSizeEnabled) {
            BlurState.limitSizeEnabled = true;
            BlurState.fullSizeEnabled = false;
        } else {
            BlurState.fullSizeEnabled = true;
            BlurState.limitSizeEnabled = false;
        }
    }
}
