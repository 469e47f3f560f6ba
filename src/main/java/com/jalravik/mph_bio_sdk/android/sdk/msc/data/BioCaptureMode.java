package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * All face tracking modes are deprecated; only the right and left hand scanning and authentication
 * fingerprint modes are current.
 */
public enum BioCaptureMode {

  @Deprecated
  TRACK_FACE_CR2D_LOW,

  @Deprecated
  TRACK_FACE_CR2D_MEDIUM,

  @Deprecated
  TRACK_FACE_CR2D_HIGH,

  @Deprecated
  TRACK_FACE_LIVENESS_LOW,

  @Deprecated
  TRACK_FACE_LIVENESS_MEDIUM,

  @Deprecated
  TRACK_FACE_LIVENESS_HIGH,

  @Deprecated
  TRACK_FACE_DEFAULT,

  /**
   * Fingerprint scanning mode for right hand.
   */
  FINGERPRINT_RIGHT_HAND,

  /**
   * Fingerprint scanning mode for left hand.
   */
  FINGERPRINT_LEFT_HAND,

  /**
   * Fingerprint authenticating mode for right hand.
   */
  FINGERPRINT_RIGHT_HAND_AUTHENTICATION,

  /**
   * Fingerprint authenticating mode for left hand.
   */
  FINGERPRINT_LEFT_HAND_AUTHENTICATION,
}
