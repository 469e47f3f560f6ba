/*
 * Checks issuer-signed item digests using only the VerifyDigests logic. The only thing this
 * subclass changes is the log tag name.
 */
package verify.device.model;

import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;
import dramevik.verify.sdk.security.verification.VerifyDigests;

import java.util.Collection;
import java.util.Map;

public final class DigestsVerifierV0 extends VerifyDigests {

  public DigestsVerifierV0(Collection<IssuerSignedItem> dataItems,
      Map<Object, byte[]> digestValuesMap, String digestAlgorithm) {
    super(dataItems, digestValuesMap, digestAlgorithm);
  }

  @Override
  public String tagName() {
    return "V0VerifyDigests";
  }
}
