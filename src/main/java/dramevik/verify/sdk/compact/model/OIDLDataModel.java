/*
 * Data model for a compact document, extending DLDataModel. It carries a version, the decoded
 * payload, the device signature and key id, the raw payload bytes, the issuer-signed data and an
 * OpticalInspectionAuth result. The overrides tie it into the DLDataModel contract: asList exposes
 * the payload's issuer-signed items, and isSuccess and verificationStatus both report from the
 * stored OpticalInspectionAuth. isBioTemplate and isDPS tell payload kinds apart by the type code
 * of the portrait descriptor.
 */
package dramevik.verify.sdk.compact.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.model.api.DLDataModel;
import dramevik.verify.sdk.common.model.api.IVerificationStatus;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;

import java.util.ArrayList;
import java.util.List;

public final class OIDLDataModel extends DLDataModel {

    @Expose(serialize = true)
    @SerializedName("version")
    public String version = "0";
    @Expose(serialize = true)
    @SerializedName("payload")
    public PayloadCompactData payload;
    @Expose(serialize = true)
    @SerializedName("deviceSignedSignature")
    public  byte[] deviceSignedSignature;
    @Expose(serialize = true)
    @SerializedName("deviceKid")
    public  byte[] deviceKid;
    public  byte[] payloadAsBytes;
    @Expose(serialize = true)
    @SerializedName("issuerSigned")
    public  IssuerSignedData issuerSigned;
    @Expose(serialize = true)
    @SerializedName("verificationStatus")
    public  OpticalInspectionAuth verificationStatus;

    @Override
    public List<IssuerSignedItem> asList() {
                // Copies the values of the payload's issuer-signed item map into a new list, so
                // changes to the list leave the map untouched. It returns null, not an empty list,
                // when the payload or its map is null.
                return payload!=null&& payload.getIssuerSignedItems()!=null && payload.getIssuerSignedItems().values()!=null?new ArrayList<>(payload.getIssuerSignedItems().values()):null;
    }

    public final byte[] getDeviceKid$verify_sdk_release() {
        // Returns a copy on each call so the caller cannot change the stored key id; null stays
        // null.
        return this.deviceKid != null ? (byte[])this.deviceKid.clone() : null;
    }

    public final byte[] getDeviceSignedSignature$verify_sdk_release() {
        byte[] deviceSignedSignature = this.deviceSignedSignature;
        return deviceSignedSignature != null ? (byte[])deviceSignedSignature.clone() : null;
    }

    public final IssuerSignedData getIssuerSigned$verify_sdk_release() {
        return this.issuerSigned;
    }

    public final PayloadCompactData getPayload$verify_sdk_release() {
        return this.payload;
    }

    public final byte[] getPayloadAsBytes$verify_sdk_release() {
        byte[] payloadAsBytes = this.payloadAsBytes;
        return payloadAsBytes != null ? (byte[])payloadAsBytes.clone() : null;
    }

    public final OpticalInspectionAuth getVerificationStatus$verify_sdk_release() {
        return this.verificationStatus;
    }

    public final String getVersion$verify_sdk_release() {
        return this.version;
    }

    public final boolean isBioTemplate() {
        PayloadCompactData payload = this.payload;
        // True only for descriptor type 2, and a missing payload or descriptor gives false, as in
        // isDPS, which tests type 1.
        return payload != null && payload.getPortraitDescriptor() != null && payload.getPortraitDescriptor().getType() == 2;
    }

    public final boolean isDPS() {
        PayloadCompactData payload = this.payload;
        return payload != null && payload.getPortraitDescriptor() != null && payload.getPortraitDescriptor().getType() == 1;
    }

    @Override
    public boolean isSuccess() {
        OpticalInspectionAuth verificationStatus = this.verificationStatus;
        // A missing status counts as failure; otherwise the status's own isSuccess decides.
        return verificationStatus!=null ? verificationStatus!=null?verificationStatus.isSuccess():false:false;
    }

    public final PortraitDescriptor portraitDescriptor() {
        PayloadCompactData payload = this.payload;
        return payload != null ? payload.getPortraitDescriptor() : null;
    }

    public final void setDeviceKid$verify_sdk_release(byte[] deviceKid) {
        this.deviceKid = deviceKid;
    }

    public final void setDeviceSignedSignature$verify_sdk_release(byte[] deviceSignedSignature) {
        this.deviceSignedSignature = deviceSignedSignature;
    }

    public final void setIssuerSigned$verify_sdk_release(IssuerSignedData issuerSigned) {
        this.issuerSigned = issuerSigned;
    }

    public final void setPayload$verify_sdk_release(PayloadCompactData payload) {
        this.payload = payload;
    }

    public final void setPayloadAsBytes$verify_sdk_release(byte[] payloadAsBytes) {
        this.payloadAsBytes = payloadAsBytes;
    }

    public final void setVerificationStatus$verify_sdk_release(OpticalInspectionAuth verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public final void setVersion$verify_sdk_release(String version) {

        this.version = version;
    }

    @Override
    public String toString() {
        // The device signature passes through its getter, so a copy is hex-encoded, while payload,
        // issuerSigned and verificationStatus use their own toString.
        return  "version=" + this.version + ",payload=[" + this.payload + "],deviceSignedSignature=" + CBORExtentionsKt.encodeToHex(this.getDeviceSignedSignature$verify_sdk_release()) + " ,issuerSigned=" + this.issuerSigned + ", verificationStatus=" + this.verificationStatus;
    }


    @Override
    public IVerificationStatus verificationStatus() {
       // Returns the same OpticalInspectionAuth that getVerificationStatus gives, typed as
       // IVerificationStatus, or null when none is set.
       return verificationStatus;
    }


}
