/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.metadata;

import kit.engine.metadata.callback.RotationCallback;
import kit.engine.metadata.callback.detection.DetectionCallback;
import kit.engine.metadata.callback.points.ShowDetectionCallback;

public class MetadataCallbacks {
    private DetectionCallback detectionCallback;
    private ShowDetectionCallback showDetectionCallback;
    private RotationCallback noDetectionCallback;

    public DetectionCallback getDetectionCallback() {
        return detectionCallback;
    }

    public void setDetectionCallback(DetectionCallback callback) {
        this.detectionCallback = callback;
    }

    public ShowDetectionCallback getShowDetectionCallback() {
        return showDetectionCallback;
    }

    public void setShowDetectionCallback(ShowDetectionCallback callback) {
        this.showDetectionCallback = callback;
    }

    public RotationCallback getNoDetectionCallback() {
        return noDetectionCallback;
    }

    public void setNoDetectionCallback(RotationCallback callback) {
        this.noDetectionCallback = callback;
    }
}
