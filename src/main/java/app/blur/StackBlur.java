package app.blur;

import android.graphics.Bitmap;

/**
 * Stack blur: each pixel becomes a mean of its neighbours weighted like a stack (a triangle), the
 * nearest the most, out to radius pixels on each side. A triangle is two box means of half the
 * radius, so each axis takes two running means.
 */
public class StackBlur {

    /**
     * Scales the bitmap by scale (1 keeps its size), then blurs a copy of it.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float scale, int radius) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        int[] rows = new int[pixels.length];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int half = Math.max(1, radius / 2);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < height; y++) {
                runningMean(pixels, rows, y * width, 1, width, half);
            }
            for (int x = 0; x < width; x++) {
                runningMean(rows, pixels, x, width, height, half);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Each of the count pixels from start, step apart, becomes the mean of the 2 * reach + 1 pixels
     * around it; past either end the end pixel repeats. The window's sums move along with it.
     */
    public static void runningMean(int[] in, int[] out, int start, int step, int count, int reach) {
        int window = 2 * reach + 1;
        int[] sum = new int[4];
        for (int k = -reach; k <= reach; k++) {
            addChannels(sum, in[start + Math.max(0, Math.min(count - 1, k)) * step], 1);
        }
        for (int i = 0; i < count; i++) {
            out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16 | (sum[2] / window) << 8 | sum[3] / window;
            addChannels(sum, in[start + Math.min(count - 1, i + reach + 1) * step], 1);
            addChannels(sum, in[start + Math.max(0, i - reach) * step], -1);
        }
    }

    public static void addChannels(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xff);
        sum[2] += sign * ((color >> 8) & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
