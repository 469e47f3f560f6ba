/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.metadata.callback.detection;

/** A detection in one camera frame. */
public class DetectionFrame {
}
