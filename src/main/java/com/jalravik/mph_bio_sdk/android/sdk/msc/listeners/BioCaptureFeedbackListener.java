package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import android.os.Bundle;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo;

/**
 * Receives the capture's feedback (face not moving, device moving, ...). Written from its callers
 * (FaceCaptureHandler).
 */
public interface BioCaptureFeedbackListener {
    void onCaptureInfo(BioCaptureInfo info, Bundle extras);
}
