// Stand-in for the mDL holder device's BLE side (ISO/IEC 18013-5 GATT transport): the holder on
// the other end can't be had here. It runs on Robolectric's Bluetooth shadows, in the role that
// its engagement names: mdoc central client (it connects to the reader's GATT server, subscribes,
// writes 0x01 to State and answers on Client2Server) or mdoc peripheral server (it answers the
// reader's scan with its service and notifies on Server2Client). Messages go in chunks whose
// first byte is 0x01 (more) or 0x00 (last); HolderSession makes the answers. The two shadows below
// carry what Robolectric's shipped ones can't: onServiceAdded and the reader's notifications (GATT
// server), and each write of the reader (GATT client). Tests name them in @Config(shadows).
package holder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class HolderBle {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 512;
    static volatile HolderBle current;

    public final HolderSession session;
    public final boolean centralClient;
    private final UUID service;
    private final UUID state;
    private final UUID toReader;
    private final UUID toHolder;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    /** The reader's GATT server (holder as central client) or GATT client (holder as peripheral server). */
    BluetoothGattServer readerServer;
    BluetoothGatt readerGatt;
    private boolean connected;
    private int requestId;

    /** The holder, ready to be read once its QR text (session.qrText()) is handed to the reader. */
    public HolderBle(HolderDocument document, boolean centralClient) {
        this.centralClient = centralClient;
        service = UUID.randomUUID();
        session = new HolderSession(document, HolderSession.ble(centralClient, service));
        state = iso(centralClient ? 5 : 1);
        toReader = iso(centralClient ? 6 : 3);
        toHolder = iso(centralClient ? 7 : 2);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("5A:11:D0:C0:FF:EE");
        current = this;
        handler.post(this::tick);
    }

    private static UUID iso(int n) {
        return UUID.fromString(String.format("%08x-a123-48ce-896b-4c76973373e6", n));
    }

    /** Looks for the reader (its GATT server, or its scan) every 20 ms until connected. */
    private void tick() {
        if (connected || current != this) {
            return;
        }
        if (centralClient && readerServer != null) {
            connectToServer();
        } else if (!centralClient) {
            List<BluetoothGatt> gatts = ((ShadowBluetoothDevice) Shadow.extract(device)).getBluetoothGatts();
            if (!gatts.isEmpty()) {
                serveGatt(gatts.get(gatts.size() - 1));
            } else {
                ShadowBluetoothLeScanner scanner =
                        Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
                for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
                    callback.onScanResult(1, new ScanResult(device, null, -50, System.nanoTime()));
                }
            }
        }
        handler.postDelayed(this::tick, 20);
    }

    /** mdoc central client: connect, take the MTU, subscribe to State and Server2Client, write 0x01. */
    private void connectToServer() {
        connected = true;
        ShadowBluetoothGattServer server = Shadow.extract(readerServer);
        BluetoothGattService gattService = readerServer.getService(service);
        server.notifyConnection(device);
        server.getGattServerCallback().onMtuChanged(device, CHUNK + 3);
        for (UUID uuid : new UUID[] {state, toHolder}) {
            BluetoothGattDescriptor descriptor = gattService.getCharacteristic(uuid).getDescriptor(CCCD);
            server.getGattServerCallback().onDescriptorWriteRequest(device, ++requestId, descriptor, false, false, 0,
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        write(state, new byte[] {1});
    }

    /** mdoc peripheral server: offer the service to the reader's GATT client and connect. */
    private void serveGatt(BluetoothGatt gatt) {
        connected = true;
        readerGatt = gatt;
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int[][] properties = {{3, BluetoothGattCharacteristic.PROPERTY_NOTIFY},
                {2, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE},
                {1, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE}};
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        for (int[] p : properties) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(iso(p[0]), p[1],
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            gattService.addCharacteristic(characteristic);
            shadow.allowCharacteristicNotification(characteristic);
        }
        shadow.addDiscoverableService(gattService);
        shadow.notifyConnection(device.getAddress());
    }

    /** One write or notification of the reader, on the characteristic uuid. */
    void fromReader(UUID uuid, byte[] value) {
        if (uuid.equals(state) && value.length == 1 && value[0] == 2) {
            handler.post(() -> answer(HolderSession.sessionEnd()));
        } else if (uuid.equals(toHolder) && value.length > 0) {
            incoming.write(value, 1, value.length - 1);
            if (value[0] == 0) {
                byte[] message = incoming.toByteArray();
                incoming.reset();
                handler.post(() -> answer(message));
            }
        }
    }

    private void answer(byte[] message) {
        byte[] answer;
        try {
            answer = session.receive(message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (session.isEnded()) {
            if (answer != null) {
                write(state, new byte[] {2});
            }
        } else if (answer != null) {
            for (int offset = 0; offset < answer.length; offset += CHUNK - 1) {
                int end = Math.min(answer.length, offset + CHUNK - 1);
                byte[] chunk = new byte[end - offset + 1];
                chunk[0] = (byte) (end < answer.length ? 1 : 0);
                System.arraycopy(answer, offset, chunk, 1, end - offset);
                write(toReader, chunk);
            }
        }
    }

    /** A write (central client) or notification (peripheral server) of the holder. */
    private void write(UUID uuid, byte[] value) {
        if (centralClient) {
            BluetoothGattCharacteristic characteristic = readerServer.getService(service).getCharacteristic(uuid);
            ((ShadowBluetoothGattServer) Shadow.extract(readerServer)).getGattServerCallback()
                    .onCharacteristicWriteRequest(device, ++requestId, characteristic, false, false, 0, value);
        } else {
            BluetoothGattCharacteristic characteristic = readerGatt.getService(service).getCharacteristic(uuid);
            characteristic.setValue(value);
            ((ShadowBluetoothGatt) Shadow.extract(readerGatt)).getGattCallback()
                    .onCharacteristicChanged(readerGatt, characteristic);
        }
    }

    /** The reader's GATT server: reports its service as added and hands its notifications to the holder. */
    @Implements(BluetoothGattServer.class)
    public static class ServerShadow extends ShadowBluetoothGattServer {
        @RealObject private BluetoothGattServer real;

        @Implementation
        @Override
        protected boolean addService(BluetoothGattService service) {
            super.addService(service);
            HolderBle holder = current;
            if (holder != null && holder.centralClient && service.getUuid().equals(holder.service)) {
                holder.readerServer = real;
            }
            new Handler(Looper.getMainLooper()).post(() -> getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service));
            return true;
        }

        @Implementation
        protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                boolean confirm) {
            return notifyCharacteristicChanged(device, characteristic, confirm, characteristic.getValue()) == 0;
        }

        @Implementation
        protected int notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                boolean confirm, byte[] value) {
            HolderBle holder = current;
            if (holder != null && real == holder.readerServer) {
                holder.fromReader(characteristic.getUuid(), Arrays.copyOf(value, value.length));
            }
            return 0;
        }
    }

    /** The reader's GATT client: hands each of its writes to the holder. */
    @Implements(BluetoothGatt.class)
    public static class GattShadow extends ShadowBluetoothGatt {
        @RealObject private BluetoothGatt real;

        @Implementation
        @Override
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            HolderBle holder = current;
            byte[] value = characteristic.getValue();
            if (holder != null && real == holder.readerGatt && value != null) {
                holder.fromReader(characteristic.getUuid(), value.clone());
            }
            return super.writeCharacteristic(characteristic);
        }
    }
}
