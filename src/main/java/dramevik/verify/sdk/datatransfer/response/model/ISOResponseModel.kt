package dramevik.verify.sdk.datatransfer.response.model

import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.versionmodel.model.DocResponse

/**
 * A parsed ISO 18013-5 response: its version and, for each docType, the IssuerSigned,
 * DeviceSigned and Errors parts.
 */
open class ISOResponseModel : ResponseItem() {
    var version: String? = null

    /** The parts of each document, keyed by docType, in the order they were read. */
    val docTypesMap = LinkedHashMap<String, ResponseData>()

    /** Set once the security checks have run on this response. */
    var verificationStatus: DLAuthStatus? = null

    fun getIssuerAuth(docType: String?): IssuerAuth? = docTypesMap[docType]?.issuerSigned?.issuerAuth

    fun getMobileSecurityObject(docType: String?): MobileSecurityObject? =
        getIssuerAuth(docType)?.mobileSecurityObject

    fun getDeviceSigned(docType: String?): DeviceSigned? = docTypesMap[docType]?.deviceSigned

    /** The value digests the MSO holds for one namespace of a document. */
    fun getValueDigestList(docType: String?, namespace: String): HashMap<Any, ByteArray>? =
        getMobileSecurityObject(docType)?.getNameSpace(namespace)

    /** The issuer-signed items of a document whose identifier is one of [identifiers]. */
    fun findAttributes(docType: String?, vararg identifiers: String): List<IssuerSignedItem?> =
        docTypesMap[docType]?.issuerSigned?.nameSpacesMap?.values.orEmpty().flatten()
            .filter { it?.dataElementIdentifier in identifiers }

    /**
     * One DocResponse for each document that has issuer-signed data. With [withValidityInfo] the
     * MSO validity info of each document is attached too.
     */
    fun getDocResponse(withValidityInfo: Boolean): List<DocResponse> =
        docTypesMap.mapNotNull { (docType, data) ->
            data.issuerSigned?.let { signed ->
                DocResponse(docType, signed.nameSpacesMap.mapValues { it.value.filterNotNull() }).apply {
                    if (withValidityInfo) validityInfo = getMobileSecurityObject(docType)?.validityInfo
                }
            }
        }

    class ResponseData {
        var errors: Errors? = null
        var issuerSigned: IssuerSigned? = null
        var deviceSigned: DeviceSigned? = null
    }

    /** A named namespace of one of the response parts. */
    open class NamespaceParent(val name: String)
}
