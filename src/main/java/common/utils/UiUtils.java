package common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * View and navigation helpers of the settings screen.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** Shows the view, or removes it from the layout. */
    public static void changeVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void updateVisibility(View view, boolean visible) {
        changeVisibility(view, visible);
    }

    /** Starts the activity with the bundle as its extras. */
    public static void navigateWithBundle(Fragment fragment, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(fragment.requireContext(), activityClass);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    /** Starts the activity for a result that comes back to the fragment under requestCode. */
    public static void navigateForResult(Fragment fragment, Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), activityClass);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Shows the fragment in the container; back returns to the screen it replaced. */
    public static void addToBackStack(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void toast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
