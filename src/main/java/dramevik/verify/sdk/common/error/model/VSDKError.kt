/*
 * Describes an SDK error by code, message, description, action and ISO error fields, and carries
 * it through an Android Parcel. Equality, hashing and parceling all use the six constructor fields
 * and leave out type.
 */
package dramevik.verify.sdk.common.error.model

import android.os.Parcel
import android.os.Parcelable

data class VSDKError(
    var code: Int,
    var message: String?,
    var description: String?,
    var action: String?,
    var isoErrorCode: String? = "0",
    var isoVersion: String? = null,
) : IError {

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )
    /**
     * These constructors pass null explicitly, so isoErrorCode is null here rather than the
     * default "0".
     */
    constructor(code: Int, message: String?, description: String?) : this(code, message, description, null, null, null, )
    constructor(code: Int, message: String?) : this(code, message, null, null, null, null)
    /**
     * type is outside the primary constructor and is not parceled, so an instance read back from a
     * Parcel always has SDK.
     */
    var type: ErrorType = ErrorType.SDK

    override fun getErrorCode(): Int {
        return code
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VSDKError) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (description != other.description) return false
        if (action != other.action) return false
        if (isoErrorCode != other.isoErrorCode) return false
        if (isoVersion != other.isoVersion) return false

        return true
    }

    /**
     * Combines the same fields equals compares, with multiplier 31 and null counting as 0, so
     * equal errors get equal hashes.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (isoErrorCode?.hashCode() ?: 0)
        result = 31 * result + (isoVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "errorCode=${getErrorCode()}, errorMessage=${message}, errorDescription=${description}, errorAction=${action}, isoErrorCode=${isoErrorCode},type=${type} isoDocVersion=$isoVersion"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(description)
        parcel.writeString(action)
        parcel.writeString(isoErrorCode)
        parcel.writeString(isoVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<VSDKError> {
        override fun createFromParcel(parcel: Parcel): VSDKError {
            return VSDKError(parcel)
        }

        override fun newArray(size: Int): Array<VSDKError?> {
            return arrayOfNulls(size)
        }
    }
}
