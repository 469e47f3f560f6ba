package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.iris;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

/**
 * An iris template and its format. Written from its callers (BiometricsDataRepository).
 */
public interface IMorphoIrisTemplate extends IMorphoTemplate {
    MorphoIrisTemplateFormat getFormat();

    void setFormat(MorphoIrisTemplateFormat value);
}
