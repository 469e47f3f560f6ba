/*
 * Verifies device authentication through VerifyDevice, but can replace the device namespaces that
 * are checked. When overrideNameSpaces is non-null, getDeviceNameSpaces returns it instead of the
 * namespaces the base class holds.
 */
package verify.device.model;

import dramevik.verify.sdk.datatransfer.response.model.DeviceAuth;
import dramevik.verify.sdk.security.verification.VerifyDevice;

import co.nstant.in.cbor.model.DataItem;

import java.security.interfaces.ECPrivateKey;

public final class DeviceNamespaceVerifier extends VerifyDevice {

  public final DataItem overrideNameSpaces;

  public DeviceNamespaceVerifier(
      byte[] sessionTranscriptBStrBytes,
      ECPrivateKey ePrivateKey,
      DeviceAuth devAuth,
      String docType,
      DataItem overrideNameSpaces,
      DataItem deviceNameSpaces,
      byte[] ephPubKey) {
    // The last base argument is always null in this subclass.
    super(
        sessionTranscriptBStrBytes,
        ePrivateKey,
        devAuth,
        docType,
        deviceNameSpaces,
        ephPubKey,
        null);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
    this.overrideNameSpaces = overrideNameSpaces;
  }

  @Override
  public DataItem getDeviceNameSpaces() {
    DataItem ns = super.getDeviceNameSpaces();
    DataItem result;
    // The override is chosen whenever it is set. The base value is used only when
    // overrideNameSpaces is null, and it must then be non-null itself or the check throws.
    if (overrideNameSpaces == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ns, "ns");
      result = ns;
    }
    else {
      result = overrideNameSpaces;
    }
    return result;
  }

  @Override
  public String tagName() {
    return "V0VerifyDevice";
  }

}
