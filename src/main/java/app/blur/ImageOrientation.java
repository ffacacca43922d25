package app.blur;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a picture must be turned to stand upright from its EXIF orientation.
 */
public class ImageOrientation {

    /**
     * Returns 0, 90, 180 or 270. A file without EXIF data, or one that cannot be read, gives 0.
     */
    public static int getRotationDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
