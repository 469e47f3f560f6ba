package shared.android.ext.ui.helpers;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Helpers of the language screen: a short message and fragment navigation.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** Shows the message as a toast; duration 0 is short, any other long. */
    public static void showMessage(Activity activity, String message, int duration, int gravity) {
        Toast.makeText(activity, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /** Replaces the container's screen, on the back stack under the tag. */
    public static void openFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
