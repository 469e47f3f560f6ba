/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.metadata.callback.points;

import com.microblink.metadata.detection.points.DisplayablePointsDetection;

public interface ShowDetectionCallback {
    void onPointsDetection(DisplayablePointsDetection detection);
}
