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

    @Test
    public void qrEngagementThenWifiAwareEndsOnTheResultScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ReadSteps.setting("connectionConfKey", ConnectionType2.WifiAware.name());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        WifiAwareManager aware = (WifiAwareManager) app.getSystemService(Context.WIFI_AWARE_SERVICE);
        ShadowWifiAwareManager shadowAware = Shadow.extract(aware);
        shadowAware.setAvailable(true);
        shadowAware.setSessionDetached(true);
        shadowAware.setWifiAwareSession(ShadowWifiAwareManager.newWifiAwareSession(aware, new Binder(), 1));
        shadowAware.setDiscoverySessionToSubscribe(ShadowWifiAwareManager.newSubscribeDiscoverySession(aware, 1, 1));

        HolderDocument document = new HolderDocument();
        HolderWifiAware holder = new HolderWifiAware(document);
        AgnosticScanActivity scan = ReadSteps.scanScreen(document);
        ReadSteps.scanQr(scan, holder.session.qrText());

        assertTrue(ReadSteps.resultFields(ReadSteps.nextScreen(scan)).contains("Larsen"));
        assertEquals(holder.serviceName(), holder.subscribedName);
        assertEquals(1, holder.answered);
    }
}
