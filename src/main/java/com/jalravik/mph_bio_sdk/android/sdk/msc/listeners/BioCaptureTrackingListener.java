package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoBioTraking;

import java.util.List;

/**
 * Receives the tracked positions of a capture. Written from its callers (Face- and
 * FingerCaptureHandler).
 */
public interface BioCaptureTrackingListener {
    void onTracking(List<MorphoBioTraking> trackingInfo);
}
