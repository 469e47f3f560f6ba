package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * MSC engine sub-presets
 *
 *
 */
public enum MscSubpreset
{
  /* Built-in sub-presets */
  /**
   * Default configuration, value 0x00020001
   */
  MSC_SUBPRESET_DEFAULT(0x00020001),
  /**
   * Connected configuration, value 0x00020004
   */
  MSC_SUBPRESET_CONNECTED(0x00020004),
  /**
   * Preset to favor speed, value 0x00020005
   */
  MSC_SUBPRESET_SPEED(0x00020005),
  /**
   * Accuracy configuration, value 0x00020002
   */
  MSC_SUBPRESET_ACCURACY(0x00020002),
  /**
   * Value 0x00023008 */
  MSC_SUBPRESET_VERYLOW_ID1(0x00023008),
  /**
   * Value 0x00023009
   */
  MSC_SUBPRESET_BARCODE_ID1(0x00023009),
  /**
   * Configuration for PDF417, value 0x00021001
   */
  MSC_SUBPRESET_PDF417(0x00021001),
  /**
   * Still image configuration for PDF417, value 0x00021002
   */
  MSC_SUBPRESET_PDF417_STILL(0x00021002),
  /**
   * Preset for local matching, value 0x00020003
   */
  MSC_SUBPRESET_LOCAL(0x00020003),
  /**
   * Configuration for QR code, value 0x00021003
   */
  MSC_SUBPRESET_QRCODE(0x00021003),
  /**
   * Configuration for QR code licence, value 0x00021006
   */
  MSC_SUBPRESET_QRCODE_LICENSE(0x00021006),
  /**
   * Low security liveness detection mode, value 0x00022101.
   */
  MSC_SUBPRESET_LIVENESS_LOW(0x00022101),
  /**
   * Medium security liveness detection mode, value 0x00022102.
   */
  MSC_SUBPRESET_LIVENESS_MEDIUM(0x00022102),
  /**
   * High security liveness detection mode, value 0x00022103.
   */
  MSC_SUBPRESET_LIVENESS_HIGH(0x00022103),
  /**
   * Single pass mode, value 0x00022001
   *
   */
  MSC_SUBPRESET_SINGLE_PASS(0x00022001),
  /**
   * Still image configuration (use when capturing still image), value 0x00020006.
   */
  MSC_SUBPRESET_STILL(0x00020006),
  /**
   * Runs a still mrz detection in low accuracy,value 0x00023111
   *
   */
  MSC_SUBPRESET_MRZ_STILL_LOW(0x00023111),
  /**
   * Runs a still mrz detection in medium accuracy,value 0x00023112
   *
   */
  MSC_SUBPRESET_MRZ_STILL_MEDIUM(0x00023112),
  /**
   * Runs a still mrz detection in high accuracy, value 0x00023113
   */
  MSC_SUBPRESET_MRZ_STILL_HIGH(0x00023113),
  /**
   * Challenge very low security 0x00022201
   */
  MSC_SUBPRESET_CHALLENGE_VERYLOW(0x00022201),
  /**
   * Challenge low security 0x00022202
   */
  MSC_SUBPRESET_CHALLENGE_LOW(0x00022202),
  /**
   * Challenge medium security 0x00022203
   */
  MSC_SUBPRESET_CHALLENGE_MEDIUM(0x00022203),
  /**
   * Challenge high security 0x00022204
   */
  MSC_SUBPRESET_CHALLENGE_HIGH(0x00022204),
  /**
   * Challenge very high security 0x00022205
   */
  MSC_SUBPRESET_CHALLENGE_VERYHIGH(0x00022205),
  /**
   * Runs a low accuracy seek of MRZ. Value 0x00023001
   */
  MSC_SUBPRESET_MRZ_LOW(0x00023001),
  /**
   * Runs a medium accuracy seek of MRZ. Value 0x00023002
   */
  MSC_SUBPRESET_MRZ_MEDIUM(0x00023002),
  /**
   * Runs a high accuracy seek of MRZ. Value 0x00023003
   */
  MSC_SUBPRESET_MRZ_HIGH(0x00023003),
  /**
   * Very low identity document detection, value 0x00023004
   */
  MSC_SUBPRESET_VERYLOW_ID(0x00023004),
  /**
   * Very low A4 document detection, value 0x00023005
   */
  MSC_SUBPRESET_VERYLOW_A4(0x00023005),
  /**
   * Medium MRZ seek with very low identity document detection. Value 0x00023006
   */
  MSC_SUBPRESET_MRZ_MEDIUM_VERYLOW_ID(0x00023006),
  /**
   * Medium MRZ seek with very low A4 document detection. Value 0x00023007
   *
   */
  MSC_SUBPRESET_MRZ_MEDIUM_VERYLOW_A4(0x00023007),
  /**
   * Challenge CR2D low security 0x00022206
   */
  MSC_SUBPRESET_CHALLENGE_CR2D_LOW(0x00022206),
  /**
   * Challenge CR2D medium security 0x00022207
   */
  MSC_SUBPRESET_CHALLENGE_CR2D_MEDIUM(0x00022207),
  /**
   * Challenge CR2D high security 0x00022208
   */
  MSC_SUBPRESET_CHALLENGE_CR2D_HIGH(0x00022208),

  /**
   * local liveness detection mode very low security 0x00020010
   */
  MSC_SUBPRESET_LOCAL_LIVENESS_VERYLOW(0x00020010),

  /**
   * local liveness detection mode low security 0x00020011
   */
  MSC_SUBPRESET_LOCAL_LIVENESS_LOW(0x00020011),

  /**
   * local liveness detection mode medium security 0x00020012
   */
  MSC_SUBPRESET_LOCAL_LIVENESS_MEDIUM(0x00020012),

  /**
   * Liveness detection in passive mode high security 0x0002220B
   */
  MSC_SUBPRESET_PASSIVE_LIVENESS_HIGH(0x0002220B),

  /**
   * Liveness detection in passive mode medium security 0x0002220A
   */
  MSC_SUBPRESET_PASSIVE_LIVENESS_MEDIUM(0x0002220A),

  /**
   * Liveness detection in passive mode low security 0x00022209
   */
  MSC_SUBPRESET_PASSIVE_LIVENESS_LOW(0x00022209);

  /**
   * Constants are not declared in numeric order, so ordinal() does not follow mscValue. Store or
   * compare presets by mscValue, never by ordinal or position.
   */
  MscSubpreset(final int mscValue)
  {
    this.mscValue = mscValue;
  }

  /**
   * This is the raw code for the engine. Every constant has a distinct value, and the reverse map
   * below relies on that.
   */
  public final int getMscValue()
  {
    return mscValue;
  }

  public final int mscValue;

  /**
   * Despite its name, this maps an engine value to a constant name, for example 0x00020001 to
   * "MSC_SUBPRESET_DEFAULT". A value with no constant gives null from get.
   */
  public static final Map<Integer, String> string2enum = new HashMap<>();
  /**
   * This runs after all constants are built, because enum constants are initialized before later
   * static members, so values() is complete here.
   */
  static
  {
    for (MscSubpreset mscSubpreset : MscSubpreset.values())
    {
      // A duplicate mscValue would silently replace the earlier name, so keep values unique when
      // adding presets.
      string2enum.put(mscSubpreset.mscValue, mscSubpreset.name());
    }
  }
}
