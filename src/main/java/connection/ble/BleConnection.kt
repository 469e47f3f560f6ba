/*
 * Carries a byte payload over Bluetooth LE in both directions, with subclasses supplying the
 * Bluetooth components and channels. Setup runs in onCreate (components, channels, connect timer),
 * then initConnection checks permissions and the adapter before handing off to the base class.
 * prepareData cuts outgoing bytes into packets queued with START or LAST prefixes.
 * onPacketReceived gathers incoming packets into the shared dataStream buffer until a LAST prefix
 * arrives. bleConnectionHandler links to the transfer layer, and a single DisconnectTimer closes
 * it after the configured timeout.
 */
package connection.ble

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler

import app.ble.l2cap.BleConnection as BleTransferHandler
import app.ble.l2cap.BleTransferListener
import app.error.ErrorManager
import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket
import app.protocol.packets.PacketWriter
import app.security.crypto.EcKeyUtils

import connection.wrapper.BaseDataTransfer

import dramevik.verify.sdk.common.callback.ProgressCallback
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.connection.interfaces.ICallback
import dramevik.verify.sdk.connection.interfaces.TransactionCallback

import java.util.Arrays

/**
 * The transaction callback is forced non-null when passed to the base class, so constructing with
 * null throws a NullPointerException.
 */
