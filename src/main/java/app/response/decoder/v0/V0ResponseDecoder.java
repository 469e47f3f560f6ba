/*
 * Decodes version-0 session responses with default session settings. It reads the payload under
 * "Data" and uses a 12-byte nonce whose last byte is the session counter plus 2.
 */
package app.response.decoder.v0;

import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;

import mdl.session.SessionDecoder;
import session.keys.v0.DefaultSessionSettings;

public class V0ResponseDecoder extends SessionDecoder {
  public V0ResponseDecoder(ECKeyPair rdrKeyPair, DeviceEngagementModel deviceEngagementModel) {
    super(new DefaultSessionSettings(), rdrKeyPair, deviceEngagementModel);
  }

  @Override
  public String getDataKey() {
    return "Data";
  }

  @Override
  public byte[] getNonce() {
    // Only the last byte varies, and the cast keeps just the low 8 bits. For example, counter 3
    // gives 0x05, and counter 254 gives 0x00.
    return new byte[]{
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) (getSessionCounter() + 2)
    };
  }

  @Override
  public String tagName() {
    return "V0ResponseDecoder";
  }
}
