/*
 * Pairs each finger-template format of the SDK with an engine FingerTemplateFormat. The static
 * block fills a map from engine format to constant name, and getEnum resolves that name back with
 * valueOf.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger;

import com.jalravik.rt.MorphoLite.FingerTemplateFormat;

import java.util.HashMap;
import java.util.Map;

public enum MorphoFingerTemplateFormat {
  PKCOMPV2(FingerTemplateFormat.PKCOMPV2),
  PKLITE(FingerTemplateFormat.PKLITE);

  /**
   * Filled in the static block once every constant exists, so getEnum works for PKCOMPV2 and
   * PKLITE.
   */
  public static final Map<FingerTemplateFormat, String> enum2enum = new HashMap<>();

  static {
    for (MorphoFingerTemplateFormat val : values()) {
      enum2enum.put(val.getValueURT(), val.name());
    }
  }

  public final FingerTemplateFormat format;

  MorphoFingerTemplateFormat(FingerTemplateFormat format) {
    this.format = format;
  }

  public static MorphoFingerTemplateFormat getEnum(FingerTemplateFormat value) {
    // Example: PKCOMPV2 maps to "PKCOMPV2", giving PKCOMPV2. A value with no entry gives null, and
    // valueOf throws NullPointerException.
    return MorphoFingerTemplateFormat.valueOf(enum2enum.get(value));
  }

  public final FingerTemplateFormat getValueURT() {
    return this.format;
  }
}
