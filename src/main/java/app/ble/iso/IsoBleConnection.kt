/*
 * Runs an ISO mdoc transfer over BLE on top of the generic BLE connection, with subclasses
 * supplying the transport and a protocol id. initBleComponents picks central or peripheral mode
 * from the device engagement, and onCreate passes configs and engagement to the l2cap handler
 * before starting discovery. applyRequestConfigs pushes new configs to the handler, then sendData
 * queues and sends the request. Received data comes back through onReceiveComplete and onSuccess.
 * Disconnects go through reportConnectionError, which reads the shared
 * IDVerifyTerminal.transferState to choose between an error and a normal close.
 */
package app.ble.iso

import android.content.Context
import android.os.Handler
import app.ble.l2cap.BleConnection as BaseBleHandler
import app.error.ErrorManager
import app.protocol.messages.ByteResponseItem
import connection.ble.BleConnection
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.connection.interfaces.ICallback
import dramevik.verify.sdk.connection.interfaces.TransactionCallback
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import app.util.UiUtils

abstract class IsoBleConnection(context: Context?, asyncHandler: Handler, connectionCallback: TransactionCallback<String>, callback: ICallback<in ResponseItem, in ProgressItem>?) : BleConnection(context, asyncHandler, callback, connectionCallback) {

    /**
     * Subclasses build their transport here; initChannels calls nothing else.
     */
    abstract fun createTransport()

    /**
     * Used as the ISO error code when onReceiveComplete gets no data.
     */
    abstract fun getProtocolId(): Int

    /**
     * Bytes of the Ident characteristic for the mdoc's COSE key; versions with their own derivation
     * override this.
     */
    open fun deriveKey(deviceEngagementBytes: ByteArray?): ByteArray? = processOutgoing(deviceEngagementBytes)

    override fun initChannels() = createTransport()

    /**
     * Calls super.onDisconnect before classifying. In the else branch, a multi-request session
     * that ends in SUCCESS or before RECEIVE_COMPLETED still fails with error 302. Any other state
     * closes normally and reports completion as true.
     */
    fun reportConnectionError(error: String?) {
        VSDKLogger.dTroubleshoot("ISOBLEConnection", "$error ,transferState=${IDVerifyTerminal.transferState}")
        super.onDisconnect()
        // TransactionState ordinals 4..7 always report a disconnect error
        when (IDVerifyTerminal.transferState.ordinal) {
            4, 5, 6, 7 ->
                finishWithError(ErrorManager.buildErrorForType(ErrorType.SDK, 302, context))
            else -> {
                // The comparison to RECEIVE_COMPLETED uses the enum's declaration order, so
                // reordering TransactionState changes which states count as early.
                if (isMultiRequest && ((IDVerifyTerminal.transferState == TransactionState.SUCCESS) || (IDVerifyTerminal.transferState < TransactionState.RECEIVE_COMPLETED))) {
                    finishWithError(ErrorManager.buildErrorForType(ErrorType.SDK, 302, context))
                } else {
                    // A normal close stops the handler and fires onSessionDisconnect before
                    // onTransactionComplete(true).
                    closeConnection()
                    VSDKLogger.dLog("ISOBLEConnection", "Do nothing. BLE disconnected normally")
                    connectionCallback?.onTransactionComplete(true)
                }
            }
        }
    }

    override fun tagName() = "ISOBLEConnection"

    override fun onCreate() {
        super.onCreate()
        // Requires apiConfigs to be set by now, since the !! throws when it is null. The cast also
        // assumes the handler is the l2cap BleConnection.
        bleConnectionHandler?.let { bleConnection ->
            if (bleConnection.isSupported()) {
                val deviceConfigs = apiConfigs
                val engagementModel = deviceEngagement
                with((bleConnection as BaseBleHandler)) {
                    apiConfigs = deviceConfigs!!
                    deviceEngagement = engagementModel
                }
                // The service UUID depends on transferActive, so whatever initBleComponents last
                // set decides which UUID is scanned for.
                bleConnection.startDiscovery(engagementModel?.getServiceUUID(transferActive))
            } else {
                VSDKLogger.d("ISOBLEConnection", "BLE not supported")
            }
        }
    }

