/*
 * Groups templates under one modality: the modality has only a getter, while the template list can
 * be read, appended to or replaced.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.List;

/**
 * Templates of one modality. Written from its implementer (BiometricSet).
 */
public interface IBiometricSet {
    void addTemplate(IMorphoTemplate morphoTemplate);

    /**
     * Appends in bulk like addTemplate, whereas setTemplates replaces the whole list.
     */
    void addTemplates(List<IMorphoTemplate> morphoTemplates);

    BiometricModality getBiometricModality();

    List<IMorphoTemplate> getTemplates();

    void setTemplates(List<IMorphoTemplate> templates);
}
