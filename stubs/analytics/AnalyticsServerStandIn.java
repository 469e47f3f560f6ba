// Stand-in for the biometric SDK's analytics server (the host behind SmartSdkService,
// POST /smartsdk), which can't be had here: a small HTTP server on this machine's loopback
// address and a free port that accepts every posted body, answers 200 and keeps the bodies.
package analytics;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsServerStandIn implements AutoCloseable {
    /** Each request kept as "METHOD path\nbody". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AnalyticsServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n"
                        + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The base URL that the SDK's host setting takes (ends in /). */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
