/*
 * Holds the outcome of checking a mobile security object: whether its signature verified and
 * whether its timestamp is valid. The docType and a status flag are forwarded to AuthStatus, and
 * the fields are exposed to Gson for JSON output. status() reports success only when both checks
 * pass.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MSOAuth extends AuthStatus {

    @SerializedName("msoSignatureStatus")
    @Expose
    public final boolean msoSignatureStatus;

    @SerializedName("isValidTimestamp")
    @Expose
    public final boolean isValidTimestamp;

    public MSOAuth(String docType, boolean isValidTimestamp, boolean msoSignatureStatus, boolean status) {
        super(status, null, docType, 2, null);
        this.isValidTimestamp = isValidTimestamp;
        this.msoSignatureStatus = msoSignatureStatus;
    }

    // Default-arguments constructor: bit 2 sets the timestamp check to true, bit 4 clears the signature status,
    // bit 8 derives the status from both
    public MSOAuth(String docType, boolean isValidTimestamp, boolean msoSignatureStatus, boolean status, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 2|8 with isValidTimestamp false and msoSignatureStatus true gives
        // timestamp true, signature true and status true. Adding bit 4 forces the signature status
        // to false and therefore the status to false.
        this(docType, (mask & 2) != 0 || isValidTimestamp, (mask & 4) == 0 && msoSignatureStatus,
                (mask & 8) != 0
                        ? ((mask & 2) != 0 || isValidTimestamp) & ((mask & 4) == 0 && msoSignatureStatus)
                        : status);
    }

    public final boolean getMsoSignatureStatus() {
        return this.msoSignatureStatus;
    }

    public final boolean isValidTimestamp() {
        return this.isValidTimestamp;
    }

    @Override // dramevik.verify.sdk.datatransfer.response.model.AuthStatus
    public boolean status() {
        // Both flags must be true. A valid timestamp with a failed signature still yields false.
        return this.isValidTimestamp & this.msoSignatureStatus;
    }
}
