/*
 * Wraps the three MorphoLite modalities and maps them back through a name table filled once at
 * class load, the same scheme BiometricLocation uses.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Biometric modality, mapped to the MorphoLite modality
 */
public enum BiometricModality {
  UNKNOWN(com.jalravik.rt.MorphoLite.BiometricModality.UNKNOWN),
  FACE(com.jalravik.rt.MorphoLite.BiometricModality.FACE),
  FRICTION_RIDGE(com.jalravik.rt.MorphoLite.BiometricModality.FRICTIONRIDGE);

  public static final Map<com.jalravik.rt.MorphoLite.BiometricModality, String> enum2enum = new HashMap<>();

  public final com.jalravik.rt.MorphoLite.BiometricModality biometricModality;

  BiometricModality(final com.jalravik.rt.MorphoLite.BiometricModality biometricModality) {
    this.biometricModality = biometricModality;
  }

  private static void register() {
    for (final BiometricModality item: BiometricModality.values()) {
      enum2enum.put(item.getBiometricModality(), item.name());
    }
  }

  /**
   * Converts a MorphoLite modality by looking up its name and then calling valueOf. A value absent
   * from enum2enum, such as null, makes valueOf throw NullPointerException.
   */
  public static BiometricModality getEnum(final com.jalravik.rt.MorphoLite.BiometricModality item) {
    return valueOf(enum2enum.get(item));
  }

  public final com.jalravik.rt.MorphoLite.BiometricModality getBiometricModality() {
    return biometricModality;
  }

  static {
    register();
  }
}
