/*
 * Iris template that adds a format to the base template. Construction passes location, modality
 * and buffer to MorphoTemplate, and empty() gives a placeholder with UNKNOWN location and modality
 * and a null buffer.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.iris;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

/**
 * An iris template and its format (BiometricsDataRepository: empty(), setFormat). Written from its
 * callers, on the model of its sibling MorphoFingerTemplate.
 */
public class MorphoIrisTemplate extends MorphoTemplate implements IMorphoIrisTemplate {
    /**
     * No initialiser, so getFormat returns null until setFormat is called, unlike the face
     * template, which defaults to MOC.
     */
    public MorphoIrisTemplateFormat irisTemplateFormat;

    public MorphoIrisTemplate(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] templateBuffer) {
        super(biometricLocation, biometricModality, templateBuffer);
    }

    public static MorphoIrisTemplate empty() {
        // The placeholder's format is null as well, since neither the constructor nor this factory
        // sets it.
        return new MorphoIrisTemplate(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, null);
    }

    @Override
    public MorphoIrisTemplateFormat getFormat() {
        return this.irisTemplateFormat;
    }

    @Override
    public void setFormat(MorphoIrisTemplateFormat value) {
        this.irisTemplateFormat = value;
    }
}
