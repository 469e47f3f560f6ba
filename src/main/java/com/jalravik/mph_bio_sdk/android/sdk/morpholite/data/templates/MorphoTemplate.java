/*
 * Holds template bytes together with a biometric location and modality, plus two identifiers. A
 * new template gets a random UUID of its own, no user UUID and source UNKNOWN, and callers fill in
 * the rest through the setters. unknown() builds a placeholder with UNKNOWN location and modality
 * and no buffer. toString prints the modality name, then the location name.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.UUID;

import unnamed.DefaultBiometricInfo;

public class MorphoTemplate extends DefaultBiometricInfo implements IMorphoTemplate {
  
  public byte[] buffer = null;
  public UUID uuidUser = null;
  public UUID uuid = null;
  public TemplateSource templateSource = TemplateSource.UNKNOWN;

  public MorphoTemplate(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] templateBuffer) {
    super(biometricLocation, biometricModality);
    // The array reference is stored as given, so later writes to the caller's array change this
    // template's bytes.
    setBuffer(templateBuffer);
    // Each construction draws a new random UUID, so two templates built from the same bytes still
    // have different uuid values.
    uuid = UUID.randomUUID();
    this.templateSource = TemplateSource.UNKNOWN;
  }

  /**
   * The buffer is null, so getBuffer returns null until setBuffer is called.
   */
  public static MorphoTemplate unknown() {
    MorphoTemplate template = new MorphoTemplate(BiometricLocation.UNKNOWN,
            BiometricModality.UNKNOWN,
            null);
    return template;
  }

  @Override
  public byte[] getBuffer() {
      return this.buffer;
  }
  
  @Override
  public TemplateSource getSource() {
      return this.templateSource;
  }

  @Override
  public UUID getUuid() {
    return uuid;
  }

  @Override
  public UUID getUuidUser() {
    return this.uuidUser;
  }

  @Override
  public void setBuffer(byte[] value) {
      this.buffer = value;
  }

  @Override
  public void setSource(TemplateSource source) {
      this.templateSource = source;
  }

  @Override
  public void setUuid(UUID uuid) {
    this.uuid = uuid;
  }

  @Override
  public void setUuidUser(UUID uuid) {
    this.uuidUser = uuid;
  }

  @Override
  public String toString() {
    // The inner builder yields only the modality name; for unknown() the result is "UNKNOWN,
    // UNKNOWN".
    return new StringBuilder(new StringBuilder("").append(getBiometricModality().name()).toString()).append(", ")
        .append(getBiometricLocation().name()).toString();
  }
}
