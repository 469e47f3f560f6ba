package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

/**
 * A finger template: its position and format. Written from its implementer
 * (MorphoFingerTemplate).
 */
public interface IMorphoFingerTemplate extends IMorphoTemplate {
    IFingerPosition getFingerPosition();

    void setFingerPosition(IFingerPosition position);

    MorphoFingerTemplateFormat getFormat();

    void setFormat(MorphoFingerTemplateFormat value);
}
