package dramevik.verify.sdk.terminal

import android.content.Context
import app.connection.base.EngagementConnection
import app.engagement.BarcodeParserExecutor
import app.engagement.DeviceEngagementExecutor
import mdl.engagement.EngagementModelCopier
import app.nfc.reader.NfcReaderService
import app.nfc.reader.NfcTagReader
import app.pdf.Pdf417GeneratorService
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.ScanType
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.config.VSDKConfigs
import dramevik.verify.sdk.debugmode.DLogManager
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.terminal.callback.RequestCallback
import dramevik.verify.sdk.terminal.client.APIVersion
import dramevik.verify.sdk.terminal.client.IDVerifyClient
import dramevik.verify.sdk.terminal.client.IDVerifyClientV2
import java.lang.ref.WeakReference

/**
 * IDVerify Terminal. Initial step to use the SDK is to get a terminal. The client should hold a
 * reference of the terminal as it's needed along the requests.
 * Certificates are loaded using [loadCertificates].
 * @see [IDVerifyClient]
 *
 */
abstract class IDVerifyTerminal {
    var mConnectionManager: EngagementConnection? = null

    var nfcEngReaderMgr: NfcTagReader? = null

    /**
     * Every terminal, including through the main constructor, resets the shared engagement and
     * transferState held in the companion.
     */
    constructor() {
        cleanupSessionData()
    }

    internal var contextWeakReference: WeakReference<Context?>? = null
    open val TAG: String = "IDVerifyTerminal"

    /**
     * Main constructor for terminal.
     *
     * @param configs to be used by the [IDVerifyTerminal].
     * @param context of the application run. We don't keep any hard reference on [Context].
     */
    constructor(configs: VSDKConfigs, context: Context?) : this() {
        sConfigs = configs
        // Only a weak reference is kept, so context may return null once the app releases it.
        contextWeakReference = WeakReference(context)
        val builder = StringBuilder("logLevel=")
            .append(sConfigs.logLevel).append(" and mContext= ").append(this.context)
            .append("logConfigs:")

        VSDKLogger.initLogs()

        VSDKLogger.dLog(
            "IDVerifyTerminal",
            builder.append(Unit).toString()
        )
    }

    /**
     * Starts the device engagement, through NFC handover when [ApiConfigs.isNfcHandover] is set,
     * and delivers the result to [deviceEngagementCallback].
     */
    open fun <T : Any> initDeviceEngagement(
        apiConfigs: ApiConfigs,
        deviceEngagementCallback: SuccessCallback<T>
    ) {

        // A new engagement drops any stored engagement and resets transferState to INITIALIZING
        // first.
        cleanupSessionData()
        DLogManager.resetSessionId()

        if (apiConfigs.isNfcHandover()) {
            val nfcReaderService = NfcReaderService(
                context, apiConfigs, deviceEngagementCallback
            )
            // Kept so sendRequest can release the NFC reader later.
            nfcEngReaderMgr = nfcReaderService
            nfcReaderService.initialize()
        } else {
            DeviceEngagementExecutor<T>(context).executeAsync(
                apiConfigs,
                deviceEngagementCallback as SuccessCallback<in T>
            )
        }
    }

    /**
     * Cancel the current request if one is ongoing.
     */
    open fun cancelRequest(): Boolean {
        return cancelRequest(CancelReason.CANCELED_BY_USER)
    }

    /**
     * Cancel the current request if one is ongoing.
     */
    open fun cancelRequest(reason: CancelReason): Boolean {
        // Returns false when no connection manager is set.
        val status = mConnectionManager?.cancel(reason) ?: false
        VSDKLogger.dTroubleshoot(
            "TransactionError",
            "$TAG:MID request failed/cancelled:$status"
        )

        return status
    }

    /**
     * Generates the PDF417 payload for the given [apiConfigs] and delivers the result to
     * [callback].
     */
    open fun generatePDF417(
        apiConfigs: ApiConfigs,
        callback: SuccessCallback<ResponseItem>
    ) {
        VSDKLogger.dLog(TAG, "generatePDF417 :: empty stub from abstract terminal.")
        Pdf417GeneratorService(context, callback).executeAsync(
            apiConfigs
        )
    }

    /**
     * Gets if a request is ongoing, i.e. past [TransactionState.INITIALIZING] and not
     * [TransactionState.FAILED] or [TransactionState.SUCCESS].
     *
     * @return if a request is ongoing.
     */
    open fun isRequestOngoing(): Boolean {
        // Enum comparison follows declaration order, so this relies on the states after
        // INITIALIZING being declared after it.
        return transferState > TransactionState.INITIALIZING && transferState != TransactionState.SUCCESS && transferState != TransactionState.FAILED
    }

