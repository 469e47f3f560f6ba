package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo;

/**
 * Receives the document capture's feedback. Written from its callers (DocumentCaptureHandler).
 */
public interface DocumentCaptureFeedbackListener {
    void onCaptureInfo(DocCaptureInfo docCaptureInfo);
}
