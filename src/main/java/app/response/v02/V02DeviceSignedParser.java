/*
 * Reuses the inherited device-signed parsing unchanged and only supplies its own tag name string.
 */
package app.response.v02;

import app.mdoc.parse.DeviceSignedParser;

public final class V02DeviceSignedParser extends DeviceSignedParser {

    @Override
    public String tagName() {
        return "V02DeviceSignedParser";
    }

}
