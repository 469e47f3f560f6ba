/*
 * Runs face captures and checks that each one ends in exactly one CAPTURE_TIMEOUT failure. The
 * shared helper sets a capture timeout of 1, builds the handler through BioSdk, and registers a
 * listener that records failures and throws on any success. It then starts the preview before the
 * capture, and pumps the main looper until a failure arrives or the rounds run out.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.jalravik.mph_bio_sdk.android.sdk.BioSdk;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import morpho.urt.msc.mscengine.MSCEngine;

/** A face capture on the engine stand-in, which sees no face: the capture times out. */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureTest {

    @Test
    public void faceCaptureSeesNoFaceAndTimesOut() throws Exception {
        FaceCaptureOptions options = new FaceCaptureOptions();
        options.setBioCaptureMode(BioCaptureMode.TRACK_FACE_LIVENESS_LOW);
        // The expected list has exactly one element, so either no failure or a second failure
        // before the loop stops fails the test.
        assertEquals(List.of(CaptureError.CAPTURE_TIMEOUT), captureErrors(options));
    }

    @Test
    public void mediumLivenessCaptureRunsToItsTimeoutToo() throws Exception {
        // The liveness level here comes from the FaceCaptureOptions constructor instead of
        // setBioCaptureMode. The helper still applies the same timeout.
        assertEquals(List.of(CaptureError.CAPTURE_TIMEOUT), captureErrors(new FaceCaptureOptions(FaceLiveness.MEDIUM)));
    }

    private static List<CaptureError> captureErrors(FaceCaptureOptions options) throws Exception {
        options.setCaptureTimeout(1);
        // The cast relies on a FaceCaptureOptions being passed. CaptureModeTest shows that plain
        // options with a face mode are refused.
        IFaceCaptureHandler handler = (IFaceCaptureHandler)
                BioSdk.createBioCaptureHandler(RuntimeEnvironment.getApplication(), options);
        List<CaptureError> errors = new ArrayList<>();
        handler.setFaceCaptureResultListener(new FaceCaptureResultListener() {
            @Override
            public void onCaptureSuccess(FaceImage image) {
                throw new AssertionError("a face was captured");
            }

            @Override
            public void onCaptureFailure(CaptureError error, IBiometricInfo info, Bundle extras) {
                errors.add(error);
            }
        });
        handler.startPreview();
        handler.startCapture();
        // This is checked right after startCapture, before the looper is pumped, so the engine
        // must report capturing synchronously.
        assertTrue(MSCEngine.getInstance().isCapturing());
        // Runs up to 100 rounds of a 50 ms sleep followed by a looper idle, about 5 s. It stops at
        // the first recorded failure.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The handler is destroyed after the wait, whether or not a failure arrived, before the
        // list is handed back.
        handler.destroy();
        return errors;
    }
}
