// Stand-in for GPUImage's box blur filter (see GPUImage.java): the mean of a square of pixels,
// 4 * blurSize pixels to each side, taken along the rows and then along the columns.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    public float blurSize = 1;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int reach = Math.round(4 * blurSize);
        int[] rows = new int[pixels.length], out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            meanLine(pixels, rows, y * width, 1, width, reach);
        }
        for (int x = 0; x < width; x++) {
            meanLine(rows, out, x, width, height, reach);
        }
        return out;
    }

    /** Each of the count pixels from start, step apart, becomes the mean of its neighbours within reach (edges repeat). */
    public static void meanLine(int[] in, int[] out, int start, int step, int count, int reach) {
        int window = 2 * reach + 1;
        for (int i = 0; i < count; i++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = i - reach; k <= i + reach; k++) {
                int c = in[start + Math.max(0, Math.min(count - 1, k)) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
        }
    }
}
