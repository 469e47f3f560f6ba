/*
 * Document capture handler: its options typed as IDocumentCaptureOptions, plus setters for
 * feedback, capture-result, barcode and tracking listeners on top of the shared capture-handler
 * calls.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document;

import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeRawDataListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener;

/**
 * A document capture handler (BioSdk.createDocumentCaptureHandler). Written from its callers and
 * implementer (DocumentCaptureHandler).
 */
public interface IDocumentCaptureHandler extends ICaptureHandler {
    IDocumentCaptureOptions getCaptureOptions();

    void setDocCaptureFeedbackListener(DocumentCaptureFeedbackListener documentCaptureFeedbackListener);

    void setDocumentCaptureListener(DocumentCaptureListener documentCaptureListener);

    /**
     * Overloaded on the listener type: BarcodeListener gets decoded strings,
     * BarcodeRawDataListener gets the raw RTBuffer. Since neither type extends the other, a bare
     * null argument is ambiguous to the compiler and needs a cast.
     */
    void setBarcodeListener(BarcodeListener barcodeListener);

    void setBarcodeListener(BarcodeRawDataListener barcodeListener);

    void setDocumentTrackingListener(DocumentCaptureTrackingListener documentCaptureTrackingListener);
}
