package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/**
 * Enum for Face liveness capture option specification
 */

public enum FaceLiveness implements Liveness {
	NO_LIVENESS,
    /**
     * FaceCaptureOptions gives MEDIUM the capture mode and security level of PASSIVE.
     */
    MEDIUM,
	HIGH,
	PASSIVE;
}
