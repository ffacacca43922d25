/*
 * Callback that receives a finished Bitmap once one has been produced.
 */
package app.camera;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
