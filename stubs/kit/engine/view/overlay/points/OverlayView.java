/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.view.overlay.points;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.microblink.metadata.detection.points.DisplayablePointsDetection;

import app.listeners.ImageOrientation;

/** Draws detected points over the camera view. */
public class OverlayView extends View {
    private DisplayablePointsDetection detection;

    public OverlayView(Context context, AttributeSet attrs, ImageOrientation hostOrientation) {
        super(context, attrs);
    }

    public void setDisplayablePointsDetection(DisplayablePointsDetection detection) {
        this.detection = detection;
        invalidate();
    }
}
