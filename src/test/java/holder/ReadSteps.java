package holder;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.result.ResultActivity;
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import scan.result.type.BarcodeType;

/** Steps of a read as the app runs it: settings, NFC on, the scan screen, the screen it opens. */
final class ReadSteps {
    private ReadSteps() {
    }

    static void setting(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    /** The device has NFC and it is switched on. */
    static NfcAdapter nfcOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    static AgnosticScanActivity scanScreen() {
        return Robolectric.buildActivity(AgnosticScanActivity.class).setup().get();
    }

    /** The scanner hands the QR text over, as a read of the camera would. */
    static void scanQr(AgnosticScanActivity scan, String text) {
        scan.processCapture(null, new BarcodeRecognizer.Result(BarcodeType.QRCode, text));
    }

    static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the scan screen opens next. */
    static Intent nextScreen(AgnosticScanActivity scan) throws InterruptedException {
        pump(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return next;
    }

    /** The screen opened: its class name, and the error code for the error screen. */
    static String describe(Intent next) {
        Object error = next.getParcelableExtra("parcel_data_key");
        return next.getComponent().getShortClassName()
                + (error instanceof dramevik.verify.sdk.common.error.model.VSDKError
                        ? " " + ((dramevik.verify.sdk.common.error.model.VSDKError) error).getCode() : "");
    }

    /** The elements read that the result screen is given (ResultBuilder.dataModel), as name=value|... */
    static String readElements() {
        StringBuilder out = new StringBuilder();
        for (dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem item
                : app.verify.results.ResultBuilder.dataModel.asList()) {
            out.append(item.getDataElementIdentifier()).append('=').append(item.getDataElementValue()).append('|');
        }
        return out.toString();
    }

    /** The texts that the result screen shows. */
    static String resultTexts(Intent next) {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        collect(result.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
