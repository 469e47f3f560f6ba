/*
 * Collects templates of one modality, which the constructor requires to be neither null nor
 * UNKNOWN. Through addTemplate the set holds at most one template per BiometricLocation, and it
 * re-sorts its list with BiometricInfoComparator after every addition or replacement.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BiometricInfoComparator;

public class BiometricSet implements IBiometricSet {
  public List<IMorphoTemplate> templates = null;

  public BiometricModality biometricModality = BiometricModality.UNKNOWN;
  public BiometricInfoComparator comparatorBiometricInfo = null;

  public BiometricSet(BiometricModality bioModality) {
    if (bioModality == null || bioModality == BiometricModality.UNKNOWN) {
      throw new IllegalArgumentException("biometricModality can't be null or with value: " + BiometricModality.UNKNOWN);
    }
    this.biometricModality = bioModality;

    this.templates = new ArrayList<>();
    this.comparatorBiometricInfo = new BiometricInfoComparator();
  }

  @Override
  public void addTemplate(IMorphoTemplate morphoTemplate) {
    // contains uses equals, so a template already in the list is skipped silently rather than
    // rejected.
    if (!this.templates.contains(morphoTemplate)) {
      for (IMorphoTemplate template : this.templates) {
        // A different template with a location already present fails the whole call, and nothing
        // is added.
        if (template.getBiometricLocation() == morphoTemplate.getBiometricLocation()) {
          throw new IllegalArgumentException("You must not add two templates with the same BiometricLocation: " + template.getBiometricLocation());
        }
      }
      this.templates.add(morphoTemplate);
      // Sorting after each add keeps the list ordered by the comparator for every reader of
      // getTemplates.
      Collections.sort(this.templates, this.comparatorBiometricInfo);
    }
  }

  @Override
  public void addTemplates(List<IMorphoTemplate> morphoTemplates) {
    // Templates are added one by one, so if one fails, those added before it stay in the set.
    for (IMorphoTemplate template: morphoTemplates){
      this.addTemplate(template);
    }
  }

  @Override
  public BiometricModality getBiometricModality() {
    return this.biometricModality;
  }

  @Override
  public List<IMorphoTemplate> getTemplates() {
    // Returns the live list itself, so changes made by the caller bypass the location check and
    // the sorting.
    return this.templates;
  }

  /**
   * Stores the given list itself and sorts it in place, without the per-location check that
   * addTemplate applies; a null list makes Collections.sort throw NullPointerException.
   */
  public void setTemplates(List<IMorphoTemplate> templates) {
    this.templates = templates;
    Collections.sort(this.templates, this.comparatorBiometricInfo);
  }
}
