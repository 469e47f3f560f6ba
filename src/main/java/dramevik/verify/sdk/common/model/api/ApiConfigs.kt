/*
 * Holds the settings for one verification request: input data, an image, requested attributes per
 * docType, a reader-auth signer, a version and the shared option map from IApiConfigs.
 * MIDRequestBuilder fills the requested attributes through NamespaceBuilder and copies connection
 * options into the result. Builder sets the input data and image, and copies device engagement
 * options. Readers such as getData, nfcTag and scanType branch on the runtime type of the stored
 * input.
 */
package dramevik.verify.sdk.common.model.api

import android.nfc.Tag
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.ScanType
import dramevik.verify.sdk.common.model.conf.ConnectOptions
import dramevik.verify.sdk.common.model.conf.DeviceEngagementConfigs
import dramevik.verify.sdk.common.model.conf.IBuilder
import dramevik.verify.sdk.common.model.conf.IConfigurable
import dramevik.verify.sdk.common.model.conf.NamespaceBuilder
import dramevik.verify.sdk.common.model.conf.NfcConfigs
import dramevik.verify.sdk.terminal.multirequest.MultiResponseCallback
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthAlgorithm
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthSignerCallback

class ApiConfigs : IApiConfigs() {
    /**
     * Stays null until setReaderAuthCallback is called; after that call the pair may still hold a
     * null callback next to an algorithm.
     */
    internal var readerAuthSignerCallback: Pair<ReaderAuthSignerCallback?, ReaderAuthAlgorithm>? =
        null
    /**
     * Maps each docType to a map of keys to sets of request parameters; requestParams returns this
     * same map, not a copy.
     */
    internal var docTypeMap = HashMap<String, HashMap<String, HashSet<MIDRequestParam>>>()
    internal var docTypeReqInfoMap = HashMap<String, HashMap<String, Any?>>()
    private var version = "1.0"

    /**
     * Can hold a Tag, a ByteArray, a CharSequence or any other value; every getter decides what to
     * return from its runtime type.
     */
    private var inputData: Any? = null

    private var inputImage: Any? = null

    internal val nfcTag: Tag?
        get() {
            val data = inputData
            return if (data is Tag) data else null
        }

    /**
     * Gives NFC only when the engagement method is the NFC handover and the input is a Tag; a
     * handover given a ByteArray still yields QRCODE.
     */
    internal val scanType: ScanType
        get() = if (isNfcHandover() && nfcTag != null) {
            ScanType.NFC
        } else {
            ScanType.QRCODE
        }

    /** The input as text, the same as [getData]; Kotlin callers read it as a property. */
    val data: String
        @JvmName("dataText") get() = getData()

    /**
     * Decodes byte input as UTF-8; a null input gives the text "null", since Kotlin's toString on
     * null returns that.
     */
    fun getData() =
        when (val data = inputData) {
            is ByteArray -> data.toString(Charsets.UTF_8)
            is CharSequence -> data.toString()
            else -> data.toString()
        }

    /**
     * Any input that is not a ByteArray, including null or a Tag, gives an empty array rather than
     * null.
     */
    fun getDataBytes(): ByteArray {
        return when (val data = inputData) {
            is ByteArray -> data
            else -> ByteArray(0)
        }
    }

    internal val imageBytes: Any?
        get() = inputImage

    internal fun version() = version

    fun requestParams() = docTypeMap

    internal fun requestInfo(docType: String) = docTypeReqInfoMap[docType]
    /**
     * Shows byte input as hex so that binary data stays readable in logs; any other input is shown
     * through getData.
     */
    override fun toString(): String {
        val requestBytes = inputData
        val dataStr =
            if (requestBytes is ByteArray) encodeToHex(requestBytes) else getData()

        return "version=$version, inputData=$dataStr," +
            "configsMap=$configsMap,requestParams=${requestParams()} "
    }

    /**
     * Creates its ApiConfigs up front, so setMultiRequestCallback, setReaderAuthCallback and
     * version write straight into the object that build returns.
     */
    class MIDRequestBuilder : IBuilder<ApiConfigs>, IConfigurable<ConnectOptions<MIDRequestBuilder>> {
        val configs = ApiConfigs()

        private var docTypeMap = HashMap<String, NamespaceBuilder>()

        private var connectionOps = ConnectOptions(this)

        override fun withConfigs(): ConnectOptions<MIDRequestBuilder> {
            return connectionOps
        }

        override fun build(): ApiConfigs {
            // Namespaces are written first; then the connection options are copied over them.
            docTypeMap.forEach {
                it.value.buildNamespace(configs)
            }
            configs.configsMap.putAll(connectionOps.configsMap)
            // The 20 second default is added only when no option was set at all; when other
            // options are present, getConnectTimeout still falls back to the same value.
            if (configs.configsMap.isEmpty()) {
                configs.configsMap["connect_timeout_mapkey"] = 20000L /*20 seconds*/
            }
            configs.nanConfigs = connectionOps.nanConfigs
            configs.nfcConfigs = connectionOps.nfcConfigs
            configs.deviceEngagement = connectionOps.deviceEngagement
            configs.ecKeyPair = connectionOps.ecKeyPair
            return configs
        }

        /*
        * add doctype MDL by default
        * */
        fun addDocType(docType: String = "org.iso.18013.5.1.mDL"): NamespaceBuilder {
            // Reuses the builder already stored for a docType, so repeated calls with the same
            // docType add to one namespace set.
            var namespaceBuilder = docTypeMap[docType]
            if (namespaceBuilder == null) {
                namespaceBuilder = NamespaceBuilder(docType, this)
                docTypeMap[docType] = namespaceBuilder
            }
            return namespaceBuilder
        }

        fun setMultiRequestCallback(multiResponseCallback: MultiResponseCallback<ResponseItem>): MIDRequestBuilder {
            configs.multiResponseCallback = multiResponseCallback
            return this
        }

        fun setReaderAuthCallback(
            callback: ReaderAuthSignerCallback?,
            readerAuthSigningAlgorithm: ReaderAuthAlgorithm = ReaderAuthAlgorithm.ALGO_SHA256WITHECDSA,
        ): MIDRequestBuilder {
            configs.readerAuthSignerCallback = Pair(callback, readerAuthSigningAlgorithm)
            return this
        }

        fun version(version: String): MIDRequestBuilder {
            configs.version = version
            return this
        }
    }

    /**
     * Each build call creates a new ApiConfigs from the data, image and engagement options set so
     * far.
     */
    open class Builder : IBuilder<ApiConfigs>, IConfigurable<DeviceEngagementConfigs<Builder>> {
        private var inputData: Any? = null

        private var imageBytes: Any? = null

        private var connectionConfigs: DeviceEngagementConfigs<Builder> =
            DeviceEngagementConfigs(this)

        override fun withConfigs(): DeviceEngagementConfigs<Builder> {
            return connectionConfigs
        }


        override fun build(): ApiConfigs {
            val config = ApiConfigs()
            config.inputData = inputData
            config.inputImage = imageBytes

            config.configsMap.putAll(connectionConfigs.configsMap)
            // NFC settings are read back from the option map; a missing value or one that is not
            // an NfcConfigs leaves nfcConfigs null.
            val nfcConfigsKey = config.configsMap["nfc_configs_key"]
            config.nfcConfigs = if (nfcConfigsKey is NfcConfigs) nfcConfigsKey else null

            return config
        }

        fun withData(data: Any?): Builder {
            inputData = data
            return this
        }

        fun withImage(imageBytes: Any?): Builder {
            this.imageBytes = imageBytes
            return this
        }
    }
}
