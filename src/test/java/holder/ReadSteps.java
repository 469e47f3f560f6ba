package holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.verify.results.ResultBuilder;

import com.dramevik.idverify.android.R;

import androidx.preference.PreferenceManager;

import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.result.ResultActivity;
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;

import dramevik.verify.sdk.datatransfer.response.model.DLAuthStatus;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import scan.result.type.BarcodeType;

/** Steps of a read as the app runs it: settings, NFC on, the scan screen, the screen it opens. */
public final class ReadSteps {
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

    /** Bluetooth is on and the app holds its Bluetooth and location permissions. */
    static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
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

    /** The scan screen, with the holder's IACA loaded as settings' "load certificates" loads it. */
    static AgnosticScanActivity scanScreen(HolderDocument document) throws Exception {
        return scanScreen(document, "iaca.pem");
    }

    static AgnosticScanActivity scanScreen(HolderDocument document, String iacaFile) throws Exception {
        AgnosticScanActivity scan = Robolectric.buildActivity(AgnosticScanActivity.class).setup().get();
        File folder = Files.createTempDirectory("iaca").toFile();
        document.writeIaca(new File(folder, iacaFile));
        scan.terminal.loadCertificates(folder.getPath(), null);
        return scan;
    }

    /** The scanner hands the QR text over, as a read of the camera would. */
    static void scanQr(AgnosticScanActivity scan, String text) {
        scan.processCapture(null, new BarcodeRecognizer.Result(BarcodeType.QRCode, text));
    }

    public static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the scan screen opens next. */
    public static Intent nextScreen(AgnosticScanActivity scan) throws InterruptedException {
        pump(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return next;
    }

    /** The screen opened: its class name, and the error code for the error screen. */
    static String describe(Intent next) {
        Object error = next.getParcelableExtra("parcel_data_key");
        return next.getComponent().getClassName()
                + (error instanceof dramevik.verify.sdk.common.error.model.VSDKError
                        ? " " + ((dramevik.verify.sdk.common.error.model.VSDKError) error).getCode() : "");
    }

    /** The result screen that the read opened, once it shows the portrait. */
    static ResultActivity resultScreen(Intent next) throws InterruptedException {
        assertEquals(ResultActivity.class.getName(), describe(next));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        ImageView portrait = result.findViewById(R.id.imageViewUser);
        pump(() -> portrait.getDrawable() != null);
        assertNotNull("no portrait shown", portrait.getDrawable());
        return result;
    }

    /**
     * The result screen that the read opened, with the reader's own checks: its status is
     * "authenticated" (the IACA was loaded). Returns the texts of its fields.
     */
    static String resultFields(Intent next) throws InterruptedException {
        ResultActivity result = resultScreen(next);
        assertTrue(((DLAuthStatus) ResultBuilder.dataModel.verificationStatus()).isSuccess());
        assertEquals(result.getString(R.string.txt_data_authenticated),
                ((TextView) result.findViewById(R.id.buttonResultStatus)).getText().toString());
        return shownTexts(result);
    }

    /** The texts of the result screen's fields, laid out on a tall screen so that every row is bound. */
    public static String shownTexts(ResultActivity result) {
        View list = result.findViewById(R.id.gridView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        StringBuilder out = new StringBuilder();
        collect(list, out);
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
