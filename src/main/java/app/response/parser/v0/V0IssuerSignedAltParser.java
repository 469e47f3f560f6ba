/*
 * Behaves as IssuerSignedParser and reports the tag "V0IssuerSignedParser".
 */
package app.response.parser.v0;

import app.mdl.response.parse.IssuerSignedParser;

public final class V0IssuerSignedAltParser extends IssuerSignedParser {
  @Override
  public String tagName() {
    return "V0IssuerSignedParser";
  }
}