    override fun onSuccess(responseData: ResponseItem?) {
        // Anything that is not a ByteResponseItem, or has empty data, ends with error 400. Parsing
        // works on a copy of the bytes.
        val data = (responseData as? ByteResponseItem)?.data?.copyOf()
        if (data == null || data.isEmpty()) {
            finishWithError(ErrorManager.buildErrorForType(ErrorType.SDK, 400, context))
        } else {
            parseResponse(data)
        }
    }

    override fun onProgress(responseProgress: ProgressItem?) = dispatchProgress(responseProgress)

    override val packetSize: Int get() {
        // Falls back to connectionFlags when there are no configs or getMaxMTU returns null.
        return apiConfigs?.getMaxMTU() ?: connectionFlags
    }

    override fun completeTransaction(response: ResponseItem?, shouldCancel: Boolean) {
        (bleConnectionHandler as BaseBleHandler?)?.sendStopState()
        startDisconnectTimeout()
        super.completeTransaction(response, shouldCancel)
    }

    override fun closeConnection() {
        // Timers are cleared first so none fires after the handler has stopped.
        clearTimers()
        bleConnectionHandler?.stop()
        connectionCallback?.onSessionDisconnect()
    }

    override fun onReceiveComplete(data: ByteArray?): Boolean {
        super.onReceiveComplete(data)
        val success = (data != null && data.isNotEmpty())
        // The stop state is sent only without a multi-response callback, so multi-response
        // sessions stay open for further responses.
        if (apiConfigs?.multiResponseCallback<Any>() == null) {
            (bleConnectionHandler as BaseBleHandler?)?.sendStopState()
            startDisconnectTimeout()
        }
        if (success) {
            VSDKLogger.dTiming("TransactionInfo", "mDL response received successfully")
            bleConnectionHandler?.onReceiveComplete(data)
        } else {
            finishWithError(ErrorManager.buildErrorForType(ErrorType.ISO, getProtocolId(), context))
        }
        return success
    }


    override fun initBleComponents() {
        // Example: if the engagement allows both client and peripheral, the configured mode is
        // used, defaulting to MDOC_BLE_CENTRAL. Client only gives central, and peripheral only
        // gives peripheral. With no engagement, connectionType is null and transferActive is
        // false.
        val mode = apiConfigs?.connectionType(ConnectionType.TYPE_BLE) ?: ConnectionType.MDOC_BLE_CENTRAL
        VSDKLogger.dLog("ISOBLEConnection", "preferredMode=${mode.name}")
        val engagementModel = deviceEngagement
        val connectionType = when {
            engagementModel == null -> null
            engagementModel.isMDLAsClient() and engagementModel.isMDLAsPeripheral() -> mode
            engagementModel.isMDLAsClient() -> ConnectionType.MDOC_BLE_CENTRAL
            engagementModel.isMDLAsPeripheral() -> ConnectionType.MDOC_BLE_PERIPHERAL
            else -> mode
        }
        this.connectionType = connectionType
        this.transferActive = (connectionType == ConnectionType.MDOC_BLE_CENTRAL)
        VSDKLogger.dTroubleshoot("ISOBLEConnection", "verifyID mID connection-> isMDLCentralMode =${transferActive}")
    }

    override fun applyRequestConfigs(newRequestConfigs: ApiConfigs) {
        // With Bluetooth off, the call cancels with BLUETOOTH_OFF and returns before any config is
        // applied.
        if (!isHardwareEnabled()) {
            finishWithError(UiUtils.buildCancelError(CancelReason.BLUETOOTH_OFF, context))
            return
        }
        super.applyRequestConfigs(newRequestConfigs)
        bleConnectionHandler?.let { bleConnection ->
            val engagementModel = deviceEngagement
            with(bleConnection as BaseBleHandler) {
                apiConfigs = newRequestConfigs
                deviceEngagement = engagementModel
            }
        }
        // The timer reference is cleared before the new request is sent.
        disconnectTimer = null
        sendData()
    }

    override fun sendData() {
        // The response timer starts before packing. prepareData fills transferQueue, and the state
        // becomes SENDING before the handler gets the packets.
        startResponseTimer()
        prepareData()
        VSDKLogger.dTroubleshoot("ISOBLEConnection", "sendData: Send request mTransferQueue Size = ${transferQueue?.size}")
        IDVerifyTerminal.transferState = TransactionState.SENDING
        bleConnectionHandler?.sendPackets(transferQueue)
    }

}
