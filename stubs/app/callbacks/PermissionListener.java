/* Stand-in for the scanning SDK's OrientationAllowedListener (com.microblink, not served), under the name this app uses. */
package app.callbacks;

import app.listeners.ImageOrientation;

public interface PermissionListener {
    /** Whether the screen may turn to this orientation. */
    boolean onResult(ImageOrientation orientation);
}
