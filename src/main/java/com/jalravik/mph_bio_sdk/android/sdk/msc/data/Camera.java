/*
 * Pairs the two cameras with their MSC codes, FRONT 1 and REAR 2, and fills int2enum at class load
 * for reverse lookup.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera, keyed by its MSC value
 */
public enum Camera {
  REAR(2),
  FRONT(1);

  public static final Map<Integer, String> int2enum = new HashMap<>();

  public final int mscValue;

  Camera(final int mscValue) {
    this.mscValue = mscValue;
  }

  private static void register() {
    for (final Camera item: Camera.values()) {
      int2enum.put(item.getMscValue(), item.name());
    }
  }

  /**
   * Gives the constant name, so getEnum(2) is "REAR". Any other code returns null.
   */
  public static String getEnum(final int mscValue) {
    return int2enum.get(mscValue);
  }

  public final int getMscValue() {
    return mscValue;
  }

  static {
    register();
  }
}
