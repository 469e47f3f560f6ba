package dramevik.verify.sdk.common.model.conf

import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.AttributeInfo
import dramevik.verify.sdk.common.model.api.MIDRequestParam

/**********************************************************************************
 * Builder for the namespaces, params and request info of a doc type,
 * see [ApiConfigs.MIDRequestBuilder]
 ******************************************************************************/

class NamespaceBuilder(private val docType: String, private val midReqBuilder: ApiConfigs.MIDRequestBuilder) {

    /**
     * Each namespace maps to a set, so adding a param equal to one already present leaves that set
     * unchanged.
     */
    private var namespaceParamList: HashMap<String, HashSet<MIDRequestParam>> = HashMap()
    private val infoMap: HashMap<String, Any?> = HashMap()

    /**********************************************************************************
     * To add params to the given namespace, merged with the params already added to it
     *
     * @param namespace namespace attribute to mapped to docType
     * @param param Varargs objects representing paramlist to add individual param
     * Refer [MIDRequestParam] for details
     *
     ******************************************************************************/
    fun addParam(namespace: String = "org.iso.18013.5.1", vararg param: MIDRequestParam): NamespaceBuilder {
        // Merges into the existing set for the namespace, or creates one. Calling with no params
        // still creates an empty set for a new namespace.
        val set = namespaceParamList[namespace]
        if (set != null)
            set.addAll(param.toHashSet())
        else namespaceParamList[namespace] = param.toHashSet()

        return this
    }

    /**********************************************************************************
     * To set the default params for the given namespace, replacing the ones already added
     *
     * @param namespace namespace attribute to mapped to docType
     * Refer [MIDRequestParam] for details
     *
     ******************************************************************************/
    fun addParams(namespace: String = "org.iso.18013.5.1"): NamespaceBuilder {
        // A fixed list of 14 default attribute names for the namespace.
        val paramNames = ArrayList<String>().apply {
            add("family_name")
            add("given_name")
            add("birthdate")
            add("issue_date")
            add("expiry_date")
            add("issuing_country")
            add("issuing_authority")
            add("document_number")
            add("portrait")
            add("mgmt_lastupdate")
            add("mgmt_validity")
            add("online_token_xxxx")
            add("driving_privileges")
            add("RealID")
        }
        val set = HashSet<MIDRequestParam>()
        paramNames.forEach { name ->
            set.add(MIDRequestParam(name))
        }
        // Replaces any set already held for the namespace, so params added to it earlier through
        // addParam or the merging addParams are discarded.
        namespaceParamList[namespace] = set
        return this
    }

    /**********************************************************************************
     * To add params to the given namespace, merged with the params already added to it
     *
     * @param namespace namespace attribute to mapped to docType
     * @param paramsList params to add
     * Refer [MIDRequestParam] for details
     *
     ******************************************************************************/
    fun addParams(
        namespace: String = "org.iso.18013.5.1",
        paramsList: List<MIDRequestParam>
    ): NamespaceBuilder {
        // Same merge rule as addParam. An empty list still registers the namespace with an empty
        // set.
        val set = namespaceParamList[namespace]
        if (set != null)
            set.addAll(paramsList.toHashSet())
        else namespaceParamList[namespace] = paramsList.toHashSet()

        return this
    }

    /**********************************************************************************
     * To set params per namespace, replacing the ones already added for these namespaces
     *
     * @param paramsMap namespace strings mapped to the params to set
     * Refer [MIDRequestParam] for details
     *
     ******************************************************************************/
    fun addParams(paramsMap: Map<String, List<MIDRequestParam>>): NamespaceBuilder {
        // Only the namespaces named in paramsMap are replaced. Other namespaces keep their params,
        // and an empty list clears the params of its namespace.
        paramsMap.entries.forEach { entry ->
            namespaceParamList[entry.key] = entry.value.toHashSet()
        }
        return this
    }

    /**********************************************************************************
     * To add request info for the doc type
     *
     * @param key key of the request info
     * @param value request info value
     *
     ******************************************************************************/
    fun addRequestInfo(key: String, value: Any): NamespaceBuilder {
        // A repeated key overwrites the earlier value, including one set through another
        // addRequestInfo overload.
        infoMap[key] = value
        return this
    }

    /**********************************************************************************
     * To add request info for the doc type
     *
     * @param key key of the request info
     * @param infoList attribute info list
     *
     ******************************************************************************/
    fun addRequestInfo(key: String, infoList: Collection<AttributeInfo>): NamespaceBuilder {
        infoMap[key] = infoList
        return this
    }

    /**********************************************************************************
     * To add request info for the doc type
     *
     * @param infoMap request info keys mapped to their values
     *
     ******************************************************************************/
    fun addRequestInfo(infoMap: Map<String, Any>): NamespaceBuilder {
        // Keys in the argument overwrite existing ones. Keys not in the argument are kept.
        infoMap.entries.forEach { entry ->
            this.infoMap[entry.key] = entry.value
        }
        return this
    }

    /**********************************************************************************
     * Returns [NamespaceBuilder.midReqBuilder] to add other doc type
     ******************************************************************************/
    fun buildDoc() = midReqBuilder

    internal fun buildNamespace(configs: ApiConfigs): ApiConfigs {
        // The builder's own map objects are stored, not copies, so later changes through this
        // builder also show in configs.
        configs.docTypeReqInfoMap[docType] = infoMap
        // Building the same docType again overwrites the entries that docType had in configs.
        configs.docTypeMap[docType] = namespaceParamList
        return configs
    }
}
