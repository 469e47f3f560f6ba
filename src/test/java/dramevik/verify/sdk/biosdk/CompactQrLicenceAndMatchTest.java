/*
 * Exercises LKMSManager and BioMatchHelper with a simulated Wi-Fi connection. One adapter turns
 * each helper's SuccessCallback into entries in a shared Object list, adding either the response
 * or the IError, so a test checks both how many outcomes arrived and of which kind. The licence
 * test waits for a background request to end in error 121. The match test first lets a refused
 * licence yield a default BioTemplateAuth, then calls detect with a matcher that finds nothing and
 * checks the default result and the matcher's release.
 */
package dramevik.verify.sdk.biosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IIdentificationOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;

import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.compact.model.BioTemplateAuth;
import dramevik.verify.sdk.config.LicenseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The licence check and the face match of the compact-QR path, as BarcodeParserExecutor and
 * CompactQRExecutor call them. The licence server stand-in always refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CompactQrLicenceAndMatchTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LicenseInfo licenseInfo = new LicenseInfo("https://lkms.example/api", "profile-id", "api-key", 3500);

    /**
     * Registers Wi-Fi transport capabilities for the active network on the shadow
     * ConnectivityManager, so code that asks whether the device is online sees a connection. Both
     * tests call this first.
     */
    private void online() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Idles the main looper and sleeps 10 ms, for up to 500 rounds (about 5 s), and stops once any
     * outcome is present. On a timeout it returns silently, and the size assertions that follow
     * report it.
     */
    private static void waitFor(List<?> outcomes) throws InterruptedException {
        for (int i = 0; i < 500 && outcomes.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A generic adapter, so one Object list can serve both SuccessCallback<Boolean> and
     * SuccessCallback<BioTemplateAuth>. Callers cast each entry to the kind they expect, and a
     * wrong kind surfaces as a ClassCastException.
     */
    private static <T> SuccessCallback<T> into(final List<Object> outcomes) {
        return new SuccessCallback<T>() {
            @Override
            public void onSuccess(T response) {
                outcomes.add(response);
            }

            @Override
            public void onError(IError error) {
                outcomes.add(error);
            }
        };
    }

    @Test
    public void licenceRefusedByTheServerEndsInError121() throws Exception {
        online();
        List<Object> outcomes = new ArrayList<>();
        // The <Boolean> witness is needed because nothing in into's argument fixes T.
        new LKMSManager(context, licenseInfo, CompactQrLicenceAndMatchTest.<Boolean>into(outcomes)).init();
        // no licence is stored, so a licence is asked for from the server, off the main thread
        assertTrue(outcomes.isEmpty());
        waitFor(outcomes);

        // Exactly one outcome must arrive, so a callback fired twice would fail here.
        assertEquals(1, outcomes.size());
        // The cast succeeds only if the single outcome is the error. A Boolean success would throw
        // ClassCastException instead.
        assertEquals(121, ((IError) outcomes.get(0)).getErrorCode());
    }

    @Test
    public void matchRulesWithoutLicenceOrFace() throws Exception {
        online();
        // the licence is refused: the match reports its default result, not an error
        List<Object> outcomes = new ArrayList<>();
        // match works asynchronously, so the result is waited for. It arrives through onSuccess
        // even though the licence was refused.
        new BioMatchHelper(context, null, "mDL", licenseInfo, CompactQrLicenceAndMatchTest.<BioTemplateAuth>into(outcomes))
                .match(new byte[]{(byte) 0xFF, (byte) 0xD8});
        waitFor(outcomes);
        assertEquals(1, outcomes.size());
        BioTemplateAuth auth = (BioTemplateAuth) outcomes.get(0);
        assertFalse(auth.isFaceDetected());
        // A score of 0 together with a false status and no face detected is the default result
        // these assertions expect.
        assertEquals(0L, auth.getScore());
        assertFalse(auth.getStatus());

        // a matcher that finds no face: again the default result, and the handler is released
        outcomes.clear();
        NoFaceMatcher matcher = new NoFaceMatcher();
        new BioMatchHelper(context, null, "mDL", licenseInfo, CompactQrLicenceAndMatchTest.<BioTemplateAuth>into(outcomes))
                .detect(matcher, null);
        assertEquals(1, outcomes.size());
        auth = (BioTemplateAuth) outcomes.get(0);
        assertFalse(auth.isFaceDetected());
        assertFalse(auth.getStatus());
        // The flag can only be true if the helper called destroy on the matcher after the empty
        // detection.
        assertTrue(matcher.destroyed);
    }

    /** A matcher handler that detects no template and matches nothing. */
    static final class NoFaceMatcher implements IBioMatcherHandler {
        /**
         * Set only by destroy; false until then.
         */
        boolean destroyed;

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public void detectBiometric(DetectBiometricsOptions options, IImage image, BioMatcherAsyncCallbacks<List<IMorphoTemplate>> callbacks) {
            // Answers immediately, on the caller's thread, with an empty template list. That is
            // what makes the detect path in the test synchronous.
            callbacks.onSuccess(Collections.<IMorphoTemplate>emptyList());
        }

        @Override
        public List<IMorphoTemplate> detectBiometric(DetectBiometricsOptions options, IImage image) {
            return Collections.emptyList();
        }

        @Override
        public IIdentificationResult identify(IIdentificationOptions options, IBiometricCandidate candidate, List<IBiometricReference> references) {
            // The identify and authenticate forms return null, and their callback forms never call
            // back, so a path that reached them would get no result.
            return null;
        }

        @Override
        public void identify(IIdentificationOptions options, IBiometricCandidate candidate, List<IBiometricReference> references, BioMatcherAsyncCallbacks<IIdentificationResult> callbacks) {
        }

        @Override
        public IAuthenticationResult authenticate(IAuthenticationOptions options, IBiometricCandidate candidate, IBiometricReference reference) {
            return null;
        }

        @Override
        public void authenticate(IAuthenticationOptions options, IBiometricCandidate candidate, IBiometricReference reference, BioMatcherAsyncCallbacks<IAuthenticationResult> callbacks) {
        }
    }
}
