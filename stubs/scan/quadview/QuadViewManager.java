/* Stand-in for the scanning SDK's public API under the look-alike name used here (the SDK is not served here): only what this app calls. */
package scan.quadview;

import android.content.res.Configuration;

import com.microblink.view.recognition.RecognizerRunnerView;

import kit.engine.metadata.callback.detection.DetectionFrame;

/** Draws the detection quad over the camera view. */
public class QuadViewManager {
    private final DefaultQuadType type;
    private DetectionFrame current;

    public QuadViewManager(DefaultQuadType type) {
        this.type = type;
    }

    public void updateQuad(DetectionFrame detection) {
        this.current = detection;
    }

    public void onDetectionFailed() {
        this.current = null;
    }

    public void syncOrientation(RecognizerRunnerView view, Configuration newConfig) {
    }
}
