/*
 * Two screen orientations, each mapped to an integer orientation code and to an image orientation.
 */
package app.scan.activity.orientation;

import androidx.annotation.NonNull;

import app.listeners.ImageOrientation;

public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE;

    public final int toActivityInfoOrientation() {
        if (this == PORTRAIT) {
            return 1;
        } else {
            // LANDSCAPE
            return 0;
        }
    }

    @NonNull
    public final ImageOrientation toOrientation() {
        // Landscape maps to the right-rotated image orientation, not the left one.
        if (this == PORTRAIT) {
            return ImageOrientation.ORIENTATION_PORTRAIT;
        } else {
            // LANDSCAPE
            return ImageOrientation.ORIENTATION_LANDSCAPE_RIGHT;
        }
    }
}
