/*
 * Holds the two values a matcher handler reads through IBioMatcherSettings. Each starts from its
 * field initialiser and changes only through its setter. Being Serializable, the object can be
 * written out only if the values it holds can be serialized too.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugSettingsBuilder;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat;

import java.io.Serializable;

/**
 * Default matcher settings (BioMatchHelper, BioSdk: new BioMatcherSettings()): debug recording
 * off, as DebugSettingsBuilder defaults it, and PKCOMPV2 fingerprint templates. Written from its
 * callers.
 */
public class BioMatcherSettings implements IBioMatcherSettings, Serializable {
    /**
     * Built per instance, so each BioMatcherSettings gets its own DebugDataSettings unless
     * setDebugSettings hands it a shared one.
     */
    private DebugDataSettings debugSettings = new DebugSettingsBuilder().build();
    private MorphoFingerTemplateFormat fingerprintTemplate = MorphoFingerTemplateFormat.PKCOMPV2;

    @Override
    public DebugDataSettings getDebugSettings() {
        return debugSettings;
    }

    /**
     * Stores the reference as given; a null passed here is what getDebugSettings later returns.
     */
    public void setDebugSettings(DebugDataSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    @Override
    public MorphoFingerTemplateFormat getFingerprintTemplate() {
        return fingerprintTemplate;
    }

    /**
     * Replaces the PKCOMPV2 default; the matcher reads the new format only through
     * getFingerprintTemplate.
     */
    public void setFingerprintTemplate(MorphoFingerTemplateFormat fingerprintTemplate) {
        this.fingerprintTemplate = fingerprintTemplate;
    }
}
