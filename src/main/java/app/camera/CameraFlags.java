/*
 * Holds two mutable switches, torch and autofocus, both off until a caller sets them.
 */
package app.camera;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class CameraFlags {

    public boolean torchEnabled = false;
    public boolean autoFocusEnabled = false;
}
