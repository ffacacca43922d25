// Stand-in for GPUImage, whose filters need OpenGL ES and a native library that cannot run here:
// the same filters are computed on the CPU over the bitmap's pixels. Only the members that the
// project calls.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    public GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** There is no surface to draw again: each bitmap is filtered when it is asked for. */
    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createBitmap(filter.apply(pixels, width, height), width, height, Bitmap.Config.ARGB_8888);
    }
}
