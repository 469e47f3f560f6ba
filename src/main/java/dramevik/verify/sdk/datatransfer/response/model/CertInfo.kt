/*
 * Holds one certificate's country code, owner, common name, issuing state, expiry flags and file
 * path, mapped to JSON through Gson names and passed between Android components as a Parcelable.
 * Only commonName and certFileName are marked for serialization. writeToParcel and the parcel
 * constructor must keep the same field order.
 */
package dramevik.verify.sdk.datatransfer.response.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CertInfo(
    @Expose(serialize = false)
    @SerializedName("CCode")
    val country: String = "",
    @Expose(serialize = false)
    @SerializedName("owner")
    val owner: String? = "",
    @Expose(serialize = true)
    @SerializedName("CName")
    val commonName: String? = "",
    @Expose(serialize = false)
    @SerializedName("issuingState")
    val issuingState: String? = "",
    @Expose(serialize = false)
    @SerializedName("isIACAExpired")
    val isExpired: Boolean = false,
    @Expose(serialize = false)
    @SerializedName("certFilePath")
    internal val certFilePath: String? = "",
) : Parcelable {
    // Reading always derives the name from certFilePath; the stored value is only used for serialization.
    @Expose(serialize = true)
    @SerializedName("certFileName")
    var certFileName: String? = null
        get() = certFilePath?.split("/")?.last()
        /**
         * Setting has no effect on reads: path "certs/de/root.pem" gives "root.pem", a path
         * without "/" gives itself, and a null path gives null.
         */
        internal set

    @Expose(serialize = false)
    @SerializedName("isDSExpired")
    var isDSExpired: Boolean = false
        internal set

    /**
     * Reads in writeToParcel's order; a null string comes back as "", and isDSExpired is not in
     * the parcel, so a rebuilt instance has false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: ""
    )

    /**
     * Only country counts, so certificates from the same country are equal and share a hash even
     * when every other field differs.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CertInfo) {
            country == other.country
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        val result = country.hashCode()
        return result
    }

    override fun toString(): String {
        return "countryCode=$country, owner=$owner, commonName=$commonName" +
                ",issuingState=$issuingState,isIACAExpired=$isExpired," +
                " certFileName=$certFileName" +
                " isDSExpired=$isDSExpired"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(owner)
        parcel.writeString(commonName)
        parcel.writeString(issuingState)
        // Stored as byte 1 or 0, matching the != 0 test on read.
        parcel.writeByte(if (isExpired) 1 else 0)
        parcel.writeString(certFilePath)
    }

    companion object CREATOR : Parcelable.Creator<CertInfo> {
        override fun createFromParcel(parcel: Parcel): CertInfo {
            return CertInfo(parcel)
        }

        override fun newArray(size: Int): Array<CertInfo?> {
            return arrayOfNulls(size)
        }
    }
}
