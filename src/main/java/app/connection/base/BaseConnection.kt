/*
 * Runs one data-transfer session from setup to teardown for a verifier connection.
 * prepareConnection picks NFC, Wi-Fi Aware or BLE from the supplied configs, builds that transport
 * on a worker thread, attaches rebuilt API configs and starts it. The transport then reports back
 * through the session callbacks, which move connectionState and notify whichever callback is
 * current. connectionState and connection are shared with cancel and guarded by
 * synchronized(this), so a cancel racing with setup either stops the new transport from being
 * stored or finds it to terminate. Errors are posted to the main-thread handler, and
 * onTransactionComplete clears all per-session state.
 */
package app.connection.base

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import ble.server.v0.BleConnection as BleServerConnectionN1677
import ble.server.v01.BaseBleConnection as BleServerConnectionN1818
import ble.connection.BleIdentKeyDerivation as BleServerConnectionN1938
import connection.wrapper.BaseDataTransfer
import app.error.ErrorManager
import app.nfc.connection2.NfcConnection
import app.verify.wifi.WifiAwareConnection
import dramevik.verify.sdk.common.callback.PrepareConnectionCallback
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.IApiConfigs
import dramevik.verify.sdk.common.model.api.v2.ConnectionConfigs
import dramevik.verify.sdk.common.model.api.v2.ConnectionInfo
import dramevik.verify.sdk.common.model.api.v2.ConnectionState
import dramevik.verify.sdk.common.model.conf.ConnectOptions
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.connection.interfaces.ICallback
import dramevik.verify.sdk.connection.interfaces.IConnection
import dramevik.verify.sdk.connection.interfaces.TransactionCallback
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.terminal.VIDUtils
import dramevik.verify.sdk.terminal.callback.RequestCallback
import dramevik.verify.sdk.versionmodel.base.Taggable

/**Class BaseConnection: base class for mid requests service communication,
 * support methods for preparing connection, send requests, cancel connection */
