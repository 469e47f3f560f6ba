/*
 * Checks that an analytics event reaches a local HTTP server once analytics is enabled with that
 * server's URL. After enabling, the test creates a matcher handler and polls the main looper until
 * AnalyticsHelper.enabled flips. It then logs one compression event, flushes, and polls again
 * until the server has received something. The first request received must be a POST to the
 * /smartsdk path whose text names the COMPRESSION event. The server is closed by
 * try-with-resources even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import analytics.AnalyticsServerStandIn;

import com.jalravik.mph_bio_sdk.android.sdk.BioSdk;
import com.jalravik.mph_bio_sdk.android.sdk.Network;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.BioMatcherSettings;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import sdk.liveness.config.ServerConfig;
import com.dramevik.smartsdk.analytics.event.CompressionMethod;

/**
 * BioSdk.enableAnalytics with the host setting on the local stand-in server: the SDK's next
 * handler installs RemoteLogger, and an event that the SDK records is posted through Retrofit.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    @Test
    public void recordedEventReachesTheLocalServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsHelper.enabled = false; // the SDK installs its logger once per process; earlier tests may have
        try (AnalyticsServerStandIn server = new AnalyticsServerStandIn()) {
            BioSdk.enableAnalytics(Network.DEFAULT, new ServerConfig.DefaultServerConfig(server.url(), "local-key"));
            // The callbacks are empty because only the side effect of creating the handler matters
            // here, not its result.
            BioSdk.createBioMatcherHandler(context, new BioMatcherSettings(), new BioMatcherAsyncCallbacks<IBioMatcherHandler>() {
                @Override public void onPreExecute() { }
                @Override public void onSuccess(IBioMatcherHandler result) { }
                @Override public void onError(Exception e) { }
            });
            // Up to 500 rounds of idling the main looper and sleeping 10 ms, at least 5 s in all.
            // The loop stops as soon as the logger reports itself enabled.
            for (int i = 0; i < 500 && !AnalyticsHelper.enabled; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            AnalyticsHelper.logEvent(AnalyticsEventFactory.EventBuilder.createCompressionEvent(8000, 0, 5, CompressionMethod.JPEG2000));
            // Flushes so that the logged event is sent during the test rather than left queued;
            // the loop below then waits for it at the server.
            AnalyticsHelper.flush();
            for (int i = 0; i < 500 && server.received.isEmpty(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("posted: " + server.received, !server.received.isEmpty()
                    && server.received.get(0).startsWith("POST /smartsdk") && server.received.get(0).contains("COMPRESSION"));
        }
    }
}
