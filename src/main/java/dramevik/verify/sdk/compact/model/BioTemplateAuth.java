/*
 * Holds the result of a face check: whether a face was detected and a score, on top of the status
 * and document type kept by AuthStatus. It is a Parcelable for Android, so writeToParcel and the
 * Parcel constructor must keep the same field order: docType, face flag, score, status. Changing
 * one without the other would misread every later field.
 */
package dramevik.verify.sdk.compact.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.datatransfer.response.model.AuthStatus;

public final class BioTemplateAuth extends AuthStatus implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR();

    @SerializedName("isFaceDetected")
    @Expose(serialize = true)
    public final boolean isFaceDetected;
    @SerializedName("score")
    @Expose(serialize = true)
    public final long score;

    public BioTemplateAuth(String docType, boolean isFaceDetected, long score,boolean status)
    {
        // the second AuthStatus argument is left to its default value
        super(status, null, docType, 2, null);
            this.isFaceDetected = isFaceDetected;
            this.score = score;
    }

    public final long getScore() {
        return this.score;
    }

    public final boolean isFaceDetected() {
        return this.isFaceDetected;
    }

    @Override
    public String toString() {
        String asJson = asJson();
        // Falls back to an empty string when asJson yields null, so toString never returns null.
        return asJson == null ? "" : asJson;
    }

    public static final class CREATOR implements Parcelable.Creator<BioTemplateAuth> {
        public CREATOR() {
        }

        @Override
        public BioTemplateAuth createFromParcel(Parcel parcel) {
            return new BioTemplateAuth(parcel);
        }

        @Override
        public BioTemplateAuth[] newArray(int i) {
            return new BioTemplateAuth[i];
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getDocType());
        // Booleans travel as one byte each, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte(isFaceDetected() ? (byte) 1 : 0);
        parcel.writeLong(getScore());
        parcel.writeByte(getStatus() ? (byte) 1 : 0);
    }

    public BioTemplateAuth() {
        this("", false, 0L, false);
    }

    public BioTemplateAuth(Parcel parcel) {
        // Java evaluates arguments left to right, so these reads happen in exactly the order
        // writeToParcel wrote the values.
        this(readDocType(parcel), parcel.readByte() != 0, parcel.readLong(), parcel.readByte() != 0);
    }

    private static String readDocType(Parcel parcel) {
        String readString = parcel.readString();
        // A null string from the parcel becomes "", matching the empty docType of the no-argument
        // constructor.
        return readString == null ? "" : readString;
    }


}
