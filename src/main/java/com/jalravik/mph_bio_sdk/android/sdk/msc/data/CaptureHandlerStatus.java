package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * State of a capture handler (ICaptureHandler.getCaptureStatus).
 */
public enum CaptureHandlerStatus {
    STOP,
    CAPTURE,
    PREVIEW
}
