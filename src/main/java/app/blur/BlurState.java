package app.blur;

import android.graphics.Bitmap;

/**
 * Process-wide static state of the tilt-shift camera and the album. savedRadius and savedWidth
 * hold the screen's width and height, savedHeight the album position that was tapped or shown.
 */
public class BlurState {
    public static String savedPath;
    public static Bitmap cachedBitmap;
    public static int savedRadius;
    public static int savedWidth;
    public static int savedHeight;
    public static boolean fullSizeEnabled = false;
    public static boolean limitSizeEnabled = false;
}
