/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.view;

import android.graphics.Rect;

public interface CameraEventsListener {
    void onCameraPermissionDenied();

    void onAutofocusFailed();

    void onAutofocusStarted(Rect[] rects);

    void onAutofocusStopped(Rect[] rects);

    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onError(Throwable ex);
}
