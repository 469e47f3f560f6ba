/*
 * Supplies the v0 GATT client with its UUIDs and MTU: each override returns a constant from this
 * package's BleUuids, so the inherited IsoGattClient logic uses the v0 characteristics. Only the
 * notify UUID keeps state, filling in the default service UUID the first time it is read.
 */
package ble.server.v0;

import android.content.Context;

import java.util.UUID;

import app.ble.iso.gatt.IsoGattClient;
import app.ble.iso.IsoBleConnection;

/**
 * A subclass of {@linkplain IsoGattClient} that uses the UUIDs from {@linkplain BleUuids}.
 */
public final class BleClient extends IsoGattClient {
    public BleClient(Context context, IsoBleConnection bleCallback) {
        super(context, bleCallback);
    }

    @Override
    public UUID getWriteUuid() {
        UUID uuid = BleUuids.descriptorUuid;
        return uuid;
    }

    @Override
    public int getDefaultMtu() {
        return 280;
    }

    /**
     * A service UUID already set on the client wins; the default is stored only when none is set,
     * and the value returned is the service UUID rather than a characteristic UUID.
     */
    @Override
    public UUID getNotifyUuid() {
        UUID uuid;
        if (getServiceUuid() == null) {
            setServiceUuid(BleUuids.serviceUuid);
        }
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

    @Override
    public UUID getStatusUuid() {
        UUID uuid = BleUuids.identUuid;
        return uuid;
    }

    @Override
    public UUID getStopUuid() {
        UUID uuid = BleUuids.stateUuid;
        return uuid;
    }
}
