package com.jalravik.mph_bio_sdk.android.sdk.morpholite;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat;

/**
 * Settings of a matcher handler: debug recording and the fingerprint template format. Written
 * from its reader (unnamed.MorphoBioMatcher).
 */
public interface IBioMatcherSettings {
    DebugDataSettings getDebugSettings();

    MorphoFingerTemplateFormat getFingerprintTemplate();
}
