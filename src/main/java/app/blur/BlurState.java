package app.blur;

import android.graphics.Bitmap;

/**
 * Process-wide static state of the tilt-shift camera and the album. albumPosition is the album
 * picture that was tapped or shown.
 */
public class BlurState {
    public static String savedPath;
    public static Bitmap cachedBitmap;
    public static int screenWidth;
    public static int screenHeight;
    public static int albumPosition;
    public static boolean fullSizeEnabled = false;
    public static boolean limitSizeEnabled = false;
}
