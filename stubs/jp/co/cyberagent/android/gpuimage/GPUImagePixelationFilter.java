// Stand-in for GPUImage's pixelation filter (see GPUImage.java): each block of pixel x pixel takes
// the colour of its top-left pixel.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
    public float pixel = 1;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int block = Math.max(1, (int) pixel);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = pixels[(y - y % block) * width + x - x % block];
            }
        }
        return out;
    }
}
