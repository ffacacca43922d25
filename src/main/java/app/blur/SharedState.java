/*
 * Static fields shared across screens; pickSource stays 0 until a pick button sets it to 1 or 2.
 */
package app.blur;

import android.graphics.Bitmap;

public class SharedState {
    public static Bitmap sharedBitmap;
    public static int pickSource = 0;

}
