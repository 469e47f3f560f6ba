package ble.server.v01;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.logger.LogType;
import dramevik.verify.sdk.common.logger.VSDKLogger;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import app.ble.iso.gatt.IsoGattClient;
import sdk.internal.core.transport.bluetooth.ble.BleCallback;

public class LegacyBleClient extends IsoGattClient {

    public LegacyBleClient(Context context, BleCallback bleCallback) {
        super(context, bleCallback);
    }

    /**
     * Reports no ident support, matching the null from getIdentUuid.
     */
    @Override
    public boolean isIdentSupported() {
        return false;
    }

    @Override
    public void handleCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The read value is only hex-encoded into a debug log. Nothing is passed to the callback
        // and status is ignored.
        byte[] value = characteristic.getValue();
        VSDKLogger.INSTANCE.dLog("V01BleGattClient", Intrinsics.stringPlus("handleOnCharacteristicRead: no need to process IDENT as it has been removed in N1818: received= ", CBORExtentionsKt.encodeToHex(value)), LogType.RESERVED);
    }

    @Override
    public UUID getDescriptorUuid() {
        UUID uuid = BleUuids.descriptorUuid;
        return uuid;
    }

    @Override
    public UUID getServiceUuid() {
        UUID uuid;
        // Falls back to the v01 default only while no service UUID is set, then caches it.
        if (this.serviceUuid == null)
            this.serviceUuid = BleUuids.serviceUuid;
        uuid = this.serviceUuid;
        return uuid;
    }

    @Override
    public UUID getClient2ServerUuid() {
        UUID uuid = BleUuids.client2ServerUuid;
        return uuid;
    }

    @Override
    public UUID getServer2ClientUuid() {
        UUID uuid = BleUuids.server2ClientUuid;
        return uuid;
    }

    // This version has no ident characteristic
    @Override
    public UUID getIdentUuid() {
        return null;
    }

    @Override
    public UUID getStateUuid() {
        UUID uuid = BleUuids.stateUuid;
        return uuid;
    }

    /**
     * Matches the tag used in the log in handleCharacteristicRead.
     */
    @Override // IsoGattClient
    public String tagName() {
        return "V01BleGattClient";
    }
}
