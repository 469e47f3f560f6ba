/*
 * Decodes session responses with the given session key generator. It reads the payload under
 * "data" and uses a 12-byte nonce with byte 7 set to 1 and a last byte of session counter plus 1.
 */
package app.response.decoder.v01;

import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

import kotlin.jvm.internal.Intrinsics;

import mdl.session.SessionDecoder;

public class V01ResponseDecoder extends SessionDecoder {
  public final String dataName;

  public V01ResponseDecoder(SESSIONKey sessionKGen, ECKeyPair rdrKeyPair, DeviceEngagementModel deviceEngagementModel) {
    super(sessionKGen,rdrKeyPair, deviceEngagementModel);
    Intrinsics.checkNotNullParameter(sessionKGen,"sessionKGen");
    dataName = "data";
  }
  @Override
  public byte[] getNonce() {
    // For example, counter 0 gives a last byte of 0x01, and counter 255 wraps to 0x00.
    return new byte[]{
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, (byte) (getSessionCounter() + 1)
    };
  }

  @Override
  public String getDataKey() {
    return dataName;
  }

  @Override
  public String tagName() {
    return "V01ResponseDecoder";
  }
}
