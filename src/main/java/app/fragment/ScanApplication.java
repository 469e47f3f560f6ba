/*
 * Applies a saved locale to the base context and again on each configuration change. It keeps a
 * static reference to itself in appContext and starts the scanning SDK in onCreate, catching any
 * failure so that startup goes on.
 */
package app.fragment;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.microblink.MicroblinkSDK;
import com.microblink.recognition.InvalidLicenceKeyException;

import app.locale.alvonor.LocalisationUtil;
import app.storage.StorageMode;

import kotlin.jvm.internal.Intrinsics;

public class ScanApplication extends Application  {

    @Override
    public void attachBaseContext(Context base) {
        // A null base is passed straight to super; only a non-null context goes through the locale
        // helper.
        super.attachBaseContext(base == null ? null : LocalisationUtil.INSTANCE.applySavedLocale(base));
    }

    /**
     * Set in onCreate, so reading it before the application is created gives null.
     */
    public static Context appContext;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        LocalisationUtil.INSTANCE.applySavedLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Both catch blocks only build a message string. If a call throws, the storage setting
        // after it is skipped and startup continues.
        try {
            MicroblinkSDK.c = false;
            MicroblinkSDK.a(
                    "YOUR_MICROBLINK_LICENSE_KEY",
                    this
            );
            MicroblinkSDK.b = StorageMode.PERSISTED_OPTIMISED;



        } catch (InvalidLicenceKeyException e) {
            // the built message is not used further
            Intrinsics.stringPlus("VSDKBaseApp ", e.getMessage());
        } catch (Exception e2) {
            Intrinsics.stringPlus("VSDKBaseApp Exception ", e2.getMessage());
        }
    }

}
