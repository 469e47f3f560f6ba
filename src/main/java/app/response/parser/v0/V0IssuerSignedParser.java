/*
 * Behaves as DeviceSignedParser, only overriding the tag name.
 */
package app.response.parser.v0;

import app.mdl.response.parse.DeviceSignedParser;

public final class V0IssuerSignedParser extends DeviceSignedParser {
  @Override
  public String tagName() {
    return "V0IssuerSignedParser";
  }
}
