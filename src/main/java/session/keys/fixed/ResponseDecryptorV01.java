/*
 * Fixed SESSIONKey inputs: null label bytes and a new one-byte context array holding 1.
 */
package session.keys.fixed;

import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

public class ResponseDecryptorV01 extends SESSIONKey {

    @Override
    public byte[] labelBytes() { return null; }

    @Override
    public byte[] contextBytes() { return new byte[] {1}; }

}
