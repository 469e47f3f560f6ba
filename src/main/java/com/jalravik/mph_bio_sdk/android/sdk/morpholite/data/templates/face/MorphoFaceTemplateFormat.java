/*
 * Pairs each face-template format of the SDK with an engine FaceTemplate.Format. A static map,
 * filled once from values() when the enum loads, takes an engine format to a constant's name, and
 * getEnum turns that name back into the constant.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import com.jalravik.rt.MorphoLite.FaceTemplate;

import java.util.HashMap;
import java.util.Map;

public enum MorphoFaceTemplateFormat {
  MIMA(FaceTemplate.Format.MIMA),
  MOC(FaceTemplate.Format.MOC);

  /**
   * Keyed by engine format; the value is the constant's name, which valueOf then resolves.
   */
  public static final Map<FaceTemplate.Format, String> enum2enum = new HashMap<>();

  static {
    for (MorphoFaceTemplateFormat val : values()) {
      enum2enum.put(val.getValueURT(), val.name());
    }
  }

  public final FaceTemplate.Format format;

  MorphoFaceTemplateFormat(FaceTemplate.Format format) {
    this.format = format;
  }

  public static MorphoFaceTemplateFormat getEnum(FaceTemplate.Format value) {
    // Example: MOC maps to "MOC", and valueOf returns MOC. A format with no entry gives null, and
    // valueOf then throws NullPointerException.
    return MorphoFaceTemplateFormat.valueOf(enum2enum.get(value));
  }

  public final FaceTemplate.Format getValueURT() {
    return this.format;
  }
}
