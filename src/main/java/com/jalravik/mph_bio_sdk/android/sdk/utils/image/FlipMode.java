package com.jalravik.mph_bio_sdk.android.sdk.utils.image;

/**
 * Flips of ImageUtils.doFlip. Written from its caller.
 */
public enum FlipMode {
    NONE,
    HORIZONTAL,
    VERTICAL,
    BOTH
}
