package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError;

/**
 * Base of the document and barcode capture listeners. Written from its callers
 * (DocumentCaptureHandler).
 */
public interface GenericDocumentCaptureListener {
    void onDocumentCaptureFailure(DocumentCaptureError captureError);

    void onCaptureFinish();
}
