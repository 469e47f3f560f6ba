package ble.server.v0;

import android.content.Context;

import java.util.UUID;

import app.ble.iso.gatt.IsoGattClient;
import sdk.internal.core.transport.bluetooth.ble.BleCallback;

/**
 * A subclass of {@linkplain IsoGattClient} that uses the UUIDs from {@linkplain BleUuids}.
 */
public final class BleClient extends IsoGattClient {
    public BleClient(Context context, BleCallback bleCallback) {
        super(context, bleCallback);
    }

    @Override
    public UUID getDescriptorUuid() {
        UUID uuid = BleUuids.descriptorUuid;
        return uuid;
    }

    @Override
    public int getMtuSize() {
        // LegacyBleClient does not override this value and keeps the inherited one.
        return 280;
    }

    @Override
    public UUID getServiceUuid() {
        UUID uuid;
        // A serviceUuid already set on this client is kept. The package default is used only while
        // it is null, and is then cached.
        if (this.serviceUuid == null) {
            this.serviceUuid = BleUuids.serviceUuid;
        }
        uuid = this.serviceUuid;
        return uuid;
    }

    @Override
    public UUID getClient2ServerUuid() {
        // Every characteristic UUID here comes from the ble.server.v0 BleUuids, not the v01 set.
        UUID uuid = BleUuids.client2ServerUuid;
        return uuid;
    }

    @Override
    public UUID getServer2ClientUuid() {
        UUID uuid = BleUuids.server2ClientUuid;
        return uuid;
    }

    @Override
    public UUID getIdentUuid() {
        UUID uuid = BleUuids.identUuid;
        return uuid;
    }

    @Override
    public UUID getStateUuid() {
        UUID uuid = BleUuids.stateUuid;
        return uuid;
    }
}
