package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/**
 * Enum for Finger liveness capture option specification
 */

public enum FingerLiveness implements Liveness {
    /**
     * The default for finger options and for copies of non-finger options.
     */
    NONE,
    VERY_LOW,
	LOW,
	MEDIUM;
}
