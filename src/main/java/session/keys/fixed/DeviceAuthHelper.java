/*
 * Fixed SESSIONKey inputs: null label bytes and a one-byte context holding 0.
 */
package session.keys.fixed;

import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

public class DeviceAuthHelper extends SESSIONKey {

    @Override
    public byte[] labelBytes() { return null; }

    @Override
    public byte[] contextBytes() { return new byte[] {0}; }

}
