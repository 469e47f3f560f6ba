/*
 * A result record of a boolean status tagged with a namespace and a document type. It can travel
 * as an Android Parcel and renders itself as JSON through the IJSONanble default implementation.
 * Two instances are equal when their classes match exactly, docType matches ignoring case,
 * namespace matches exactly and status matches. DigestAuth extends it unchanged, and DLAuthStatus
 * treats its other result types as AuthStatus values too.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.versionmodel.base.IJSONanble;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class AuthStatus implements Parcelable, IJSONanble {
    @Expose(serialize = true)
    @SerializedName("namespace")
    public final String namespace;
    @Expose(serialize = true)
    @SerializedName("docType")
    public final String docType;
    @Expose(serialize = true)
    @SerializedName("status")
    public final boolean status;

    /**
     * Android locates a Parcelable's creator through this static field named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public final boolean getStatus() {
        return status;
    }

    public AuthStatus() {
        // Mask 7 sets bits 1, 2 and 4, so every argument is replaced: status false, namespace and
        // docType the empty string.
        this(false, null, null, 7, null);
    }

    public final String getDocType() {
        return docType;
    }

    public final String getNamespace() {
        return namespace;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order here must match the Parcel constructor: status as one byte, then namespace,
        // then docType.
        parcel.writeByte(this.status ? (byte) 1 : (byte) 0);
        parcel.writeString(this.namespace);
        parcel.writeString(this.docType);
    }

    @Override
    public String asJson() {
        return DefaultImpls.asJson(this);
    }

    public boolean status() {
        return this.status;
    }

    @SuppressLint("ParcelCreator")
    public static final class CREATOR implements Parcelable.Creator<AuthStatus> {
        public CREATOR() {
        }

        public /* synthetic */ CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public AuthStatus createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new AuthStatus(parcel);
        }

        @Override
        public AuthStatus[] newArray(int size) {
            return new AuthStatus[size];
        }
    }




    @Override
    public int describeContents() {
        return 0;
    }

    public AuthStatus(boolean status, String namespace, String docType) {
        // Both strings must be non-null; hashCode and equals call methods on them without null
        // checks.
        Intrinsics.checkNotNullParameter(namespace, "namespace");
        Intrinsics.checkNotNullParameter(docType, "docType");
        this.status = status;
        this.namespace = namespace;
        this.docType = docType;
    }

    public /* synthetic */ AuthStatus(boolean status, String namespace, String docType, int mask, DefaultConstructorMarker marker) {
        // Each set bit picks a default: bit 1 gives status false, bit 2 gives namespace "", bit 4
        // gives docType "". For example, mask 6 keeps the given status and blanks both strings.
        this((mask & 1) != 0 ? false : status, (mask & 2) != 0 ? "" : namespace, (mask & 4) != 0 ? "" : docType);
    }

    public AuthStatus(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.status = parcel.readByte() != 0;
        String namespaceValue = parcel.readString();
        // A null string read back becomes "", so namespace and docType stay non-null, as the main
        // constructor requires.
        this.namespace = namespaceValue == null ? "" : namespaceValue;
        String docTypeValue = parcel.readString();
        this.docType = docTypeValue != null ? docTypeValue : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a DigestAuth never equals a plain AuthStatus holding the
        // same values.
        if (obj == null || !Intrinsics.areEqual(getClass(), obj.getClass())) {
            return false;
        }
        AuthStatus authStatus = (AuthStatus) obj;
        return StringsKt.equals(this.docType, authStatus.docType, true) && this.namespace.equals(authStatus.namespace) && status() == authStatus.status();
    }

    @Override
    public int hashCode() {
        // status is left out of the hash. Equal objects still hash alike because equals only adds
        // conditions on top of docType and namespace.
        return 31 * docTypeHash() + this.namespace.hashCode();
    }

    private int docTypeHash() {
        int h = 0;
        for (int n = 0; n < this.docType.length(); n++) {
            // Upper- then lower-casing each char gives letters that differ only in case the same
            // code. For example, 'D' and 'd' both add 'd', matching the case-insensitive docType
            // check in equals.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.docType.charAt(n)));
        }
        return h;
    }

    public String toString() {
        String asJson = asJson();
        // Falls back to "" when JSON rendering yields null, so toString never returns null.
        return asJson == null ? "" : asJson;
    }
}
