/*
 * Runs the central side of a BLE link for ISO data exchange. It reaches a peripheral either
 * directly from an engagement MAC address or through a low-latency scan filtered on notifyUuid,
 * then opens a GATT connection and steers the session from gattCallback. When an MTU change is
 * reported, service discovery follows, and the found characteristics are queued for the subclass.
 * Acknowledged writes move transferState from INIT through READY to SENDING, and each acknowledged
 * write sends the next packet. Notifications on readUuid come in as type-prefixed packets for the
 * callback, and a valid PSM read switches the transfer to an L2CAP channel.
 */
package app.ble.gatt.client

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.ParcelUuid

import androidx.annotation.RequiresApi

import app.ble.error.BleConnectException
import app.ble.iso.IsoBleConnection
import app.ble.iso.gatt.L2capClientConnector
import app.ble.iso.gatt.L2capConnection
import app.ble.iso.gatt.L2capStateListener
import app.ble.l2cap.BleConnection
import app.ble.l2cap.BleTransferListener
import app.error.ErrorManager
import app.protocol.messages.ConnectionState2
import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket
import ble.server.v01.BleUuids

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.terminal.VIDUtils

import java.security.MessageDigest
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.launch

/**
 * BLE Gatt Client API implementation.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("MissingPermission")
abstract class BleGattClient(context: Context,
                             callback: IsoBleConnection) : BleConnection(context), L2capStateListener {

    /**
     * Filled during service discovery, but only when a characteristic of the matching service has
     * the L2CAP_PSM_CHAR_WITH_RSP UUID, not the WO_RSP one. cleanupConnection resets it to null.
     */
    var psmCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * List includes all the characteristic discovered in service discovery phase
     */
    var pendingCharacteristics: Queue<BluetoothGattCharacteristic>? = null

    /**
     * List includes all the devices discovered by scanner
     */
    var foundDevices = mutableListOf<BluetoothDevice>()

    /**
     * BLE gatt object, represent connection to a GATT server.
     */
    var gatt: BluetoothGatt? = null

    /**
     * Save last connected device address to handle connection retry from SDK
     */
    var lastMacAddress: String? = null

    /**
     * ISO Packet exchange state, used for ISO exchange packets over BLE MTU
     */
    var transferState = ConnectionState2.INIT

    /**
     * This class only reads this flag. While it is false, an acknowledged write in the INIT state
     * enables notifications on readUuid.
     */
    var responseNotifyEnabled = false

    /**
     * Stores the ISO connection in the inherited callback field. The scan, write and notification
     * paths below cast it back to IsoBleConnection.
     */
    init {
        this.callback = callback
    }

    /**
     * Resets mtuSize to defaultMtu on every start, so a value negotiated on an earlier link never
     * carries over. It then chooses between a direct connection and a scan.
     */
    override fun initConnection() {
        mtuSize = defaultMtu

        leScanner = bluetoothAdapter!!.bluetoothLeScanner
        // Despite its name, scanning is true only when the configs allow MAC connections and the
        // engagement carries a BLE MAC address. A null apiConfigs makes the elvis yield false, and
        // elvis binds tighter than &&.
        val scanning = (callback as IsoBleConnection).let {

            it.apiConfigs?.connectWithMacAddressAllowed() ?: false
                    && it.deviceEngagement?.isBLEMacAddressAvailable() == true

        }

        // In the direct branch the device is built from the engagement address with no scan at
        // all, and matchesDevice opens or reuses the GATT link.
        if (scanning) {
            val remoteDevice = bluetoothAdapter!!.getRemoteDevice(
                    (callback as IsoBleConnection).deviceEngagement?.getBLEMacAddress()
            )
            matchesDevice(remoteDevice)
        } else {
            try {
                // startBleScan reports permission problems through finishWithError itself. This
                // catch handles a SecurityException that escapes the scanner call and reports it
                // as code 287.
                startBleScan(notifyUuid)
            } catch (e: SecurityException) {
                VSDKLogger.dTroubleshoot(this@BleGattClient.tagName(),
                    "Need android.permission.BLUETOOTH_SCAN permission for AttributionSource", e
                )
                // 287: scan permission not granted
                callback.finishWithError(
                        ErrorManager.buildErrorForType(ErrorType.SDK,
                                287,
                                context))
            }
        }
    }

    /**
     * Only adds a timing log before deferring to the base discovery.
     */
    override fun startDiscovery(uuid: UUID) {
        VSDKLogger.dTiming("BLEConnectionInfo","Init BLE Gatt Client...")
        super.startDiscovery(uuid)
    }

    /**
     * Scans with a single filter on notifyUuid, so only peripherals advertising that service are
     * reported. The targetUuid argument does not affect the filter. Returns true only when
     * startScan was actually called.
     */
    @Throws(SecurityException::class)
    @SuppressLint("MissingPermission")
    open fun startBleScan(targetUuid: UUID?): Boolean{
        var res: Boolean
        VSDKLogger.dTiming("BLEScanStart","Start Scanning....")
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        val scanFilters = mutableListOf<ScanFilter>()
        val scanFilter= ScanFilter.Builder().setServiceUuid(ParcelUuid(notifyUuid)).build()
        scanFilters.add(scanFilter)
        var isPermissionGranted: Boolean = false
        // From API 31 the scan needs BLUETOOTH_SCAN. The app's manifest is read first, so a
        // permission that was never declared (code 286) can be told apart from one declared but
        // not granted (code 287).
        if (SDK_INT >= 31) {

            val packageManager: PackageManager = context!!.packageManager

            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(context!!.packageName, PackageManager.GET_PERMISSIONS)
            // If the package declares no permissions at all, requestedPermissions is null and
            // isPermissionGranted stays false, which leads to the 286 path.
            packageInfo.requestedPermissions?.let {
                isPermissionGranted =
                    it.contains(Manifest.permission.BLUETOOTH_SCAN)
            }

        } else {
            // Below API 31 the runtime check is skipped, because BLUETOOTH_SCAN does not exist
            // there.
            isPermissionGranted = true
        }

        if (isPermissionGranted) {
            // Even after the manifest check passes, the runtime grant is checked before startScan.
            // On both error paths the result is false and no scan runs.
            res = if (SDK_INT < 31 || context!!.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                VSDKLogger.dTroubleshoot(tagName(), "BLE Status: Scanning Devices", null)
                leScanner!!.startScan(scanFilters, scanSettings, scanCallback)
                true

            } else {
                // 287: scan permission not granted
                callback.finishWithError(
                        ErrorManager.buildErrorForType(ErrorType.SDK,
                                287,
                                context))
                false
            }
        }else{
            // 286: scan permission not declared in the manifest
            callback.finishWithError(
                ErrorManager.buildErrorForType(ErrorType.SDK,
                    286,
                    context))
            res = false
        }
        return res
    }

    /**
     * Handles scan results. Scanning stops at the first result that carries a device, so at most
     * one device is taken per scan.
     */
    val scanCallback: ScanCallback = object : ScanCallback() {

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // A scan failure always maps to SDK error 203, whatever the platform errorCode. The
            // raw code appears only in the logs.
            val error = ErrorManager.buildErrorForType(ErrorType.SDK, 203, this@BleGattClient.context)

            VSDKLogger.dLog(this@BleGattClient.tagName(), "ERROR : Scanning Failed $errorCode")
            callback.finishWithError(error)
            VSDKLogger.dTiming("BLEScanEnd"," Scanning Failed $errorCode")
            // onReceiveComplete(null) runs after the error is delivered, which ends the pending
            // receive with no data.
            onReceiveComplete(null)
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            VSDKLogger.d("BLEConnectionInfo", "handleOnScanResult callbackType,=$callbackType, scanResult $result")
            if (result.device != null) {
                // Stopping before the connection attempt means later advertisements from the same
                // or other peripherals cannot trigger a second matchesDevice call.
                leScanner!!.stopScan(scanCallback)
                VSDKLogger.dTiming("BLEConnectionInfo","Stop Scanning....")
                // foundDevices only ever grows here. The connection goes through
                // bleConnectionHandler, so if that handler is null the device is recorded but no
                // connection is made.
                foundDevices.add(result.device)
                VSDKLogger.dTiming("BLEConnectionInfo"," Device Name= + ${result.device.name}  Device Address= ${result.device.address}")
                VSDKLogger.dTiming("BLEScanEnd","Scanning success")
                (callback as IsoBleConnection).bleConnectionHandler?.matchesDevice(result.device)
            }
        }
    }

    override fun isSupported() = true

    /**
     * Only disconnects and keeps the BluetoothGatt object, so a later matchesDevice with the same
     * address can reuse it via connect(). The service cache is cleared first only when the configs
     * ask for it.
     */
    override fun close() {
        val gatt = gatt ?: let {
            VSDKLogger.dLog(this@BleGattClient.tagName(), "Bluetooth adapter not init..", LogType.DEBUG)
            return
        }

        if (apiConfigs.shouldClearBleCache()) {
            VIDUtils.clearBleServicesCache(gatt)
        }
        gatt.disconnect()
    }

    /**
     * Closes the GATT link before the base class stops.
     */
    override fun stop() {
        close()
        super.stop()
    }

    /**
     * Returns false when the device has no address, or when reusing the existing link fails.
     * Otherwise it returns true once a connection has been requested, not once it has been
     * established.
     */
    override fun matchesDevice(device: BluetoothDevice): Boolean {
        val bluetoothDevice = device.address?.let {
            val macAddress = device.address ?: run {
                VSDKLogger.dTroubleshoot(tagName(), "Device not found, address=null", null)
                return@let false
            }
            val gatt = gatt
            // Same address with a live gatt object: gatt.connect() reconnects the existing client
            // instead of creating a new one. For example, a retry after a drop from the same
            // peripheral takes this branch.
            if (macAddress == lastMacAddress && gatt != null) {
                if (!gatt.connect())
                    return false
            } else {
                val remoteDevice = bluetoothAdapter!!.getRemoteDevice(macAddress)

                // The previous client is closed before connectGatt replaces it. Without this the
                // old BluetoothGatt would stay registered.
                gatt?.close()
                this.gatt = remoteDevice.connectGatt(
                        context,
                        apiConfigs.leAutoConnect(),
                        gattCallback,
                        apiConfigs.leTransportMode())
                // Records the address that connectGatt used, so the next call with the same MAC
                // takes the reuse branch.
                lastMacAddress = remoteDevice.address
            }
            true
        }
        return bluetoothDevice ?: false
    }

    /**
     * Writes only to characteristics of the notifyUuid service. If there is no gatt, no service or
     * no such characteristic, the call does nothing and reports nothing.
     */
    override fun writeData(characteristicUuid: UUID, data: ByteArray) {
        val gatt = gatt ?: return

        val service = gatt.getService(notifyUuid) ?: return

        val characteristic = service.getCharacteristic(characteristicUuid)
        characteristic?.let {
            it.value = data
            // A false return means the write was not queued, so onCharacteristicWrite will not
            // fire for it. This case is only logged.
            if (!gatt.writeCharacteristic(it)) {
                VSDKLogger.dTroubleshoot(tagName(), "gatt.writeCharacteristic call returned false", null)
            }
        }
    }

    /**
     * Receives every GATT event for the connection opened in matchesDevice. It handles the shared
     * flow itself and hands reads, descriptor writes, discovery and connection changes to the
     * subclass hooks.
     */
    var gattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {

            override fun onCharacteristicChanged(gatt: BluetoothGatt,
                                                 characteristic: BluetoothGattCharacteristic) {
                super.onCharacteristicChanged(gatt, characteristic)
                val cmdData = characteristic.value
                val characteristicUuid = characteristic.uuid

                when (characteristicUuid) {
                    sendUuid -> {
                        VSDKLogger.dLog(this@BleGattClient.tagName(),"\nClient2Server Received=" + cmdData.encodeToHex())
                    }

                    // Marks the terminal as receiving as soon as any notification arrives on
                    // readUuid, including an empty one.
                    readUuid -> {
                        IDVerifyTerminal.transferState = TransactionState.RECEIVING

                        // The first byte is the packet type and the rest is payload. For example,
                        // bytes 01 AA BB give type [01] and payload [AA BB], and a single byte 01
                        // gives an empty payload. An empty notification becomes a default
                        // DataPacket.
                        val isoApduData: DataPacket = if (cmdData.isEmpty()) {
                            DataPacket()
                        } else {
                            val dataPacketType = cmdData[0]
                            val cmdDataSlice = cmdData.slice(1..cmdData.size - 1)
                            DataPacket(cmdDataSlice.toByteArray(), byteArrayOf(dataPacketType))
                        }
                        callback.onPacketReceived(isoApduData)
                    }
                    stopUuid -> {
                        VSDKLogger.dLog(this@BleGattClient.tagName(), "characteristic.uuid=" + characteristic.uuid + ",value=" + cmdData.encodeToHex())
                        // MessageDigest.isEqual compares the whole array by content. Only an exact
                        // match with the STOP command calls handleDeviceStop, and any other value
                        // on stopUuid is just logged.
                        if (cmdData != null && MessageDigest.isEqual(cmdData, ControlCommand.STOP.get())) {
                            handleDeviceStop()
                        }
                    }
                    else -> VSDKLogger.dLog(this@BleGattClient.tagName(),"\nUndefined Char Received fir UUID(${characteristic.uuid}) data Value=${cmdData.encodeToHex()}")
                }
            }

            // PSM reads are handled here and return early, so handleCharacteristicRead never sees
            // them. All other reads, or PSM reads while L2CAP is off or below API 29, go to the
            // subclass.
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                super.onCharacteristicRead(gatt, characteristic, status)

                if ((characteristic.uuid == BleUuids.L2CAP_PSM_CHAR_WO_RSP || characteristic.uuid == BleUuids.L2CAP_PSM_CHAR_WITH_RSP)
                        && l2capEnabled && isApiLevel29()) {
                    // L2cap client mode
                    try {
                        // FORMAT_UINT16 reads two little-endian bytes at offset 0. For example,
                        // bytes 80 00 give PSM 128, and getIntValue returns null if the value is
                        // shorter than two bytes.
                        val psm = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0)
                        VSDKLogger.dLog(this@BleGattClient.tagName(), "onCharacteristicRead: reading PSM=$psm")

                        // Only PSM values 1 to 255 are accepted. For example, 128 connects, while
                        // 0 or 256 (bytes 00 01) turn L2CAP off and report error 211.
                        if (psm != null && psm <= 0xff && psm != 0) {
                            val l2capConnection = L2capConnection(
                                    context,
                                    apiConfigs.isL2CapSecureMode(),
                                    this@BleGattClient)

                            // l2capSession is set before the connector runs, so L2CAP state
                            // callbacks delivered to this listener find the session in place.
                            l2capSession = l2capConnection

                            val device = this@BleGattClient.gatt!!.device
                            l2capConnection.scope.launch {
                                // The connector runs in the connection's own coroutine scope. This
                                // callback returns at once instead of blocking while the channel
                                // opens.
                                L2capClientConnector(l2capConnection, device, psm, null).invoke(this, null)
                            }
                        } else {
                            // Invalid PSM
                            l2capEnabled = false
                            VSDKLogger.dLog(this@BleGattClient.tagName(), "L2CAP Client : Invalid PSM=$psm")
                            onError(211)
                        }
                    } catch (e: Exception) {
                        VSDKLogger.dTroubleshoot(this@BleGattClient.tagName(), "L2CAP Client : Error while reading PSM", e)
                        // A failure while reading or connecting also reports 211, but l2capEnabled
                        // is not changed on this path.
                        onError(211)
                    }
                    return
                }

                handleCharacteristicRead(gatt, characteristic, status)
            }

            // Drives the sending state machine. Each successful write acknowledgement moves the
            // transfer one step, and a failed write is only logged, leaving transferState
            // unchanged.
            override fun onCharacteristicWrite(gatt: BluetoothGatt?,
                                               characteristic: BluetoothGattCharacteristic?,
                                               status: Int) {
                super.onCharacteristicWrite(gatt, characteristic, status)
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // A successful write of the START command to stopUuid is the signal that the
                    // peer is ready. It moves the state to READY whatever the state was before.
                    if (characteristic?.uuid == stopUuid &&
                            characteristic?.value.contentEquals(ControlCommand.START.get())) {
                        transferState = ConnectionState2.READY
                    }

                    VSDKLogger.d(this@BleGattClient.tagName(), "handleOnCharacteristicWrite> mIsoStep=$transferState..")
                    when (transferState) {
                        // READY becomes SENDING before sendData is called, so the acknowledgement
                        // of the first data write lands in the SENDING branch.
                        ConnectionState2.READY -> {
                            transferState = ConnectionState2.SENDING
                            callback.sendData()
                        }
                        ConnectionState2.SENDING -> {
                            // Each acknowledged packet triggers the next one, so writes go one at
                            // a time and follow the write callbacks.
                            sendNextPacket()
                        }
                        // In INIT, an acknowledged write is used to turn on notifications for
                        // readUuid until responseNotifyEnabled is set. A missing service passes
                        // null to enableNotification.
                        ConnectionState2.INIT -> {
                            if (!responseNotifyEnabled) {
                                val readCharacteristic = this@BleGattClient.gatt!!.getService(notifyUuid)?.getCharacteristic(readUuid)
                                enableNotification(readCharacteristic)
                            }
                        }
                        else -> {
                            VSDKLogger.d(this@BleGattClient.tagName(), "mIsoStep = $transferState")
                        }
                    }
                } else {
                    VSDKLogger.dLog(this@BleGattClient.tagName(), "handleOnCharacteristicWrite>mIsoStep=$transferState. failure" +
                            " with status=$status on characteristic=$characteristic")
                }
            }

            override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)
                when (newState)
                {
                    BluetoothProfile.STATE_CONNECTED -> handleConnectionState(gatt, true)
                    BluetoothProfile.STATE_DISCONNECTED -> handleConnectionState(gatt, false)
                    // DISCONNECTING is treated the same as DISCONNECTED. Only CONNECTING and other
                    // states are just logged.
                    BluetoothProfile.STATE_DISCONNECTING -> handleConnectionState(gatt, false)
                    else -> {
                        VSDKLogger.dTroubleshoot(tagName(), "onConnectionStateChange: newState=$newState", null)
                    }
                }
            }

            override fun onDescriptorWrite(gatt: BluetoothGatt,
                                           descriptor: BluetoothGattDescriptor,
                                           status: Int) {
                super.onDescriptorWrite(gatt, descriptor, status)

                handleDescriptorWrite(gatt, descriptor, status)
            }

            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
                super.onMtuChanged(gatt, mtu, status)
                VSDKLogger.dTroubleshoot(tagName(), "handleOnMtuChanged,MtuSize :${mtu}status=0", null)
                // Service discovery starts once MTU negotiation ends. On success packets are sized
                // to the agreed mtu, otherwise the current mtuSize is kept.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtuSize = mtu
                    this@BleGattClient.gatt!!.discoverServices()
                } else {
                    //mtu negotiation unsuccessful; continue with the current mtu
                    VSDKLogger.dLog(this@BleGattClient.tagName(), "mtu negotiation unsuccessful; continue with current mtu", LogType.DEBUG)
                    // The current mtuSize is kept and service discovery proceeds.
                    this@BleGattClient.gatt!!.discoverServices()
                }
            }

            // A failed discovery is only logged and nothing else happens. If the discovery
            // succeeds but no service matches notifyUuid, neither the queue nor
            // handleServicesDiscovered is touched.
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                super.onServicesDiscovered(gatt, status)
                val statusStr = if (status == BluetoothGatt.GATT_SUCCESS) "success" else "failed"
                VSDKLogger.dLog(this@BleGattClient.tagName(), "handleOnServiceDiscovered>: Service status$statusStr" + "gatt=" + gatt.device, LogType.DEBUG)

                if (status == BluetoothGatt.GATT_SUCCESS) {
                       // Reads the services from the stored gatt field, not the gatt parameter.
                       // The two are expected to be the same connection.
                       val discoveredServices = this@BleGattClient.gatt!!.services
                       VSDKLogger.dTroubleshoot(tagName(), "displayGattServices: Services${discoveredServices.size}", null)
                       if (discoveredServices.isNotEmpty()) {
                           for (gattService in discoveredServices) {

                               gattService.uuid.let { uuid ->

                                   VSDKLogger.dTroubleshoot(tagName(), "Service Found with UUID: $uuid", null)

                                   if (uuid == notifyUuid) {
                                       val gattCharacteristics = gattService.characteristics
                                       // Each discovery builds a new queue, replacing the previous
                                       // one. The characteristics are queued in the order the
                                       // stack lists them, for the subclass to process in
                                       // handleServicesDiscovered.
                                       val q: Queue<BluetoothGattCharacteristic> = ConcurrentLinkedQueue()
                                       pendingCharacteristics = q

                                       for (bluetoothGattCharacteristic in gattCharacteristics) {
                                           VSDKLogger.dLog(this@BleGattClient.tagName(), "Charct Found with UUID: ${bluetoothGattCharacteristic.uuid}", LogType.DEBUG)
                                           q.add(bluetoothGattCharacteristic)

                                           // Keep the characteristic that holds the L2CAP PSM
                                           if (bluetoothGattCharacteristic.uuid == BleUuids.L2CAP_PSM_CHAR_WITH_RSP) {
                                               psmCharacteristic = bluetoothGattCharacteristic
                                           }
                                       }
                                       // Runs after the whole queue and psmCharacteristic are
                                       // filled, so the subclass sees the complete characteristic
                                       // set.
                                       handleServicesDiscovered()
                                   }
                               }
                           }
                       } else {
                           VSDKLogger.dTroubleshoot(tagName(), "BLE Service Not found", null)
                           // A connection with no services at all stops the transfer as a
                           // connection error.
                           callback.onStopTransfer(CancelReason.CONNECTION_ERROR)
                       }
                }
            }
        }

    /**
     * Called with true on CONNECTED and with false on both DISCONNECTED and DISCONNECTING.
     */
    abstract fun handleConnectionState(gatt: BluetoothGatt?, connected: Boolean)

    /**
     * The default only logs the descriptor write and its status. Subclasses that enable
     * notifications override it to react to the CCCD write.
     */
    open fun handleDescriptorWrite(gatt: BluetoothGatt,
                                   descriptor: BluetoothGattDescriptor,
                                   status: Int) {
        val statusStr = if (status == BluetoothGatt.GATT_SUCCESS) "success" else "failed"
        VSDKLogger.dLog(this@BleGattClient.tagName(), "handleOnDescriptorWrite> gatt=" + gatt.device +
                ", status:" + statusStr +
                ", onDescriptorWrite descriptor.uuid=" + descriptor.uuid, LogType.DEBUG)
    }

    /**
     * Receives every characteristic read that is not an L2CAP PSM read handled above.
     */
    abstract fun handleCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int)

    /**
     * Called once the notifyUuid service is found, with pendingCharacteristics filled and
     * psmCharacteristic set if the service has one.
     */
    abstract fun handleServicesDiscovered()

    /**
     * Called from the INIT write branch with the readUuid characteristic, which may be null if the
     * service is missing.
     */
    abstract fun enableNotification(characteristic: BluetoothGattCharacteristic?): Boolean

    /**
     * Drops what the last link discovered, so that a reconnect starts from a fresh discovery.
     */
    fun cleanupConnection() {
        // Leaves gatt and lastMacAddress untouched, so a following matchesDevice with the same
        // address still reuses the existing client. transferState returns to INIT so the START
        // handshake is needed again.
        pendingCharacteristics?.clear()
        psmCharacteristic = null
        transferState = ConnectionState2.INIT
    }

    /**
     * Only logs the exception message. Whether a retry happens is left to the base class.
     */
    override fun retryEnable(e: BleConnectException): Boolean {
        VSDKLogger.dLog(tagName(), e.message, LogType.DEBUG)
        return super.retryEnable(e)
    }
}
