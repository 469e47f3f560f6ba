package com.jalravik.mph_bio_sdk.android.sdk.utils.image;

/**
 * Colour filters of ImageUtils.colorFilter. Written from its caller.
 */
public enum ColorFilter {
    INVERT,
    ALPHA_BLUE,
    ALPHA_PINK,
    SEPIA,
    GRAY_SCALE,
    BINARY
}
