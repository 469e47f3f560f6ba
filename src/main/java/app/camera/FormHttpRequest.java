/*
 * Sends URL-encoded form parameters over an HTTPS connection that is opened lazily. getConnection
 * creates the connection on first use, sets the request method and a TLS socket factory, and
 * caches it. writeParams calls it the first time to set the form content type, enable output and
 * wrap the connection's output stream in an 8 KB buffer, then writes the pairs. Each failure is
 * wrapped in the checked RequestException.
 */
package app.camera;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.util.TextHelper;

public final class FormHttpRequest {
    public final URL url;
    public final String method;
    public HttpsURLConnection connection;
    public OutputStream outputStream;
    public boolean connected;

    public final void writeParams(@NonNull Map<String, String> params) throws RequestException {
        try {
            Charset.forName("UTF-8");
        } catch (UnsupportedCharsetException ignored) {
        }

        String contentType = TextHelper.concatPair("application/x-www-form-urlencoded", "; charset=" + "UTF-8");
        // The content type and doOutput are set only while no stream exists, because both must
        // come before the output stream is opened; a later call reuses the buffered stream.
        if (this.outputStream == null) {
            this.getConnection().setRequestProperty("Content-Type", contentType);
            try {
                this.getConnection().setDoOutput(true);
                this.outputStream = new BufferedOutputStream(this.getConnection().getOutputStream(), 8192);
            } catch (Exception e) {
                throw new RequestException(e);
            }
        }

        if (this.outputStream == null) {
            throw new RequestException(new NullPointerException("outputStream == null"));
        } else {
            // Pairs follow the map's iteration order, joined by '&', with keys and values
            // URL-encoded in UTF-8; for example {a: "x y", b: "1&2"} is written as a=x+y&b=1%262,
            // and an empty map writes nothing.
            boolean first = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                try {
                    if (!first) {
                        this.outputStream.write("&".getBytes("UTF-8"));
                    }

                    this.outputStream.write(URLEncoder.encode(param.getKey(), "UTF-8").getBytes("UTF-8"));
                    this.outputStream.write("=".getBytes("UTF-8"));
                    this.outputStream.write(URLEncoder.encode(param.getValue(), "UTF-8").getBytes("UTF-8"));
                    first = false;
                } catch (Exception e) {
                    throw new RequestException(e);
                }
            }

        }
    }

    /**
     * openConnection does not connect yet, so the request method and socket factory can still be
     * set here before any stream is requested.
     */
    public final HttpsURLConnection getConnection() throws RequestException {
        if (this.connection == null) {
            try {
                this.connection = (HttpsURLConnection) this.url.openConnection();
                this.connection.setRequestMethod(this.method);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sslContext.init(null, null, null);
                this.connection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                throw new RequestException(e);
            }
        }

        return this.connection;
    }

    public FormHttpRequest(@NonNull URL url, @NonNull String method) {
        this.connection = null;
        this.outputStream = null;
        this.connected = false;
        this.url = url;
        this.method = method;
    }

    /**
     * Carries the underlying exception as its cause.
     */
    public static final class RequestException extends Exception {
        public RequestException(@NonNull Exception exception) {
            super(exception);
        }
    }
}
