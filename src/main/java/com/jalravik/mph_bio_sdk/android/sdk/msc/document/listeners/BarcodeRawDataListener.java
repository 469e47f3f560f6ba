package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import morpho.urt.msc.models.RTBuffer;

/**
 * Receives the raw barcode data of a capture. Written from its callers (DocumentCaptureHandler).
 */
public interface BarcodeRawDataListener extends GenericDocumentCaptureListener {
    void onBarcodeRead(RTBuffer rawData);
}
