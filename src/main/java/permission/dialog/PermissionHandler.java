/*
 * Callbacks PermissionFragment reports through; onPermanentlyDenied returns true when the handler
 * deals with blocked permissions itself, or false to get the fragment's settings alert.
 */
package permission.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public interface PermissionHandler {
   void onAllGranted();

   boolean onPermanentlyDenied(ArrayList<String> blockedPermissions);

   void onShowRationale(Context context, ArrayList<String> newlyBlockedPermissions,
      ArrayList<String> deniedPermissions);

   void onDenied(Context context, ArrayList<String> deniedPermissions);

   void retryRequest(Integer requestCode, Context context, PermissionHandler handler,
      LinkedHashSet<String> permissions, DialogText texts);
}
