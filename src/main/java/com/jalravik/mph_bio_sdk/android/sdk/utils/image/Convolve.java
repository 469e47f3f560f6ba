package com.jalravik.mph_bio_sdk.android.sdk.utils.image;

/**
 * Preset kernels of ImageUtils.convolve. Written from its caller.
 */
public enum Convolve {
    BLUR,
    EDGE_DETECTION,
    FUZZY_GLASS,
    SHARPEN
}
