package com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings;

/**
 * Debug option for the recordRtv, recordPostMortemRtv and saveCapturedImages
 * settings of {@link DebugDataSettings}.
 */
public enum DebugOption {
    /**Enabled debug option.*/
    ENABLED,
    /**Disabled debug option.*/
    DISABLED
}
