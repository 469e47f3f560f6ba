/*
 * Pools Camera1 preview frames of one size and format, which a factory lambda creates, with the
 * pool capped at maxFrames. Each acquired frame is also recorded in a map keyed by its byte array.
 * releaseFrames clears fields on every recorded frame and then drops the map, and finalize calls
 * it. Frames come back typed as FrameLifecycle.
 */
package app.camera;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.camera1.frame.Camera1PreviewFrame;

import java.util.HashMap;
import java.util.Map;

import app.scan.prefs.Logger;

public final class PreviewFramePool {
    public CachingFramePool pool = null;

    public PreviewFramePool(int width, int height, int previewFormat, int maxFrames, @NonNull PreviewCallback previewCallback, @NonNull ProcessingContext processingContext) {
        // The lambda captures the size, format and callback, and each new frame also receives the
        // outer PreviewFramePool.
        this.pool = new CachingFramePool(() -> new Camera1PreviewFrame(
                width, height, previewFormat, PreviewFramePool.this, previewCallback), maxFrames);
    }

    public final class CachingFramePool extends ObjectPool {
        public Map<byte[], Camera1PreviewFrame> framesByBuffer = null;

        @Override
        @NonNull
        public final synchronized FrameLifecycle acquire() {
            Camera1PreviewFrame frame = (Camera1PreviewFrame) super.acquire();
            // byte[] uses identity equality, so each distinct array is its own key; a frame
            // acquired again overwrites its own entry.
            framesByBuffer.put(frame.a, frame);
            Logger.log(PreviewFramePool.this, "Creating new camera preview frame");
            return frame;
        }

        /**
         * A second call finds the map null and does nothing beyond setting it null again.
         */
        public final void releaseFrames() {
            if (framesByBuffer != null) {
                for (byte[] buffer : framesByBuffer.keySet()) {
                    Camera1PreviewFrame frame = framesByBuffer.get(buffer);
                    // Drop the frame's buffer references so they can be collected.
                    frame.a = null;
                    frame.f = null;
                    frame.h = null;
                    frame.l = null;
                    frame.j = null;
                }
                framesByBuffer.clear();
            }
            framesByBuffer = null;
        }

        public CachingFramePool(@NonNull FrameFactory factory, int maxFrames) {
            super(factory, maxFrames);
            // maxFrames also serves as the map's initial capacity.
            framesByBuffer = new HashMap<>(maxFrames);
        }

        @Override
        public final void finalize() throws Throwable {
            releaseFrames();
            super.finalize();
        }
    }
}
