/*
 * Authentication result recording whether an auth message arrived and whether the HMAC and
 * signature checks passed, with a document type and status passed to the AuthStatus base. CREATOR
 * rebuilds an instance from a Parcel through the Parcel constructor, which must read values in
 * exactly the order writeToParcel writes them. Gson exposes the three boolean fields under their
 * annotated names, and toString returns asJson() or an empty string when that is null.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import y5.s.c.i;

public final class HMACAuth extends AuthStatus implements Parcelable {
    public static final HMACAuth.CREATOR CREATOR = new HMACAuth.CREATOR(null);
    @Expose(deserialize = true, serialize = true)
    @SerializedName("authReceived")
    public final boolean authReceived;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("hmacCheck")
    public final boolean hmacCheck;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("signatureCheck")
    public final boolean signatureCheck;

    public static final class CREATOR implements Parcelable.Creator<HMACAuth> {
        public CREATOR() {
        }

        @Override
        public HMACAuth createFromParcel(Parcel parcel) {
            // A null parcel always ends in an exception; newArray only allocates an array of null
            // slots of the given size.
            if (parcel != null) {
                return new HMACAuth(parcel);
            }
            i.i("parcel");
            throw null;
        }

        @Override
        public HMACAuth[] newArray(int size) {
            return new HMACAuth[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
        }
    }

    public HMACAuth(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads follow write order: authReceived
        // byte, docType string, hmacCheck, signatureCheck, then the status byte; any nonzero byte
        // reads as true.
        this(requireParcel(parcel).readByte() != 0, readDocType(parcel), parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0);
    }

    // Fails on a missing parcel before anything is read from it
    private static Parcel requireParcel(Parcel parcel) {
        if (parcel == null) {
            i.i("parcel");
            throw null;
        }
        return parcel;
    }

    // A missing document type is read back as an empty string
    private static String readDocType(Parcel parcel) {
        String docType = parcel.readString();
        return docType == null ? "" : docType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean status() {
        // True when either check passed, e.g. hmacCheck false and signatureCheck true gives true;
        // both false gives false.
        return this.hmacCheck | this.signatureCheck;
    }

    @Override
    public String toString() {
        String asJson = asJson();
        return asJson != null ? asJson : "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            // Each boolean becomes one byte, 1 for true and 0 for false, and the last byte comes
            // from getStatus rather than from the two checks.
            parcel.writeByte(this.authReceived ? (byte) 1 : 0);
            parcel.writeString(getDocType());
            parcel.writeByte(this.hmacCheck ? (byte) 1 : 0);
            parcel.writeByte(this.signatureCheck ? (byte) 1 : 0);
            parcel.writeByte(getStatus() ? (byte) 1 : 0);
            return;
        }
        i.i("parcel");
        throw null;
    }

    public HMACAuth(boolean authReceived, String docType, boolean hmacCheck, boolean signatureCheck, boolean status) {
        super(status, null, docType, 2, null);
        // A null docType always ends in an exception; the Parcel path maps a null string to empty
        // beforehand, so parcels never fail here.
        if (docType == null) {
            i.i("docType");
            throw null;
        }
        this.authReceived = authReceived;
        this.hmacCheck = hmacCheck;
        this.signatureCheck = signatureCheck;
    }

    // Without an explicit status, the status is derived from the HMAC and signature checks
    public HMACAuth(boolean authReceived, String docType, boolean hmacCheck, boolean signatureCheck, boolean status, int mask, DefaultConstructorMarker marker) {
        // Bit 16 of mask selects the derived status: mask 16 with hmacCheck true and
        // signatureCheck false gives status true, while mask 0 keeps the status argument as
        // passed.
        this(authReceived, docType, hmacCheck, signatureCheck, (mask & 16) != 0 ? hmacCheck | signatureCheck : status);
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
}