abstract class BaseConnection(
        responseCallback: ICallback<ResponseItem, ProgressItem>?,
        val context: Context?
) : EngagementConnection, TransactionCallback<String>, Taggable {
     /**
      * Stays null until sendEngagement sets it; once set it takes precedence in callback, and
      * reportError also closes the transaction through onTransactionComplete.
      */
     var responseCallback: ICallback<ResponseItem, ProgressItem>? = null
     var connection: IConnection? = null
     /**
      * Changed only by onSessionReady; the ConnectionInfo built for callers and isConnectedState
      * use it with !!, so it must not be set to null.
      */
     var connectionType: ConnectionType? = ConnectionType.NONE
     var prepareCallback: PrepareConnectionCallback? = null
     /**
      * Moves INIT, then CONNECTING, then CONNECTED, and ends as DISCONNECTED or TERMINATED;
      * isActive is derived from it and decides whether prepareConnection builds a new transport.
      */
     var connectionState: ConnectionState? = ConnectionState.INIT
     /**
      * Main-looper handler handed to each transport and used by reportError to post;
      * onTransactionComplete clears it and startThread creates it again.
      */
     var handler: Handler? = null
     var deviceEngagement: DeviceEngagementModel? = null
    /**
     * Last worker started by startThread; onTransactionComplete interrupts it and drops the
     * reference.
     */
    var thread: Thread?=null

    init {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }

    /**prepareConnection: creates a connection of the selected type
     * (BLE/WIFI/NFC) on a worker thread and starts it*/
    open fun prepareConnection(
        connectionConfigs: ConnectionConfigs?,
        deModel: DeviceEngagementModel?,
        callback: PrepareConnectionCallback?
    ) {
        // Check and set happen under one lock, so only a caller that finds the session inactive
        // goes on, and it marks CONNECTING before leaving the lock; e.g. from INIT the first call
        // proceeds, while a second concurrent call sees isActive true and takes the reuse branch.
        if (synchronized(this) { (!isActive).also { if (it) connectionState = ConnectionState.CONNECTING } }) {
            prepareCallback = callback
            deviceEngagement = deModel
            // The rest runs on a new worker thread; a VSDKException thrown here is caught and
            // reported by runOnThread.
            startThread {
                val engagement = deviceEngagement
                // Without an engagement model, error 290 is reported and the state becomes
                // DISCONNECTED, which makes isActive false so a later call can try again.
                if (engagement == null) {
                    VSDKLogger.dLog(
                        tagName(),
                        "Can't create connection! errorCode=290"
                    )
                    reportError(
                        290,
                        this@BaseConnection.callback
                    )
                    onSessionDisconnect()
                } else {
                    val configs: IApiConfigs? = connectionConfigs
                    val currentHandler = handler
                    VSDKLogger.dLog(
                        "ConnectionFactory",
                        "Selected connection configurations(s)= ${configs?.configsMap}"
                    )
                    // preferred order: NFC, then Wi-Fi Aware, then BLE
                    var type: ConnectionType? = configs?.connectionType("NFC")
                    if (type == null) {
                        type = configs?.connectionType("WIFIAWARE")
                    }
                    if (type == null) {
                        type = configs?.connectionType(ConnectionType.TYPE_BLE)
                    }
                    // The transport below is chosen from the mode this returns for the type and
                    // engagement, not from the configured type alone.
                    val dataTransferMode = VIDUtils.getDataTransferMode(type, engagement)
                    VSDKLogger.dTroubleshoot(
                        "ConnectionFactory",
                        "connection mode=${dataTransferMode?.name}"
                    )
                    // With no handler no transport is built, and the null result leads to error
                    // 221 below.
                    val newConnection: BaseDataTransfer<String>? = if (currentHandler != null) {
                        when (dataTransferMode) {
                            // Wi-Fi Aware and NFC transports are built only on API 26 (O) or
                            // higher; on older devices the result is null.
                            ConnectionType.WIFIAWARE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                WifiAwareConnection(context, currentHandler, this, responseCallback)
                            } else {
                                VSDKLogger.dTroubleshoot(
                                    "ConnectionFactory",
                                    "Err: Device OS.SDK_INT = " + Build.VERSION.SDK_INT +
                                            " doesn't support this feature: VERSION.SDK_INT < O; failed to setup wifi connection."
                                )
                                null
                            }
                            ConnectionType.NFC -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NfcConnection(context, currentHandler, this, responseCallback)
                            } else {
                                VSDKLogger.dTroubleshoot(
                                    "ConnectionFactory",
                                    "Err: Device OS.SDK_INT = " + Build.VERSION.SDK_INT +
                                            " doesn't support this feature: VERSION.SDK_INT < O; failed to setup nfc connection."
                                )
                                null
                            }
                            // Both BLE roles use a server class chosen by the configured ISO
                            // version; any version other than N1818 or N1938 falls back to N1677.
                            ConnectionType.MDOC_BLE_CENTRAL, ConnectionType.MDOC_BLE_PERIPHERAL -> when {
                                IDVerifyTerminal.sConfigs.iSOVersion == ISOVersion.N1677 ->
                                    BleServerConnectionN1677(context, currentHandler, this, responseCallback)
                                IDVerifyTerminal.sConfigs.iSOVersion == ISOVersion.N1818 ->
                                    BleServerConnectionN1818(context, currentHandler, this, responseCallback)
                                IDVerifyTerminal.sConfigs.iSOVersion == ISOVersion.N1938 ->
                                    BleServerConnectionN1938(context, currentHandler, this, responseCallback)
                                else ->
                                    BleServerConnectionN1677(context, currentHandler, this, responseCallback)
                            }
                            else -> {
                                VSDKLogger.dTroubleshoot(
                                    "ConnectionFactory",
                                    "Unsupported connection: Selected connection method(s) not supported.."
                                )
                                null
                            }
                        }
                    } else {
                        null
                    }
                    if (newConnection == null) {
                        VSDKLogger.dTroubleshoot("ConnectionFactory", "handler is null..** return null")
                    }
                    if (newConnection != null) {
                        newConnection.deviceEngagement = engagement
                    }
                    if (newConnection != null) {
                        // apiConfigs stays null when no configs were given; otherwise they are
                        // rebuilt, skipping null map values, copying NFC and NAN settings, and
                        // attaching the ephemeral key pair both to the engagement model and as
                        // ecKeyPair.
                        var apiConfigs: ApiConfigs? = null
                        if (configs != null) {
                            val options: ConnectOptions<ApiConfigs.MIDRequestBuilder> = ApiConfigs.MIDRequestBuilder().withConfigs()
                            for ((key, value) in configs.configsMap) {
                                if (value != null) options.configsMap.put(key, value)
                            }
                            options.nfcConfigs = configs.nfcConfigs()
                            options.nanConfigs = configs.nanConfigs()
                            val model = configs.deviceEngagement()
                            if (model != null) {
                                model.ephKeyPair = configs.ephKeyPair()
                            }
                            options.deviceEngagement = model
                            options.ecKeyPair = configs.ephKeyPair()
                            apiConfigs = (options.buildConf() as ApiConfigs.MIDRequestBuilder).build()
                        }
                        newConnection.apiConfigs = apiConfigs
                    }
                    // Same lock as cancel: either cancel's TERMINATED is seen here and the new
                    // transport is neither stored nor started, or cancel runs afterwards and finds
                    // this connection to terminate.
                    synchronized(this) {
                    // Assigned even when null, replacing any previous connection, unless cancel ran first.
                    if (connectionState !== ConnectionState.TERMINATED) this.connection = newConnection
                    if (newConnection != null && connectionState !== ConnectionState.TERMINATED) {
                        // CONNECTING makes isActive true, so later prepareConnection calls take
                        // the reuse branch; set first, so an end reported from initConnection stays.
                        connectionState = ConnectionState.CONNECTING
                        newConnection.initConnection()
                    } else if (newConnection == null) {
                        VSDKLogger.dLog(
                            tagName(),
                            "can't create connection!"
                        )
                        reportError(
                            221,
                            this@BaseConnection.callback
                        )
                        onSessionDisconnect()
                    }
                    }
                }
            }
        } else {
            // Reuse branch: no new transport is built; success is reported at once with the
            // current type and state, and the new callback is not stored.
            VSDKLogger.dLog(
                tagName(),
                "prepareConnection:connection already running; return true,transferState= " + IDVerifyTerminal.transferState
            )
            if (callback != null) callback.onSuccess(
                ConnectionInfo(
                    connectionType!!,
                    connectionState!!
                )
            )
        }
    }

    /**Called to cancel/terminate the connection.*/
    override fun cancel(reason: CancelReason):Boolean {
        VSDKLogger.dLog(
            tagName(),
            "terminateConnection." + (connection == null) + ", isConnected.." + isConnectedState() + ", isRunning=" + isActive
        )
        // Setting TERMINATED and reading connection under the lock pairs with prepareConnection;
        // the state is marked TERMINATED even when there is no connection, and the result is then
        // false.
        val current = synchronized(this) {
            connectionState = ConnectionState.TERMINATED
            connection
        }
        current?.run {
            return terminateConnection()
        }?:return false
    }

    /**
     * Stores the engagement model, then on the worker replaces responseCallback, so from then on
     * callback resolves to the request callback.
     */
    override fun sendEngagement(
        apiConfigs: ApiConfigs,
        deModel: DeviceEngagementModel?,
        callback: RequestCallback<ResponseItem, ProgressItem>
    ){
        VSDKLogger.dLog(
            tagName(),
            "sendRequest### called***, deModel"
        )
        deviceEngagement = deModel
        startThread {
            responseCallback=callback
            // Error 292 is reported only when there is neither a connection nor an active state;
            // while preparation is still CONNECTING and connection is not yet stored, the safe
            // call below does nothing.
            if (connection == null && !isActive) {
                VSDKLogger.dLog(tagName(),"Connection not available! call prepareConnection..")
                reportError(292, this@BaseConnection.callback)
            } else {
                VSDKLogger.dLog(tagName(),"sendRequest..###")
                connection?.onSendRequestApi(apiConfigs, deviceEngagement, callback)
            }
        }
    }

    /**
     * Each call starts a new thread and overwrites the stored reference; exceptions from the task
     * itself are handled in runOnThread.
     */
    fun startThread(function:()->Unit) {
        try {
            if(handler==null){
                handler=Handler(Looper.getMainLooper())
            }
            thread= Thread{runOnThread(function)}
            thread!!.start()
        } catch ( e: VSDKException) {
            VSDKLogger.dTroubleshoot(
                tagName(),"Exception raised from function()->$e",e!!
            )
            reportError(e!!.code, callback)
        }
    }

    /**
     * A VSDKException from the task is reported with its own code; if setup was still CONNECTING
     * the session is marked disconnected so isActive turns false. Other exception types are not
     * caught here.
     */
    private fun runOnThread(function:()->Unit) {
        try {
            function()
        } catch (e: VSDKException) {
            VSDKLogger.dTroubleshoot(
                tagName(),"Exception raised from function()->$e",e
            )
            reportError(e.code, callback)
            if (connectionState === ConnectionState.CONNECTING) onSessionDisconnect()
        }
    }
    /**
     * onError is posted to the main thread, or called on the current thread when the handler has
     * been cleared; when a request callback is set the transaction is then closed as failed.
     */
    fun reportError(
        errorCode: Int,
        callback: SuccessCallback<*>?
    ) { // notify connection status on UI thread
        handler?.post {
            callback?.onError(ErrorManager.buildErrorForType(ErrorType.SDK, errorCode, context))
        } ?: callback?.onError(ErrorManager.buildErrorForType(ErrorType.SDK, errorCode, context))

        if (responseCallback != null) {
            onTransactionComplete(
                false,
                errorCode)
        }
    }

    /**
     * INIT, DISCONNECTED and TERMINATED all count as inactive and let prepareConnection build a
     * new transport.
     */
    val isActive: Boolean
        get() = (connectionState === ConnectionState.CONNECTING
                || connectionState === ConnectionState.CONNECTED)

    /**
     * Resolves to the request callback once sendEngagement has set it, else to the prepare
     * callback.
     */
    open val callback: SuccessCallback<*>?
        get() {
            return if (responseCallback != null) {
                responseCallback
            } else {
                prepareCallback
            }
        }

    open fun isConnectedState(): Boolean {
        VSDKLogger.dTroubleshoot(
            tagName(),
            "isConnected(): connectionState:" + connectionState + "connectionType=" + connectionType!!.name
        )
        return connectionState === ConnectionState.CONNECTED
    }

    /**
     * With no connection, error 221 goes to the request callback; otherwise the connection is
     * asked to cancel with CONNECTION_ERROR.
     */
    override fun onSessionConnectError(error: String) {
        VSDKLogger.dTroubleshoot(
            tagName(),
            "Fail disconnected from mid:$error"
        )
        if (connection == null) {
            reportError(
                221,
                responseCallback
            )
        } else {
            connection?.onCancel(CancelReason.CONNECTION_ERROR)
        }
    }

    /**
     * Reports success with the current type and state without changing the state.
     */
    override fun onSessionCreated() {
        VSDKLogger.dTroubleshoot(tagName(),"onSessionCreated: onCreated >>")
        if (prepareCallback != null) {
            prepareCallback?.onSuccess(
                ConnectionInfo(
                    connectionType!!,
                    connectionState!!
                )
            )
        }
    }

    /**
     * Only the state changes, making isActive false; connection and callbacks are kept.
     */
    override fun onSessionDisconnect() {
        VSDKLogger.dTroubleshoot(tagName(),"onDisconnect...")
        connectionState = ConnectionState.DISCONNECTED
    }

    override fun onSessionReady(connectionType: ConnectionType) {
        VSDKLogger.dTroubleshoot(tagName(),"prepareConnection: onConnected >> responseCallback=$responseCallback")
        // A ready signal after cancel is ignored, so TERMINATED is never overwritten; otherwise
        // the state becomes CONNECTED and the type is recorded before the prepare callback hears
        // of it.
        if (connectionState === ConnectionState.TERMINATED) return else connectionState =
            ConnectionState.CONNECTED
        val connectionState: ConnectionState? = connectionState
        this.connectionType = connectionType
        if (prepareCallback != null) {
            prepareCallback?.onSuccess(
                ConnectionInfo(
                    connectionType!!,
                    connectionState!!
                )
            )
        }
    }

    /**
     * Returns at once when no connection is stored, so a repeated call after teardown does
     * nothing. Otherwise it records SUCCESS or FAILED, dumps logs, marks TERMINATED, clears the
     * connection, engagement, thread and handler, and resets transferState to INITIALIZING.
     */
    override fun onTransactionComplete(
        _status:Boolean,
        errorCode: Int?
    ) {
        if (connection == null) return
        VSDKLogger.dTroubleshoot(
            tagName(),
            "onTransactionComplete; status=$_status, errorCode=$errorCode",
        )
        IDVerifyTerminal.transferState = if (_status) TransactionState.SUCCESS else TransactionState.FAILED
        VSDKLogger.dumpAllLogs(context)
        connectionState = ConnectionState.TERMINATED
        if (_status) {
        } else {
            // The null check on responseCallback stops recursion: reportError calls back into this
            // method only when responseCallback is set, and connection is still non-null at this
            // point.
            if (responseCallback == null && errorCode != null) reportError(errorCode, prepareCallback)
        }
        connection = null
        deviceEngagement?.clear()
        deviceEngagement = null
        IDVerifyTerminal.transferState = TransactionState.INITIALIZING
        connection = null
        // If this runs on that same worker, interrupt only sets its interrupt flag.
        thread?.interrupt()
        thread=null
        handler=null
    }

    abstract override fun tagName(): String
}
