package com.jalravik.mph_bio_sdk.android.sdk.msc;

/**
 * A face or finger capture handler (BioSdk.createBioCaptureHandler). Written from its callers and
 * implementer (BioCaptureHandler extends BaseCaptureHandler, an ICaptureHandler).
 */
public interface IBioCaptureHandler extends ICaptureHandler {
}
