package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/**
 * Enum for Face liveness capture option specification
 */

public enum FaceLiveness implements Liveness {
	NO_LIVENESS,
    /**
     * FaceCaptureOptions has no configuration case for MEDIUM, so it sets no capture mode.
     */
    MEDIUM,
	HIGH,
	PASSIVE;
}
