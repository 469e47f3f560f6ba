/*
 * Encodes session requests in the version 0 format on top of SessionEncoder, using
 * DefaultSessionSettings as the session key settings. The only override that changes behaviour is
 * resolveName, which maps the internal doctype and namespace keys to names.
 */
package request.encode.v0;

import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;

import java.security.PublicKey;

import app.mdoc.session.SessionEncoder;
import session.keys.v0.DefaultSessionSettings;

public class RequestEncoderV0 extends SessionEncoder {

  public RequestEncoderV0(ECKeyPair eSKeyPair, DeviceEngagementModel deviceEngagementModel, PublicKey mdlKey) {
    // The constructor takes the engagement model before the key, but the base constructor expects
    // the key first, so the two are swapped here.
    super(eSKeyPair, mdlKey, deviceEngagementModel, new DefaultSessionSettings());
  }

  @Override
  public String resolveName(String keyName) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyName, "keyName");
    String resolved = keyName;
    // Both the doctype key and the namespace key resolve to the same string
    // "org.iso.18013-5.2019". Any other key is returned unchanged.
    if (!keyName.equals("doctype_org.iso.8013.5")) {
      if (keyName.equals("namespace_org.iso.8013.5")) {
        resolved = "org.iso.18013-5.2019";
      }
    }
    else {
      resolved = "org.iso.18013-5.2019";
    }

    return resolved;
  }

  @Override
  public String tagName() {
    return "V0ReqEncoder";
  }

}
