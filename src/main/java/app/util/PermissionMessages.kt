/*
 * Top-level helpers that answer a permission outcome with UI: a rationale dialog, a dialog that
 * opens the app's system settings, and a toast for a plain denial. None of them asks for a
 * permission again.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.dramevik.idverify.android.R

/** Tells why the permissions are needed; the request is asked again from the screen's own flow. */
fun showRationale(
    activity: Activity,
    context: Context?,
    permissionGroup: ArrayList<String>?,
    rationaleList: ArrayList<String>?
) {
    // A null list falls back to the stock rationale text. An empty list joins to an empty message,
    // so it does not fall back.
    val message = rationaleList?.joinToString("\n") ?: activity.getString(R.string.txt_setting_dialog_rationale)
    AlertDialog.Builder(context ?: activity)
        .setTitle(R.string.txt_setting_dialog_title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()
}

/** Permanently denied permissions can only be granted in the app's system settings. */
fun onPermanentlyDenied(activity: Activity, permissionsDenied: ArrayList<String>?) {
    // The package URI makes the settings screen open on this app's details page, where denied
    // permissions can be switched on.
    AlertDialog.Builder(activity)
        .setTitle(R.string.txt_setting_dialog_title)
        .setMessage(R.string.txt_setting_dialog_message)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .show()
}

fun handleDenied(activity: Activity, deniedPermissions: ArrayList<String>) {
    activity.showMessage(activity.getString(R.string.txt_setting_dialog_rationale))
}
