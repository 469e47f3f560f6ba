package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

/**
 * A face template and its format. Written from its callers (BiometricsDataRepository) and
 * implementer (MorphoFaceTemplate).
 */
public interface IMorphoFaceTemplate extends IMorphoTemplate {
    MorphoFaceTemplateFormat getFormat();

    void setFormat(MorphoFaceTemplateFormat value);
}
