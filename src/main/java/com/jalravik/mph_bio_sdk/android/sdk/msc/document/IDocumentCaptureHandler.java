package com.jalravik.mph_bio_sdk.android.sdk.msc.document;

import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler;

/**
 * A document capture handler (BioSdk.createDocumentCaptureHandler). Written from its callers and
 * implementer (DocumentCaptureHandler extends BaseCaptureHandler, an ICaptureHandler).
 */
public interface IDocumentCaptureHandler extends ICaptureHandler {
}
