// Stand-in for the native capture engine MSCEngine (morpho.urt.msc.mscengine, the JNI wrapper of
// the native biometric capture engine, which can't be had here). It has no camera and sees no face,
// finger or document: it starts and stops, keeps the parameters set on it and answers every query
// of what it measured with "nothing" (0, no image, no buffer). While a capture runs it calls, for
// each frame (every 100 ms), the tracking callbacks of face (274437), finger (270337) and document
// (278535), whose handlers read an empty box ("no face", "no finger", DOCUMENT_NOT_DETECTED); when
// the capture runs out of time (the timeout parameter 196609, in ms) it ends the capture: through
// the capture-end callback 270341 where the finger handler registered it (which then finds no
// images), else through the capture-timeout callback 262145. Callbacks come from its own thread, as the native engine's do. The capture handlers call it both by its
// readable names (getInstance, registerCallback, get*Parameter) and by the minified ones (p, h, e...).
package morpho.urt.msc.mscengine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.MSCLogCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;

public class MSCEngine {
    /** Event that starts a capture (normal and replay mode). */
    public static final int START_CAPTURE = 327681, START_CAPTURE_MOCK = 327942;
    /** Event that stops a capture (normal and replay mode). */
    public static final int STOP_CAPTURE = 327682, STOP_CAPTURE_MOCK = 327943;
    /** Callback the engine calls when a capture times out. */
    public static final int CAPTURE_TIMEOUT_CALLBACK = 262145;
    /** Callback the engine calls when a finger capture ends. */
    public static final int CAPTURE_END_CALLBACK = 270341;
    /** Capture timeout parameter, in milliseconds. */
    public static final int TIMEOUT_PARAMETER = 196609;
    /** The per-frame tracking callbacks of face, finger and document captures. */
    public static final int[] TRACKING_CALLBACKS = {274437, 270337, 278535};
    /** Time between two frames. */
    public static final long FRAME_MILLIS = 100;
    /** Timeout of a capture when none was set. */
    public static final long DEFAULT_TIMEOUT_MILLIS = 10000;

    private static MSCEngine instance;

    /** The instance handle passed back to the MSC*Parameter calls. */
    public long G = 1;
    /** The context the handlers hand to the engine after init. */
    public Context u;
    public MSCLogCallback x;

    private final Map<Integer, MSCCallback> callbacks = new HashMap<>();
    private final Map<Integer, Object> parameters = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "MSCEngine stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> pendingTimeout;
    private ScheduledFuture<?> frames;
    private boolean capturing;

    /** Creates the engine instance (the native init); 0 is success. */
    public static synchronized int g(int version, int app, int preset, int subPreset, String algorithmFile,
                                     MSCLogCallback logCallback, int logLevel, RTBuffer[] featuresData) {
        if (instance != null) {
            instance.a();
        }
        instance = new MSCEngine();
        instance.x = logCallback;
        instance.log("MSC stand-in: init app " + app + " preset " + preset + " subpreset " + subPreset);
        return 0;
    }

    /** The current instance, or null before init and after release. */
    public static synchronized MSCEngine p() {
        return instance;
    }

    public static MSCEngine getInstance() {
        return p();
    }

