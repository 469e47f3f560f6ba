/*
 * Runs a runtime permission request from a dialog fragment and reports the outcome through the
 * static PermissionHandler callback. newInstance puts the permission list and texts in the
 * arguments. onCreate finds the missing permissions and reports onAllGranted at once if there are
 * none; otherwise it requests them with code 6937. onRequestPermissionsResult sorts denials by
 * whether a rationale may still be shown. It then calls onShowRationale, onDenied or
 * onPermanentlyDenied, or shows an alert that can open the app settings page. Returning from
 * settings with code 6739 rechecks every requested permission and calls onAllGranted or
 * retryRequest.
 */
package permission.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dramevik.idverify.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionFragment extends DialogFragment {
   /**
    * Set from the arguments; after settings, every entry is rechecked, not only the denied ones.
    */
   public ArrayList<String> requestedPermissions;
   /**
    * Holds the missing permissions after onCreate, then only those denied in the latest result;
    * notifyDenied reports this list.
    */
   public ArrayList<String> pendingPermissions;
   /**
    * Snapshot from onCreate of missing permissions with no rationale; a later denial counts as
    * newly blocked only if absent here.
    */
   public ArrayList<String> permanentlyDeniedPermissions;
   public DialogText defaultValues;
   /**
    * Static and shared by all instances, read when a result is reported; while null, outcomes are
    * dropped and onActivityResult skips its recheck.
    */
   public static PermissionHandler callback;

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Back from the app settings screen: check the requested permissions again
      if (requestCode == 6739 && callback != null) {
         Context context = this.requireContext();
         ArrayList<String> requested = this.requestedPermissions;
         Intrinsics.checkNotNull(requested);
         String[] permissions = this.toStringArray(requested);
         DialogText texts = this.defaultValues;
         Intrinsics.checkNotNull(texts);
         PermissionHandler handler = callback;
         Intrinsics.checkNotNull(handler);
         Intrinsics.checkNotNullParameter(permissions, "permissions");
         Intrinsics.checkNotNullParameter(handler, "handler");
         // The set removes duplicate permissions and keeps their order, and is passed to
         // retryRequest as is.
         LinkedHashSet<String> permissionSet = new LinkedHashSet<>();
         Collections.addAll(permissionSet, Arrays.copyOf(permissions, permissions.length));
         boolean allGranted = true;
         Iterator<String> iterator = permissionSet.iterator();

         // Stops at the first missing permission: for [A, B] with A denied, B is never checked.
         while (iterator.hasNext()) {
            String permission = iterator.next();
            boolean granted;
            if (context != null) {
               Intrinsics.checkNotNull(permission);
               granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
               granted = false;
            }

            if (!granted) {
               allGranted = false;
               break;
            }
         }

         // dismissAllowingStateLoss avoids the IllegalStateException dismiss would throw if the
         // host saved its state while settings was in front.
         this.dismissAllowingStateLoss();
         if (allGranted) {
            handler.onAllGranted();
         } else {
            // Gets a null request code and every requested permission, not only the missing ones.
            handler.retryRequest((Integer)null, context, handler, permissionSet, texts);
         }
      }

   }

   @Override
   @TargetApi(23)
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // Without arguments requestedPermissions stays null and the check below throws.
      if (arguments != null) {
         this.requestedPermissions = arguments.getStringArrayList("permission_list_cons");
         Serializable values = arguments.getSerializable("default_values_cons");
         // A missing or non-DialogText value falls back to the defaults.
         this.defaultValues = values instanceof DialogText ? (DialogText) values : null;
      }

      if (this.defaultValues == null) {
         this.defaultValues = new DialogText();
      }

      this.pendingPermissions = new ArrayList<>();
      this.permanentlyDeniedPermissions = new ArrayList<>();
      boolean noRationaleNeeded = true;
      ArrayList<String> requested = this.requestedPermissions;
      Intrinsics.checkNotNull(requested);

      for (String permission : requested) {
         Activity activity = this.getActivity();
         // A detached fragment counts each permission as not granted.
         boolean granted = activity != null && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
         if (!granted) {
            ArrayList<String> pending = this.pendingPermissions;
            Intrinsics.checkNotNull(pending);
            pending.add(permission);
            if (this.shouldShowRequestPermissionRationale(permission)) {
               noRationaleNeeded = false;
            } else {
               // Not granted and no rationale to show: already set not to ask again
               ArrayList<String> blocked = this.permanentlyDeniedPermissions;
               Intrinsics.checkNotNull(blocked);
               blocked.add(permission);
            }
         }
      }

      ArrayList<String> pending = this.pendingPermissions;
      Intrinsics.checkNotNull(pending);
      // Nothing is missing, so no system request is made; the callback is read before dismiss and
      // notified after it.
      if (pending.isEmpty()) {
         PermissionHandler handler = callback;
         this.dismiss();
         if (handler != null) {
            handler.onAllGranted();
         }

         return;
      }

      if (noRationaleNeeded || TextUtils.isEmpty((CharSequence)null)) {
         ArrayList<String> toRequest = this.pendingPermissions;
         Intrinsics.checkNotNull(toRequest);
         // The result arrives in onRequestPermissionsResult, which does not check the request
         // code.
         this.requestPermissions(this.toStringArray(toRequest), 6937);
      } else {
         Intrinsics.checkNotNull((Object)null);
         this.showSettingsDialog();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      boolean noResults = false;
      // The system delivers empty arrays when the request is cancelled; the unchanged pending list
      // is then reported as denied.
      if (grantResults.length == 0) {
         noResults = true;
      }

      if (noResults) {
         this.notifyDenied();
      } else {
         ArrayList<String> pending = this.pendingPermissions;
         Intrinsics.checkNotNull(pending);
         // Rebuilt from this result alone: for [A, B] with results [granted, denied], pending
         // becomes [B].
         pending.clear();
         int index = 0;

         for(int count = grantResults.length; index < count; ++index) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
               ArrayList<String> failed = this.pendingPermissions;
               Intrinsics.checkNotNull(failed);
               failed.add(permissions[index]);
            }
         }

         ArrayList<String> remaining = this.pendingPermissions;
         Intrinsics.checkNotNull(remaining);
         if (remaining.size() == 0) {
            PermissionHandler handler = callback;
            this.dismiss();
            if (handler != null) {
               handler.onAllGranted();
            }
         } else {
            ArrayList<String> blocked = new ArrayList<>();
            ArrayList<String> newlyBlocked = new ArrayList<>();
            ArrayList<String> rationale = new ArrayList<>();
            ArrayList<String> denied = this.pendingPermissions;
            Intrinsics.checkNotNull(denied);
            Iterator<String> iterator = denied.iterator();

            // Denials without a rationale go to blocked, and also to newlyBlocked when they were
            // not in the onCreate snapshot.
            while(iterator.hasNext()) {
               String permission = iterator.next();
               if (this.shouldShowRequestPermissionRationale(permission)) {
                  rationale.add(permission);
               } else {
                  blocked.add(permission);
                  ArrayList<String> blockedBefore = this.permanentlyDeniedPermissions;
                  Intrinsics.checkNotNull(blockedBefore);
                  if (!blockedBefore.contains(permission)) {
                     newlyBlocked.add(permission);
                  }
               }
            }

            // Checked first: with A newly blocked and B still askable, only onShowRationale is
            // called. The dialog closes before the handler runs, and the context is the
            // application context, or null if detached.
            if (newlyBlocked.size() > 0) {
               PermissionHandler handler = callback;
               Dialog dialog = this.getDialog();
               if (dialog != null) {
                  dialog.dismiss();
               }

               if (handler != null) {
                  Activity activity = this.getActivity();
                  Context context;
                  if (activity == null) {
                     context = null;
                  } else {
                     context = activity.getApplicationContext();
                  }

                  ArrayList<String> deniedPermissions = this.pendingPermissions;
                  Intrinsics.checkNotNull(deniedPermissions);
                  handler.onShowRationale(context, newlyBlocked, deniedPermissions);
               }
            } else if (rationale.size() > 0) {
               this.notifyDenied();
            } else {
               // Only permissions already blocked at onCreate remain: true from
               // onPermanentlyDenied closes the dialog, false shows the settings alert.
               PermissionHandler handler = callback;
               if (handler != null) {
                  Intrinsics.checkNotNull(handler);
                  if (handler.onPermanentlyDenied(blocked)) {
                     Dialog dialog = this.getDialog();
                     if (dialog != null) {
                        dialog.dismiss();
                     }
                  } else {
                     this.showSettingsDialog();
                  }
               } else {
                  Dialog dialog = this.getDialog();
                  if (dialog != null) {
                     dialog.dismiss();
                  }
               }
            }
         }
      }

   }

   /**
    * texts may be null, so onCreate uses DialogText defaults; the list is read back there as a
    * string ArrayList.
    */
   public static final PermissionFragment newInstance(ArrayList<String> permissionsList,
      DialogText texts) {
      Intrinsics.checkNotNullParameter(permissionsList, "permissionsList");
      PermissionFragment fragment = new PermissionFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("permission_list_cons", permissionsList);
      bundle.putSerializable("default_values_cons", texts);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Reads the callback before dismissing, then reports pendingPermissions; requireContext throws
    * if the fragment is already detached.
    */
   public final void notifyDenied() {
      PermissionHandler handler = callback;
      this.dismiss();
      if (handler != null) {
         Context context = this.requireContext();
         ArrayList<String> pending = this.pendingPermissions;
         Intrinsics.checkNotNull(pending);
         handler.onDenied(context, pending);
      }
   }

   /**
    * Copies the list in order into an array of equal size; an empty list gives an empty array.
    */
   public final String[] toStringArray(ArrayList<String> list) {
      int size = list.size();
      String[] array = new String[size];

      for (int index = 0; index < size; ++index) {
         array[index] = list.get(index);
      }

      return array;
   }

   /**
    * The alert is not cancelable, so back presses and outside taps do not close it; any view
    * missing from the layout is skipped.
    */
   public final void showSettingsDialog() {
      AlertDialog.Builder builder =
         new AlertDialog.Builder(this.requireActivity());
      LayoutInflater layoutInflater = this.requireActivity().getLayoutInflater();
      Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
      View view = layoutInflater.inflate(R.layout.custom_permission_alert_layout, null, false);
      builder.setView(view);
      AlertDialog d = builder.create();
      Intrinsics.checkNotNullExpressionValue(d, "builder.create()");
      d.setCancelable(false);
      TextView tvPermissionTitle = view == null ?
         null :
         (TextView) view.findViewById(R.id.tvPermissionTitle);
      TextView tvSubMessage = view == null ?
         null :
         (TextView) view.findViewById(R.id.tvSubMessaage);
      TextView tvPositive = view == null ?
         null :
         (TextView) view.findViewById(R.id.textview_positive);
      TextView tvNegative = view == null ?
         null :
         (TextView) view.findViewById(R.id.textview_negative);
      if (tvPermissionTitle != null) {
         DialogText texts = this.defaultValues;
         tvPermissionTitle.setText(texts == null ? null : texts.title);
      }

      if (tvSubMessage != null) {
         DialogText texts = this.defaultValues;
         tvSubMessage.setText(texts != null ? texts.message : null);
      }

      if (tvPositive != null) {
         tvPositive.setOnClickListener(clicked -> openAppSettings(this, d, clicked));
      }

      if (tvNegative != null) {
         tvNegative.setOnClickListener(clicked -> onNegativeClick(d, this, clicked));
      }

      d.show();
   }

   /**
    * Starts the settings screen, closes this alert and hides the fragment's own dialog until the
    * result comes back.
    */
   public static final void openAppSettings(PermissionFragment fragment, AlertDialog alertDialog, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(alertDialog, "$d");
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
         Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
      // Started for a result so onActivityResult, matching 6739, rechecks the permissions on
      // return.
      fragment.startActivityForResult(intent, 6739);
      Context context = fragment.requireContext();
      Intrinsics.stringPlus("activity ", context != null ? context.getPackageName() : null);
      alertDialog.dismiss();
      Dialog dialog = fragment.getDialog();
      // Hidden, not dismissed: the fragment stays to receive the settings result.
      if (dialog != null) {
         dialog.hide();
      }
   }

   /**
    * Closes the alert and reports pendingPermissions as denied through notifyDenied, which also
    * dismisses the fragment.
    */
   public static final void onNegativeClick(AlertDialog alertDialog, PermissionFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(alertDialog, "$d");
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      alertDialog.dismiss();
      fragment.notifyDenied();
   }
}
