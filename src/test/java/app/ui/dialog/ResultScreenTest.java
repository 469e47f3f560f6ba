/*
 * Drives the verifier from a scanned licence text to the screen it opens. parse builds the scan
 * activity, hands the text to its terminal's parsePDF417 with the activity's own callback, and
 * pumps the main looper until an activity start is recorded; the tests then build the result or
 * error screen from that intent. They check the fields shown, the age badge, the barcode and its
 * enlarged sheet, the result set by the toolbar's close button, that the data outlives recreation,
 * and the error code for text that is not a licence.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.error.ErrorActivity;
import com.dramevik.verify.view.result.ResultActivity;

import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import holder.ReadSteps;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A PDF417 licence text handed to terminal.parsePDF417 from the scan screen, up to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    /**
     * The text carries the name, licence number, address and dates that the first test later looks
     * for among the shown texts.
     */
    private static final String LICENCE = "@\n\u001e\rANSI 636014080002DL00410278ZC03190008DL"
            + "DAQC7654321\nDCSRIVERA\nDACMAYA\nDADLOUIS\nDBB06021990\nDBA06022031\nDBD03012023\nDBC2\n"
            + "DAG789 PINE AVENUE\nDAIOAKDALE\nDAJCA\nDAK953610000\nDCGUSA\n\r";

    /**
     * Polls at most 300 times with 10 ms sleeps, about three seconds of real time, because the
     * parse and barcode work report back by posting to the main looper; the final idle runs
     * whatever was posted after the last check. It never fails on its own, so the assertions that
     * follow report a condition that never held.
     */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the scan screen opens once the terminal has parsed the text. */
    private static Intent parse(String text) throws InterruptedException {
        AgnosticScanActivity scan = Robolectric.buildActivity(AgnosticScanActivity.class).setup().get();
        scan.terminal.parsePDF417(new ApiConfigs.Builder().withData(text).build(), scan.getDeviceEngagementCallback());
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        pump(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return next;
    }

    @Test
    public void showsTheLicenceWithAgeBadgeAndGeneratedBarcode() throws Exception {
        Intent next = parse(LICENCE);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the scan screen sent, so the activity receives the parsed licence
        // data.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        ImageView barcode = result.findViewById(R.id.imageViewBarCode);
        // The barcode image arrives later than the texts, so the texts are read only once it is
        // visible and has a drawable.
        pump(() -> barcode.getVisibility() == View.VISIBLE && barcode.getDrawable() != null);
        String shown = ReadSteps.shownTexts(result);
        // The dates are looked for in the dashed form the screen shows.
        for (String field : new String[]{"MAYA", "RIVERA", "C7654321", "789 PINE AVENUE", "OAKDALE", "06-02-1990", "06-02-2031"}) {
            assertTrue(field + " not in " + shown, shown.contains(field));
        }
        TextView badge = result.findViewById(R.id.tvAgeIdicator);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(result.getString(R.string.txt_ageValue, "21"), badge.getText().toString());
        assertEquals(View.VISIBLE, barcode.getVisibility());
        assertNotNull(barcode.getDrawable());

        // tapping the barcode opens the enlarged sheet with the same barcode
        barcode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Show" is the tag under which the barcode tap adds the sheet.
        Fragment sheet = result.getSupportFragmentManager().findFragmentByTag("Show");
        assertTrue(sheet instanceof BarcodeBottomSheetDialogFragment);
        ImageView enlarged = ((BarcodeBottomSheetDialogFragment) sheet).requireDialog().findViewById(R.id.imageViewBottomSheet);
        assertNotNull(enlarged.getDrawable());

        // the toolbar's close button returns "OpenScanner"
        Toolbar toolbar = result.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the close button is expected among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertEquals("OpenScanner", shadowOf(result).getResultIntent().getData().toString());
    }

    @Test
    public void keepsTheLicenceAndBarcodeWhenTheScreenIsTurned() throws Exception {
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, parse(LICENCE)).setup();
        // recreate destroys the activity and builds a new one as a configuration change would, so
        // the views must be looked up on controller.get() afterwards.
        controller.recreate();
        ResultActivity result = controller.get();
        ImageView barcode = result.findViewById(R.id.imageViewBarCode);
        pump(() -> barcode.getDrawable() != null);
        assertTrue(ReadSteps.shownTexts(result).contains("RIVERA"));
        assertNotNull(barcode.getDrawable());
    }

    @Test
    public void showsTheParsersErrorForTextThatIsNotALicence() throws Exception {
        Intent next = parse("this is not a driving licence");
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        // The error screen's intent carries the VSDKError under "parcel_data_key".
        VSDKError error = next.getParcelableExtra("parcel_data_key");
        // the licence parser reads no record from it: invalid input, 101
        assertEquals(101, error.getCode());
    }
}
