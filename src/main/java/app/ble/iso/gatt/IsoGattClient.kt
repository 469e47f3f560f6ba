/*
 * Acts as the GATT client side of an ISO mdoc BLE session and tracks progress in the shared
 * IDVerifyTerminal.transferState. Scanning leads to a connection, where it asks for high priority
 * and an MTU. handleServicesDiscovered then takes pendingCharacteristics one per call. It enables
 * notifications on State and Response and reads Ident, and each matching GATT callback calls it
 * again while subscribing is true. When the queue is empty it calls onConnect, and onSessionReady
 * if State notifications are on. If a PSM characteristic exists, L2CAP is enabled and the device
 * supports it, L2CAP is used instead; onError turns it off and falls back. Outside L2CAP, transfer
 * starts by writing START to State, and packets move the local state from SENDING to RECEIVING.
 */
package app.ble.iso.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import app.ble.error.BleConnectException
import app.ble.gatt.client.BleGattClient
import app.protocol.messages.ConnectionState2
import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket
import app.ble.iso.IsoBleConnection
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.utils.HexUtils
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import java.util.Queue
import java.util.UUID

@SuppressLint("MissingPermission")
abstract class IsoGattClient(context: Context?, bleCallback: IsoBleConnection) : BleGattClient(context!!, bleCallback) {

    /**
     * Overwritten with the computed Ident value on each Ident read, whether or not it matched.
     */
    var identHash: ByteArray? = null
    // True from the first subscribed characteristic until onConnect; only then does a completed
    // GATT operation continue the subscription.
    private var subscribing = false
    /**
     * Set once the State descriptor write is confirmed. It decides whether onSessionReady follows
     * onConnect.
     */
    private var stateNotifyEnabled = false

    /**
     * Always returns true. When the base class returns true, the session is ended with the
     * exception's error.
     */
    override fun retryEnable(error: BleConnectException): Boolean {
        if (super.retryEnable(error)) {
            callback.finishWithError(error!!.error)
        }
        return true
    }

    override fun sendNextPacket() {
        // An empty queue returns before anything is sent. Example: with one packet queued, sending
        // it leaves 0, and the state switches to RECEIVING.
        if (packetQueue?.size == 0) return
        super.sendNextPacket()
        if (packetQueue?.size == 0) transferState = ConnectionState2.RECEIVING
    }

