/*
 * Wraps the settings Bundle carried in an intent extra and offers typed reads with defaults. When
 * the extra is missing, an empty Bundle is used, so each getter returns its default.
 */
package app.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public abstract class ScanSettings2 {
    public static final String usingFlagSecureKey = buildKey("Common", "usingFlagSecure");

    public Bundle settings;

    public ScanSettings2(@NonNull Intent serviceIntent) {
        settings = serviceIntent.getBundleExtra("com.microblink.activity.extras.settingsBundle");
        // This null check keeps settings non-null for every getter.
        if(settings == null)
            settings = new Bundle();
    }

    @NonNull
    public static String buildKey(@NonNull String className, @NonNull String str) {
        return "mb." + className + "." + str;
    }

    public final boolean getBooleanSetting(@NonNull String key, boolean defValue) {
        return settings.getBoolean(key, defValue);
    }

    @NonNull
    public final <T extends Parcelable> T getParcelableSetting(@NonNull String key, @NonNull T defValue) {
        T result = settings.getParcelable(key);
        // A missing key yields null, so the caller's default is returned.
        if(result == null) {
            return defValue;
        } else {
            return result;
        }
    }
}
