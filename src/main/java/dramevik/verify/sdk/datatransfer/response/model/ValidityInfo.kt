/*
 * Nullable validity timestamp strings that Gson maps to the keys signed, validFrom, validTill and
 * expectedUpdate, plus an isValid flag that only code inside this module can set.
 */
package dramevik.verify.sdk.datatransfer.response.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dramevik.verify.sdk.versionmodel.base.IJSONanble

data class ValidityInfo(

        @Expose(serialize = true)
        @SerializedName("signed")
        val singedDate: String? = null,

        @Expose(serialize = true)
        @SerializedName("validFrom")
        val validFrom: String? = null,

        @Expose(serialize = true)
        @SerializedName("validTill")
        val validTill: String? = null,

        @Expose(serialize = true)
        @SerializedName("expectedUpdate")
        val expectedUpdate: String? = null
) : IJSONanble {

    /**
     * Declared outside the constructor, so the generated copy and toString ignore it, and it
     * starts false until module code sets it.
     */
    @Expose(serialize = true)
    @SerializedName("isValid")
    var isValidTimestamp: Boolean = false
        internal set
}
