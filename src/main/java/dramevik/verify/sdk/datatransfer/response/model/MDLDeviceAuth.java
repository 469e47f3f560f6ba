/*
 * Holds the outcome of a device-authentication check for one document: whether an authentication
 * was received, whether the HMAC check passed and whether the signature check passed. The docType
 * and a status flag go to the AuthStatus superclass. Instances are serialized to JSON through the
 * Gson annotations and passed between components as a Parcel. The Parcel order is authReceived,
 * docType, hmacCheck, signatureCheck, status, and the Parcel constructor reads the fields back in
 * that same order.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MDLDeviceAuth extends AuthStatus implements Parcelable {
    /**
     * Android's Parcelable contract requires this static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("authReceived")
    @Expose
    public final boolean authReceived;

    @SerializedName("hmacCheck")
    @Expose
    public final boolean hmacCheck;

    @SerializedName("signatureCheck")
    @Expose
    public final boolean signatureCheck;

    public MDLDeviceAuth(Parcel parcel) {
        // The reads follow the order used by writeToParcel, and a null docType string becomes "".
        this(parcel.readByte() != 0, Objects.toString(parcel.readString(), ""), parcel.readByte() != 0,
                parcel.readByte() != 0, parcel.readByte() != 0);
    }

    public MDLDeviceAuth(boolean authReceived, String docType, boolean hmacCheck, boolean signatureCheck, boolean status) {
        super(status, null, docType, 2, null);
        this.authReceived = authReceived;
        this.hmacCheck = hmacCheck;
        this.signatureCheck = signatureCheck;
    }

    // Default-arguments constructor: bit 0x10 derives the status from the two checks
    public MDLDeviceAuth(boolean authReceived, String docType, boolean hmacCheck, boolean signatureCheck, boolean status,
            int mask, DefaultConstructorMarker marker) {
        // With bit 0x10 set, the status argument is ignored. For example, hmacCheck false and
        // signatureCheck true give status true.
        this(authReceived, docType, hmacCheck, signatureCheck, (mask & 0x10) != 0 ? hmacCheck | signatureCheck : status);
    }

    public final boolean getAuthReceived() {
        return this.authReceived;
    }

    public final boolean getHmacCheck() {
        return this.hmacCheck;
    }

    public final boolean getSignatureCheck() {
        return this.signatureCheck;
    }

    public final String getVerifierName() {
        // A passed signature check takes priority, so both checks true yields "Signature". The
        // value "HMAC/Signature" is returned only when neither check passed.
        return this.signatureCheck ? "Signature" : this.hmacCheck ? "HMAC" : "HMAC/Signature";
    }

    @Override // dramevik.verify.sdk.datatransfer.response.model.AuthStatus
    public boolean status() {
        // The result is computed from the two checks alone and does not consider authReceived or
        // the status given to the constructor.
        return this.hmacCheck | this.signatureCheck;
    }

    public String toString() {
        String asJson = asJson();
        // Falls back to an empty string when asJson returns null, so toString never returns null.
        return asJson != null ? asJson : "";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(this.authReceived ? (byte) 1 : (byte) 0);
        parcel.writeString(getDocType());
        parcel.writeByte(this.hmacCheck ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.signatureCheck ? (byte) 1 : (byte) 0);
        // The last byte is the status stored in the superclass, which the Parcel constructor
        // passes back as the status argument.
        parcel.writeByte(getStatus() ? (byte) 1 : (byte) 0);
    }

    public static final class CREATOR implements Parcelable.Creator<MDLDeviceAuth> {
        @Override // android.os.Parcelable.Creator
        public MDLDeviceAuth[] newArray(int i) {
            return new MDLDeviceAuth[i];
        }

        public CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public MDLDeviceAuth createFromParcel(Parcel parcel) {
            return new MDLDeviceAuth(parcel);
        }
    }
}
