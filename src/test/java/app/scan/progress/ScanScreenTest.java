/*
 * Drives the scan screen under Robolectric, checking its timeout and how a read barcode is routed.
 * The timeout tests advance the main looper's clock and then see which activity the screen starts.
 * The routing tests swap the screen's terminal for RecordingTerminal and feed processCapture a
 * barcode result. They then read back which terminal entry was called, with which data and
 * callback, or which error code the opened ErrorActivity carries. Each routing case builds its own
 * screen, so started intents from one case never reach another.
 */
package app.scan.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.error.ErrorActivity;
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;
import com.microblink.view.recognition.RecognizerRunnerView;

import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.config.VSDKConfigs;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import scan.result.type.BarcodeType;

/** The scan screen, started directly (the scan licence of the app's own start is refused). */
@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {

    /** A terminal that records which of its entries a scan reached. */
    static final class RecordingTerminal extends IDVerifyTerminal {
        /**
         * Name of the entry reached; stays null when the screen routes the barcode to neither
         * override.
         */
        String entry;
        String data;
        /**
         * Kept so the test can check by identity which callback the screen handed over.
         */
        Object callback;

        /**
         * Built with default configs on the screen's application context; the two overrides below
         * record their calls instead of doing terminal work.
         */
        RecordingTerminal(AgnosticScanActivity activity) {
            super(new VSDKConfigs.Builder().build(), activity.getApplicationContext());
        }

        @Override
        public <T> void initDeviceEngagement(ApiConfigs apiConfigs, SuccessCallback<T> callback) {
            record("engagement", apiConfigs, callback);
        }

        @Override
        public <T> void parsePDF417(ApiConfigs apiConfigs, SuccessCallback<T> callback) {
            record("pdf417", apiConfigs, callback);
        }

        /**
         * Shared by both overrides, so a later call overwrites an earlier one and only the last
         * routed entry is seen.
         */
        private void record(String entry, ApiConfigs apiConfigs, Object callback) {
            this.entry = entry;
            // String.valueOf turns a null value into the text "null" rather than leaving the field
            // null.
            this.data = String.valueOf(apiConfigs.getData());
            this.callback = callback;
        }
    }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    private static AgnosticScanActivity startScanScreen() {
        return Robolectric.buildActivity(AgnosticScanActivity.class).setup().get();
    }

    /**
     * Consumes the next started intent, so a second call on the same screen would see the
     * following one. It fails unless that intent opens ErrorActivity, then reads the VSDKError
     * parcelled under "parcel_data_key".
     */
    private static int errorCodeShown(AgnosticScanActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        VSDKError error = next.getParcelableExtra("parcel_data_key");
        return error.getCode();
    }

    /**
     * Swaps the terminal after setup and before the capture, so the screen's own terminal never
     * sees the barcode. Idling the main looper runs anything processCapture posted, so the
     * recording or the error screen is in place on return.
     */
    private static RecordingTerminal route(AgnosticScanActivity activity, BarcodeType type, String data) {
        RecordingTerminal terminal = new RecordingTerminal(activity);
        activity.terminal = terminal;
        activity.processCapture(null, new BarcodeRecognizer.Result(type, data));
        shadowOf(Looper.getMainLooper()).idle();
        return terminal;
    }

    @Test
    public void opensWithItsOverlayAndGivesError501After30SecondsWithoutABarcode() {
        AgnosticScanActivity activity = startScanScreen();

        // The runner must be resumed and must carry the overlay's centre image and visible
        // instructions.
        RecognizerRunnerView runner = activity.getBinding().scanPdfCustom.runnerView;
        assertEquals(RecognizerRunnerView.State.RESUMED, runner.getState());
        assertNotNull(runner.findViewById(R.id.center_circle_iv));
        assertEquals(View.VISIBLE, runner.findViewById(R.id.instructions_tv).getVisibility());

        // 29 seconds falls short of the timeout, so nothing opens; peek leaves the list untouched.
        // Two more seconds, 31 in all, bring ErrorActivity with code 501, so the limit lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(501, errorCodeShown(activity));
    }

    /** Sent to the background and brought back before a barcode: the 30-second timeout runs again. */
    @Test
    public void givesError501AgainAfterComingBackFromTheBackground() {
        ActivityController<AgnosticScanActivity> screen = Robolectric.buildActivity(AgnosticScanActivity.class).setup();
        // While stopped for 31 seconds, which is past the limit, nothing opens, so the countdown
        // does not fire in the background.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());

        // Back in the foreground, a further 31 seconds pass before 501 appears, showing the
        // countdown runs again from the resume.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(501, errorCodeShown(screen.get()));
    }

    @Test
    public void routesAReadBarcodeByItsType() {
        // A QR code goes to device engagement, with its text passed through unchanged.
        RecordingTerminal qr = route(startScanScreen(), BarcodeType.QRCode, "mdoc:owBjMS4w");
        assertEquals("engagement", qr.entry);
        assertEquals("mdoc:owBjMS4w", qr.data);

        AgnosticScanActivity pdfScreen = startScanScreen();
        // A PDF417 goes to the PDF417 entry, carrying the very callback object the screen exposes
        // as its device engagement callback.
        RecordingTerminal pdf = route(pdfScreen, BarcodeType.PDF417, "@\nANSI 636014");
        assertEquals("pdf417", pdf.entry);
        assertSame(pdfScreen.getDeviceEngagementCallback(), pdf.callback);

        AgnosticScanActivity codeScreen = startScanScreen();
        // A Code128 reaches no entry and opens error 101; an empty QR payload reaches none and
        // opens error 102.
        assertNull(route(codeScreen, BarcodeType.Code128, "12345").entry);
        assertEquals(101, errorCodeShown(codeScreen));

        AgnosticScanActivity emptyScreen = startScanScreen();
        assertNull(route(emptyScreen, BarcodeType.QRCode, "").entry);
        assertEquals(102, errorCodeShown(emptyScreen));
    }
}
