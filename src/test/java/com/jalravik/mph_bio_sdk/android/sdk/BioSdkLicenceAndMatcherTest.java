/*
 * Exercises BioSdk's licence manager and matcher creation under Robolectric. Each asynchronous
 * call reports through callbacks that append to a list; waitFor pumps the main looper until an
 * entry appears, then the test asserts exactly one outcome and its type. The licence test expects
 * no stored licence and a refused creation; the matcher test expects a handler.
 */
package com.jalravik.mph_bio_sdk.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings;
import com.jalravik.mph_bio_sdk.android.sdk.licence.ILicenseManager;
import com.jalravik.mph_bio_sdk.android.sdk.licence.async.BioSdkLicenceAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.BioMatcherSettings;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence and matcher layer that LKMSManager and BioMatchHelper drive (compact-QR path), run
 * through BioSdk with the stand-ins of stubs/: the licence server always refuses, and the native
 * engine's matcher starts on the stand-in init-block plugin (stubs/assets).
 */
@RunWith(RobolectricTestRunner.class)
public class BioSdkLicenceAndMatcherTest {

    /**
     * The Robolectric application context, shared by both tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the background task has reported, at most 5 s. */
    private static void waitFor(List<?> outcomes) throws InterruptedException {
        // 500 rounds of 10 ms is about five seconds; on timeout it returns quietly with the list
        // empty, so the size check that follows fails.
        for (int i = 0; i < 500 && outcomes.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void licenceManagerFindsNoLicenceAndTheServerRefusesToCreateOne() throws Exception {
        ILicenseManager manager = BioSdk.createLicenseManager(context);
        try {
            // With no stored licence this throws LkmsNoLicenseAvailableException, the expected
            // path.
            manager.retrieveLicense(context);
            fail("a licence was found");
        } catch (LkmsNoLicenseAvailableException expected) {
            // LKMSManager.checkLicense then asks the server for one
        }

        final List<Object> outcomes = new ArrayList<>();
        // Default network settings, with fixed strings for the server address, key and profile id.
        manager.createLicense(context, new NetworkSettings(), "https://lkms.example/api", "api-key", "profile-id",
                new BioSdkLicenceAsyncCallbacks<ILkmsLicense>() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onSuccess(ILkmsLicense result) {
                        // Success and error both append, so a size of one shows a single callback
                        // ran by the time of the check.
                        outcomes.add(result);
                    }

                    @Override
                    public void onError(LkmsException error) {
                        outcomes.add(error);
                    }
                });
        waitFor(outcomes);

        // Exactly one outcome, and it must be the error.
        assertEquals(1, outcomes.size());
        assertTrue("refused, got " + outcomes.get(0), outcomes.get(0) instanceof LkmsException);
    }

    @Test
    public void matcherHandlerOnTheEngineStandInsInitBlockPlugin() throws Exception {
        final List<Object> outcomes = new ArrayList<>();
        // Default matcher settings; as with the licence, success and error both append to the
        // list.
        BioSdk.createBioMatcherHandler(context, new BioMatcherSettings(), new BioMatcherAsyncCallbacks<IBioMatcherHandler>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(IBioMatcherHandler result) {
                outcomes.add(result);
            }

            @Override
            public void onError(Exception e) {
                outcomes.add(e);
            }
        });
        waitFor(outcomes);

        assertEquals(1, outcomes.size());
        // MorphoBioMatcher loads the stand-in init-block plugin under assets/feature_configuration
        assertTrue("a matcher expected, got " + outcomes.get(0), outcomes.get(0) instanceof IBioMatcherHandler);
    }
}
