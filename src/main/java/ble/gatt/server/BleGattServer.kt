/*
 * Runs the server side of a BLE transfer. It builds a primary GATT service with a state
 * characteristic, an optional ident characteristic, a server-to-client notify characteristic, a
 * client-to-server write characteristic and, when enabled, an L2CAP PSM characteristic. It then
 * opens a GATT server and, once the platform reports the service as added, starts connectable
 * advertising of the service UUID. initConnection must run first, because it creates the service,
 * the connected-device set and the advertising parameters that the callbacks, writeData and close
 * dereference. Client writes to the state characteristic drive the START/STOP handshake, and
 * client-to-server writes become DataPackets handed to the IsoBleConnection callback. writeData
 * pushes outgoing bytes to each connected device, and subclasses supply onConnectionChanged and
 * handleStartWritten.
 */
package ble.gatt.server

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid

import androidx.annotation.RequiresApi

import app.R
import app.ble.error.BleConnectException
import app.ble.iso.gatt.L2capAcceptCoroutine
import app.ble.l2cap.BleConnection
import app.error.ErrorManager
import app.protocol.messages.ConnectionState2
import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket
import ble.server.v01.BleUuids
import app.ble.iso.IsoBleConnection

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.api.IApiConfigs
import dramevik.verify.sdk.common.utils.HexUtils
import dramevik.verify.sdk.terminal.IDVerifyTerminal

import java.security.MessageDigest
import java.util.Arrays
import java.util.UUID

import kotlinx.coroutines.launch

/**
 * BLE Gatt Server: advertises a service with appropriate characteristics
 * Implementations depend on the transaction type
 */
abstract class BleGattServer(context: Context, callback: IsoBleConnection) : BleConnection(context) {
    /**
     * Handshake step. When START arrives it is compared against S2CDSSCRIPTOR_WRITE to decide
     * whether to call handleStartWritten, and it is then set to READY.
     */
    var state: ConnectionState2 = ConnectionState2.INIT
    /**
     * Derived in initConnection by callback.deriveKey from the engagement's COSE key bytes and
     * served read-only through the ident characteristic. It stays null when the engagement carries
     * no key.
     */
    var identBytes: ByteArray? = null
    /**
     * Created in initConnection. addCharacteristic, writeData and onPsmAvailable dereference it
     * with !!, so they need initConnection to have run.
     */
    var gattService: BluetoothGattService? = null
    /**
     * Non-null from a successful openGattServer until close() or a clean disconnect. Every
     * callback that answers a request uses it with !!.
     */
    var gattServer: BluetoothGattServer? = null
    /**
     * These three are assigned in initConnection before the server is opened and read in
     * onServiceAdded. Reading them before initConnection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var advertiseSettings: AdvertiseSettings
    lateinit var advertiseData: AdvertiseData
    lateinit var scanResponseData: AdvertiseData
    /**
     * Assigned only in onServiceAdded when advertising is attempted. stopAdvertising and close()
     * rely on it being non-null to know there is something to stop.
     */
    var advertiser: BluetoothLeAdvertiser? = null

