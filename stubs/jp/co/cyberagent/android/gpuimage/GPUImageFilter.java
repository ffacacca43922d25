// Stand-in for GPUImage's base filter (see GPUImage.java): it passes every pixel through, and each
// filter below overrides apply with its own per-pixel work on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    /** Filters width x height ARGB pixels, row by row, into a new array. */
    public int[] apply(int[] pixels, int width, int height) {
        return pixels.clone();
    }
}
