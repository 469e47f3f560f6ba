// Stand-in for the native image converter's raw image buffer (morpho.rt.imageconvert, native
// biometric engine, which can't be had here): a plain holder of pixels and geometry.
package morpho.rt.imageconvert;

public final class RawImage implements Image {
    private final ColorSpace colorSpace;
    private final int width;
    private final int height;
    private final int stride;
    private final float resolutionDPI;
    private byte[] buffer;

    public RawImage(ColorSpace colorSpace, int width, int height, int stride, float resolutionDPI) {
        this.colorSpace = colorSpace;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.resolutionDPI = resolutionDPI;
    }

    public ColorSpace getColorSpace() { return colorSpace; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getStride() { return stride; }

    public float getResolutionDPI() { return resolutionDPI; }

    public byte[] getBuffer() { return buffer; }

    public void setBuffer(byte[] buffer) { this.buffer = buffer; }
}
