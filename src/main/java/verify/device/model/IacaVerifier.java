/*
 * Checks an issuer certificate against an IACA repository for a doc type, with the work done in
 * VerifyIACA. The two constructors differ only in the DocResponse passed on.
 */
package verify.device.model;

import dramevik.verify.sdk.repository.IACARepository;
import dramevik.verify.sdk.security.verification.VerifyIACA;
import dramevik.verify.sdk.versionmodel.model.DocResponse;

public class IacaVerifier extends VerifyIACA {

  /**
   * This constructor always passes null as the DocResponse to the base class.
   */
  public IacaVerifier(byte[] iacaCertificate, IACARepository iacaRepo, String docType, int flags) {
    super(iacaCertificate, iacaRepo, docType, null);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iacaRepo, "iacaRepo");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
  }

  public IacaVerifier(
      byte[] iacaCertificate,
      IACARepository iacaRepo,
      String docType,
      DocResponse docResponse) {
    super(iacaCertificate, iacaRepo, docType, docResponse);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iacaRepo, "iacaRepo");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
  }

  @Override
  public String tagName() {
    return "V0VerifyIACA";
  }
}
