/*
 * Decides whether an update is needed from the "latestAndroidVersion" remote value, and handles
 * clicks in a rating dialog. onFetchComplete runs when a fetch task completes. When task.j() is
 * true, it resolves that string and parses it with Gson into VersionInfo. It then compares the
 * result with the built-in version code 1654 and version name "3.2.0" and passes the outcome to
 * UpdateListener; otherwise it reports null and false. remoteConfig must be assigned before the
 * callback runs. A NumberFormatException during the comparison is queued as a Crashlytics
 * non-fatal, and the listener is still called.
 */
package app.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import app.locale.alvonor.AppUtils;
import k2.c.a.b.g.h;
import k2.c.c.g;
import k2.c.c.m.j.j.n;
import k2.c.c.m.j.j.x_2;
import k2.c.c.m.j.j.z;
import k2.c.c.v.f;
import k2.c.c.v.p.m;
import k2.c.c.v.p.p_2;

import org.json.JSONException;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateChecker {
   public final Activity activity;
   /**
    * The constructor never sets this, so callers must assign it before onFetchComplete, which
    * otherwise throws an uninitialized property exception.
    */
   public f remoteConfig;

   public AppUpdateChecker(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }

   /**
    * Calls onCompleteListener once on every path that does not throw: null and false when task.j()
    * is false or the JSON parses to null, otherwise the parsed info with the comparison result.
    */
   public static final void onFetchComplete(AppUpdateChecker checker, UpdateListener onCompleteListener, h task) {
      Intrinsics.checkNotNullParameter(checker, "this$0");
      Intrinsics.checkNotNullParameter(onCompleteListener, "$onCompleteListener");
      Intrinsics.checkNotNullParameter(task, "task");
      boolean updateRequired = false;
      if (task.j()) {
         Intrinsics.stringPlus("Config params updated: ", (Boolean) task.h());
         f remoteConfig = checker.remoteConfig;
         if (remoteConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            throw null;
         }

         Intrinsics.checkNotNullParameter(remoteConfig, "receiver$0");
         Intrinsics.checkNotNullParameter("latestAndroidVersion", "key");
         // Look the key up in the active configs first, then in the defaults
         m parameterHandler = remoteConfig.g;
         k2.c.c.v.p.f activeConfigs = m.a(parameterHandler.c);
         String activeValue;
         if (activeConfigs != null) {
            try {
               activeValue = activeConfigs.b.getString("latestAndroidVersion");
            } catch (JSONException ignored) {
               activeValue = null;
            }
         } else {
            activeValue = null;
         }

         p_2 configValue;
         // Entries in parameterHandler.a are notified only when an active value exists; a value
         // found only in the defaults notifies none of them.
         if (activeValue != null) {
            k2.c.c.v.p.f activeContainer = m.a(parameterHandler.c);
            if (activeContainer != null) {
               // Each entry gets a call to m.b with the key and active container, handed to
               // parameterHandler.b.execute while the loop holds that collection's monitor.
               synchronized (parameterHandler.a) {
                  for (k2.c.a.b.b.l.b_2 listener : parameterHandler.a) {
                     parameterHandler.b.execute(() -> m.b(listener, "latestAndroidVersion", activeContainer));
                  }
               }
            }
            // Built with 2 here, 1 for a default value and 0 when nothing was found; only the 0
            // case is distinguished when the string is read.
            configValue = new p_2(activeValue, 2);
         } else {
            k2.c.c.v.p.f defaultConfigs = m.a(parameterHandler.d);
            String defaultValue;
            if (defaultConfigs != null) {
               try {
                  defaultValue = defaultConfigs.b.getString("latestAndroidVersion");
               } catch (JSONException ignored) {
                  defaultValue = null;
               }
            } else {
               defaultValue = null;
            }

            if (defaultValue != null) {
               configValue = new p_2(defaultValue, 1);
            } else {
               Log.w("FirebaseRemoteConfig",
                  String.format("No value of type '%s' exists for parameter key '%s'.",
                     "FirebaseRemoteConfigValue", "latestAndroidVersion"));
               configValue = new p_2("", 0);
            }
         }

         Intrinsics.checkNotNullExpressionValue(configValue, "this.getValue(key)");
         String versionJson;
         // With no value anywhere the JSON string is empty, Gson.fromJson returns null for empty
         // input, and the listener gets null and false.
         if (configValue.b == 0) {
            versionJson = "";
         } else {
            versionJson = configValue.a;
            if (versionJson == null) {
               throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
            }
         }

         Intrinsics.checkNotNullExpressionValue(versionJson, "remoteConfig[LATEST_VERSIONINFO_KEY].asString()");
         VersionInfo remoteVersionInfo = new Gson().fromJson(versionJson, VersionInfo.class);
         if (remoteVersionInfo == null) {
            onCompleteListener.onUpdateChecked((VersionInfo)null, false);
            return;
         }

         try {
            // A higher remote versionCode alone is enough: 1655 sets this, 1654 does not.
            boolean newerVersionCode = 1654 < remoteVersionInfo.versionCode;
            String versionName = remoteVersionInfo.versionName;
            String remoteVersionName = versionName == null ? ".0" : versionName;
            // For "3.2.0" this is the part after the last dot, "0"; a "-SNAPSHOT" suffix would be
            // cut off first.
            String currentPatch = (String) (StringsKt.contains("3.2.0", "SNAPSHOT", false)
               ? kotlin.collections.CollectionsKt.first(StringsKt.split((CharSequence) kotlin.collections.CollectionsKt.last(StringsKt.split("3.2.0", new String[]{"."}, false, 0)),
                  new String[]{"-SNAPSHOT"}, false, 0))
               : kotlin.collections.CollectionsKt.last(StringsKt.split("3.2.0", new String[]{"."}, false, 0)));
            // Only the last dot-separated part of the remote name counts: "3.2.1" gives 1 > 0, so
            // an update is needed, while "4.0.0" gives 0 and leaves it to versionCode. A part such
            // as "1-beta" throws before updateRequired is set.
            boolean newerVersionName =
               Integer.parseInt((String) kotlin.collections.CollectionsKt.last(StringsKt.split(remoteVersionName, new String[]{"."}, false, 0)))
                  > Integer.parseInt(currentPatch);
            if (newerVersionCode || newerVersionName) {
               updateRequired = true;
            }
         } catch (NumberFormatException exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Report the parse failure to Crashlytics as a non-fatal
            g firebaseApp = g.b();
            firebaseApp.a();
            k2.c.c.m.i crashlytics = firebaseApp.d.a(k2.c.c.m.i.class);
            if (crashlytics == null) {
               throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }

            x_2 controller = crashlytics.a.f_2;
            Thread thread = Thread.currentThread();
            if (controller == null) {
               throw null;
            }

            long currentTimeMillis = System.currentTimeMillis();
            k2.c.c.m.j.j.m worker = controller.d;
            z logTask = new z(controller, currentTimeMillis, exception, thread);
            worker.b(new n(worker, logTask));
            exception.toString();
         }

         // Also reached after a parse failure, where updateRequired stays false even if
         // versionCode was higher.
         onCompleteListener.onUpdateChecked(remoteVersionInfo, updateRequired);
      } else {
         onCompleteListener.onUpdateChecked((VersionInfo)null, false);
      }
   }

   public static final class RateAppDialog {
      /**
       * -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; any other value does
       * nothing and leaves the dialog open.
       */
      public static final void onRateClick(Activity activity, DialogInterface dialog, int which) {
         Intrinsics.checkNotNullParameter(activity, "$activity");
         if (which != -2) {
            if (which == -1) {
               dialog.dismiss();
               AppUtils companion = AppUtils.Companion;
               Intrinsics.checkNotNullParameter(activity, "activity");
               String packageName = activity.getPackageName();
               Intrinsics.checkNotNullExpressionValue(packageName, "activity.packageName");
               // Open the Play Store app if it is installed, otherwise the web listing
               Intent rateIntent = new Intent("android.intent.action.VIEW",
                  Uri.parse(Intrinsics.stringPlus("market://details?id=", packageName)));
               PackageManager packageManager = activity.getPackageManager();
               boolean marketOpened = false;
               List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(rateIntent, 0);
               Intrinsics.checkNotNullExpressionValue(resolveInfos, "activity.packageManager\n\u2026Activities(rateIntent, 0)");
               // Only a resolver from com.android.vending is used; the first match gets an
               // explicit component and NEW_TASK so the store opens in its own task.
               for (ResolveInfo info : resolveInfos) {
                  if (!Intrinsics.areEqual(info.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                     continue;
                  }

                  ActivityInfo activityInfo = info.activityInfo;
                  ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName,
                     activityInfo.name);
                  rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                  rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  rateIntent.setComponent(componentName);
                  activity.startActivity(rateIntent);
                  marketOpened = true;
                  break;
               }

               // Falls back to the web listing when no matching resolver was found.
               if (!marketOpened) {
                  Intent webIntent = new Intent("android.intent.action.VIEW",
                     Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", packageName)));
                  webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  activity.startActivity(webIntent);
               }

               return;
            }
         } else {
            // finishAffinity also closes activities below this one in the task that share its
            // affinity.
            dialog.dismiss();
            activity.finishAffinity();
         }
      }
   }

   /**
    * Receives the parsed info, or null when nothing usable was fetched, plus whether the remote
    * version is newer.
    */
   public interface UpdateListener {
      void onUpdateChecked(VersionInfo versionInfo, boolean updateRequired);
   }
}
