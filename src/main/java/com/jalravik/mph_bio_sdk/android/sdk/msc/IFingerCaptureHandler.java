/*
 * Finger capture handler that adds a listener for finger capture results and one for
 * authentication outcomes to the listeners every bio capture handler takes.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureAuthenticationListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener;

/**
 * A finger capture handler. Written from its implementer (FingerCaptureHandler).
 */
public interface IFingerCaptureHandler extends IBioCaptureHandler {
    void setFingerCaptureResultListener(FingerCaptureResultListener listener);

    void setAuthenthicationListener(BioCaptureAuthenticationListener listener);
}