    /**
     * Only the Ident (statusUuid) characteristic is handled. The state becomes RECEIVING before
     * the value is compared.
     */
    override fun handleCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        val data = characteristic.value
        if (characteristic.uuid == statusUuid) {
            VSDKLogger.dLog(tagName(), "Ident received =${HexUtils.encodeHexString(data)}")
            IDVerifyTerminal.transferState = TransactionState.RECEIVING
            // identHash is stored even on mismatch. If either value is null, the check is skipped
            // and subscription still continues.
            val calculatedIdent = callback.processOutgoing(deviceEngagement?.mDLCoseKeyBytes)
            identHash = calculatedIdent
            if (calculatedIdent != null && data != null) {
                VSDKLogger.dLog(tagName(), "Ident Calculated  ${HexUtils.encodeHexString(calculatedIdent)}")
                if (data.contentEquals(calculatedIdent)) {
                        VSDKLogger.dLog("**Ident", "Hash Matched Success")
                    } else {
                        VSDKLogger.dLog(tagName(), "**Ident Hash Match Failed")
                        // On a mismatch the link is dropped and subscription is not resumed.
                        this.gatt?.disconnect()
                        return
                    }
            }
            if (subscribing) handleServicesDiscovered()
        }
    }


    override fun handleDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        // The base handling runs first; the branches below only decide whether to continue
        // subscribing.
        super.handleDescriptorWrite(gatt, descriptor, status)
        val uuid = descriptor?.characteristic?.uuid
        VSDKLogger.dLog(tagName(),"DescriptorWrite charUuid=${uuid},descriptor?.uuid=${descriptor?.uuid} ..")
        // A notification descriptor written on State makes the session ready once subscription
        // ends; on Response it records that notifications are on. Both then continue subscription.
        if (uuid == stopUuid && descriptor?.uuid == writeUuid) { // After writing to State Characteristics
            VSDKLogger.dLog(tagName(), "DescriptorWrite successful for State")
            stateNotifyEnabled = true
            if (subscribing) handleServicesDiscovered()
        }else  if (uuid == readUuid && descriptor?.uuid == writeUuid) { // After Writing to Response Characteristics
            responseNotifyEnabled = true
            if (subscribing) handleServicesDiscovered()
        }else{
            VSDKLogger.dLog(tagName(), "DescriptorWrite Uuid=${uuid},descriptor?.uuid=${descriptor?.uuid} ..")
        }
    }

    override fun startBleScan(serviceId: UUID?): Boolean {
        // SCANNING is set only while the scan starts. CONNECTING follows no matter what the base
        // scan returns, and the method always reports true.
        IDVerifyTerminal.transferState = TransactionState.SCANNING
        super.startBleScan(serviceId)
        IDVerifyTerminal.transferState = TransactionState.CONNECTING
        return true
    }

    override fun handleConnectionState(gatt: BluetoothGatt?, connected: Boolean) {
        if (connected) {
            // On connect, scanning stops, then high priority is requested, then an MTU of
            // payloadSize.
            leScanner!!.stopScan(scanCallback)
            VSDKLogger.dTiming("BLEConnectionInfo", "Stop Scanning....")
            IDVerifyTerminal.transferState = TransactionState.CONNECTED
            VSDKLogger.dLog(tagName(), "Connected to GATT server; Request For MTU $payloadSize:")
            this.gatt!!.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            this.gatt!!.requestMtu(payloadSize)
        } else {
            // The GATT object is closed and cleared before cleanup and the error report, so later
            // calls find no gatt.
            this.gatt!!.close()
            this.gatt = null
            cleanupConnection()
            callback?.reportConnectionError("Disconnected from device")
            callback?.onDisconnect()
        }
    }


    override fun handleServicesDiscovered() {
        // L2CAP needs a PSM characteristic, the flag and device support. Otherwise each call takes
        // one pending characteristic and continues once its GATT operation completes, until the
        // queue is empty, then connects.
        if (psmCharacteristic != null && l2capEnabled && isL2CAPSupported) {
            // The PSM value is read here, with notifications on.
            gatt!!.setCharacteristicNotification(psmCharacteristic, true)
            gatt!!.readCharacteristic(psmCharacteristic)
        } else if (pendingCharacteristics!!.size == 0) {
            VSDKLogger.dTiming(tagName(), "onSubscribeComplete, onConnect")
            subscribing = false
            callback.onConnect()
            // onSessionReady is skipped if the State descriptor write never succeeded.
            if (stateNotifyEnabled) callback.onSessionReady()
            VSDKLogger.dTiming("DTConnectionEnd", "State-> CONNECTED Successfully...")
        } else {
            subscribing = true
            // Example: with State, Response and Ident queued, each of three calls starts one GATT
            // operation, and its callback resumes. A fourth call finds the queue empty and
            // connects.
            val characteristic = pendingCharacteristics!!.remove()
            VSDKLogger.dLog(tagName(), "Subscribing Service Characteristic, uuid=${characteristic.uuid}, permissions:${characteristic.permissions}")
            when (characteristic.uuid) {
                stopUuid -> { // state
                    VSDKLogger.dLog(tagName(), "Subscribing Service Characteristics for State")
                    // True means a descriptor write is pending and handleDescriptorWrite will
                    // resume. False falls through to the next characteristic.
                    if (enableNotification(characteristic)) return
                }
                readUuid -> { // response
                    // Set from the attempt, so a failed enable leaves it false even if it was true
                    // before.
                    responseNotifyEnabled = enableNotification(characteristic)
                    VSDKLogger.dLog(tagName(), "Subscribing Service Characteristics for response")
                    if (responseNotifyEnabled) return
                }
                statusUuid -> { // IDENT
                    if (isIdentSupported()) {
                        VSDKLogger.dLog(tagName(), "IDENT is supported; reading ident value from characteristics")
                        // If the read cannot be started, or Ident is not supported, the Ident
                        // check is skipped and subscription moves on.
                        if (gatt!!.readCharacteristic(characteristic)) return
                    }
                }
                else -> {
                    VSDKLogger.dLog(tagName(), "uuid=${characteristic.uuid}, permissions:${characteristic.permissions}")
                }
            }
            // Moves straight on to the next characteristic when nothing asynchronous was started.
            handleServicesDiscovered()
        }
    }

    /**
     * Subclasses return false to skip reading Ident.
     */
    open fun isIdentSupported() = true

    @SuppressLint("NewApi")
    override fun onError(errorCode: Int) {
        // Codes 209 and 210 go to base handling. Any other code turns L2CAP off, so calling
        // handleServicesDiscovered again takes the GATT subscription path.
        if (errorCode == 209 || errorCode == 210) {
            super.onError(errorCode)
        } else {
            VSDKLogger.dLog(tagName(), "L2CAP channel creation error, Using fallback")
            l2capEnabled = false
            handleServicesDiscovered()
        }
    }

    override fun startTransfer() {
        // Uses the same three conditions as handleServicesDiscovered, so both choose the same
        // transport.
        if (l2capEnabled && psmCharacteristic != null && isL2CAPSupported) {
            super.startTransfer()
        } else {
            // Outside L2CAP, the transfer starts by writing ControlCommand.START to the State
            // characteristic.
            IDVerifyTerminal.transferState = TransactionState.RECEIVING
            VSDKLogger.dLog(tagName(), "sending state:0x01")
            writeData(stopUuid, ControlCommand.START.get())
        }
    }

    override fun sendPackets(packets: Queue<DataPacket>?) {
        // A null queue is ignored. The state becomes SENDING before the first packet goes out.
        packets?.run {
            super.sendPackets(packets)
            transferState = ConnectionState2.SENDING
            sendNextPacket()
        }
    }

    override fun initConnection() {
        IDVerifyTerminal.transferState = TransactionState.INITIALIZING
        // Reports INITIALIZING progress with zero counts before the base class starts connecting.
        callback.onProgress(ProgressItem(TransactionState.INITIALIZING, 0, 0))
        super.initConnection()
    }

    override fun onReceiveComplete(data: ByteArray?) {
        super.onReceiveComplete(data)
        // Data received with content counts as SUCCESS; null or empty counts as FAILED.
        IDVerifyTerminal.transferState = if (data != null && data.isNotEmpty()) TransactionState.SUCCESS else TransactionState.FAILED
    }

    override fun tagName() = "ISOBLEGattClient"

    /**
     * Returns true only when a descriptor write was started on the writeUuid descriptor. Local
     * notification is enabled even when that descriptor is missing.
     */
    override fun enableNotification(characteristic: BluetoothGattCharacteristic?): Boolean {
        if (characteristic != null) {
            gatt?.setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(writeUuid)
            if (descriptor != null && gatt != null) {
                VSDKLogger.dLog(tagName(),"**WRITE Descriptor for= ${characteristic.uuid}, descriptor.uuid=${descriptor.uuid}")
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                return gatt?.writeDescriptor(descriptor) ?: false
            }
        }
        return false
    }

}
