/*
 * Verifies a signed MSO through VerifyMSO, always passing false as the base class's final flag.
 */
package verify.device.model;

import dramevik.verify.sdk.security.verification.VerifyMSO;

import java.security.PublicKey;

public final class MsoVerifier extends VerifyMSO {

  public MsoVerifier(
      byte[] mso, byte[] msoSignatureBytes, PublicKey iaKey, byte[] signatureStructBytes) {
    super(mso, msoSignatureBytes, iaKey, signatureStructBytes, false);
  }

  @Override
  public String tagName() {
    return "V0VerifyMSO";
  }

}
