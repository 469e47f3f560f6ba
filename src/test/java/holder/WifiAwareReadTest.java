/*
 * Runs reads that start from a scanned QR and move the data over Wi-Fi Aware, with the platform's
 * Wi-Fi Aware manager shadowed. The wifiAware helper picks the connection setting, grants location
 * permissions, turns Wi-Fi on, and gives the shadow a prepared session and subscribe session, with
 * availability chosen per test. The holder object publishes its service and counts the requests it
 * answers. The tests check that the reader subscribes to the holder's own service name, that one
 * request is answered, and that a reply split across two reads still reaches the result screen.
 * They also check that an unavailable Wi-Fi Aware opens the error screen without any subscription.
 */
package holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.aware.WifiAwareManager;
import android.os.Binder;

import app.fragment.ConnectionType2;

import barcodesdk.BarcodeSdkShadow;

import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.error.ErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiAwareManager;

/** A read over Wi-Fi Aware (connection setting Wi-Fi Aware), the holder stand-in on a local socket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HolderWifiAware.ManagerShadow.class, BarcodeSdkShadow.class},
        instrumentedPackages = "com.dramevik.alvonor")
public class WifiAwareReadTest {

    /** The device's Wi-Fi on, Wi-Fi Aware available or not, the connection setting Wi-Fi Aware. */
    private static WifiAwareManager wifiAware(boolean available) {
        Context app = RuntimeEnvironment.getApplication();
        ReadSteps.setting("connectionConfKey", ConnectionType2.WifiAware.name());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        WifiAwareManager aware = (WifiAwareManager) app.getSystemService(Context.WIFI_AWARE_SERVICE);
        // The settings below go onto the shadow of this manager instance, and all of them are made
        // before the scan screen is built or the QR is scanned.
        ShadowWifiAwareManager shadowAware = Shadow.extract(aware);
        shadowAware.setAvailable(available);
        shadowAware.setSessionDetached(true);
        // Prepares the session given back when the app attaches and the subscribe discovery
        // session given back when it subscribes, so no radio is involved.
        shadowAware.setWifiAwareSession(ShadowWifiAwareManager.newWifiAwareSession(aware, new Binder(), 1));
        shadowAware.setDiscoverySessionToSubscribe(ShadowWifiAwareManager.newSubscribeDiscoverySession(aware, 1, 1));
        return aware;
    }

    @Test
    public void qrEngagementThenWifiAwareEndsOnTheResultScreen() throws Exception {
        wifiAware(true);
        HolderDocument document = new HolderDocument();
        HolderWifiAware holder = new HolderWifiAware(document);
        AgnosticScanActivity scan = ReadSteps.scanScreen(document);
        ReadSteps.scanQr(scan, holder.session.qrText());

        assertTrue(ReadSteps.resultFields(ReadSteps.nextScreen(scan)).contains("Larsen"));
        // The reader must have subscribed under exactly the name the holder publishes, and the
        // holder must have answered exactly one request.
        assertEquals(holder.serviceName(), holder.subscribedName);
        assertEquals(1, holder.answered);
    }

    @Test
    public void aChunkedReplyThatComesInTwoReadsIsReadWhole() throws Exception {
        wifiAware(true);
        HolderDocument document = new HolderDocument();
        HolderWifiAware holder = new HolderWifiAware(document);
        // Makes the holder split its reply so that it comes in over two reads. The reader has to
        // join the parts before the result can be decoded.
        holder.chunked = true;
        AgnosticScanActivity scan = ReadSteps.scanScreen(document);
        ReadSteps.scanQr(scan, holder.session.qrText());

        assertTrue(ReadSteps.resultFields(ReadSteps.nextScreen(scan)).contains("Larsen"));
    }

    @Test
    public void wifiAwareUnavailableGivesTheCodesError() throws Exception {
        wifiAware(false);
        HolderDocument document = new HolderDocument();
        HolderWifiAware holder = new HolderWifiAware(document);
        AgnosticScanActivity scan = ReadSteps.scanScreen(document);
        ReadSteps.scanQr(scan, holder.session.qrText());

        // the connection's 702 (not available) ends as a connection error cancel: 304
        assertEquals(ErrorActivity.class.getName() + " 304", ReadSteps.describe(ReadSteps.nextScreen(scan)));
        // With Wi-Fi Aware reported unavailable, the read fails before any subscription, so the
        // holder never records a service name.
        assertEquals(null, holder.subscribedName);
    }
}
