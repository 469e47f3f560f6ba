// Stand-in for the native capture engine's image (morpho.urt.msc, the native biometric capture
// engine, which can't be had here). The engine stand-in never captures one; the shape is the one
// the capture handlers read.
package morpho.urt.msc.models;

public class RTImage {
    private final RTBuffer data;
    private final int colorSpace;
    private final int width;
    private final int height;
    private final int stride;
    private final float resolutionDPI;

    public RTImage(RTBuffer data, int colorSpace, int width, int height, int stride, float resolutionDPI) {
        this.data = data;
        this.colorSpace = colorSpace;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.resolutionDPI = resolutionDPI;
    }

    public RTBuffer getData() {
        return data;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStride() {
        return stride;
    }

    public float getResolutionDPI() {
        return resolutionDPI;
    }
}
