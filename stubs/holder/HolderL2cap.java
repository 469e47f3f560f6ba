// Stand-in for the mDL holder's L2CAP channel (ISO/IEC 18013-5 BLE transfer over an L2CAP
// connection-oriented channel; the holder's phone can't be had here), in both BLE roles of
// HolderBle. As mdoc central client, when the reader's GATT server offers the L2CAP PSM
// characteristic, the holder reads the PSM and connects to the reader's L2CAP server socket
// (ShadowBluetoothServerSocket.deviceConnected). As mdoc peripheral server, its GATT service offers
// its PSM, the reader reads it and opens the channel to it (BluetoothDevice.createInsecureL2capChannel).
// Robolectric's ShadowBluetoothSocket gives the two ends (pipes). Messages go in packets whose first
// byte is 0x01 (more) or 0x00 (last); the HolderSession answers each reader message, and the answer
// goes back one packet per read of the reader. AdapterShadow and DeviceShadow (named in the test's
// @Config(shadows)) let the holder find the reader's server socket and the channel that the reader
// opens, as the PSM would on a device.
package holder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import co.nstant.in.cbor.CborDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;

public final class HolderL2cap {
    /** The holder's PSM as L2CAP server (mdoc peripheral server). */
    public static final int PSM = 0x81;
    private static final int PACKET = 256;
    static volatile BluetoothServerSocket readerServerSocket;

    private final HolderSession session;
    private final BluetoothGattCharacteristic psmCharacteristic;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The PSM that the holder read from the reader's GATT server, once it has. */
    public volatile int psm = -1;
    /** The reader's messages that the holder answered over the channel. */
    public volatile int answered;

    /** mdoc central client: the holder reads the PSM of the reader's GATT server and connects. */
    HolderL2cap(HolderSession session, BluetoothGattCharacteristic psmCharacteristic, BluetoothDevice device) {
        this.session = session;
        this.psmCharacteristic = psmCharacteristic;
        this.device = device;
        handler.post(this::tick);
    }

    /** mdoc peripheral server: the reader opened the channel to the holder's PSM. */
    private HolderL2cap(HolderSession session, BluetoothSocket readerSocket, int psm) {
        this(session, null, null);
        this.psm = psm;
        start(readerSocket);
    }

    /** Waits for the reader to publish its PSM, then reads it and connects. */
    private void tick() {
        if (psmCharacteristic == null) {
            return;
        }
        byte[] value = psmCharacteristic.getValue();
        BluetoothServerSocket server = readerServerSocket;
        if (value == null || value.length < 2 || server == null) {
            handler.postDelayed(this::tick, 20);
            return;
        }
        psm = (value[0] & 0xff) | ((value[1] & 0xff) << 8);
        if (psm != (server.getPsm() & 0xffff)) {
            return;
        }
        start(((ShadowBluetoothServerSocket) Shadow.extract(server)).deviceConnected(device));
    }

    private void start(BluetoothSocket socket) {
        Thread thread = new Thread(() -> serve(socket), "holder-l2cap");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(BluetoothSocket socket) {
        ShadowBluetoothSocket ends = Shadow.extract(socket);
        try {
            InputStream fromReader = ends.getOutputStreamSink();
            OutputStream toReader = ends.getInputStreamFeeder();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = fromReader.read(buffer)) >= 0) {
                raw.write(buffer, 0, n);
                byte[] message = unpack(raw.toByteArray());
                if (message == null) {
                    continue;
                }
                raw.reset();
                byte[] answer = session.receive(message);
                answered++;
                if (answer != null) {
                    send(answer, toReader, socket.getInputStream());
                }
            }
        } catch (Exception e) {
            // the reader closed the channel
        }
    }

    /** The answer in packets, each written once the reader has read the one before. */
    private static void send(byte[] answer, OutputStream out, InputStream readerSide) throws Exception {
        for (int offset = 0; offset < answer.length; offset += PACKET - 1) {
            while (readerSide.available() > 0) {
                Thread.sleep(2);
            }
            int end = Math.min(answer.length, offset + PACKET - 1);
            byte[] packet = new byte[end - offset + 1];
            packet[0] = (byte) (end < answer.length ? 1 : 0);
            System.arraycopy(answer, offset, packet, 1, end - offset);
            out.write(packet);
            out.flush();
        }
    }

    /**
     * The reader's whole message from the packets read so far (their size is the reader's), or null
     * while it is incomplete: packets of one size L with prefix 0x01, the last with 0x00, whose
     * bodies make one CBOR item.
     */
    static byte[] unpack(byte[] raw) {
        for (int size = raw.length; size >= 2; size--) {
            int last = (raw.length - 1) / size * size;
            boolean framed = raw[last] == 0;
            for (int start = 0; framed && start < last; start += size) {
                framed = raw[start] == 1;
            }
            if (!framed) {
                continue;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int start = 0; start < raw.length; start += size) {
                body.write(raw, start + 1, Math.min(size, raw.length - start) - 1);
            }
            byte[] message = body.toByteArray();
            try {
                if (new CborDecoder(new ByteArrayInputStream(message)).decode().size() == 1) {
                    return message;
                }
            } catch (Exception incomplete) {
                // not this packet size, or not all of the message yet
            }
        }
        return null;
    }

    /** BluetoothAdapter shadow: as the shipped one, and the L2CAP server socket that the reader opens is known. */
    @Implements(BluetoothAdapter.class)
    public static class AdapterShadow extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected BluetoothServerSocket listenUsingInsecureL2capChannel() throws IOException {
            readerServerSocket = super.listenUsingInsecureL2capChannel();
            return readerServerSocket;
        }

        @Implementation
        @Override
        protected BluetoothServerSocket listenUsingL2capChannel() throws IOException {
            readerServerSocket = super.listenUsingL2capChannel();
            return readerServerSocket;
        }
    }

    /** BluetoothDevice shadow: as the shipped one, and a channel that the reader opens to the holder's PSM reaches it. */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createInsecureL2capChannel(int psm) throws IOException {
            return toHolder(super.createInsecureL2capChannel(psm), psm);
        }

        @Implementation
        @Override
        protected BluetoothSocket createL2capChannel(int psm) throws IOException {
            return toHolder(super.createL2capChannel(psm), psm);
        }

        private static BluetoothSocket toHolder(BluetoothSocket socket, int psm) {
            HolderBle holder = HolderBle.current;
            if (holder != null && !holder.centralClient && psm == PSM) {
                holder.l2cap = new HolderL2cap(holder.session, socket, psm);
            }
            return socket;
        }
    }
}
