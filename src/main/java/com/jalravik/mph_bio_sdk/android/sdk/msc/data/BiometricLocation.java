/*
 * Enumerates biometric locations, each wrapping the matching MorphoLite location, and converts
 * both ways between them and MSC numeric codes. A static block fills a reverse table from
 * MorphoLite location to constant name, which getEnum uses. The MSC conversions are two
 * hand-written switches that must stay mirror images of each other. Only the face, the index to
 * little fingers of each hand and the three hand values have MSC codes; the thumbs, the
 * four-finger values, FINGER_UNKNOWN and UNKNOWN do not.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Biometric location, mapped to the MorphoLite location and to the MSC numeric value
 */
public enum BiometricLocation {
  FACE_FRONTAL(com.jalravik.rt.MorphoLite.BiometricLocation.FACE_FRONTAL),
  FINGER_RIGHT_INDEX(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_INDEX),
  FINGER_RIGHT_MIDDLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_MIDDLE),
  FINGER_RIGHT_RING(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_RING),
  FINGER_RIGHT_LITTLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_LITTLE),
  FINGER_RIGHT_THUMB(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_THUMB),
  FINGER_RIGHT_FOUR(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_FOUR),
  FINGER_LEFT_INDEX(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_INDEX),
  FINGER_LEFT_MIDDLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_MIDDLE),
  FINGER_LEFT_RING(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_RING),
  FINGER_LEFT_LITTLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_LITTLE),
  FINGER_LEFT_THUMB(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_THUMB),
  FINGER_LEFT_FOUR(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_FOUR),
  FINGER_UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_UNKNOWN),
  HAND_LEFT(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_LEFT),
  HAND_RIGHT(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_RIGHT),
  HAND_UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_UNKNOWN),
  /**
   * Its null MorphoLite value becomes a null key in enum2enum, which HashMap accepts, so
   * getEnum(null) yields UNKNOWN.
   */
  UNKNOWN(null);

  public static final Map<com.jalravik.rt.MorphoLite.BiometricLocation, String> enum2enum = new HashMap<>();

  public final com.jalravik.rt.MorphoLite.BiometricLocation biometricValue;

  BiometricLocation(final com.jalravik.rt.MorphoLite.BiometricLocation biometricValue) {
    this.biometricValue = biometricValue;
  }

  private static void register() {
    for (final BiometricLocation item: BiometricLocation.values()) {
      enum2enum.put(item.getBiometricValue(), item.name());
    }
  }

  /**
   * Decodes an MSC code: 0x5007 gives FINGER_LEFT_INDEX and 0x8000 gives HAND_UNKNOWN. Any code
   * outside the twelve listed, such as 0x5006, throws IllegalArgumentException.
   */
  public static BiometricLocation getBiometricLocationFromMSC(final int point) {
    switch (point) {
      case 0x2001:
        return FACE_FRONTAL;
      case 0x5002:
        return FINGER_RIGHT_INDEX;
      case 0x5003:
        return FINGER_RIGHT_MIDDLE;
      case 0x5004:
        return FINGER_RIGHT_RING;
      case 0x5005:
        return FINGER_RIGHT_LITTLE;
      case 0x5007:
        return FINGER_LEFT_INDEX;
      case 0x5008:
        return FINGER_LEFT_MIDDLE;
      case 0x5009:
        return FINGER_LEFT_RING;
      case 0x500A:
        return FINGER_LEFT_LITTLE;
      case 0x8000:
        return HAND_UNKNOWN;
      case 0x8001:
        return HAND_RIGHT;
      case 0x8002:
        return HAND_LEFT;
      default:
        throw new IllegalArgumentException("Biometric location not valid: " + point);
    }
  }

  /**
   * Looks up the constant name and resolves it with valueOf. A MorphoLite value missing from the
   * table gives a null name, and valueOf then throws NullPointerException.
   */
  public static BiometricLocation getEnum(final com.jalravik.rt.MorphoLite.BiometricLocation item) {
    return valueOf(enum2enum.get(item));
  }

  /**
   *
   * @param internalBiometricLocation location to convert.
   * @return the numeric value of biometric location used by MSC.
   * @throws IllegalArgumentException if the location has no MSC value.
   */
  public static int getMSCBiometricLocation(final BiometricLocation internalBiometricLocation) {
    // Switching on a null argument throws NullPointerException before any case is tested. The
    // thumbs, the four-finger values, FINGER_UNKNOWN and UNKNOWN fall to the default and throw
    // IllegalArgumentException.
    switch (internalBiometricLocation) {
      case FACE_FRONTAL:
        return 0x2001;
      case HAND_RIGHT:
        return 0x8001;
      case HAND_LEFT:
        return 0x8002;
      case HAND_UNKNOWN:
        return 0x8000;
      case FINGER_RIGHT_INDEX:
        return 0x5002;
      case FINGER_RIGHT_MIDDLE:
        return 0x5003;
      case FINGER_RIGHT_RING:
        return 0x5004;
      case FINGER_RIGHT_LITTLE:
        return 0x5005;
      case FINGER_LEFT_INDEX:
        return 0x5007;
      case FINGER_LEFT_MIDDLE:
        return 0x5008;
      case FINGER_LEFT_RING:
        return 0x5009;
      case FINGER_LEFT_LITTLE:
        return 0x500A;
      default:
        throw new IllegalArgumentException(
            "Biometric location not valid: " + internalBiometricLocation);
    }
  }


  public final com.jalravik.rt.MorphoLite.BiometricLocation getBiometricValue() {
    return biometricValue;
  }

  static {
    // This block must stay after the enum2enum declaration, because static initialisers run in
    // textual order and an earlier call would find the map still null.
    register();
  }
}
