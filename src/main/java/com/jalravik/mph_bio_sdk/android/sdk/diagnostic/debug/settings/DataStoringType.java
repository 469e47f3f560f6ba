package com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings;

/**
 * This type allow to define if the folders with debug data have to be persist.
 */
public enum DataStoringType {
    /**
     * All debug data will be **deleted** on next SDK initialization.
     */
    LAST_SESSION_ONLY,
    /**
     * Allows to keep all debug generated data in next SDK initialization.
     */
    MULTIPLE_SESSIONS
}
