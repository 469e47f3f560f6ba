/*
 * SESSIONKey with null label and null context bytes, and the tag name V0SessionKey; no engagement
 * data is used.
 */
package session.keys.v0;

import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

public class DefaultSessionSettings extends SESSIONKey {

    @Override
    public String tagName() {
        return "V0SessionKey";
    }

    @Override
    public byte[] labelBytes() { return null; }

    @Override
    public byte[] contextBytes() { return null; }

}
