// Stand-in for the mDL holder's phone over Wi-Fi Aware (ISO/IEC 18013-5 Wi-Fi Aware transfer; the
// phone on the other end can't be had here). Its device engagement offers Wi-Fi Aware with a
// passphrase; it publishes the service whose name the engagement key gives (HKDF of the
// eDeviceKey bytes, as the reader derives it) and, when the reader subscribes to that name, it is
// discovered, grants the data path and serves the session on a real socket on this machine (IPv6
// loopback): the reader POSTs its message over HTTP, the HolderSession answers it as the body of
// the reply. It runs on Robolectric's Wi-Fi Aware and connectivity shadows; ManagerShadow (named in
// the test's @Config(shadows)) hands the reader's subscription to it, which the shipped shadow
// only answers with "subscribe started".
package holder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.aware.AttachCallback;
import android.net.wifi.aware.DiscoverySessionCallback;
import android.net.wifi.aware.SubscribeConfig;
import android.net.wifi.aware.WifiAwareManager;
import android.net.wifi.aware.WifiAwareNetworkInfo;
import android.os.Handler;
import android.os.Looper;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.model.DataItem;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.SocketFactory;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.util.encoders.Hex;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPeerHandle;
import org.robolectric.shadows.ShadowWifiAwareManager;

public final class HolderWifiAware {
    static volatile HolderWifiAware current;

    public final HolderSession session;
    public final String passphrase = "holder-aware-passphrase";
    /** The service name that the reader subscribed to, once it has. */
    public volatile String subscribedName;
    /** The reader's requests that the holder answered. */
    public volatile int answered;
    /** Replies in two chunks (Transfer-Encoding: chunked), the second after a pause. */
    public volatile boolean chunked;
    private final ServerSocket server;

    public HolderWifiAware(HolderDocument document) throws IOException {
        session = new HolderSession(document, method(passphrase));
        server = new ServerSocket(0, 1, InetAddress.getByName("::1"));
        Thread thread = new Thread(this::serve, "holder-wifi-aware");
        thread.setDaemon(true);
        thread.start();
        current = this;
    }

    /** The Wi-Fi Aware retrieval method: [3, 1, {0: passphrase, 1: operating class, 2: channel}]. */
    public static DataItem method(String passphrase) {
        return new CborBuilder().addArray().add(3).add(1).addMap().put(0, passphrase).put(1, 81).put(2, 6).end()
                .end().build().get(0);
    }

    /** The service name that the holder publishes: HKDF-SHA256 of its EDeviceKeyBytes, salt 0, "NANService". */
    public String serviceName() {
        // EDeviceKeyBytes: #6.24(bstr .cbor EDeviceKey), as the engagement carries it
        byte[] key = HolderDocument.encode(HolderDocument.tagged(HolderDocument.encode(
                HolderDocument.coseKey((ECPublicKey) session.ephemeralKey.getPublic()))));
        HKDFBytesGenerator generator = new HKDFBytesGenerator(new SHA256Digest());
        generator.init(new HKDFParameters(key, new byte[] {0}, "NANService".getBytes(StandardCharsets.UTF_8)));
        byte[] name = new byte[16];
        generator.generateBytes(name, 0, 16);
        return Hex.toHexString(name).toUpperCase(Locale.ROOT);
    }

    /** The reader subscribed: if to this holder's service, it is discovered and the data path follows. */
    void onSubscribe(SubscribeConfig config, DiscoverySessionCallback callback) {
        subscribedName = new String(config.mServiceName, StandardCharsets.UTF_8);
        if (!subscribedName.equals(serviceName())) {
            return;
        }
        callback.onServiceDiscovered(ShadowPeerHandle.newInstance(), null, new ArrayList<>());
        new Handler(Looper.getMainLooper()).post(this::grantDataPath);
    }

    /** The data path is up: the reader's network callback learns the holder's address and port. */
    private void grantDataPath() {
        Network network = ShadowNetwork.newInstance(7);
        ((ShadowNetwork) Shadow.extract(network)).setSocketFactory(SocketFactory.getDefault());
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        ShadowNetworkCapabilities shadow = Shadow.extract(capabilities);
        shadow.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
        shadow.setTransportInfo(new WifiAwareNetworkInfo((Inet6Address) server.getInetAddress(),
                server.getLocalPort(), 6, new ArrayList<>()));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback
                : ((ShadowConnectivityManager) Shadow.extract(manager)).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** The holder's end of the socket: each HTTP POST body is a reader message, answered in the reply. */
    private void serve() {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            int length;
            while ((length = contentLength(in)) >= 0) {
                byte[] body = new byte[length];
                in.readFully(body);
                byte[] answer = session.receive(body);
                answered++;
                byte[] reply = answer == null ? new byte[0] : answer;
                if (chunked) {
                    int half = reply.length / 2;
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/cbor\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + Integer.toHexString(half) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(reply, 0, half);
                    out.flush();
                    // the rest comes in a later read of the reader's
                    Thread.sleep(300);
                    out.write(("\r\n" + Integer.toHexString(reply.length - half) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(reply, half, reply.length - half);
                    out.write("\r\n0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    continue;
                }
                // header and body in one write, so that the reader's first read holds the header
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                message.write(("HTTP/1.1 200 OK\r\nContent-Type: application/cbor\r\nContent-Length: " + reply.length
                        + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                message.write(reply);
                out.write(message.toByteArray());
                out.flush();
            }
        } catch (Exception e) {
            // the reader closed the connection, or sent what the holder can't answer
        }
    }

    /** Reads an HTTP header and gives its Content-Length, or -1 at the end of the stream. */
    private static int contentLength(InputStream in) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            header.write(c);
            String text = header.toString(StandardCharsets.US_ASCII);
            if (text.endsWith("\r\n\r\n")) {
                for (String line : text.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                        return Integer.parseInt(line.substring(15).trim());
                    }
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * WifiAwareManager shadow: as the shipped one, with the framework's null-handler rule for
     * attach (the main looper) and its answer coming after a while (the system service answers
     * asynchronously, 100 ms here), and the reader's subscription goes to the holder.
     */
    @Implements(WifiAwareManager.class)
    public static class ManagerShadow extends ShadowWifiAwareManager {
        @Implementation
        @Override
        protected void attach(AttachCallback callback, Handler handler) {
            Handler target = handler == null ? new Handler(Looper.getMainLooper()) : handler;
            target.postDelayed(() -> super.attach(callback, target), 100);
        }

        @Implementation
        @Override
        protected void subscribe(int clientId, Looper looper, SubscribeConfig config, DiscoverySessionCallback callback) {
            super.subscribe(clientId, looper, config, callback);
            HolderWifiAware holder = current;
            if (holder != null) {
                new Handler(looper).post(() -> holder.onSubscribe(config, callback));
            }
        }
    }
}
