/*
 * Parcelable record of one document's IACA check. Gson serializes the exposed fields under their
 * annotated names. The parent AuthStatus gets iacaMatched as its status, an empty message and the
 * doc type. The Parcel constructor and writeToParcel must keep the same field order: cert info,
 * doc type, then the three flags as bytes.
 */
package dramevik.verify.sdk.datatransfer.response.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Result of the IACA check of one document: the matching IACA certificate, and whether the DS
 * certificate chains to it and its issuing country and state match.
 */
class IACAAuth(
    @Expose(serialize = true)
    @SerializedName("certInfo")
    val certInfo: CertInfo?,
    docType: String,
    @Expose(serialize = true)
    @SerializedName("iacaMatched")
    val iacaMatched: Boolean,
    @Expose(serialize = true)
    @SerializedName("countryMatched")
    val countryMatched: Boolean = false,
    @Expose(serialize = true)
    @SerializedName("stateMatched")
    val stateMatched: Boolean = false,
) : AuthStatus(iacaMatched, "", docType), Parcelable {

    /**
     * A null doc type read from the parcel becomes an empty string. Any nonzero byte reads as
     * true, matching the 1 or 0 that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<CertInfo>(CertInfo::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(certInfo, flags)
        parcel.writeString(docType)
        parcel.writeByte(if (iacaMatched) 1 else 0)
        parcel.writeByte(if (countryMatched) 1 else 0)
        parcel.writeByte(if (stateMatched) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IACAAuth> {
            override fun createFromParcel(parcel: Parcel): IACAAuth = IACAAuth(parcel)
            override fun newArray(size: Int): Array<IACAAuth?> = arrayOfNulls(size)
        }
    }
}
