/*
 * Options for biometric detection: the location and modality come from DefaultBiometricInfo, and
 * this class adds a template-compression flag. The no-argument constructor leaves location and
 * modality to the superclass defaults.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import unnamed.DefaultBiometricInfo;

public class DetectBiometricsOptions extends DefaultBiometricInfo {

  /**
   * False unless the caller sets it.
   */
  public boolean isTemplateCompressionEnable = false;

  public DetectBiometricsOptions() {
    super();
  }

  public DetectBiometricsOptions(BiometricLocation biometricLocation, BiometricModality biometricModality) {
    super(biometricLocation, biometricModality);
  }
}
