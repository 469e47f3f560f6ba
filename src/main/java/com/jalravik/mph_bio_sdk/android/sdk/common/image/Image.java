package com.jalravik.mph_bio_sdk.android.sdk.common.image;

/**
 * A raw image of the biometric SDK: pixels, geometry, colour space and resolution. Written from
 * its implementer (MicImage) and callers (MorphoImage, ImageUtils).
 */
public interface Image {
    ColorSpace colorSpace();

    byte[] getBuffer();

    void setBuffer(byte[] value);

    int width();

    int height();

    int stride();

    float resolutionDPI();
}