    /**
     * A new HashSet is made on each initConnection. A device is added on each successful connect,
     * the set is emptied by close(), and writeData notifies every member.
     */
    var connectedDevices: MutableSet<BluetoothDevice>? = null
    /**
     * On success it hands over to the overridable onAdvertisingStarted. On failure it logs the
     * platform error code and reports only the localized message text to the callback.
     */
    @SuppressLint("MissingPermission")
    var advertiseCallback: AdvertiseCallback? = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            super.onStartSuccess(settingsInEffect)
            onAdvertisingStarted(settingsInEffect)
        }

        override fun onStartFailure(errorCode: Int) {
            super.onStartFailure(errorCode)
            val result = context.getString(R.string.ble_advertise_failed)
            VSDKLogger.dTroubleshoot(
                tagName(),
                "Not broadcasting: errorCode=$errorCode,statusText=$result", null
            )
            callback.reportConnectionError(result)
        }
    }

    /**
     * Receives every GATT server event; it is passed to openGattServer in initConnection. Its
     * handlers run on the platform's Binder threads, not on the caller of initConnection.
     */
    @SuppressLint("MissingPermission")
    var gattServerCallback: BluetoothGattServerCallback? = object : BluetoothGattServerCallback() {
        /** Called when a client disconnects or reconnects.  */
        override fun onConnectionStateChange(bluetoothDevice: BluetoothDevice, status: Int, newState: Int) {
            VSDKLogger.dLog(
                tagName(), "***" + "BLESGattServer" + " " + "handleOnConnectionStateChange>; " +
                        "status:" + status +
                        "; newState:" + newState + ",isRunning:" + disconnecting +
                        bluetoothDevice, LogType.DEBUG
            )

            // Only a GATT_SUCCESS status is routed by newState. Any other status is treated as a
            // lost connection: disconnecting is cleared, but the server stays open and the device
            // set is left as is.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // The !! relies on initConnection having created the set before any client
                    // could connect.
                    connectedDevices!!.add(bluetoothDevice)
                    VSDKLogger.dLog(
                        tagName(),
                        "***" + "BLESGattServer" + " " + "STATE_CONNECTED>" + bluetoothDevice, LogType.DEBUG
                    )
                    // disconnecting is set true here, as it is when advertising starts, and
                    // cleared again on disconnect or failure.
                    disconnecting = true
                    onConnectionChanged(bluetoothDevice, true)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    VSDKLogger.dTroubleshoot(tagName(), "**" + "BLESGattServer" + " " + "DISCONNECTED", null)
                    onConnectionChanged(bluetoothDevice, false)
                    // On a clean disconnect the server is closed and dropped; its callback is
                    // kept for the next setup. Later writeData calls then return at once, and any
                    // path that reaches gattServer!! throws.
                    gattServer?.close()
                    gattServer = null
                    disconnecting = false
                }
            } else {
                VSDKLogger.dTroubleshoot(
                    tagName(),
                    "**" + "BLESGattServer" + " " + "GATT FAILED", null
                )
                disconnecting = false
                onConnectionChanged(bluetoothDevice, false)
            }
        }

        override fun onCharacteristicWriteRequest(
            bluetoothDevice: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic?,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray?
        ) {
            // The response status stays GATT_SUCCESS unless a repeated START is detected, in which
            // case -1 is sent back.
            var status = BluetoothGatt.GATT_SUCCESS
            val uuid = characteristic?.uuid
            //The mobile device shall write a single octet of value 0x01 into the State characteristic to signal
            //its ability to receive data
            if (uuid === stopUuid) {
                // The state characteristic accepts START and STOP. The value is compared with each
                // command through MessageDigest.isEqual, and a null value matches neither.
                VSDKLogger.dLog(tagName(), "characteristic.uuid=" +
                        characteristic?.uuid + ", " +
                        "value=" + encodeToHex(value))
                if (value?.let { MessageDigest.isEqual(it, ControlCommand.START.get()) } == true) {
                    // A START that arrives while transferState is SENDING or later, but neither
                    // FAILED nor SUCCESS, counts as a second START and cancels the transaction.
                    // For example, SENDING leads to a cancel, while SUCCESS is accepted as a fresh
                    // START.
                    if (!(IDVerifyTerminal.transferState == TransactionState.FAILED
                                || IDVerifyTerminal.transferState == TransactionState.SUCCESS)
                        && IDVerifyTerminal.transferState >= TransactionState.SENDING
                    ) {
                        VSDKLogger.dLog(
                            tagName(), "BLE_PROTOCCOL_EERROR: " +
                                    "0x01 received more than once"
                        )
                        callback.onCancel(CancelReason.BLE_PROTOCOL_ERROR)
                        status = -1
                    } else {
                        VSDKLogger.dLog(tagName(), "handleStateWritten: mIsoStep=$state")
                        // The subclass hook runs only from S2CDSSCRIPTOR_WRITE. From any other
                        // state, START just moves the step to READY.
                        if (state == ConnectionState2.S2CDSSCRIPTOR_WRITE) {
                            handleStartWritten()
                        }
                        state = ConnectionState2.READY
                    }
                }
                // STOP is checked separately from START, so it ends the device session whatever
                // the handshake step is.
                if (value?.let { MessageDigest.isEqual(it, ControlCommand.STOP.get()) } == true) {
                    handleDeviceStop()
                }
            } else {
                // Writes to the server-to-client characteristic are only logged and are not
                // forwarded.
                if (uuid === sendUuid) {
                    VSDKLogger.dLog(
                        tagName(),
                        "sendNextPacket " + encodeToHex(value)
                    )
                }
                // Client-to-server data marks the transfer as RECEIVING and splits off the header
                // byte. For example, [0x01, 0xAA, 0xBB] gives header [0x01] and payload [0xAA,
                // 0xBB], and a one-byte value gives an empty payload.
                if (uuid === readUuid && value != null) {
                    IDVerifyTerminal.transferState = TransactionState.RECEIVING
                    // first byte is the header, the rest is the message
                    val dataPacket = if (value.isEmpty()) DataPacket() else DataPacket(
                        Arrays.copyOfRange(
                            value,
                            1, value.size
                        ), byteArrayOf(value[0])
                    )
                    callback.onPacketReceived(dataPacket)
                }
            }
            VSDKLogger.d(tagName(), "preparedWrite=$preparedWrite")
            // Write-without-response requests arrive with responseNeeded false and get no reply.
            // If a disconnect already dropped the server, the !! throws here.
            if (responseNeeded) {
                gattServer!!.sendResponse(bluetoothDevice, requestId, status, 0, null)
            }
        }

        // Second half of setup: addService in initConnection is asynchronous, and this result
        // decides whether advertising is attempted.
        override fun onServiceAdded(status: Int, service: BluetoothGattService) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                VSDKLogger.dLog(tagName(), "on bluetooth service added,  status=$status")
                VSDKLogger.dTiming("BLEAdvertiseStart", "Advertise ble service....")
                // Advertising is judged unsupported only when both checks fail. That case is
                // reported through retryEnable with SDK error 202 rather than ending the
                // transaction directly.
                if (!bluetoothAdapter!!.isMultipleAdvertisementSupported &&
                    bluetoothAdapter!!.bluetoothLeAdvertiser == null
                ) {
                    val msg = context.getString(R.string.ble_advertise_not_supported)
                    val errorResult = BleConnectException(msg)
                    val error =
                        ErrorManager.buildErrorForType(ErrorType.SDK, 202, context)
                    errorResult.error = error
                    retryEnable(errorResult)
                } else {
                    // On Android 12 (API S) and later, BLUETOOTH_ADVERTISE must first be declared
                    // in the app manifest. If it is missing, SDK error 288 ends the transaction.
                    val hasPermission: Boolean =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val packageInfo = context.packageManager
                                .getPackageInfo(
                                    context.packageName,
                                    PackageManager.GET_PERMISSIONS
                                )
                            val requestedPermissions = packageInfo.requestedPermissions
                            requestedPermissions != null &&
                                    requestedPermissions.contains("android.permission.BLUETOOTH_ADVERTISE")
                        } else {
                            true
                        }
                    if (!hasPermission) {
                        val error =
                            ErrorManager.buildErrorForType(ErrorType.SDK, 288, context)
                        callback.finishWithError(error)
                    } else {
                        // Separately from the manifest declaration, the runtime grant is checked.
                        // The list holds one permission, and the loop stops at the first one not
                        // granted.
                        var granted = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val permissions: MutableList<String> = ArrayList()
                            permissions.add("android.permission.BLUETOOTH_ADVERTISE")
                            for (permission in permissions) {
                                if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                    granted = false
                                    break
                                }
                            }
                        }
                        var started = false
                        if (granted) {
                            try {
                                advertiser = bluetoothAdapter!!.bluetoothLeAdvertiser
                                advertiser?.startAdvertising(
                                    advertiseSettings,
                                    advertiseData,
                                    scanResponseData,
                                    advertiseCallback
                                )
                                // started only means startAdvertising was called without throwing.
                                // The real outcome arrives later in advertiseCallback.
                                started = advertiser != null
                            } catch (e: SecurityException) {
                                VSDKLogger.dTroubleshoot(
                                    tagName(),
                                    "Need " +
                                            "android.permission.BLUETOOTH_ADVERTISE permission for AttributionSource", e
                                )
                            }
                        }
                        // Error 289 covers a runtime permission that was not granted and a
                        // SecurityException from startAdvertising; no advertiser (Bluetooth off) is 204.
                        if (!started) {
                            // advertiser is assigned before startAdvertising runs. So a
                            // SecurityException leaves it non-null and yields 289, and only a null
                            // advertiser with a granted permission yields 204.
                            val code = if (granted && advertiser == null) 204 else 289
                            val error =
                                ErrorManager.buildErrorForType(ErrorType.SDK, code, context)
                            callback.finishWithError(error)
                        }
                    }
                }
                IDVerifyTerminal.transferState = TransactionState.ADVERTIZING
                callback.onProgress(ProgressItem(TransactionState.ADVERTIZING, 0, 0))
            } else {
                VSDKLogger.dLog(tagName(), "FAILED TO ADD THE BLUETOOTH SERVICE: status=$status")
                // Any status other than GATT_SUCCESS ends the transaction with error 208, built
                // with a fallback.
                val error = ErrorManager.buildErrorWithFallback(208, context)
                callback.finishWithError(error)
            }
        }

        /**
         * Invoked when a remote client has requested to read a local characteristic;
         * responds with the characteristic's current value.
         */
        override fun onCharacteristicReadRequest(
            device: BluetoothDevice,
            requestId: Int,
            offset: Int,
            characteristic: BluetoothGattCharacteristic
        ) {
            VSDKLogger.d(
                tagName(),
                "onCharacteristicReadRequest: " + "uuid=" + characteristic.uuid +
                        ", Value= " + HexUtils.encodeHexString(characteristic.value)
            )
            // Only offset 0 is served. Any continuation read gets GATT_INVALID_OFFSET, so a value
            // is returned only in a single response.
            if (offset != 0) {
                gattServer!!.sendResponse(
                    device, requestId, BluetoothGatt.GATT_INVALID_OFFSET,
                    offset, /* value (optional) */null
                )
                return
            }
            gattServer!!.sendResponse(
                device,
                requestId,
                BluetoothGatt.GATT_SUCCESS,
                offset,
                characteristic.value
            )
        }

        /**
         * Invoked when a remote client has requested to read a local descriptor.
         */
        override fun onDescriptorReadRequest(
            device: BluetoothDevice,
            requestId: Int,
            offset: Int,
            descriptor: BluetoothGattDescriptor
        ) {
            VSDKLogger.dTiming("BLEConnectionInfo", "Device tried to read descriptor: " + descriptor.uuid)
            VSDKLogger.dLog(
                tagName(), "Value: " + HexUtils.encodeHexString(descriptor.value),
                LogType.RESERVED
            )
            // Same offset rule as for characteristics: a nonzero offset is refused, and offset 0
            // returns the descriptor's stored value.
            if (offset != 0) {
                gattServer!!.sendResponse(
                    device, requestId, BluetoothGatt.GATT_INVALID_OFFSET,
                    offset,  /* value (optional) */null
                )
                return
            }

            gattServer!!.sendResponse(
                device, requestId, BluetoothGatt.GATT_SUCCESS,
                offset, descriptor.value
            )
        }

        /**
         * Invoked when a remote client has requested to write a local descriptor.
         */
        override fun onDescriptorWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            descriptor: BluetoothGattDescriptor,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray
        ) {
            // Delegates to the open handleDescriptorWrite so that subclasses can change the
            // validation.
            handleDescriptorWrite(
                device, requestId, descriptor, preparedWrite, responseNeeded,
                offset, value
            )
        }

        // The delivery status is only logged. writeData does not wait for this callback before
        // sending to the next device.
        override fun onNotificationSent(
            device: BluetoothDevice, status: Int
        ) {
            VSDKLogger.dLog(
                tagName(),
                "Notification sent. Status:$status, device=$device",
                LogType.DEBUG
            )
        }

        /**
         * The method will be called when a remote client requested a new MTU for a connection.
         * @param device the remote device that requested the MTU change
         * @param mtu the new MTU size
         */
        override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
            VSDKLogger.dTiming(
                "BLEConnectionInfo",
                "handleOnMtuChanged->MtuSize request=>" + mtu + " device=" + device.toString()
            )
            // Keeps the negotiated MTU in the inherited mtuSize. initConnection resets it to
            // defaultMtu on each setup.
            mtuSize = mtu
        }
    }

    /**
     * Stores the callback in the inherited field. The callback objects above use the constructor
     * parameter directly.
     */
    init {
        this.callback = callback
    }

    /**
     * Order matters. The service and its characteristics are built first, then the advertising
     * parameters, and then the server is opened. addService is called last, so onServiceAdded
     * finds everything in place.
     */
    override fun initConnection() {
        // Resetting here stops an MTU negotiated in an earlier session from carrying over.
        mtuSize = defaultMtu
        // Set when stale connections are found, so that the service is never added and advertising
        // never starts.
        var disconnectStatus = false
        // notifyUuid identifies the service and is also the UUID put in the advertising packet
        // below.
        gattService = BluetoothGattService(notifyUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        VSDKLogger.dTiming("BLEConnectionInfo", "Setup BLE server characteristics....")
        // The state characteristic takes START/STOP writes without a response and can notify.
        // addCharacteristic attaches the writeUuid descriptor to it.
        val stateCharacteristic = BluetoothGattCharacteristic(
            stopUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        addCharacteristic(stateCharacteristic, writeUuid)
        // The ident characteristic exists only when the engagement supplies COSE key bytes.
        // Otherwise it is left out of the service entirely.
        val identCharacteristic: BluetoothGattCharacteristic?
        if (deviceEngagement?.mDLCoseKeyBytes == null) {
            VSDKLogger.dLog(
                tagName(),
                "setupIdentCharacteristic: empty stub, not applicable for this transaction..return null",
                LogType.DEBUG
            )
            identCharacteristic = null
        } else {
            val coseKeyBytes = deviceEngagement?.mDLCoseKeyBytes
            // The derived bytes become the characteristic's fixed value, which
            // onCharacteristicReadRequest returns on offset-0 reads.
            identBytes = callback.deriveKey(coseKeyBytes)
            identCharacteristic = BluetoothGattCharacteristic(
                statusUuid,
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ
            )
            identCharacteristic.value = identBytes
            gattService!!.addCharacteristic(identCharacteristic)
            VSDKLogger.dLog(tagName(), "setupIdentCharacteristic : added ident characteristic")
        }
        // Outgoing data goes through notifications. The attached writeUuid descriptor means the
        // client's enable request passes through handleDescriptorWrite's checks.
        val server2ClientCharacteristic = BluetoothGattCharacteristic(
            sendUuid,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        addCharacteristic(server2ClientCharacteristic, writeUuid)
        // Accepts both write types and has no descriptor. Its writes land in the readUuid branch
        // of onCharacteristicWriteRequest.
        val client2ServerCharacteristic = BluetoothGattCharacteristic(
            readUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        VSDKLogger.dLog(
            tagName(),
            "setupCharacteristics stateCharacteristic=" + stateCharacteristic.uuid +
                    ",identCharacteristic=" + identCharacteristic?.uuid +
                    ",server2ClientCharacteristic=" + server2ClientCharacteristic.uuid +
                    ",client2ServerCharacteristic=" + client2ServerCharacteristic.uuid
        )
        gattService!!.addCharacteristic(client2ServerCharacteristic)
        val configs: IApiConfigs? = apiConfigs
        // The L2CAP characteristic is added only when the API configs enable L2CAP and the adapter
        // supports it. Its value is filled in later by onPsmAvailable.
        if (configs != null && configs.isL2CapEnabled()) {
            val l2capSupported: Boolean = isL2CAPSupported
            if (l2capSupported) {
                val l2capCharacteristic = BluetoothGattCharacteristic(
                    BleUuids.L2CAP_UUID,
                    BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ
                )
                gattService!!.addCharacteristic(l2capCharacteristic)
            }
        }
        VSDKLogger.dTiming("BLEConnectionInfo", "Setup and add ble service....")

        // A fresh set per setup, so devices from an earlier session are not notified.
        connectedDevices = HashSet()
        // A timeout of 0 keeps advertising running until stopAdvertising is called. Connectable is
        // required so clients can open the GATT link.
        advertiseSettings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
            .setTimeout(0)
            .setConnectable(true)
            .build()
        // The advertising packet carries only the service UUID; the device name is sent in the
        // scan response.
        advertiseData = AdvertiseData.Builder()
            .addServiceUuid(ParcelUuid(notifyUuid))
            .build()
        scanResponseData = AdvertiseData.Builder()
            .setIncludeDeviceName(true)
            .build()
        // Returns null when Bluetooth is unavailable or off. In that case the service is never
        // added, whatever retryEnable returns.
        gattServer = bluetoothManager?.openGattServer(context, gattServerCallback)
        if (gattServer == null) {
            val e = BleConnectException("Bluetooth feature not available or disabled")
            if (retryEnable(e)) {
                return
            }
        } else {
            // Any GATT server connection that already exists aborts setup with error 212. The
            // service is then not added, so onServiceAdded and advertising never run.
            val prevConnections = bluetoothManager?.getConnectedDevices(BluetoothProfile.GATT_SERVER)
            if (prevConnections != null) {
                VSDKLogger.dTroubleshoot(
                    tagName(),
                    "checkPendingConnections: prev connection list found: ${prevConnections.size}, if size>0",
                    null
                )
                if (prevConnections.isNotEmpty()) {
                    VSDKLogger.dTroubleshoot(tagName(), "Err: return with error 212", null)
                    val cancelReason = ErrorManager.buildErrorForType(ErrorType.SDK, 212, context)
                    callback.finishWithError(cancelReason)
                    disconnectStatus = true
                }
            }
            if (!disconnectStatus) {
                // The result arrives asynchronously in onServiceAdded, which then starts
                // advertising.
                gattServer!!.addService(gattService)
            }
        }
    }

    /**
     * Validates client writes to the writeUuid descriptor. For example, [0x01, 0x00] on a notify
     * characteristic is stored with success, and a three-byte value gets
     * GATT_INVALID_ATTRIBUTE_LENGTH. The indication-enable value on a notify-only characteristic
     * gets GATT_REQUEST_NOT_SUPPORTED.
     */
    @SuppressLint("MissingPermission")
    open fun handleDescriptorWrite(
        device: BluetoothDevice, requestId: Int,
        descriptor: BluetoothGattDescriptor, preparedWrite: Boolean, responseNeeded: Boolean,
        offset: Int, value: ByteArray
    ) {
        VSDKLogger.d(
            tagName(),
            "Descriptor Write Req:" + descriptor.uuid.toString() + " " + HexUtils.encodeHexString(
                value
            )
        )
        VSDKLogger.d(tagName(), "preparedWrite=$preparedWrite" + "offset=" + offset)
        var responseStatus = BluetoothGatt.GATT_SUCCESS
        if (descriptor.uuid === writeUuid) {
            val characteristic = descriptor.characteristic
            val supportsNotifications = characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
            val supportsIndications = characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0

            // A characteristic that can neither notify nor indicate refuses any value, even a
            // well-formed one.
            if (!supportsNotifications && !supportsIndications) {
                responseStatus = BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED
            } else if (value.size != 2) {
                responseStatus = BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH
            } else if (Arrays.equals(
                    value,
                    BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                )
            ) {
                responseStatus = BluetoothGatt.GATT_SUCCESS
                descriptor.value = value
            } else if (supportsNotifications && Arrays.equals(
                    value,
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                )
            ) {
                responseStatus = BluetoothGatt.GATT_SUCCESS
                descriptor.value = value
            } else if (supportsIndications && Arrays.equals(
                    value,
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                )
            ) {
                responseStatus = BluetoothGatt.GATT_SUCCESS
                descriptor.value = value
            } else {
                responseStatus = BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED
            }
        } else {
            // Descriptors other than writeUuid accept any value unchecked and store it.
            responseStatus = BluetoothGatt.GATT_SUCCESS
            descriptor.value = value
        }
        // The reply carries only the status, and no value or offset is echoed back.
        if (responseNeeded) {
            gattServer!!.sendResponse(device, requestId, responseStatus,  /* No need to respond with an offset */0,  /* No need to respond with a value */null
            )
        }
    }

    /**
     * Method called when connection state has changed.
     * @param bluetoothDevice the client device
     * @param connected       true if device is connected, false otherwise
     */
    abstract fun onConnectionChanged(bluetoothDevice: BluetoothDevice, connected: Boolean)

    /**
     * Called when the client writes START after it has enabled notifications.
     */
    abstract fun handleStartWritten()

    /**
     * Add characteristic to service. If characteristic has `NOTIFY` or `INDICATE`
     * property, then corresponding descriptor must be added as well.
     * @param characteristic the characteristic to add to the service.
     * @param descriptorId the descriptor to add, or null for none
     */
    fun addCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        descriptorId: UUID?
    ) {
        // A null descriptorId adds the characteristic bare.
        if (descriptorId != null) {
            val descriptor = BluetoothGattDescriptor(descriptorId,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
            // The descriptor starts with the indication-enable value. Reads return this until a
            // client writes through handleDescriptorWrite.
            descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            VSDKLogger.dLog(
                tagName(), "createDescriptor descriptor.value=" +
                        encodeToHex(descriptor.value))
            characteristic.addDescriptor(descriptor)
        }
        // Needs gattService to exist, so this may only be called from within or after
        // initConnection's service creation.
        gattService!!.addCharacteristic(characteristic)
    }

    /**
     * Open hook that advertiseCallback calls on success. Overrides that replace it skip setting
     * disconnecting unless they call super.
     */
    open fun onAdvertisingStarted(settingsInEffect: AdvertiseSettings?) {
        VSDKLogger.dTroubleshoot(
            tagName(),
            "Broadcasting successful; " + settingsInEffect.toString(), null
        )
        disconnecting = true
    }

    /**
     * Returns whether there was an advertiser to stop. It leaves the field set, and close() clears
     * it.
     */
    @SuppressLint("MissingPermission")
    fun stopAdvertising(): Boolean {
        VSDKLogger.dTiming("BLEConnectionInfo", "Stop ble advertising (if needed)....")
        if (advertiser != null) {
            advertiser!!.stopAdvertising(advertiseCallback)
            return true
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onPsmAvailable(psm: Int) {
        super.onPsmAvailable(psm)
        // A PSM above 255 is logged and not published, and no accept coroutine is started for it.
        if(psm > 255){
            VSDKLogger.dTroubleshoot(tagName(), "L2CAP Peripheral : Invalid PSM=" + psm, null)
            return
        }
        // Depends on initConnection having added the L2CAP characteristic. FORMAT_UINT16 writes
        // the PSM little-endian at offset 0; for example, 0x0081 is stored as [0x81, 0x00].
        gattService!!.getCharacteristic(BleUuids.L2CAP_UUID).setValue(psm, BluetoothGattCharacteristic.FORMAT_UINT16, 0)
        // Accepting the L2CAP connection runs in the session's coroutine scope, so l2capSession
        // must be set before the PSM arrives.
        l2capSession!!.scope.launch {  L2capAcceptCoroutine(l2capSession!!) }
    }


    /**
     * Logs the timing marker and then leaves discovery to the base class.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    override fun startDiscovery(psmServerUuid: UUID) {
        VSDKLogger.dTiming("BLEConnectionInfo", "Init BLE Gatt Server...")
        super.startDiscovery(psmServerUuid)
    }

    /**
     * Local GATT and advertising resources are released before the base class stops.
     */
    override fun stop() {
        close()
        super.stop()
    }

    @SuppressLint("MissingPermission")
    override fun close() {
        // The order is: stop advertising, cancel each known connection, then clear services.
        // The GATT server is closed and dropped after its services are cleared.
        if (advertiser != null) {
            stopAdvertising()
            advertiser = null
        }
        // Connections are cancelled only while the server exists. After a clean disconnect has
        // already dropped it, only the device set is cleared.
        if (gattServer != null) {
            VSDKLogger.dLog(
                "BLEConnectionInfo", "mBluetoothDevices:" + connectedDevices!!.size,
                LogType.DEBUG
            )
            for (bluetoothDevice in connectedDevices!!) {
                VSDKLogger.dLog(
                    "BLEConnectionInfo",
                    "Closing connection with bluetoothDevice:$bluetoothDevice",
                    LogType.DEBUG
                )
                gattServer!!.cancelConnection(bluetoothDevice)
            }
            gattServer!!.clearServices()
            gattServer!!.close()
            gattServer = null
        }
        // Cleared even when the server was already gone, so a later writeData finds no devices to
        // notify.
        if (connectedDevices != null) connectedDevices!!.clear()
    }

    /**
     * This server never claims a scanned device as its own.
     */
    override fun matchesDevice(device: BluetoothDevice): Boolean {
        return false
    }

    @SuppressLint("MissingPermission")
    override fun writeData(uuid: UUID, data: ByteArray) {
        // Returns silently after a disconnect or close() has dropped the server, so late writes
        // are discarded.
        if (gattServer == null) {
            return
        }
        val characteristic = gattService?.getCharacteristic(uuid)
        characteristic?.value = data
        // A characteristic with the INDICATE property is sent as an indication, which needs client
        // confirmation; otherwise it goes as a notification. For example, the server-to-client
        // characteristic has only NOTIFY, so confirm is false.
        val confirm = characteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE == BluetoothGattCharacteristic.PROPERTY_INDICATE
        // Each connected device receives the same value, and the per-device result is reported
        // only to onNotificationSent.
        for (bluetoothDevice in connectedDevices!!) {
            gattServer?.notifyCharacteristicChanged(
                bluetoothDevice, characteristic,
                confirm
            )
        }
    }

    /**
     * Same test onServiceAdded uses before advertising: either multiple-advertisement support or
     * an available advertiser is enough.
     */
    override fun isSupported(): Boolean {
        return bluetoothAdapter!!.isMultipleAdvertisementSupported ||
                bluetoothAdapter!!.bluetoothLeAdvertiser != null
    }

    /**
     * Logs the failure with its attached error and lets the base class decide. initConnection
     * stops early when this returns true.
     */
    override fun retryEnable(e: BleConnectException): Boolean {
        VSDKLogger.dTroubleshoot(
            tagName(),
            "BLEConnectException Failed:error=" + e.error, e
        )
        return super.retryEnable(e)
    }
}
