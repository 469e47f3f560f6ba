/*
 * Starts HomeActivity from the package's launch intent and follows the first screens hosted in
 * permissionContainer: language choice, the welcome screen, consent then camera permission, and
 * the error screen that follows. State lives in shared preferences, the isLocaleSelected flag and
 * PrefFirstTime, and in a default value set for "latestAndroidVersion" before launch in the
 * forced-update test. launchWithLanguageChosen sets the flag first to skip the language screen,
 * and idle advances one simulated second after each step so posted fragment changes and delayed
 * work run.
 */
package com.dramevik.verify.view.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.view.error.ErrorActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.language.select.SelectLanguageFragment;
import app.locale.alvonor.LocalisationUtil;
import app.update.permission.AskPermissionFragment;
import app.update2.UpdateCheckFragment;
import dramevik.verify.sdk.common.error.model.VSDKError;

/** The app's start, as the launcher intent starts HomeActivity, through the first screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private HomeActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not HomeActivity.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    private HomeActivity launchWithLanguageChosen() {
        // commit writes synchronously, so the flag is stored before the activity reads it during
        // launch.
        LocalisationUtil.INSTANCE.getPreferences(app).edit().putBoolean("isLocaleSelected", true).commit();
        return launch();
    }

    private static Fragment screen(HomeActivity activity) {
        // The fragment currently in the container, or null when none is there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.permissionContainer);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartListsLanguagesAndContinueAppliesTheChoiceAndShowsWelcome() {
        HomeActivity activity = launch();
        assertTrue(screen(activity) instanceof SelectLanguageFragment);

        RecyclerView list = activity.findViewById(R.id.rvSelectLanguage);
        View spanish = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Finds the row by its label; if two rows matched, the later one would be kept.
            if ("Español".equals(text(list.getChildAt(i), R.id.textViewItemAgeVerification))) {
                spanish = list.getChildAt(i);
            }
        }
        // Exactly two languages are listed.
        assertEquals(2, list.getChildCount());
        assertNotNull(spanish);
        spanish.performClick();
        idle();
        activity.findViewById(R.id.btnContinueSelectLanguage).performClick();
        idle();

        assertTrue(screen(activity) instanceof UpdateCheckFragment);
        // Choosing Spanish changes both the default locale and the welcome button's text.
        assertEquals("es", Locale.getDefault().getLanguage());
        assertTrue(LocalisationUtil.INSTANCE.getPreferences(app).getBoolean("isLocaleSelected", false));
        assertEquals("Estoy listo para escanear", text(activity.requireBinding().root, R.id.buttonReadyToSacn));
    }

    @Test
    public void welcomeShowsReadyToScanAndTheSettingsMenu() {
        HomeActivity activity = launchWithLanguageChosen();

        assertTrue(screen(activity) instanceof UpdateCheckFragment);
        View ready = activity.findViewById(R.id.buttonReadyToSacn);
        assertEquals(View.VISIBLE, ready.getVisibility());
        assertEquals("I'm ready to scan", ((TextView) ready).getText().toString());
        MenuItem settings = activity.requireBinding().toolbar.getMenu().findItem(R.id.action_settings);
        assertNotNull(settings);
        assertTrue(settings.isVisible());
    }

    @Test
    public void readyToScanAsksConsentThenCameraThenEndsOnError108() {
        HomeActivity activity = launchWithLanguageChosen();
        activity.findViewById(R.id.buttonReadyToSacn).performClick();
        idle();
        assertTrue(screen(activity) instanceof AskPermissionFragment);

        activity.findViewById(R.id.buttonAgree).performClick();
        idle();
        // Agreeing stores PrefFirstTime as false before the camera permission is asked for.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PrefFirstTime", true));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);

        // Granted in the shadow application first, so a later permission check agrees with the
        // result passed to the callback.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();

        // After the camera is granted, the next started screen is the error screen carrying code
        // 108.
        Intent error = shadow.getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        VSDKError parcel = error.getParcelableExtra("parcel_data_key");
        assertEquals(108, parcel.getCode());
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        View content = screen.binding.root;
        assertEquals("Scanning licence refused", text(content, R.id.errorMessageTv));
        assertEquals("Error code: 108", text(content, R.id.errorCodeTv));
    }

    @Test
    public void aForcedUpdateStopsTheStartWithTheStoreDialog() {
        // Sets the default for "latestAndroidVersion" to a JSON naming version 3.2.0 and code
        // 1655; with it, launching shows the update dialog.
        k2.c.c.g.b().d.a(k2.c.c.v.n.class).c().setDefaultsAsync(Collections.singletonMap(
                "latestAndroidVersion", "{\"versionName\":\"3.2.0\",\"versionCode\":1655}"));
        HomeActivity activity = launchWithLanguageChosen();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the store page of the app's own package through an ACTION_VIEW
        // intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dramevik.idverify.android",
                store.getDataString());
    }

    @Test
    public void noUpdateValueLetsTheStartGoOn() {
        launchWithLanguageChosen();
        // Without that default value no dialog appears at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
