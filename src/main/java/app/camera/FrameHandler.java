/*
 * Process-wide holder, created lazily through the nested Holder class, that pairs a main-looper
 * Handler with one FrameState whose atomic flags mark frame work as active or paused.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameHandler {

    public FrameState state = null;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final class FrameState {

        public AtomicBoolean active = new AtomicBoolean(false);
        public AtomicBoolean paused = new AtomicBoolean(false);

        public FrameState(byte ignored) {
        }

        /**
         * Clears both flags; each set is atomic on its own, but not as a pair.
         */
        public final void reset() {
            this.active.set(false);
            this.paused.set(false);
        }
    }

    public static final class Holder {

        public static final FrameHandler INSTANCE = new FrameHandler((byte) 0);
    }

    public FrameHandler(byte ignored) {
        this.state = new FrameState((byte) 0);
    }
}
