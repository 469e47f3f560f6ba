/*
 * Builds a document handler through BioSdk.createDocumentCaptureHandler with a capture timeout of
 * 1 and wires two listeners. The feedback listener collects every DocCaptureInfo. The capture
 * listener records failures and throws on any image, field image or MRZ result. After preview and
 * capture start, the main looper is pumped until a failure arrives. The test then expects
 * DOCUMENT_NOT_DETECTED among the feedback and exactly one CAPTURE_TIMEOUT error.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalravik.mph_bio_sdk.android.sdk.BioSdk;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A document capture on the engine stand-in: no document is detected, then the capture times out. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCaptureTest {

    @Test
    public void documentCaptureDetectsNoDocumentAndTimesOut() throws Exception {
        DocumentCaptureOptions options = new DocumentCaptureOptions();
        // A short timeout keeps the expected failure well inside the roughly 5 s polling loop
        // below.
        options.setCaptureTimeout(1);
        IDocumentCaptureHandler handler =
                BioSdk.createDocumentCaptureHandler(RuntimeEnvironment.getApplication(), options);
        List<DocCaptureInfo> feedback = new ArrayList<>();
        List<DocumentCaptureError> errors = new ArrayList<>();
        // The method reference adds every feedback value in arrival order, duplicates included.
        handler.setDocCaptureFeedbackListener(feedback::add);
        // Every result callback except failure and finish throws, so recognising a document, a
        // field or an MRZ fails the test.
        handler.setDocumentCaptureListener(new DocumentCaptureListener() {
            @Override
            public void onDocumentCaptureFailure(DocumentCaptureError error) {
                errors.add(error);
            }

            @Override
            public void onCaptureFinish() {
            }

            @Override
            public void onCaptureImageDocument(DocumentImage image) {
                throw new AssertionError("a document was captured");
            }

            @Override
            public void onCaptureFieldImageDocument(DocumentImage image, String labelName) {
                throw new AssertionError("a document field was captured");
            }

            @Override
            public void onMRZDocumentRead(List<IMRZLine> mrzLines, IMrzRecord mrzRecord) {
                throw new AssertionError("an MRZ was read");
            }
        });
        handler.startPreview();
        handler.startCapture();
        // Polls in 50 ms steps for up to 100 rounds and stops at the first error. Feedback is
        // collected only up to that point.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // contains allows other feedback values alongside DOCUMENT_NOT_DETECTED. The whole list is
        // printed if it is missing.
        assertTrue(feedback.toString(), feedback.contains(DocCaptureInfo.DOCUMENT_NOT_DETECTED));
        // Exactly one CAPTURE_TIMEOUT must arrive, and no other error before the loop stops.
        assertEquals(List.of(DocumentCaptureError.CAPTURE_TIMEOUT), errors);
        handler.destroy();
    }
}
