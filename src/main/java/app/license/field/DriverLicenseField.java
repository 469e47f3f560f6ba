/*
 * Maps each license field to a three-letter code string and back; fromCode scans the constants in
 * declaration order and falls back to UNKNOWN, whose code is empty, when nothing matches.
 */
package app.license.field;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ID Field Definitions.
 *
 */
public enum DriverLicenseField {

  LAST_NAME("DCS"),
  FIRST_NAME("DAC"),
  MIDDLE_NAME("DAD"),
  /** Indicates if last name was truncated. */
  LAST_NAME_TRUNCATION_CODE("DDE"),
  /** Indicates if first name was truncated. */
  FIRST_NAME_TRUNCATION_CODE("DDF"),
  /** Indicates if middle name was truncated. */
  MIDDLE_NAME_TRUNCATION_CODE("DDG"),
  NAME_SUFFIX("DCU"),

  EXPIRATION_DATE("DBA"),
  BIRTH_DATE("DBB"),
  GENDER("DBC"),
  ISSUE_DATE("DBD"),

  STREET1("DAG"),
  STREET2("DAH"),
  CITY("DAI"),
  STATE("DAJ"),
  POSTAL_CODE("DAK"),

  DOCUMENT_ID("DAQ"),
  HEIGHT("DAU"),
  /** Pounds. */
  WEIGHT_LBS("DAW"),
  EYE_COLOR("DAY"),
  HAIR_COLOR("DAZ"),

  CLASS_CODE("DCA"),
  RESTRICTION_CODES("DCB"),
  ENDORSEMENT_CODES("DCD"),

  DOCUMENT_DISCRIMINATOR("DCF"),

  COUNTRY("DCG"),

  INVENTORY_CONTROL_NUMBER("DCK"),

  REAL_ID_COMPLIANCE("DDA"),

  REVISION_DATE("DDB"),
  LIMITED_DURATION("DDD"),
  UNDER_18_DATE("DDH"),
  UNDER_21_DATE("DDJ"),
  ORGAN_DONOR("DDK"),
  VETERAN("DDL"),

  /**
   * Carries an empty code, so fromCode("") finds it directly, and it is also the fallback for any
   * unmatched code.
   */
  UNKNOWN("");

  public static final Companion Companion = new Companion(null);
  public final String code;

  /** Returns the field with the given code, or [UNKNOWN] if none matches. */
  public static final DriverLicenseField fromCode(String code) {
    // Stays null until a constant's code equals the argument exactly; matching is case-sensitive,
    // so "dcs" returns UNKNOWN rather than LAST_NAME.
    DriverLicenseField match = null;
    // A null code fails here before the scan begins.
    Intrinsics.checkNotNullParameter(code, "code");
    for (DriverLicenseField field : values()) {
      if (Intrinsics.areEqual(field.getCode(), code)) {
        match = field;
        break;
      }
    }
    return match == null ? UNKNOWN : match;
  }

  DriverLicenseField(String code) {
    this.code = code;
  }

  public final String getCode() {
    return code;
  }

  /**
   * Holds no members; fromCode is reached as a static method.
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}
  }

}
