package app.scan.prefs;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Asks for the camera permission on behalf of the scan screen. It has no view of its own to show
 * while the permission is missing, so {@link #getPermissionView()} is null.
 */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 69;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public View getPermissionView() {
        return null;
    }

    public boolean hasPermission() {
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission() {
        if (!hasPermission()) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        }
    }

    /** Only the camera request is handled here; other request codes are left to their owners. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            activity.finish();
        }
    }
}
