/*
 * Holds the outcome of checking an optical (compact) payload as a set of public flags: a nested
 * bio template result, device and issuer signature checks, timestamp and time-to-live validity, an
 * issuer certificate result, issuer-signed expiry and attribute hash match. The verification code
 * fills the fields through the setters ending in $verify_sdk_release. Readers use either the
 * getters or the IVerificationStatus methods, and isSuccess folds every check into one verdict.
 * Gson writes each exposed field under its annotated name. toString prefers that JSON text.
 */
package dramevik.verify.sdk.compact.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.common.model.api.IVerificationStatus;
import dramevik.verify.sdk.datatransfer.response.model.IACAAuth;
import dramevik.verify.sdk.versionmodel.base.IJSONanble;

/** Optical Inspection status model */
public final class OpticalInspectionAuth implements IVerificationStatus, IJSONanble {
    /** bio verification status */
    @SerializedName("bioTemplateCheck")
    @Expose(serialize = true)
    public BioTemplateAuth bioAuth = new BioTemplateAuth();

    /**
     * Setter
     * @suppress
     * @param bioAuth BioTemplateAuth
     */
    public final void setBioAuth$verify_sdk_release(BioTemplateAuth bioAuth) {
        // Replacing bioAuth with null does not throw here; isSuccess then counts the bio check as
        // failed.
        this.bioAuth = bioAuth;
    }

    /**Device signed signature verification status*/
    @SerializedName("deviceSignedSignature")
    @Expose(serialize = true)
    public boolean deviceSignedSignatureStatus = false;

    /**
     * Setter
     * @suppress
     * @param deviceSignedSignatureStatus Boolean
     */
    public final void setDeviceSignedSignatureStatus$verify_sdk_release(boolean deviceSignedSignatureStatus) {
        this.deviceSignedSignatureStatus = deviceSignedSignatureStatus;
    }

    /**Timestamp validity status*/
    @SerializedName("isValidTimestamp")
    @Expose(serialize = true)
    public boolean isValidTimestamp = false;

    /**
     * Setter
     * @suppress
     * @param validTimestamp Boolean
     */
    public final void setValidTimestamp$verify_sdk_release(boolean validTimestamp) {
        isValidTimestamp = validTimestamp;
    }

    /**Time to live validity status*/
    @SerializedName("isValidTtl")
    @Expose(serialize = true)
    public boolean isValidTtl = false;

    /**
     * Setter
     * @suppress
     * @param validTtl Boolean
     */
    public final void setValidTtl$verify_sdk_release(boolean validTtl) {
        isValidTtl = validTtl;
    }

    /**Issuer signed signature verification status*/
    @SerializedName("issuerSignedSignature")
    @Expose(serialize = true)
    public boolean issuerSignedSignatureStatus = false;

    /**
     * Setter
     * @suppress
     * @param issuerSignedSignatureStatus Boolean
     */
    public final void setIssuerSignedSignatureStatus$verify_sdk_release(boolean issuerSignedSignatureStatus) {
        this.issuerSignedSignatureStatus = issuerSignedSignatureStatus;
    }


    /**
     * Setter
     * @suppress
     * @param certificateStatus IACAAuth
     */
    public final void setCertificateStatus$verify_sdk_release(IACAAuth certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    /**
     * Setter
     * @suppress
     * @param expiredIssuerSigned Boolean
     */
    public final void setExpiredIssuerSigned$verify_sdk_release(boolean expiredIssuerSigned) {
        isExpiredIssuerSigned = expiredIssuerSigned;
    }

    /**
     * Setter
     * @suppress
     * @param AttributesHashStatus Boolean
     */
    public final void setAttributesHashStatus$verify_sdk_release(boolean AttributesHashStatus) {
        this.attributesHashStatus = AttributesHashStatus;
    }

    /**Verification of the issuer certificate status */
    @SerializedName("certificateStatus")
    @Expose(serialize = true)
    public IACAAuth certificateStatus = null;

    /**Verification if the issuer signed data has expired*/
    @SerializedName(value = "isIssuerSignedExpired")
    @Expose(serialize = true)
    public boolean isExpiredIssuerSigned = false;

    /**Verification of the packaged mDL Data is unchanged*/
    @SerializedName(value = "attributesHashStatus")
    @Expose(serialize = true)
    public boolean attributesHashStatus = false;

    @Override
    public String asJson() {
        return IJSONanble.DefaultImpls.asJson(this);
    }

    /** Returns the certificate status, or a failed one when it is missing */
    @Override
    public IACAAuth certificateAuthStatus() {
        // The field is read once into a local, so the null test and the returned value use the
        // same reference.
        IACAAuth certificateStatus = this.certificateStatus;
        // When no certificate result has been set (the field starts as null), callers get a new
        // IACAAuth built from null, an empty string and three false flags instead of null. Each
        // call builds a fresh instance.
        return certificateStatus == null ? new IACAAuth(null, "", false, false, false) : certificateStatus;
    }

    @Override
    public boolean deviceAuthStatusAll() {
        // Reports the device signed signature flag alone; the timestamp and TTL flags are not
        // folded in here.
        return deviceSignedSignatureStatus;
    }

    @Override
    public boolean digestsMatchStatus() {
        // The digest match result is the attributes hash flag, which shows whether the packaged
        // data hashes matched.
        return attributesHashStatus;
    }

    @Override
    public boolean issuerSignatureStatus() {
        return issuerSignedSignatureStatus;
    }

    public final boolean getAttributesHashStatus() {
        return attributesHashStatus;
    }

    public final BioTemplateAuth getBioAuth() {
        return bioAuth;
    }

    /**
     * Unlike certificateAuthStatus, this returns the raw field and can be null.
     */
    public final IACAAuth getCertificateStatus() {
        return certificateStatus;
    }

    public final boolean getDeviceSignedSignatureStatus() {
        return deviceSignedSignatureStatus;
    }

    public final boolean getIssuerSignedSignatureStatus() {
        return issuerSignedSignatureStatus;
    }

    public final boolean isExpiredIssuerSigned() {
        return isExpiredIssuerSigned;
    }

    public final boolean isValidTimestamp() {
        return isValidTimestamp;
    }

    public final boolean isValidTtl() {
        return isValidTtl;
    }

    @Override
    public boolean isSuccess() {
        // Every boolean field defaults to false and certificateStatus to null, so a freshly built
        // instance reports false. A null bioAuth counts as a failed bio check rather than
        // throwing.
        boolean typeDescriptor = (bioAuth == null ? false : bioAuth.getStatus()) && deviceSignedSignatureStatus && isValidTimestamp;
        boolean assetDescriptor = isValidTtl && issuerSignedSignatureStatus && (certificateStatus == null ? false : certificateStatus.getStatus());
        // Success needs seven checks true and the expiry flag false. For example, with all seven
        // true but isExpiredIssuerSigned true, the result is false.
        return typeDescriptor && assetDescriptor && !isExpiredIssuerSigned && attributesHashStatus;
    }

    public String toString() {
        // Falls back to a hand-built field list only when asJson returns null.
        String s = this.asJson();
        return s != null ? s :
                "bioAuth=" + this.bioAuth + ", deviceSignedSignatureStatus=" + deviceSignedSignatureStatus +
                ", isValidTimestamp=" + this.isValidTimestamp + ", isValidTtl=" + this.isValidTtl +
                ", issuerSignedSignatureStatus=" + this.issuerSignedSignatureStatus + ", certificateStatus=" +
                this.certificateStatus + "isExpiredIssuerSigned=" + this.isExpiredIssuerSigned + ", attributesHashStatus=" + this.attributesHashStatus;
    }

}
