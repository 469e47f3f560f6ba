package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.MorphoDocumentRegion;

import java.util.List;

/**
 * Receives the tracked document regions. Written from its caller (DocumentCaptureHandler).
 */
public interface DocumentCaptureTrackingListener {
    void onTracking(List<MorphoDocumentRegion> regions);
}
