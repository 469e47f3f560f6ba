/*
 * Behaves as ErrorsParser and only supplies its own tag name.
 */
package app.response.parser.v0;

import app.mdl.response.parse.ErrorsParser;

public final class V0ErrorsParser extends ErrorsParser {
  @Override
  public String tagName() {
    return "V0ErrorsParser";
  }
}
