package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * Capture settings plus the biometric capture mode. Written from its callers (BioSdk,
 * BioHandlerProvider: getBioCaptureMode).
 */
public interface ICaptureOptions extends ICaptureSettings {
    BioCaptureMode getBioCaptureMode();

    void setBioCaptureMode(BioCaptureMode bioCaptureMode);
}
