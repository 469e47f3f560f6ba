package app.mrz;

import app.sdk.mrz.format.MrzFormat;

/**
 * The [MrzParseException] class indicates an error has occurred while parsing MRZ content.
 *
 * @param message Error message.
 * @param mrz The MRZ text that failed to parse.
 * @param range The column range where parsing failed.
 * @param format The MRZ format being parsed.
 *
 */
public class MrzParseException extends RuntimeException {

  /**
   * The mrz, range and format are only folded into the message. They are not kept as fields, so
   * callers cannot read them back.
   */
  public MrzParseException(String message, String mrz, MrzColumnRange range, MrzFormat format) {
    super("Failed to parse MRZ " + format + " " + mrz + " at " + range + ": " + message);
  }
}
