package app.blur;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for decoding and scaling bitmaps.
 */
public class BitmapUtils {

    /**
     * Computes the scaled options of this bitmap, maintaining the original aspect ratio.
     *
     * @param originalWidth      original width of the bitmap.
     * @param originalHeight     original height of the bitmap.
     * @param filterMaxDimension the max width or the height of this image.
     * @return the scaled options of this bitmap.
     */
    public static BitmapFactory.Options computeScaledOptions(final int originalWidth, final int originalHeight, final int filterMaxDimension) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // scale by the larger side
        final float ratio = originalWidth >= originalHeight
                ? (float) filterMaxDimension / originalWidth
                : (float) filterMaxDimension / originalHeight;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 4000x3000 with
        // a maximum of 1000 gives a ratio of 0.25, so the result is 1000x750. Only outWidth and
        // outHeight are set, so the options object just carries the target size.
        options.outWidth = (int) (originalWidth * ratio + 0.5f);
        options.outHeight = (int) (originalHeight * ratio + 0.5f);
        return options;
    }

    /**
     * Returns the largest integer scale for which scale * requestedSize still fits in the longer
     * side. For example, 4000 and 1000 give 4, because 5 * 1000 exceeds 4000. When requestedSize
     * is larger than the image, the loop ends at 0 and the method returns 1.
     */
    public static int calculateSampleSize(int actualWidth, int actualHeight, int requestedSize) {
        int maxSize = Math.max(actualWidth, actualHeight);

        int scale;
        for (scale = 1; scale < Integer.MAX_VALUE; ++scale) {
            if (scale * requestedSize > maxSize) {
                scale--;
                break;
            }
        }
        return scale > 0 ? scale : 1; // ensures we don't scale to 0x
    }

    /**
     * Fits the bitmap inside wantedWidth x wantedHeight and keeps its aspect ratio. A null bitmap
     * returns null. For example, 2000x1000 into 1000x1000 becomes 1000x500.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        if (bitmap == null) {
            return null;
        }
        float wd = wantedWidth;
        float hr = wantedHeight;
        float he = bitmap.getHeight();
        float wi = bitmap.getWidth();
        Log.i("testings", wd + "  " + hr + "  and  " + wi + "  " + he);
        float rat1 = wi / he;
        float rat2 = he / wi;
        if (wi > wd) {
            float he2 = wd * rat2;
            Log.i("testings", "if (wd > wr) " + wd + "  " + he2);
            if (he2 > hr) {
                wd = hr * rat1;
                Log.i("testings", "  if (he > hr) " + wd + "  " + hr);
            } else {
                Log.i("testings", " in else " + wd + "  " + he2);
                hr = he2;
            }
        } else if (he > hr) {
            float wi2 = hr * rat1;
            Log.i("testings", "  if (he > hr) " + wi2 + "  " + hr);
            if (wi2 > wd) {
                hr = wd * rat2;
            } else {
                Log.i("testings", " in else " + wi2 + "  " + hr);
                wd = wi2;
            }
        } else if (rat1 > .75f) {
            Log.i("testings", " if (rat1 > .75f) ");
            hr = wd * rat2;
            // A smaller picture grows to the wanted width unless that makes it too high.
            if (hr > wantedHeight) {
                hr = wantedHeight;
                wd = hr * rat1;
            }
        } else if (rat2 > 1.5f) {
            Log.i("testings", " if (rat2 > 1.5f) ");
            wd = hr * rat1;
            if (wd > wantedWidth) {
                wd = wantedWidth;
                hr = wd * rat2;
            }
        } else {
            Log.i("testings", " in else ");
            hr = wd * rat2;
            if (hr > wantedHeight) {
                hr = wantedHeight;
                wd = hr * rat1;
            }
        }
        // The int casts truncate. Passing false turns off filtering when scaling.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) wd, (int) hr, false);
        return bitmap;
    }

    /**
     * Decodes the image behind the uri, scaled down to fit wantedWidth.
     */
    public static Bitmap loadScaledBitmap(Uri resizeUri, Context parent, int wantedWidth) {
        // Returns null if path lookup or decoding fails.
        Bitmap result = null;
        try {
            result = decodeScaledFile(BitmapUtils.getFilePath(resizeUri, parent), wantedWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes the file scaled down to fit wantedWidth and rotated upright.
     */
    public static Bitmap decodeScaledFile(String filepath, int wantedWidth) {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only reads the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, options);

            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            // A coarse subsample during decoding keeps memory low. For example, 4000x3000 with a
            // wanted size of 1000 decodes at about 1000x750.
            sampleOptions.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, wantedWidth);
            Bitmap decodedPrevBitmap = BitmapFactory.decodeFile(filepath, sampleOptions);

            if (decodedPrevBitmap == null) {
                return null;
            }
            Matrix transforms = new Matrix();
            // Exact scaling is applied only when the subsampled bitmap is still larger than
            // wantedWidth on either side. It scales the longer side to wantedWidth.
            if (decodedPrevBitmap.getWidth() > wantedWidth || decodedPrevBitmap.getHeight() > wantedWidth) {
                BitmapFactory.Options sizeOptions = computeScaledOptions(decodedPrevBitmap.getWidth(), decodedPrevBitmap.getHeight(), wantedWidth);
                final float scaleX = (float) sizeOptions.outWidth / decodedPrevBitmap.getWidth();
                final float scaleY = (float) sizeOptions.outHeight / decodedPrevBitmap.getHeight();
                transforms.postScale(scaleX, scaleY);
            }

            // Orientation is read only above Donut.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                int deg = ImageOrientation.getRotationDegrees(filepath);

                if (deg != 0) {
                    // Rotation is added after scaling, so both apply in one createBitmap call.
                    transforms.postRotate(deg);
                }
            }

            // Passing true filters the scaled and rotated output. Any exception above returns
            // null.
            return Bitmap.createBitmap(decodedPrevBitmap, 0, 0, decodedPrevBitmap.getWidth(), decodedPrevBitmap.getHeight(), transforms, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tries to find out the original filepath of this resource described by an uri.
     *
     * @param uri   the uri for this resource.
     * @param caller the parent description (normally also a context).
     * @return the absolute path for the resource pointed by the uri, the uri's path if no cursor was returned,
     * the path of a copy in the cache if the provider gives no path, or the uri's string if there was a problem.
     */
    public static String getFilePath(Uri uri, Context caller) {
        Cursor cursor = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = caller.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) return uri.getPath();
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String result = cursor.getString(columnIndex);
            cursor.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
            // A provider without the data column gives no file path, so its picture is read from
            // a copy.
            File copy = new File(caller.getCacheDir(), "picked-image");
            try (InputStream in = caller.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return copy.getPath();
            } catch (Exception copyError) {
                copyError.printStackTrace();
                return uri.toString();
            }
        }
    }

    /**
     * Translates the scale between pixels and DIPs density.
     * @param context the context to obtain resources from.
     * @param dp the value in dp.
     * @return the absolute pixels value of the parameter.
     */
    public static int dpToPx(Context context, int dp) {
        // Uses the system display density, not the context's. For example, 48dp at density 2.0
        // gives 96px, and fractions are truncated.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
