/*
 * Inherits all error parsing and only supplies its own log tag.
 */
package app.mdoc.parse;

public class ErrorsParser extends app.mdl.response.parse.ErrorsParser {

    @Override
    public String tagName() {
        return "V01ErrorsParser";
    }
}
