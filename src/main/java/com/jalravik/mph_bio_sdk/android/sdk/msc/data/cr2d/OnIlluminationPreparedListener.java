package com.jalravik.mph_bio_sdk.android.sdk.msc.data.cr2d;

/**
 * Told when the illumination colours of a face capture are ready to be shown. Written from its
 * callers (FaceCaptureOptions.illuminationEnabled).
 */
public interface OnIlluminationPreparedListener {
    void onIlluminationPrepared();
}
