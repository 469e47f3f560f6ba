/*
 * Lists the CR2D challenge modes with the MSC integer each carries: random 0, path 1 and fixed
 * target 2.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

public enum Cr2dMode {
  MSC_FACE_CR2D_MODE_RANDOM(0),
  MSC_FACE_CR2D_MODE_PATH(1),
  MSC_FACE_CR2D_MODE_TARGET_FIXED(2),
  ;

  public final int mscValue;

  Cr2dMode(final int mscValue) {
    this.mscValue = mscValue;
  }

  public final int getMscValue() {
    return mscValue;
  }
}
