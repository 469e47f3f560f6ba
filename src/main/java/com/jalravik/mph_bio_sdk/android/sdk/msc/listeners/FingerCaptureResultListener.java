/*
 * Callbacks that end a finger capture. Success delivers the captured images with the capture
 * result. Failure delivers the error, the biometric info and a Bundle of extra details.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import android.os.Bundle;

import com.jalravik.mph_bio_sdk.android.sdk.liveness.FingerCaptureResult;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;

import java.util.List;

/**
 * Receives the outcome of a finger capture. Written from its callers (FingerCaptureHandler,
 * CaptureListenerNotifier).
 */
public interface FingerCaptureResultListener {
    /**
     * The images come as a list, together with a single capture result for the whole capture.
     */
    void onCaptureSuccess(List<MorphoImage> images, FingerCaptureResult captureResult);

    void onCaptureFailure(CaptureError captureError, IBiometricInfo biometricInfo, Bundle extraInfo);
}
