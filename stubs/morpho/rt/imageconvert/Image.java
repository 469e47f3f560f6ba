// Stand-in for the native image converter's raw image (morpho.rt.imageconvert, native biometric
// engine, which can't be had here).
package morpho.rt.imageconvert;

public interface Image {
    ColorSpace getColorSpace();

    int getWidth();

    int getHeight();

    int getStride();

    float getResolutionDPI();

    byte[] getBuffer();

    void setBuffer(byte[] buffer);
}
