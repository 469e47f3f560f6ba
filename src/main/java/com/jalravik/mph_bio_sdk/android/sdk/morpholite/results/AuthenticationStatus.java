package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results;

/**
 * This enum defines the status result for authentication
 */
public enum AuthenticationStatus {
    /**
     * Ordinals follow declaration order, SUCCESS 0 and FAILURE 1, so reordering changes them.
     */
    SUCCESS,
    FAILURE
}