    /**
     * Loads IACA certificates from a custom folder.
     *
     * @param path to the custom folder
     * @param callback to deliver the result when loading is finished
     */

    open fun loadCertificates(path: String? = null, callback: SuccessCallback<Int>? = null) {
        DLogManager.resetSessionId()
        VSDKLogger.dLog(TAG, "loadCertificates called: path = $path")
        // A null path still runs the loader, which reloads the cache but reports no result.
        if (path == null) {
            // the case of app reset
            VSDKLogger.dLog(TAG, "loadCertificates auto-called by sdk due to app reset")
        } else {
            DLogManager.resetSessionId()
        }
        CertificateLoader(context, callback).executeAsync(path)
    }

    /**
     * Parses a request from a PDF417 barcode and delivers the result to [callback].
     */

    open fun <T : Any> parsePDF417(apiConfigs: ApiConfigs, callback: SuccessCallback<T>) {
        DLogManager.resetSessionId()
        VSDKLogger.dTiming(
            "TransactionStart",
            "New transaction started: parsePDF417"
        )
        BarcodeParserExecutor<T>(ScanType.PDF417).setmContext(
            context
        ).executeAsync(
            apiConfigs,
            callback as SuccessCallback<in T?>
        )
    }

    /**
     * Returns [engagementModel], or a copy of the stored [deviceEngagement] when it is null.
     */
    fun getEngagementModelForSession(engagementModel: DeviceEngagementModel?): DeviceEngagementModel? {
        var engagementModelPayload = engagementModel
        // A given model is returned as is; only a null argument falls back to the stored
        // deviceEngagement, giving null when none is stored.
        when (engagementModelPayload) {
            null -> {
                engagementModelPayload = deviceEngagement?.let {
                    EngagementModelCopier().copyModel(it)
                }
            }

            else -> {
                engagementModelPayload = engagementModel
            }
        }
        return engagementModelPayload
    }

    open fun sendRequest(
        apiConfigs: ApiConfigs = ApiConfigs.Builder().build(),
        callback: RequestCallback<ResponseItem, ProgressItem>
    ) {
        // run only logs; the reader reference is dropped on every request.
        nfcEngReaderMgr?.run {
            VSDKLogger.dTroubleshoot(this.tagName(), "disableReaderMode if needed.. do nothing!!")
        }
        nfcEngReaderMgr = null
    }

    val context: Context?
        get() {
            return contextWeakReference?.get()
        }

    /**
     * Factory to return the appropriate terminal
     */
    object Factory {

        fun create(
            configs: VSDKConfigs, apiVersion: APIVersion = APIVersion.V1,
            context: Context?
        ): IDVerifyTerminal = when(apiVersion) {
                // Any version other than V2 yields IDVerifyClient.
                APIVersion.V2 -> IDVerifyClientV2(configs, context)
                else -> IDVerifyClient(configs, context)
            }
    }

    companion object {
        internal var deviceEngagement: DeviceEngagementModel? = null
        @JvmStatic
        var transferState: TransactionState = TransactionState.INITIALIZING
            /**
             * Writable only inside the module; apps can only read the state.
             */
            internal set
        /**
         * The configuration in force, [VSDKConfigs.current], which the logger and the parsers read.
         */
        @JvmStatic
        var sConfigs: VSDKConfigs
            get() = VSDKConfigs.current
            internal set(value) {
                VSDKConfigs.current = value
            }


        @JvmStatic
        internal var certificatesPath: String = ""

        /**
         * clear() runs before the reference is dropped, so the old model is emptied for any holder
         * still using it.
         */
        internal fun cleanupSessionData() {
            deviceEngagement?.clear()
            deviceEngagement = null
            transferState = TransactionState.INITIALIZING
        }

        /**
         * VERSION of the sdk.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        val version: String
            get() = "3.2.0-2565"

        /**
         * Create a terminal of the default API version.
         *
         * @param configs
         * @param context app
         */
        @JvmStatic
        fun getClient(configs: VSDKConfigs, context: Context?): IDVerifyTerminal =
            Factory.create(configs, context = context)

        @JvmStatic
        fun getClientV2(configs: VSDKConfigs, context: Context?): IDVerifyClientV2 {
            val terminal = Factory.create(configs, APIVersion.V2, context)
            // assert is checked only when JVM assertions are enabled; the cast below is what
            // always enforces the type.
            assert(terminal is IDVerifyClientV2)
            return terminal as IDVerifyClientV2
        }

    }
}