@SuppressLint("MissingPermission")
abstract class BleConnection(context: Context?,
                             handler: Handler?,
                             callback: ICallback<in ResponseItem, in ProgressItem>?,
                             transactionCallback: TransactionCallback<String>?
) : BaseDataTransfer<String>(handler, context, callback, transactionCallback!!),
                            SuccessCallback<ResponseItem>,
                            ProgressCallback<ProgressItem> {


    override fun onError(e: IError?) {
        finishWithError(e)
    }

    /**
     * Returns true only when the context is an Activity, in which case the system prompt to turn
     * Bluetooth on is launched; otherwise nothing is started.
     */
    override fun enable(enable: Boolean): Boolean {
        if(context is Activity) {
            val enableAdapter = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            context?.startActivity(enableAdapter)
            return true
        }
        return false
    }

    override fun isHardwareEnabled(): Boolean {
        val manager: BluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return manager.adapter.isEnabled
    }

    /**
     * Any partly received response is flushed, reset and dropped so the next packet starts a fresh
     * buffer, and the handler, which must be a BleTransferHandler or the cast throws, is told the
     * receive ended with no data.
     */
    override fun onStopTransfer(reason: CancelReason) {
        super.onStopTransfer(reason)
        dataStream?.let {
            it.dataStream.flush()
            it.dataStream.reset()
            dataStream = null
        }
        bleConnectionHandler?.let { (it as BleTransferHandler).onReceiveComplete(null) }
    }

    override fun isSupported(): Boolean {
        return bleConnectionHandler?.isSupported() ?: false
    }

    /**
     * Components are set up before channels and the connect timer; a NullPointerException from any
     * step is logged and closes the connection instead of propagating.
     */
    override fun onCreate() {
        try {
            initBleComponents()
            initChannels()
            startConnectTimer()
        } catch (e: NullPointerException) {
            VSDKLogger.dTroubleshoot("ISOBLEConnection",
                    "Exception raised from BLEConnection->onCreate: $e", e)
            closeConnection()
        }
    }

    override fun onRequestSent(sent: Boolean, timestamp: Long) {
        notifyRequestSent(sent, timestamp)
    }

    override fun initConnection() {
        context!!.let {
            // Verify Permissions
            var error: IError? = null
            // On API 30 and below the manifest must request BLUETOOTH and BLUETOOTH_ADMIN; a
            // missing BLUETOOTH is reported first, so an app lacking both gets the BLUETOOTH
            // error.
            if (Build.VERSION.SDK_INT <= 30) {
                val requestedPermissions = it.packageManager
                        .getPackageInfo(it.packageName, PackageManager.GET_PERMISSIONS)?.requestedPermissions
                val hasBluetooth = requestedPermissions?.contains("android.permission.BLUETOOTH")!!
                val hasBluetoothAdmin = requestedPermissions!!.contains("android.permission.BLUETOOTH_ADMIN")
                if (!hasBluetooth) {
                    error = ErrorManager.buildErrorForType(ErrorType.SDK, 205, it)
                } else if (!hasBluetoothAdmin) {
                    error = ErrorManager.buildErrorForType(ErrorType.SDK, 281, it)
                }
            }
            // On API 31 and above BLUETOOTH_CONNECT must be both declared and granted, and each
            // failure builds its own SDK error.
            if (Build.VERSION.SDK_INT >= 31) {
                // BLUETOOTH_CONNECT has to be declared in the manifest and granted at runtime
                val isDeclared = if (Build.VERSION.SDK_INT >= 31) {
                    it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_PERMISSIONS)
                            .requestedPermissions?.contains("android.permission.BLUETOOTH_CONNECT") ?: false
                } else {
                    true
                }
                if (!isDeclared) {
                    error = ErrorManager.buildErrorForType(ErrorType.SDK, 284, it)
                } else {
                    val isGranted = Build.VERSION.SDK_INT < 31 ||
                            arrayOf("android.permission.BLUETOOTH_CONNECT").any { permission ->
                                it.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                            }
                    if (!isGranted) {
                        error = ErrorManager.buildErrorForType(ErrorType.SDK, 285, it)
                    }
                }
            }
            if (error != null) {
                finishWithError(error)
            } else {
                if (!isHardwareEnabled()) {
                    // Bluetooth Hardware is disabled
                    VSDKLogger.dLog("ISOBLEConnection", "Bluetooth hardware disabled")
                    // With Bluetooth off the transaction is cancelled before the user is asked to
                    // enable it, and the base initConnection is skipped, so no connection attempt
                    // is made on this call.
                    onCancel(CancelReason.BLUETOOTH_OFF)
                    enable(true)
                    return
                }
                super.initConnection()
            }
        }


    }

    /**
     * At most one disconnect timer is started: once disconnectTimer is set, later calls only log
     * and return. The timer is built inside the posted block, so it is created on the handler's
     * thread, a missing timeout becomes 0 ms, and with no handler nothing starts.
     */
    open fun startDisconnectTimeout(){
        val timeout = apiConfigs?.getDisconnectBleTimeout()
        VSDKLogger.dLog("ISOBLEConnection", "start DisconnectTimeout, timeout=" + timeout)
        if(disconnectTimer != null){
            return;
        }
        handler?.post {startDisconnectTimer(this@BleConnection, timeout)
        }
    }

    private fun startDisconnectTimer(connection: BleConnection, timeout: Long?) {
        disconnectTimer = DisconnectTimer(timeout ?: 0, connection)
        disconnectTimer?.start()
    }

    override fun onStartTransfer() {
        bleConnectionHandler?.startTransfer()
                ?: VSDKLogger.dTroubleshoot("ISOBLEConnection",
                "onStartTransfer::mBleConnection is null..", null)
    }


    abstract fun initBleComponents()

    abstract fun initChannels()

    /**
     * Each packet's data is appended to dataStream, which is created on the first packet of a
     * response, and its size is added to the running byte count.
     */
    override fun onPacketReceived(packet: DataPacket?) {
        System.currentTimeMillis()
        if (dataStream == null) {
            dataStream = PacketWriter()
            VSDKLogger.dTiming("ReceiveResponseStart", "****Start receiving response****")
        }

        var complete = false
        packet?.let {packet ->
            dataStream?.let { stream ->
                packet.dataBytes?.let {data ->
                    stream.count += data.size
                    if (data.isNotEmpty()) {
                        stream.dataStream.write(data)
                    }
                    packet.prefixBytes?.let {
                        // A response is complete only when the prefix equals the LAST command
                        // bytes, and only for a packet that also carries data, since this check
                        // sits inside that block.
                        complete = ControlCommand.LAST.get().contentEquals(it.copyOf())
                    }
                }
            }
        }

        // The count is read before the increment, so 3 packets report RECEIVING 0, 1, 2 and then
        // RECEIVE_COMPLETED 3.
        onProgress(ProgressItem(TransactionState.RECEIVING, receivedPacketCount++, dataStream?.count?.toInt()
                ?: 0))

        if (complete) {
            onProgress(ProgressItem(
                    TransactionState.RECEIVE_COMPLETED,
                    receivedPacketCount,
                    dataStream?.count?.toInt() ?: 0))
            // The gathered bytes go to onReceiveComplete and the buffer is dropped;
            // receivedPacketCount is not reset here.
            onReceiveComplete(dataStream?.dataStream?.toByteArray())
            dataStream = null
        }
    }


    /**
     * Splits transferBytes into chunks, queuing each full chunk with START and the remainder with
     * LAST. With a chunk size of 4, 10 bytes give 4+4 START and 2 LAST, while 8 bytes give 4+4
     * START and an empty LAST packet. An empty payload gives one empty LAST packet.
     */
    override fun prepareData(): Boolean {
        if (!super.prepareData()) return false
        val transferHandler = bleConnectionHandler ?: return false
        // The chunk size is the handler's payloadSize, kept in lastIndex, not the abstract
        // packetSize property; the handler must be a BleTransferHandler or the cast throws.
        lastIndex = (transferHandler as BleTransferHandler).payloadSize
        val packetSize = lastIndex
        VSDKLogger.dTroubleshoot("ISOBLEConnection", StringBuilder(
                "prepareData->mPacketSize=>").append(packetSize).append(",Data Length:").append(
                transferBytes?.size ?: 0).toString(), null)
        var index = 0
        var isLast: Boolean
        do {
            if (transferBytes!!.size - index >= packetSize) {
                isLast = false
                val topLimit = packetSize + index
                var bytesToSend = transferBytes!!.copyOfRange(index, topLimit)
                transferQueue!!.add(DataPacket(bytesToSend, ControlCommand.START.get()))
            } else {
                isLast = true
                val bytesToSend = Arrays.copyOfRange(transferBytes!!, index, transferBytes!!.size)
                transferQueue?.add(DataPacket(bytesToSend, ControlCommand.LAST.get()))
                val builder = StringBuilder("Request LAST chunk start pos=>").append(index)
                        .append(" bytes.size =>").append(bytesToSend.size)
                VSDKLogger.dTroubleshoot("ISOBLEConnection", builder.toString(), null)
            }
            index += packetSize
        } while (!isLast)

        return true
    }

    abstract val packetSize: Int

    /**
     * @param data data
     * @return processed data, or null when data is null
     */
    open fun processOutgoing(data: ByteArray?): ByteArray? {
        return data?.let { d ->
            val digest = EcKeyUtils.digest2(d)
            digest
        }
    }

    val connectionFlags = 515

    var bleConnectionHandler: BleTransferListener? = null

    var transferActive = false

    var disconnectTimer: CountDownTimer? = null

    var dataStream: PacketWriter? = null

    var receivedPacketCount = 0

    var lastIndex = 0


}
