package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/**
 * Enum for face capture liveness processing configuration
 *
 */
public enum FaceLivenessSecurityLevel {

    /**
     * FaceCaptureOptions defaults to HIGH and raises this to VERY_HIGH for NO_LIVENESS, MEDIUM and
     * PASSIVE.
     */
    LOW, MEDIUM, HIGH, VERY_HIGH, VERY_HIGH2, VERY_HIGH3, VERY_HIGH4, VERY_HIGH5, VERY_HIGH6, VERY_HIGH7, VERY_HIGH8;

}
