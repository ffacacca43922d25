// Stand-in for GPUImage's crosshatch filter (see GPUImage.java): a white sheet with black diagonal
// hatching, the darker the picture the more sets of lines. Spacing and line width are fractions of
// the picture's width.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageCrosshatchFilter extends GPUImageFilter {
    public float crossHatchSpacing = 0.03f;
    public float lineWidth = 0.003f;

    public void setCrossHatchSpacing(float crossHatchSpacing) {
        this.crossHatchSpacing = crossHatchSpacing;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int spacing = Math.max(2, Math.round(crossHatchSpacing * width));
        int line = Math.max(1, Math.round(lineWidth * width));
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                float luminance = (0.2126f * ((c >> 16) & 0xff) + 0.7152f * ((c >> 8) & 0xff) + 0.0722f * (c & 0xff)) / 255;
                int rising = (x + y) % spacing, falling = Math.floorMod(x - y, spacing);
                boolean ink = luminance < 0.9f && rising < line
                        || luminance < 0.65f && falling < line
                        || luminance < 0.4f && (rising + spacing / 2) % spacing < line
                        || luminance < 0.2f && (falling + spacing / 2) % spacing < line;
                out[y * width + x] = ink ? 0xff000000 : 0xffffffff;
            }
        }
        return out;
    }
}
