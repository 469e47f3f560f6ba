/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.metadata.callback;

/** Called when a frame holds no detection. */
public interface RotationCallback {
    void onDetectionFailed();
}
