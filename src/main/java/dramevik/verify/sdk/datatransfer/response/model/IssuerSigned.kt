package dramevik.verify.sdk.datatransfer.response.model

import dramevik.verify.sdk.common.model.ResponseItem

/**
 * The issuer-signed part of a document: the issuer authentication and the items of each namespace.
 */
class IssuerSigned : ResponseItem() {
    var issuerAuth: IssuerAuth? = null
    val nameSpacesMap: HashMap<String, List<IssuerSignedItem?>> = HashMap()
}
