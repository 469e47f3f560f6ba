/* Stand-in for the scanning SDK's public API under the look-alike name used here (the SDK is not served here): only what this app calls. */
package support.ui.view.quad.factory;

import com.microblink.view.recognition.RecognizerRunnerView;

import scan.quadview.DefaultQuadType;
import scan.quadview.QuadViewManager;

/** The SDK's quad view factory. */
public final class UiUtils {
    private UiUtils() {
    }

    public static QuadViewManager createQuadViewManager(RecognizerRunnerView view, DefaultQuadType type) {
        return new QuadViewManager(type);
    }
}
