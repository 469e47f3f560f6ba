/*
 * Contract for a BLE transfer path: it finds a matching device by service UUID, sends queued
 * DataPackets (the queue may be null), and is told when a full message arrives.
 */
package app.ble.l2cap;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import app.protocol.packets.DataPacket;

import java.util.Queue;
import java.util.UUID;

public interface BleTransferListener {
    boolean isSupported();
    boolean matchesDevice(BluetoothDevice device);
    void startDiscovery (UUID uuid);
    void startTransfer();
    void close();
    void stop();
    void sendPackets(@Nullable Queue<DataPacket> packetQueue);
    void onReceiveComplete(byte[] message);
}
