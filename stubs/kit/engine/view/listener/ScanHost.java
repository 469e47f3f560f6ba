/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.view.listener;

import kit.engine.recognition.RecognitionSuccessType;

/** Told when the recognizers have finished with a frame. */
public interface ScanHost {
    void onScanningDone(RecognitionSuccessType recognitionSuccessType);
}
