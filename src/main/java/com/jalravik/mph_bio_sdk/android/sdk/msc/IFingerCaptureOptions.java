/*
 * Finger capture options that add a biometric reference, a threshold and a finger liveness level
 * to the shared capture options, each with its own getter and setter.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;

/**
 * Options of a finger capture. Written from its implementer (FingerCaptureOptions).
 */
public interface IFingerCaptureOptions extends ICaptureOptions {
    IBiometricReference getBiometricReference();

    void setBiometricReference(IBiometricReference biometricReference);

    long getThreshold();

    void setThreshold(long threshold);

    FingerLiveness getLiveness();

    void setLiveness(FingerLiveness liveness);
}
