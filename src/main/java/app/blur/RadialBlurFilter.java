package app.blur;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Radial (zoom) blur: streaks that point at one centre, as if the camera zoomed while the shutter
 * was open.
 */
public class RadialBlurFilter {
    public static final int SAMPLES = 10;

    /**
     * Each pixel becomes the mean of SAMPLES points on the line from it towards (centerX, centerY);
     * the k-th point lies k * strength of the way in, so the streaks grow away from the centre.
     */
    public static Bitmap apply(Bitmap bitmap, float centerX, float centerY, float strength) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] out = new int[pixels.length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] sum = new int[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Arrays.fill(sum, 0);
                for (int k = 0; k < SAMPLES; k++) {
                    float toward = 1 - strength * k;
                    int sx = Math.max(0, Math.min(width - 1, Math.round(centerX + (x - centerX) * toward)));
                    int sy = Math.max(0, Math.min(height - 1, Math.round(centerY + (y - centerY) * toward)));
                    StackBlur.addChannels(sum, pixels[sy * width + sx], 1);
                }
                out[y * width + x] = (sum[0] / SAMPLES) << 24 | (sum[1] / SAMPLES) << 16 | (sum[2] / SAMPLES) << 8 | sum[3] / SAMPLES;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
