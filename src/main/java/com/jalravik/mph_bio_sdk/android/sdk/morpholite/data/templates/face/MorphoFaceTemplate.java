/*
 * Face template that adds a format and a list of eye positions to the base template. The
 * constructor passes location, modality and buffer straight to MorphoTemplate, and empty() builds
 * a placeholder with UNKNOWN location and modality and a null buffer.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

/**
 * A face template and its format. Written from its callers (MorphoBioMatcher: new (3), setFormat;
 * empty(); the template store: getEyesPosition), on the model of its sibling MorphoFingerTemplate.
 */
public class MorphoFaceTemplate extends MorphoTemplate implements IMorphoFaceTemplate {

  /**
   * Starts as MOC, so getFormat reports MOC for any face template whose format was never set.
   */
  public MorphoFaceTemplateFormat faceTemplateFormat = MorphoFaceTemplateFormat.MOC;
  /**
   * Final and created empty; getEyesPosition returns this same list, so callers add to it in place
   * and cannot replace it.
   */
  public final java.util.List<IEyePosition> eyesPosition = new java.util.ArrayList<>();

  public MorphoFaceTemplate(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] templateBuffer) {
    super(biometricLocation, biometricModality, templateBuffer);
  }

  public static MorphoFaceTemplate empty() {
    return new MorphoFaceTemplate(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, null);
  }

  public java.util.List<IEyePosition> getEyesPosition() {
    return this.eyesPosition;
  }

  public MorphoFaceTemplateFormat getFormat() {
    return this.faceTemplateFormat;
  }

  public void setFormat(MorphoFaceTemplateFormat value) {
    this.faceTemplateFormat = value;
  }
}
