/*
 * Connects to the peer over Wi-Fi Aware (NAN) for the base data transfer. onCreate checks location
 * permissions and the Aware manager, starts an asynchronous attach, builds the service name and
 * SubscribeConfig, and creates a WifiAwareServiceSubscriber. When the attach succeeds,
 * attachCallback stores the session and subscribes with that subscriber. onStartTransfer builds
 * the request bytes and writes them from an IO coroutine. onReceiveComplete either parses the
 * response or ends the transaction with an error.
 */
package app.connection.wifiaware

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.net.wifi.aware.AttachCallback
import android.net.wifi.aware.SubscribeConfig
import android.net.wifi.aware.WifiAwareManager
import android.net.wifi.aware.WifiAwareSession
import android.os.Build
import android.os.Handler
import android.provider.Settings
import app.error.ErrorManager
import app.nfc.callbacks.TransferCallback
import app.verify.permission.LocationPermissions
import connection.wrapper.BaseDataTransfer
import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.conf.NANConfigs
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.connection.interfaces.ICallback
import dramevik.verify.sdk.connection.interfaces.TransactionCallback
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters
import org.bouncycastle.util.encoders.Hex

/**
 * Marked for API level Q (29). Subclasses get the TransferCallback hooks that the subscriber and
 * write task call back into.
 */
