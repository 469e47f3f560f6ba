/*
 * Declares the checks a verification result exposes: overall success, certificate status, digest
 * match, issuer signature and device authentication.
 */
package dramevik.verify.sdk.common.model.api;

import dramevik.verify.sdk.datatransfer.response.model.IACAAuth;

public interface IVerificationStatus {
    boolean isSuccess();

    IACAAuth certificateAuthStatus();

    boolean digestsMatchStatus();

    boolean issuerSignatureStatus();

    boolean deviceAuthStatusAll();
}
