/*
 * Finger template that adds a finger position and a finger template format to the MorphoTemplate
 * fields. The constructor passes location, modality and bytes to the parent, so each instance also
 * gets a random UUID. It then sets a new FingerPosition and the PKLITE format. empty() builds a
 * placeholder with UNKNOWN location and modality and a null buffer.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import unnamed.FingerPosition;

public class MorphoFingerTemplate extends MorphoTemplate implements IMorphoFingerTemplate {

  public IFingerPosition fingerPosition = null;
  /**
   * PKLITE is the starting format, set both here and in the constructor; setFormat is the only way
   * to change it.
   */
  public MorphoFingerTemplateFormat fingerTemplateFormat = MorphoFingerTemplateFormat.PKLITE;

  public MorphoFingerTemplate(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] templateBuffer) {
    super(biometricLocation, biometricModality, templateBuffer);
    fingerPosition = new FingerPosition();
    fingerTemplateFormat = MorphoFingerTemplateFormat.PKLITE;
  }

  /**
   * Still runs the full constructor, so the placeholder gets its own random UUID and a fresh
   * FingerPosition.
   */
  public static MorphoFingerTemplate empty() {
    MorphoFingerTemplate morphoFaceTemplate = new MorphoFingerTemplate(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, null);
    return morphoFaceTemplate;
  }

  @Override
  public IFingerPosition getFingerPosition() {
    return this.fingerPosition;
  }

  @Override
  public MorphoFingerTemplateFormat getFormat() {
    return this.fingerTemplateFormat;
  }

  @Override
  public void setFingerPosition(IFingerPosition position){
      this.fingerPosition = position;
  }

  @Override
  public void setFormat(MorphoFingerTemplateFormat value){
      this.fingerTemplateFormat = value;
  }

}