@TargetApi(Build.VERSION_CODES.Q)
abstract class WifiAwareConnection
/**
 * @param asyncHandler Asynchronous operations.
 * @param callback     Transaction callback.
 */
    (
    context: Context?,
    internal val asyncHandler: Handler,
    callback: ICallback<in ResponseItem, in ProgressItem>?,
    transactionCallback: TransactionCallback<String>,
) : BaseDataTransfer<String>(
    asyncHandler,
    context,
    callback,
    transactionCallback,
),
    TransferCallback {
    // Assigned only in onCreate, so isSupported returns false until onCreate has obtained the
    // manager.
    internal var wifiAwareManager: WifiAwareManager? = null
    // Set by attachCallback.onAttached and closed by closeConnection. It stays null if attaching
    // fails.
    private var wifiAwareSession: WifiAwareSession? = null
    // Stays null when the device engagement has no Wi-Fi method, which makes both onAttached and
    // onStartTransfer skip their work.
    internal var subscriber: WifiAwareServiceSubscriber? = null
    private var connectivityManager: ConnectivityManager? = null

    override fun prepareData(): Boolean =
        validateRequest()

    // Reports SENDING progress with the request size, or 0 when the base class returns null bytes.
    override fun buildTransferBytes(): ByteArray? =
        super.buildTransferBytes().also { bytes ->
            val progressItem = ProgressItem(TransactionState.SENDING, -1,  bytes?.size ?: 0)
            dispatchProgress(progressItem)
        }

    // Timers are cleared before the session closes. A SecurityException from close is logged and
    // swallowed, so closing never throws it.
    override fun closeConnection() {
        clearTimers()
        VSDKLogger.dTroubleshoot(tagName(), "WifiAwareConnection closing session..")
        try {
            wifiAwareSession?.close()
        } catch (se: SecurityException) {
            VSDKLogger.dTroubleshoot(tagName(), "SecurityException: WifiAwareConnection closing session..",se)
        }
    }

    // Opens the system Wi-Fi settings whatever the value of requested. Returns true whenever no
    // ActivityNotFoundException is thrown, even when context is null and nothing opens, so true
    // does not mean Wi-Fi is on.
    override fun enable(requested: Boolean): Boolean = try {
        VSDKLogger.dLog(tagName(), "enable wifiaware called")
        context?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        true
    } catch (e: ActivityNotFoundException) {
        VSDKLogger.wdLog(tagName(), e.message,e)
        false
    }

    /**
     * Init connection :: Helper method for WifiAware transfer
     */
    override fun initConnection() {
        if (!isHardwareEnabled()) {
            VSDKLogger.dLog(tagName(), "check if wifiaware hardware enabled or not..")
            onCancel(CancelReason.WIFI_DISABLED)
        }
        // The connection type must be set before super.initConnection runs.
        connectionType = ConnectionType.WIFIAWARE
        super.initConnection()
    }

    // Returns false when context is null or the service is not a WifiManager. Only
    // WIFI_STATE_ENABLED counts as enabled, so the enabling and disabling states return false.
    override fun isHardwareEnabled(): Boolean {
        val wifiManager by lazy(LazyThreadSafetyMode.NONE) {
            context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        }
        return wifiManager != null && wifiManager!!.wifiState == WifiManager.WIFI_STATE_ENABLED
    }

    override
    fun isSupported(): Boolean {
            // A missing system feature is only logged. The result depends solely on the manager's
            // isAvailable.
            if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_WIFI_AWARE) == false) {
                val e = IllegalStateException(NO_WIFI_AWARE_SUPPORT_MSG)
                VSDKLogger.dTroubleshoot(tagName(), e.message, e)
            }
            return wifiAwareManager?.isAvailable == true
        }

    override fun onCreate() {
        // A location permission error ends the transaction before any state or progress is
        // published.
        val error = LocationPermissions.getLocationError(context)
        if (error != null) {
            finishWithError(error)
            return
        }

        val targetState = TransactionState.INITIALIZING
        IDVerifyTerminal.transferState = targetState
        dispatchProgress(ProgressItem(targetState, 0, 0))

        connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        try {
             wifiAwareManager = context?.getSystemService(Context.WIFI_AWARE_SERVICE) as? WifiAwareManager
                ?: throw IllegalStateException("Could not get WiFi Aware Manager")

            if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_WIFI_AWARE) == false) {
                val e = IllegalStateException(NO_WIFI_AWARE_SUPPORT_MSG)
                VSDKLogger.dTroubleshoot(tagName(), e.message, e)
            }

            // Failing to get the manager and an unavailable manager both end up in the catch
            // below. They are reported through onConnectionError with the exception message, or an
            // empty string, and onCreate returns.
            if (wifiAwareManager?.isAvailable != true) {
                throw InvalidInputException(702)
            }
        } catch (e: Exception) {
            onConnectionError(e.message ?: "")
            return
        }
        if (wifiAwareManager != null) {
            val eDeviceKeyBytes = deviceEngagement?.mDLCoseKeyBytes
            VSDKLogger.dLog(tagName(), "wifiAwareManager.isAvailable " + wifiAwareManager?.isAvailable)
            // Attach is asynchronous. attachCallback needs the subscriber built further down
            // before it can subscribe.
            wifiAwareManager?.attach(attachCallback, null)
            IDVerifyTerminal.transferState = TransactionState.CONNECTING
            // Without apiConfigs, the derived name is never computed and the NANConfigs builder
            // defaults are used.
            val nanConfigs = apiConfigs?.run {
                // Without device key bytes a fixed service name is used. Otherwise the name is
                // derived from the key so that both sides can compute it.
                val pSN = if (eDeviceKeyBytes == null) {
                    SERVICE_NAME_WITHOUT_PSN
                } else {
                    // A missing ISO version is treated as N1938. Versions up to N1818 use salt {1}
                    // with no info, and later ones use salt {0} with "NANService" as info.
                    val isoVersion = deviceEngagement?.iSOVersion ?: ISOVersion.N1938
                    var salt = byteArrayOf(0)
                    val sName: ByteArray?
                    if (isoVersion <= ISOVersion.N1818) {
                        salt = byteArrayOf(1)
                        sName = null
                    } else {
                        sName = SERVICE_NAME.toByteArray()
                    }

                    VSDKLogger.dLog(TAG, "sName:eDeviceKeyBytes:vv=" + eDeviceKeyBytes.encodeToHex(), LogType.RESERVED)
                    // Derives the service name from the device key bytes
                    val generator = HKDFBytesGenerator(SHA256Digest())
                    // HKDF-SHA256 uses the device key bytes as input keying material.
                    generator.init(HKDFParameters(eDeviceKeyBytes, salt, sName))
                    val serviceName = ByteArray(SHA_BYTES)
                    // The 16 derived bytes become 32 uppercase hex characters. For example, a
                    // first byte of 0x0a yields "0A".
                    generator.generateBytes(serviceName, 0, SHA_BYTES)
                    Hex.toHexString(serviceName).uppercase()
                }
                VSDKLogger.dLog(tagName(), "ServiceName:  " + pSN)
                nanConfigs(pSN)
            } ?: NANConfigs.Builder().build()
            VSDKLogger.dLog(tagName(), "wifiAwareManager.isAvailable " + wifiAwareManager?.isAvailable)
            @Suppress("NewApi")

            val subscribeConfig =  SubscribeConfig.Builder()
                .setServiceName(nanConfigs.serviceName)
                .setSubscribeType(nanConfigs.subscribeType)
                .setTtlSec(nanConfigs.ttlSec)
                .build()

            // The subscriber shares this connection's ConnectivityManager. It uses this connection
            // as contextRef, which onStartTransfer later calls for the request bytes.
            subscriber = deviceEngagement?.dtMethods?.methodWiFi?.let {
                WifiAwareServiceSubscriber(
                    serverInfo = it,
                    subscribeConfig = subscribeConfig ,
                    connectivityManager = connectivityManager,
                    contextRef = this
                )
            }
            // The connect timer starts only after the attach request and the subscriber setup.
            startConnectTimer()
        }
    }

    // Receives the asynchronous result of attach. A failed attach is only logged here, so the
    // connect timer started in onCreate is what ends that attempt.
    private val attachCallback = object : AttachCallback() {
        override fun onAttachFailed() {
            VSDKLogger.dTroubleshoot(
                "WiFiAwareConnection",
                "handleOnAttachFailed -> failed"
            )
        }

        override fun onAttached(session: WifiAwareSession?) {
            VSDKLogger.dTroubleshoot(
                "WiFiAwareConnection",
                "handleOnAttached -> success, session=" + (session != null)
            )
            // A null session is ignored. Otherwise both this connection and the subscriber keep
            // it, and the subscriber receives the discovery callbacks of the subscribe call.
            if (session != null) {
                VSDKLogger.dLog(
                    "WiFiAwareConnection",
                    "setupWifiAwareSession: $session"
                )
                wifiAwareSession = session
                subscriber?.also { subscriber ->
                    subscriber.wifiAwareSession = session
                    VSDKLogger.dLog(subscriber.tagName(), "Subscribe: " + session + ",SubscribeConfig=" + subscriber.subscribeConfig)
                    session.subscribe(subscriber.subscribeConfig, subscriber, null)
                }
            }
        }
    }

    // The base class decides validity and its result is returned unchanged. A valid response is
    // parsed, and an invalid one finishes with ISO error 308.
    override fun onReceiveComplete(response: ByteArray?): Boolean =
        super.onReceiveComplete(response).also { valid ->
            if (valid) {
                VSDKLogger.dTiming("TransactionInfo", "mDL response received successfully")
                parseResponse(response!!)
            } else {
                finishWithError(ErrorManager.buildErrorForType(ErrorType.ISO, 308, context))
            }
        }

    // The response timer starts before any bytes are built. A first SENDING progress with size 0
    // is followed by another carrying the real size from buildTransferBytes.
    override fun onStartTransfer() {
        VSDKLogger.dLog(tagName(), "onStartTransfer: data transfer started..")
        startResponseTimer()

        dispatchProgress(ProgressItem(TransactionState.SENDING,-1,0))

        subscriber?.also { subscriber ->
            if(subscriber.contextRef.prepareData()) {
                val bytes = subscriber.contextRef.buildTransferBytes()
                VSDKLogger.dLogPII("WifiAwareServiceSubscriber", "Write data:  " + bytes.encodeToHex())
                subscriber.transferQueue = CoroutineScope(Dispatchers.IO)
                    .launch {
                       WifiAwareWriteTask(subscriber, bytes!!).execute()
                    }
            }
        }
    }

    // Casting a null argument to ResponseItem throws. Responses are handled in onReceiveComplete,
    // not here.
    override fun onSuccess(`object`: ResponseItem?) {
        `object` as ResponseItem
        // NO-OP
        VSDKLogger.dLog(tagName(), "onSuccess: dummy...callback not in use.. onReceiveComplete handles the bytes and returns the success or error from parent")
    }

    // Forwards the subscriber's progress unchanged. A null argument makes the cast throw.
    override fun onProgress(`object`: ProgressItem?) {
        `object` as ProgressItem
        dispatchProgress(`object`)
    }

    override fun onRequestSent(success: Boolean, progress: Long) =
        notifyRequestSent(success, progress)

    override fun onError(error: IError?) = finishWithError(error)

    // The message is only logged. The reported error comes from errorCode, with ErrorManager's
    // fallback.
    fun showError(errorCode: Int, message: String) {
        VSDKLogger.dTroubleshoot(tagName(), "showError: $message")
        finishWithError(ErrorManager.buildErrorWithFallback(errorCode, context))
    }

    override fun tagName() = "WiFiAwareConnection"

    companion object {
        private const val NO_WIFI_AWARE_SUPPORT_MSG = "WiFi Aware not supported as a system feature"
        private const val TAG = "TAG"
        private const val SERVICE_NAME_WITHOUT_PSN = "vsdk-nan-service"
        private const val SERVICE_NAME = "NANService"
        /**
         * Length in bytes of the HKDF output used as the service name.
         */
        private const val SHA_BYTES = 16
    }
}
