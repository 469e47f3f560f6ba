/*
 * Enumerates capture guidance codes, each carrying its MSC integer. At class load it builds a
 * reverse table from that integer to the constant's name, so a raw code can be turned into a
 * readable label.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Capture guidance info, keyed by its MSC value
 */
public enum BioCaptureInfo {
  INFO_UNDEFINED(0),
  FACE_INFO_GET_OUT_FIELD(1),
  FACE_INFO_COME_BACK_FIELD(2),
  FACE_INFO_TURN_LEFT(3),
  FACE_INFO_TURN_UP(18),
  FACE_INFO_TURN_RIGHT(4),
  FACE_INFO_CENTER_TURN_LEFT(5),
  FACE_INFO_CENTER_TURN_RIGHT(6),
  FACE_INFO_CENTER_ROTATE_DOWN(7),
  FACE_INFO_CENTER_ROTATE_UP(8),
  FACE_INFO_CENTER_TILT_LEFT(9),
  FACE_INFO_CENTER_TILT_RIGHT(10),
  FACE_INFO_CENTER_MOVE_FORWARDS(11),
  FACE_INFO_CENTER_MOVE_BACKWARDS(12),
  FACE_INFO_CENTER_LOOK_FRONT_OF_CAMERA(13),
  FACE_INFO_CENTER_LOOK_CAMERA_WITH_LESS_MOVEMENT(14),
  FACE_INFO_TURN_LEFTRIGHT(15),
  FACE_INFO_TURN_DOWN(16),
  FACE_INFO_TOO_FAST(17),
  FACE_CENTER_GOOD(19),
  FACE_INFO_DONT_MOVE(20),
  FACE_INFO_CHALLANGE_2D(21),
  FACE_INFO_MOVE_DARKER_AREA(22),
  FACE_INFO_MOVE_BRIGHTER_AREA(23),
  FACE_INFO_STAND_STILL(24),
  FACE_INFO_NOT_MOVING(99998),
  DEVICE_MOVEMENT_ROTATION(99999);

  /**
   * Values are constant names, not constants, so callers get a String back and need valueOf to
   * reach the enum.
   */
  public static final Map<Integer, String> int2enum = new HashMap<>();

  public final int mscValue;

  BioCaptureInfo(final int mscValue) {
    this.mscValue = mscValue;
  }

  private static void register() {
    for (final BioCaptureInfo item: BioCaptureInfo.values()) {
      int2enum.put(item.getMscValue(), item.name());
    }
  }

  /**
   * Returns null for a code with no constant, such as 25. For example, getEnum(99999) gives
   * "DEVICE_MOVEMENT_ROTATION".
   */
  public static String getEnum(final int mscValue) {
    return int2enum.get(mscValue);
  }

  private int getMscValue() {
    return mscValue;
  }

  static {
    // Static initialisers run in textual order, so this block finds int2enum already created;
    // moved above that field, register would hit a null map.
    register();
  }
}
