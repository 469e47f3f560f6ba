package common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dramevik.idverify.android.R;

import java.util.ArrayList;

/**
 * Helpers of the welcome screen: array access, fragment navigation, activity launch and the
 * answers to the camera permission request.
 */
public final class UiUtils {
    private UiUtils() {
    }

    public static <T> T getOrNull(T[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    /** Replaces the container's screen, on the back stack under the tag. */
    public static void showFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** Starts the activity from the fragment with the extras, for a result under the code. */
    public static void launchForResult(Fragment fragment, Class<?> activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), activity);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** A permission denied for good during this request: tells why the camera is needed. */
    public static void handleRationale(Fragment fragment, Context context, ArrayList<String> newlyBlocked,
            ArrayList<String> denied) {
        if (fragment.getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.txt_setting_dialog_title)
                .setMessage(R.string.txt_setting_dialog_rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** A plain denial: a short message. */
    public static void handleDenied(Fragment fragment, ArrayList<String> denied) {
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.txt_setting_dialog_rationale, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Permissions already blocked: nothing here, the permission dialog then shows its own
     * settings dialog.
     */
    public static void handlePermanentlyDenied(Fragment fragment, ArrayList<String> blocked) {
    }
}
