package app.blur;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

/**
 * Sets a filter's strength from a percentage, 0 to 100, whatever the filter's own parameter is.
 */
public class FilterApplier {
    public final GPUImageFilter filter;

    public FilterApplier(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Pixelation: blocks of 1 to 100 pixels. Box blur: a blur size of 0 to 1. Crosshatch: lines
     * 0 to 0.06 of the width apart and 0 to 0.006 of it wide. Other filters have nothing to set.
     */
    public void adjust(int percent) {
        if (filter instanceof GPUImagePixelationFilter) {
            ((GPUImagePixelationFilter) filter).setPixel(range(percent, 1, 100));
        } else if (filter instanceof GPUImageBoxBlurFilter) {
            ((GPUImageBoxBlurFilter) filter).setBlurSize(range(percent, 0, 1));
        } else if (filter instanceof GPUImageCrosshatchFilter) {
            ((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing(range(percent, 0, 0.06f));
            ((GPUImageCrosshatchFilter) filter).setLineWidth(range(percent, 0, 0.006f));
        }
    }

    public static float range(int percent, float start, float end) {
        return start + (end - start) * percent / 100f;
    }
}
