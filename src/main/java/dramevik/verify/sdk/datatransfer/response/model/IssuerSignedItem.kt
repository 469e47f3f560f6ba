/*
 * Represents one data element: digest ID, random value, identifier, text value, raw and encoded
 * bytes, error code, namespace and document type. Equality and hashing use only
 * dataElementIdentifier, and toString masks portrait content.
 */
package dramevik.verify.sdk.datatransfer.response.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dramevik.verify.sdk.common.cbor.encodeToHex

data class IssuerSignedItem(
    @SerializedName("digestID")
    internal val digestID: Int = -1,

    @Expose(serialize = true)
    @SerializedName("randomValue")
    internal val randomValue: ByteArray? = null,

    @Expose(serialize = true)
    @SerializedName("dataElementIdentifier")
    val dataElementIdentifier: String?,

    @Expose(serialize = true)
    @SerializedName("dataElementValue")
    val dataElementValue: String? = null,

    @Expose(serialize = true)
    @SerializedName("dataElementRawValue")
    val dataElementRawValue: ByteArray? = null,

    internal val dataElementBytes: ByteArray? = null,

    @SerializedName("errorCode")
    val errorCode: String? = null,

    internal val namespace: String? = null,

    internal val docType: String? = null
) {
    /**
     * Needs the exact class, not a subclass, then compares identifiers; two null identifiers are
     * equal, matching hashCode's 0 for null.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other?.javaClass != IssuerSignedItem::class.java) false
        else dataElementIdentifier.equals((other as IssuerSignedItem).dataElementIdentifier)

    override fun hashCode(): Int = dataElementIdentifier?.hashCode() ?: 0

    override fun toString(): String {
        val toStringBuilder = StringBuilder()

        "\ndigestID=$digestID, identifier=$dataElementIdentifier,"
            .also { toStringBuilder.append(it) }

        // Both the value and raw bytes are masked only when dataElementValue is non-null; a
        // portrait with a null text value falls through and prints its raw bytes as hex.
        if (dataElementIdentifier == "portrait" && dataElementValue != null) {
            "value=*base64data*,".also { toStringBuilder.append(it) }
            "dataElementRawValue=*portrait bytes*,".also { toStringBuilder.append(it) }
        } else {
            "value=$dataElementValue,".also { toStringBuilder.append(it) }
            "dataElementRawValue=${encodeToHex(
                dataElementRawValue
            )},".also { toStringBuilder.append(it) }
        }

        "errorCode= $errorCode,".also { toStringBuilder.append(it) }
        return toStringBuilder.toString()
    }
}
