/*
 * Adapts the shared GATT client to the v01 layout, which has no ident characteristic:
 * isIdentSupported is false, the status UUID is null, and characteristic reads are only logged.
 * The other UUIDs come from the v01 BleUuids in this package, and tagName gives the log tag.
 */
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
import app.ble.iso.IsoBleConnection;

public class LegacyBleClient extends IsoGattClient {

    public LegacyBleClient(Context context, IsoBleConnection bleCallback) {
        super(context, bleCallback);
    }

    @Override
    public boolean isIdentSupported() {
        return false;
    }

    /**
     * Reads are not parsed: the value is hex-encoded only for the log and then dropped, so this
     * method passes nothing on to the connection.
     */
    @Override
    public void handleCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = characteristic.getValue();
        VSDKLogger.INSTANCE.dLog("V01BleGattClient", Intrinsics.stringPlus("handleOnCharacteristicRead: no need to process IDENT as it has been removed in N1818: received= ", CBORExtentionsKt.encodeToHex(value)), LogType.RESERVED);
    }

    @Override
    public UUID getWriteUuid() {
        UUID uuid = BleUuids.descriptorUuid;
        return uuid;
    }

    /**
     * Stores the default service UUID only when none is set, then returns whatever service UUID
     * the client holds.
     */
    @Override
    public UUID getNotifyUuid() {
        UUID uuid;
        if (getServiceUuid() == null)
            setServiceUuid(BleUuids.serviceUuid);
        uuid = getServiceUuid();
        return uuid;
    }

    @Override
    public UUID getSendUuid() {
        UUID uuid = BleUuids.client2ServerUuid;
        return uuid;
    }

    @Override
    public UUID getReadUuid() {
        UUID uuid = BleUuids.server2ClientUuid;
        return uuid;
    }

    // This version has no ident characteristic
    @Override
    public UUID getStatusUuid() {
        return null;
    }

    @Override
    public UUID getStopUuid() {
        UUID uuid = BleUuids.stateUuid;
        return uuid;
    }

    /**
     * Matches the tag written in the log line of handleCharacteristicRead.
     */
    @Override // IsoGattClient
    public String tagName() {
        return "V01BleGattClient";
    }
}
