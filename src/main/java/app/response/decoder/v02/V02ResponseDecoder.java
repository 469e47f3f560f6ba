/*
 * Uses the V01 nonce layout and "data" payload key, but with a ResponseDecryptorV02 built from the
 * device engagement as the session key source.
 */
package app.response.decoder.v02;

import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;

import app.response.decoder.v01.V01ResponseDecoder;
import session.keys.engagement.ResponseDecryptorV02;

public class V02ResponseDecoder extends V01ResponseDecoder {
  public V02ResponseDecoder(ECKeyPair rdrKeyPair, DeviceEngagementModel deviceEngagementModel) {
    super(new ResponseDecryptorV02(deviceEngagementModel), rdrKeyPair, deviceEngagementModel);
  }

  @Override
  public String tagName() {
    return "V02ResponseDecoder";
  }
}