    /** Releases the instance: the capture stops and no callback is called any more. */
    public synchronized void a() {
        cancelTimeout();
        capturing = false;
        callbacks.clear();
        timer.shutdownNow();
        synchronized (MSCEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public synchronized int h(int callbackId, MSCCallback callback) {
        callbacks.put(callbackId, callback);
        return 0;
    }

    public int MSCRegisterCallback(long handle, int callbackId, MSCCallback callback) {
        return h(callbackId, callback);
    }

    public int registerCallback(int callbackId, MSCCallback callback) {
        return h(callbackId, callback);
    }

    /** Triggers an engine event. */
    public synchronized int m(int event) {
        switch (event) {
            case START_CAPTURE:
            case START_CAPTURE_MOCK:
                capturing = true;
                scheduleTimeout();
                break;
            case STOP_CAPTURE:
            case STOP_CAPTURE_MOCK:
                capturing = false;
                cancelTimeout();
                break;
            default:
                break;
        }
        return 0;
    }

    public synchronized boolean isCapturing() {
        return capturing;
    }

    private void scheduleTimeout() {
        cancelTimeout();
        Object value = parameters.get(TIMEOUT_PARAMETER);
        long millis = value instanceof Number && ((Number) value).longValue() > 0
                ? ((Number) value).longValue() : DEFAULT_TIMEOUT_MILLIS;
        pendingTimeout = timer.schedule(this::timeOut, millis, TimeUnit.MILLISECONDS);
        frames = timer.scheduleAtFixedRate(this::frame, FRAME_MILLIS, FRAME_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void cancelTimeout() {
        if (pendingTimeout != null) {
            pendingTimeout.cancel(false);
            pendingTimeout = null;
        }
        if (frames != null) {
            frames.cancel(false);
            frames = null;
        }
    }

    /** A frame without a face, finger or document: the tracking callbacks read an empty box. */
    private void frame() {
        java.util.List<MSCCallback> tracking = new java.util.ArrayList<>();
        synchronized (this) {
            if (!capturing) {
                return;
            }
            for (int id : TRACKING_CALLBACKS) {
                if (callbacks.get(id) != null) {
                    tracking.add(callbacks.get(id));
                }
            }
        }
        for (MSCCallback callback : tracking) {
            callback.Callback();
        }
    }

    /**
     * Nothing was seen before the time ran out: the capture ends, through the capture-end callback
     * of a finger capture, else through the timeout callback.
     */
    private void timeOut() {
        MSCCallback callback;
        synchronized (this) {
            if (!capturing) {
                return;
            }
            capturing = false;
            cancelTimeout();
            callback = callbacks.containsKey(CAPTURE_END_CALLBACK)
                    ? callbacks.get(CAPTURE_END_CALLBACK) : callbacks.get(CAPTURE_TIMEOUT_CALLBACK);
        }
        log("MSC stand-in: capture timeout, nothing detected");
        if (callback != null) {
            callback.Callback();
        }
    }

    private void log(String message) {
        MSCLogCallback logCallback = x;
        if (logCallback != null) {
            logCallback.LogCallback(1, message);
        }
    }

    // Parameters: setters keep the value; getters of what the engine measures answer "nothing".

    public synchronized int MSCSetInt32Parameter(long handle, int paramId, int value) {
        parameters.put(paramId, value);
        return 0;
    }

    public synchronized int MSCSetInt64Parameter(long handle, int paramId, long value) {
        parameters.put(paramId, value);
        return 0;
    }

    public synchronized int MSCSetStringParameter(long handle, int paramId, String value) {
        parameters.put(paramId, value);
        return 0;
    }

    public synchronized int MSCSetPointerParameter(long handle, int paramId, long value) {
        parameters.put(paramId, value);
        return 0;
    }

    public synchronized int MSCSetBufferParameter(long handle, int paramId, RTBuffer value) {
        parameters.put(paramId, value);
        return 0;
    }

    public synchronized int MSCGetInt32Parameter(long handle, int paramId) {
        Object value = parameters.get(paramId);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public int j(int paramId, int value) {
        return MSCSetInt32Parameter(G, paramId, value);
    }

    public int k(int paramId, long pointer) {
        return MSCSetPointerParameter(G, paramId, pointer);
    }

    public int l(int paramId, String value) {
        return MSCSetStringParameter(G, paramId, value);
    }

    public int e(int paramId) {
        return MSCGetInt32Parameter(G, paramId);
    }

    public int getIntParameter(int paramId) {
        return e(paramId);
    }

    public synchronized double c(int paramId) {
        Object value = parameters.get(paramId);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    public double getNumberParameter(int paramId) {
        return c(paramId);
    }

    public synchronized String f(int paramId) {
        Object value = parameters.get(paramId);
        return value instanceof String ? (String) value : "";
    }

    /** No image was captured. */
    public RTImage d(int paramId) {
        return null;
    }

    public RTImage getImageParameter(int paramId) {
        return d(paramId);
    }

    public synchronized RTBuffer b(int paramId) {
        Object value = parameters.get(paramId);
        return value instanceof RTBuffer ? (RTBuffer) value : null;
    }

    public RTBuffer getBufferParameter(int paramId) {
        return b(paramId);
    }
}
