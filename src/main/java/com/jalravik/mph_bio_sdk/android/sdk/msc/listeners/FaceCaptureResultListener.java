package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import android.os.Bundle;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage;

/**
 * Receives the outcome of a face capture. Written from its callers (FaceCaptureHandler,
 * CaptureFailureNotifier).
 */
public interface FaceCaptureResultListener {
    void onCaptureSuccess(FaceImage image);

    void onCaptureFailure(CaptureError captureError, IBiometricInfo biometricInfo, Bundle extraInfo);
}
