/*
 * Declares a camera controller contract: attach or detach a legacy Camera (null allowed), move it
 * through its start, pause, resume, stop, release and dispose calls, query its state, and drive
 * the torch and region rectangles.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.Camera;

import androidx.annotation.Nullable;

public interface CameraHandler {

    void setCamera(@Nullable Camera camera);

    void start();

    void stop();

    boolean isReady();

    boolean isRunning();

    void resume();

    void pause();

    boolean isClosed();

    void release();

    boolean isTorchOn();

    void setTorch(boolean value);

    void setRegions(@Nullable Rect[] rects);

    void dispose();
}
