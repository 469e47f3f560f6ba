/*
 * Builds a left-hand fingerprint handler through BioSdk with a capture timeout of 2 and records
 * every failure the listener reports. It then waits for the capture to end and expects a single
 * BAD_CAPTURE_FINGERS, not a timeout error. Any success callback throws.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.jalravik.mph_bio_sdk.android.sdk.BioSdk;
import com.jalravik.mph_bio_sdk.android.sdk.liveness.FingerCaptureResult;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A finger capture on the engine stand-in, which sees no finger: it ends at its timeout without images. */
@RunWith(RobolectricTestRunner.class)
public class FingerCaptureTest {

    @Test
    public void fingerCaptureEndsWithoutImagesAsABadCapture() throws Exception {
        // The capture mode is given to the constructor, so no setBioCaptureMode call is needed.
        FingerCaptureOptions options = new FingerCaptureOptions(BioCaptureMode.FINGERPRINT_LEFT_HAND);
        options.setCaptureTimeout(2);
        IFingerCaptureHandler handler = (IFingerCaptureHandler)
                BioSdk.createBioCaptureHandler(RuntimeEnvironment.getApplication(), options);
        List<CaptureError> errors = new ArrayList<>();
        handler.setFingerCaptureResultListener(new FingerCaptureResultListener() {
            @Override
            public void onCaptureSuccess(List<MorphoImage> images, FingerCaptureResult result) {
                throw new AssertionError("fingers were captured");
            }

            @Override
            public void onCaptureFailure(CaptureError error, IBiometricInfo info, Bundle extras) {
                errors.add(error);
            }
        });
        // The preview is started before the capture, the same order the face and document tests
        // use.
        handler.startPreview();
        handler.startCapture();
        // Up to 100 rounds of 50 ms plus a looper idle. The loop exits at the first failure.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty list here means the rounds ran out without any failure callback.
        assertEquals(List.of(CaptureError.BAD_CAPTURE_FINGERS), errors);
        handler.destroy();
    }
}
