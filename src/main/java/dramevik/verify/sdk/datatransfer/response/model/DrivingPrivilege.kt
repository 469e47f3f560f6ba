/*
 * Carries one privilege entry's category code, issue and expiry dates, code, sign and numeric
 * value as Gson-mapped fields, all marked not to serialize. Dates stay raw strings with no parsing
 * or checks. value is a non-null Int with no default.
 */
package dramevik.verify.sdk.datatransfer.response.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dramevik.verify.sdk.versionmodel.base.IJSONanble

data class DrivingPrivilege(
    @Expose(serialize = false)
    @SerializedName("vehicleCategoryCode")
    var vehicleCategoryCode: String?,

    @Expose(serialize = false)
    @SerializedName("issueDate")
    var issueDate: String?,

    @Expose(serialize = false)
    @SerializedName("expiryDate")
    val expiryDate: String?,

    @Expose(serialize = false)
    @SerializedName("code")
    val code: String?,

    @Expose(serialize = false)
    @SerializedName("sign")
    val sign: String?,

    @Expose(serialize = false)
    @SerializedName("value")
    val value: Int
) : IJSONanble
