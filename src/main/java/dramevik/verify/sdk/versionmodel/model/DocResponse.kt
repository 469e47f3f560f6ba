/*
 * Holds one document of a response for Gson: each @Expose field is written under its
 * @SerializedName key, and namespaceMap is empty unless one is passed.
 */
package dramevik.verify.sdk.versionmodel.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem
import dramevik.verify.sdk.datatransfer.response.model.ValidityInfo

/**
 * One document of a response: its docType and its issuer-signed items by namespace.
 */
class DocResponse @JvmOverloads constructor(
    @Expose(serialize = true)
    @SerializedName("docType")
    val docType: String,
    @Expose(serialize = true)
    @SerializedName("nameSpaces")
    val namespaceMap: Map<String, Collection<IssuerSignedItem>> = emptyMap(),
) {
    /**
     * Not a constructor parameter, so it stays null until assigned.
     */
    @Expose(serialize = true)
    @SerializedName("validityInfo")
    var validityInfo: ValidityInfo? = null
}
