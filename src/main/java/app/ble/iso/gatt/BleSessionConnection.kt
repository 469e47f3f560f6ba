/*
 * Turns the GATT server base class into a session layer that copies connection progress into the
 * shared IDVerifyTerminal.transferState and passes events on to callback. A successful advertising
 * start moves the state to CONNECTING, and a client connection moves it to CONNECTED. A descriptor
 * write on the send characteristic, or the start-written hook, leads to notifySessionReady.
 * startTransfer uses the base L2CAP send or the GATT path through callback.sendData, depending on
 * l2capEnabled. On Android Q and later, updateL2capMode also starts an L2capConnection server, and
 * a received response ends the transaction as SUCCESS or FAILED.
 */
package app.ble.iso.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.os.Build
import app.ble.iso.IsoBleConnection
import ble.gatt.server.BleGattServer
import app.ble.error.BleConnectException
import app.protocol.messages.ConnectionState2
import app.protocol.packets.DataPacket
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import java.util.Queue

abstract class BleSessionConnection(
    context: Context?, bleCallabck: IsoBleConnection,
) : BleGattServer(context!!, bleCallabck) {

    /**
     * Always returns true, whatever the base class decides; the error is reported to callback only
     * when the base class's own check also returns true.
     */
    override fun retryEnable(exception: BleConnectException): Boolean {
        if (super.retryEnable(exception)) {
            callback.onError(exception.error)
        }
        return true
    }

    override fun handleDescriptorWrite(
        device: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray,
    ) {
        super.handleDescriptorWrite(
            device,
            requestId,
            descriptor,
            preparedWrite,
            responseNeeded,
            offset,
            value,
        )

        VSDKLogger.dLog(
            tagName(),
            "handleOnDescriptorWrite=${descriptor.characteristic?.uuid}, ",
        )
        if (descriptor.characteristic?.uuid == sendUuid) {
            // The client wrote a descriptor of the send characteristic
            if (state == ConnectionState2.READY) {
                // With this flag cleared, startTransfer() takes the GATT path instead of the
                // base L2CAP send.
                if (l2capEnabled) {
                    l2capEnabled = false
                }
                notifySessionReady()
            }
            // This state is set on every write to the send characteristic, so a later write no
            // longer finds READY unless something else restores it.
            state = ConnectionState2.S2CDSSCRIPTOR_WRITE
        }
    }

    override fun onConnectionChanged(device: BluetoothDevice, connected: Boolean) {
        if (device != null && connected) {
            IDVerifyTerminal.transferState = TransactionState.CONNECTED
            callback.onConnect()
            VSDKLogger.dLog(tagName(),
                "Connected to device: " + device.address)
            // Advertising stops as soon as a client connects; the session itself is signalled
            // later through notifySessionReady.
            stopAdvertising()
            VSDKLogger.dTiming("BLEAdvertiseEnd", "Stop BLE Service advertising...wait for client ready state 0x01")
        } else {
            // On disconnect, the pending disconnect timeout is cancelled before the error is
            // reported.
            stopDisconnectTimeout()
            callback.reportConnectionError("Disconnected from device")
        }
    }

    override fun onAdvertisingStarted(settingsInEffect: AdvertiseSettings?) {
        // A null settings object is ignored and leaves transferState unchanged.
        if (settingsInEffect != null) {
            super.onAdvertisingStarted(settingsInEffect)
            IDVerifyTerminal.transferState = TransactionState.ADVERTIZING
            VSDKLogger.dLog(tagName(), "Broadcasting success..")
            // ADVERTIZING is overwritten at once, so anything reading transferState afterwards
            // sees CONNECTING.
            IDVerifyTerminal.transferState = TransactionState.CONNECTING
            VSDKLogger.dLog(tagName(),
                "handleOnGattServerSuccess transferState=" + IDVerifyTerminal.transferState)
        }
    }

    /**
     * The start-written hook goes through the same readiness check as the descriptor write.
     */
    override fun handleStartWritten() = notifySessionReady()

    fun notifySessionReady() {
        VSDKLogger.dLog(tagName(),
            "bleSessionReady: mIsoStep=${state}")

        // This relies on the declaration order of TransactionState: a state after SENDING means a
        // request is already in progress, so onSessionReady is not raised again, while SENDING
        // itself still passes.
        if (IDVerifyTerminal.transferState > TransactionState.SENDING) {
            VSDKLogger.dLog(tagName(), "bleSessionReady :already sending req, return.")
            return
        }
        callback.onSessionReady()
    }


    /**
     * In L2CAP mode the base class sends. Otherwise a remaining connected device keeps the
     * transfer going instead of cancelling.
     */
    override fun startTransfer() {
        if (l2capEnabled) {
            super.startTransfer()
            return
        }
        VSDKLogger.dLog(tagName(), "mBluetoothDevices,.size= " + connectedDevices!!.size)
        // With no connected device, the transfer is cancelled with CONNECTION_ERROR and the server
        // is stopped.
        if (connectedDevices!!.size > 0) {
            VSDKLogger.dLog(tagName(), "connected to remote device, continue transfer...")
            callback.sendData()
        } else {
            callback.onCancel(CancelReason.CONNECTION_ERROR)
            stop()
        }
    }

    /**
     * Sends the queued data packets to the connected device
     */
    override fun sendPackets(packets: Queue<DataPacket>?) {
        // A null queue leaves state unchanged.
        if (packets == null) return
        // The state is marked SENDING before the base class takes the queue.
        state = ConnectionState2.SENDING
        super.sendPackets(packets)
        // Drains the queue synchronously; the loop ends only if each sendNextPacket call shrinks
        // packetQueue, and a null packetQueue makes the double-bang throw.
        do {
            if (packetQueue?.size != 0) {
                VSDKLogger.dLog(tagName(), "Send packet to $sendUuid")
                super.sendNextPacket()
            }
        } while (packetQueue?.size!! > 0)
    }

    override fun onReceiveComplete(response: ByteArray?) {
        super.onReceiveComplete(response)
        state = ConnectionState2.INIT
        // Any non-empty response counts as SUCCESS, and a null or zero-length one as FAILED; the
        // local state returns to INIT either way.
        IDVerifyTerminal.transferState = if (response != null && response.isNotEmpty()) TransactionState.SUCCESS else TransactionState.FAILED // received response
    }

    override fun updateL2capMode() {
        super.updateL2capMode()
        // L2capConnection needs API 29, so older devices get only the base class's update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            l2capSession = L2capConnection(
                context!!,
                apiConfigs.isL2CapSecureMode(),
                this@BleSessionConnection,
            )
            // The server start is launched in L2capConnection's own scope, so this call returns
            // before the channel is listening.
            l2capSession?.startL2CapServer(bluetoothAdapter)
        }
    }

    override fun initConnection() {
        super.initConnection()
        // INITIALIZING is set only after the base initialization has finished.
        IDVerifyTerminal.transferState = TransactionState.INITIALIZING
    }
}
