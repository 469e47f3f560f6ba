package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/**
 * Marker of the liveness levels (FaceLiveness, FingerLiveness). Written from its implementers.
 */
public interface Liveness {
}
