/*
 * Checks that BioSdk.createBioCaptureHandler throws UnsupportedParameterException for options it
 * cannot turn into a handler: first when no capture mode is set, then when a face mode is set on
 * plain CaptureOptions instead of FaceCaptureOptions.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalravik.mph_bio_sdk.android.sdk.BioSdk;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UnsupportedParameterException;

/** BioSdk.createBioCaptureHandler with capture options that the SDK does not support. */
@RunWith(RobolectricTestRunner.class)
public class CaptureModeTest {

    @Test
    public void unsupportedCaptureModeGivesTheSdksException() {
        CaptureOptions options = new CaptureOptions();
        try {
            BioSdk.createBioCaptureHandler(RuntimeEnvironment.getApplication(), options);
            // fail throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            fail("a handler was made without a capture mode");
        } catch (Exception e) {
            assertEquals(UnsupportedParameterException.class, e.getClass());
            // The actual message is the assertion message, so a failure shows the text. Only the
            // suffix is checked, with the missing mode printed as "null".
            assertTrue(e.getMessage(), e.getMessage().endsWith("unsupported capture mode : null"));
        }
        // The same options object is reused, so the mode is the only thing that differs from the
        // first call.
        options.setBioCaptureMode(BioCaptureMode.TRACK_FACE_DEFAULT);
        try {
            BioSdk.createBioCaptureHandler(RuntimeEnvironment.getApplication(), options);
            fail("a face handler was made from options that are not face options");
        } catch (Exception e) {
            assertEquals(UnsupportedParameterException.class, e.getClass());
        }
    }
}
