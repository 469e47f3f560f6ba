/*
 * Abstract base for a BLE transport; a subclass supplies the characteristic UUIDs, initConnection
 * and writeData, and every outcome is reported to the IsoBleConnection held in callback.
 * startDiscovery checks that the adapter is on, then calls initConnection, and afterwards turns on
 * L2CAP mode when apiConfigs allows it and the API level is at least 29. Outgoing data goes either
 * one packet at a time through sendPackets, sendNextPacket and writeData, or in one pass over the
 * L2CAP socket in startTransfer, which then starts a read job sized by payloadSize. Both lateinit
 * fields, callback and apiConfigs, must be set before discovery starts.
 */
package app.ble.l2cap

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.R
import app.ble.iso.IsoBleConnection
import app.ble.iso.gatt.L2capReadDataJob
import app.ble.error.BleConnectException
import app.ble.iso.gatt.L2capConnection
import app.ble.iso.gatt.L2capStateListener
import app.error.ErrorManager
import app.protocol.messages.ByteResponseItem
import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.utils.HexUtils
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.UUID
import kotlinx.coroutines.launch
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError

@SuppressLint("MissingPermission")
abstract class BleConnection(context: Context) :
    BleTransferListener, Taggable, L2capStateListener {

    /**
     * A weak reference keeps this connection from holding the Context alive; once it is collected,
     * context returns null and the !! uses below throw.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
    var bluetoothManager: BluetoothManager?
    lateinit var callback: IsoBleConnection
    lateinit var currentPacket: DataPacket
    var serviceUuid: UUID? = null
    var packetQueue: Queue<DataPacket>? = null
    var mtuSize = 0
    var l2capSession: L2capConnection? = null

    val context: Context?
        get() = contextRef.get()
    val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothManager?.adapter
    var leScanner: BluetoothLeScanner? = null
    var disconnecting = false
    var l2capEnabled = false

    lateinit var apiConfigs: ApiConfigs
    var deviceEngagement: DeviceEngagementModel? = null
    var responseData = ByteResponseItem()
    var pendingData: ByteArray? = null

    init {
        // getSystemService may return null, which leaves both bluetoothManager and
        // bluetoothAdapter null.
        bluetoothManager = contextRef.get()!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
    }

    abstract fun initConnection()
    abstract val sendUuid: UUID
    abstract val writeUuid: UUID
    abstract val readUuid: UUID
    abstract val stopUuid: UUID
    abstract val statusUuid: UUID
    abstract val notifyUuid: UUID
    abstract fun writeData(writeUuid: UUID, data: ByteArray)
    abstract override fun tagName(): String

    override fun startDiscovery(serviceUuid: UUID) {
        val adapter = bluetoothAdapter
        // Only an adapter that exists but is disabled takes this branch; a null adapter falls
        // through to initConnection.
        if (adapter != null && !adapter.isEnabled) {
            VSDKLogger.dTroubleshoot(
                tagName(),
                "Bluetooth not enabled...",
                null
            )

            val exception = BleConnectException(
                context!!.getString(R.string.ble_connect_ble_not_enabled)
            )
            val error = ErrorManager.buildErrorForType(
                ErrorType.SDK,
                204,
                context!!
            )
            exception.error = error

            // The method returns in both cases, so initConnection is not reached here; the error
            // is reported only when the enable request returns false.
            if (!retryEnable(exception)) {
                callback!!.finishWithError(error)
            }
            return
        }

        this.serviceUuid = serviceUuid
        initConnection()
        // L2CAP mode is set only after initConnection has run; otherwise l2capEnabled keeps its
        // earlier value, which starts as false.
        if(apiConfigs.isL2CapEnabled() && isApiLevel29()){
            updateL2capMode()
        }
    }

    open fun retryEnable(e: BleConnectException): Boolean {
        // Only error code 204, the one startDiscovery builds for a disabled adapter, leads to the
        // enable request; any other error returns false so the caller reports it.
        if (e.error != null && e.error!!.errorCode == 204) {
            return this@BleConnection.callback!!.enable(true)
        }
        return false
    }

    override fun stop() {
        VSDKLogger.dLog(tagName(), "Closing Gatt...", LogType.DEBUG)
        callback?.onDisconnect()
    }

    override fun startTransfer() {
        // It writes the pending transfer queue over L2CAP, and only when a session exists,
        // prepareData() returns true and the API level is at least 29.
        if (l2capEnabled && (l2capSession != null
                    && callback!!.prepareData()) && isApiLevel29()
        ) {
            val session = l2capSession!!
            val queue = callback!!.transferQueue
            val payloadSize = this.payloadSize
            // write every queued packet straight to the L2CAP socket
            while (queue != null && queue.isNotEmpty()) {
                val packet = queue.remove()
                if (packet != null) {
                    val bytes = packet.toPacket()
                    try {
                        // A missing socket skips just this packet through continue, and the packet
                        // has already been removed from the queue, so it is never sent.
                        val stream = session.clientSocket?.outputStream ?: continue
                        stream.write(bytes)
                        stream.flush()
                    } catch (e: IOException) {
                        VSDKLogger.dTroubleshoot("L2CAPConnection", "Socket Error while sending data " + e.message, e)
                        // On a write failure, code 210 goes to the session callback and the method
                        // returns; the remaining packets stay queued and no read job starts.
                        session.callback.onError(210)
                        return
                    } catch (e: NullPointerException) {
                        VSDKLogger.dTroubleshoot("L2CAPConnection", "Socket is null " + e.message, e)
                        session.callback.onError(210)
                        return
                    }
                }
            }
            VSDKLogger.dLog("L2CAPConnection", "Sending Data Completed..")
            // Reading starts only after every queued packet has been written; payloadSize was
            // computed before the loop, so its side effect on mtuSize has already happened.
            session.scope.launch {
                L2capReadDataJob(session, payloadSize, null).invoke(this, null)
            }
        } else {
            VSDKLogger.dLog(tagName(), "L2CAP : error", LogType.DEBUG)
        }
    }

    override fun sendPackets(packets: Queue<DataPacket>?) {
        packetQueue = packets
        // Progress is reported with the queue size at hand-off, and the packets are written later
        // by sendNextPacket; a null queue throws here.
        callback!!.onProgress(ProgressItem(TransactionState.SENDING, -1, packetQueue!!.size))
    }

    open fun sendNextPacket() {
        // remove() throws on an empty queue, so this must only be called while packets remain;
        // currentPacket keeps the packet most recently sent.
        currentPacket = packetQueue!!.remove()
        VSDKLogger.dLog(
            tagName(),
            "Send packet =>" + HexUtils.encodeHexString(currentPacket.toPacket()),
            LogType.DEBUG
        )

        writeData(sendUuid, currentPacket.toPacket())
        // The callback learns the request is sent right after the final write is issued, not after
        // any acknowledgement.
        if (packetQueue!!.isEmpty()) {
            callback!!.notifyRequestSent(true, 62000L)
        }
    }

    fun sendStopState() {
        VSDKLogger.dLog(
            tagName(),
            "****** onReceiveComplete-> sending close state 0x02*******",
            LogType.DEBUG
        )
        // The stop command goes to stopUuid, not to the characteristic used for packets.
        writeData(stopUuid, ControlCommand.STOP.get())
    }

    override fun onReceiveComplete(dataBytes: ByteArray?) {

        VSDKLogger.dLogPII(
            "ResponseDataHex-1",
            "ResponseDataHex-encrpted:" + HexUtils.encodeHexString(dataBytes)
        )
        VSDKLogger.dLog(
            tagName(),
            "data received totalLength=" + (dataBytes?.size ?: 0),
            LogType.DEBUG
        )

        // Null and empty data both go to the else branch, so only a non-empty response reaches the
        // callback.
        if ((dataBytes?.size ?: 0) > 0) {
            // Handle BLE data reception completion
            val response = responseData
            // responseData is one shared object, so each reception overwrites the data of the
            // previous one.
            response.data = dataBytes
            // Notify the result callback
            callback!!.onSuccess(response)
            if (isApiLevel29()) {
                // The L2CAP sockets are closed only after the callback has received the response.
                l2capSession?.closeSockets()
            }
        } else {
            VSDKLogger.dLog(
                tagName(),
                "received dataBytes are null",
                LogType.DEBUG
            )
        }

    }

    fun handleDeviceStop() {
        val transferState = IDVerifyTerminal.transferState
        // A stop from the device after the transfer has already succeeded or failed is ignored, so
        // no second result is reported.
        if (transferState == TransactionState.FAILED || transferState == TransactionState.SUCCESS) {
            return
        }
        val error: IError? = ErrorManager.buildErrorForType(
            ErrorType.SDK,
            301,
            context!!
        )
        VSDKLogger.dLog(
            tagName(),
            "handleStopByDevice ERROR :$error",
            LogType.DEBUG
        )
        callback!!.finishWithError(error)
        close()
    }

    /**
     * Example: with mtuSize 0 and packetSize 185, mtuSize becomes 185 and 181 is returned; with
     * mtuSize 512, the value is capped at 185. The getter writes the result back into mtuSize, so
     * the capped value stays for later calls.
     */
    val payloadSize: Int get() {
        if (mtuSize == 0) {
            // means mtu is not set
            mtuSize = defaultMtu
        }

        if (mtuSize > (callback!!.packetSize)) {
            mtuSize = callback!!.packetSize
        }

        VSDKLogger.dTiming(
            "BLEConnectionInfo",
            "MtuSize to be used:$mtuSize"
        )
        return mtuSize - 4
    }

    /**
     * Subclasses may override this default for the case where no MTU is set; the result is still
     * capped by packetSize in payloadSize.
     */
    open val defaultMtu: Int get() = callback.packetSize

    override fun onPsmAvailable(psm: Int) {
        VSDKLogger.dLog(
            tagName(),
            "L2CAP Peripheral : assigned PSM=$psm",
            LogType.DEBUG
        )
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun onSocketConnected() {
        VSDKLogger.dLog(
            tagName(),
            "L2CAP : Socket connected",
            LogType.DEBUG
        )

        // onConnect is called before onSessionReady, in that order.
        callback!!.onConnect()
        callback!!.onSessionReady()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onError(errorCode: Int) {
        VSDKLogger.dTroubleshoot(tagName(), "L2CAP : Connection Error:$errorCode", null)

        // The sockets are closed for every error code, but only 209 and 210 end the transaction;
        // any other code is only logged. A null l2capSession throws here.
        l2capSession!!.closeSockets()
        if (errorCode == 209
            || errorCode == 210
        ) {
            callback!!.finishWithError(
                ErrorManager.buildErrorWithFallback(errorCode, context!!)
            )
        }
    }

    open fun updateL2capMode() {
        // The config is read again on each call, so l2capEnabled matches the config as it stands
        // at that moment.
        l2capEnabled = apiConfigs.isL2CapEnabled()
        VSDKLogger.dLog(
            tagName(),
            "isL2capMode = " + apiConfigs.isL2CapEnabled() + "isSecureMode= " + apiConfigs.isL2CapSecureMode(),
            LogType.DEBUG
        )
    }

    fun stopDisconnectTimeout() {
        val connection = callback
        if (connection != null) {
            VSDKLogger.dLog(
                "ISOBLEConnection",
                "stop DisconnectTimeout..."
            )
            // The timer is cancelled and then cleared, so a second call finds nothing to cancel;
            // the handler is cleared in either case.
            connection.disconnectTimer?.let {
                it.cancel()
                connection.disconnectTimer = null
            }
            connection.bleConnectionHandler = null
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun handleReceivedBytes(receivedBytes: ByteArray) {

        // Example: bytes 01 AA BB give prefix 01 and payload AA BB; a single byte gives an empty
        // payload; empty input gives a default DataPacket.
        val dataPacket = if (receivedBytes.isEmpty()) {
            DataPacket()
        } else {
            // first byte is the packet prefix, the rest is the payload
            val newPrefix = receivedBytes.first()
            val packetPayload = receivedBytes.copyOfRange(1, receivedBytes.size)
            DataPacket(
                packetPayload,
                byteArrayOf(newPrefix)
            )
        }
        callback!!.onPacketReceived(dataPacket)

    }

    fun isApiLevel29(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * L2CAP channels need the API 29 calls.
     */
    val isL2CAPSupported: Boolean
        get() = isApiLevel29()
}
