package holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.locale.alvonor.ParamStore;
import app.ui.customparams.ParamModel;
import app.ui.dialog.BarcodeBottomSheetDialogFragment;
import app.verify.results.ResultBuilder;

import barcodesdk.BarcodeSdkShadow;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.error.ErrorActivity;
import com.dramevik.verify.view.result.ResultActivity;

import com.google.gson.Gson;

import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.datatransfer.response.model.DLAuthStatus;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The holder stand-in's QR handed to the scan screen (where the scanner hands over its text), read
 * over BLE in the role its engagement names, decrypted, verified against the IACA loaded as
 * settings' "load certificates" loads it, up to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HolderBle.ServerShadow.class, HolderBle.GattShadow.class, BarcodeSdkShadow.class},
        instrumentedPackages = "com.dramevik.alvonor")
public class HolderReadTest {
    private String iacaFile = "iaca.pem";

    /** Loads the IACA of iacaOf, hands the holder's QR text to the scan screen and returns the next screen. */
    private Intent read(HolderBle holder, HolderDocument iacaOf) throws Exception {
        ReadSteps.bluetoothOn();
        AgnosticScanActivity scan = ReadSteps.scanScreen(iacaOf, iacaFile);
        ReadSteps.scanQr(scan, holder.session.qrText());
        return ReadSteps.nextScreen(scan);
    }

    @Test
    public void holderAsCentralClientIsReadToTheResultScreenAndVerified() throws Exception {
        HolderDocument document = new HolderDocument();
        HolderBle holder = new HolderBle(document, true);
        ResultActivity result = ReadSteps.resultScreen(read(holder, document));

        assertNotNull(holder.readerServer);
        assertTrue("the reader ended the session", holder.session.isEnded());
        String shown = ReadSteps.shownTexts(result);
        for (String field : new String[] {"Mira", "Larsen", "F", "04-12-1990", "D7305512"}) {
            assertTrue(field + " not in " + shown, shown.contains(field));
        }
        assertEquals(result.getString(R.string.txt_ageValue, "21"),
                ((TextView) result.findViewById(R.id.tvAgeIdicator)).getText().toString());
        assertTrue(((DLAuthStatus) ResultBuilder.dataModel.verificationStatus()).isSuccess());
        assertEquals(result.getString(R.string.txt_data_authenticated),
                ((TextView) result.findViewById(R.id.buttonResultStatus)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.buttonNotOfficial).getVisibility());
    }

    /** An IACA loaded from a file whose name ends in "_prod" makes the credential official. */
    @Test
    public void anIacaLoadedAsProdIsAnOfficialCredential() throws Exception {
        iacaFile = "state_prod.pem";
        HolderDocument document = new HolderDocument();
        ResultActivity result = ReadSteps.resultScreen(read(new HolderBle(document, true), document));

        assertEquals(View.GONE, result.findViewById(R.id.buttonNotOfficial).getVisibility());
    }

    @Test
    public void holderAsPeripheralServerIsScannedForAndConnectedTo() throws Exception {
        HolderDocument document = new HolderDocument();
        HolderBle holder = new HolderBle(document, false);
        ResultActivity result = ReadSteps.resultScreen(read(holder, document));

        // the reader scanned for the holder's service and connected to it as GATT client
        assertNotNull(holder.readerGatt);
        assertNull(holder.readerServer);
        assertTrue(ReadSteps.shownTexts(result).contains("Larsen"));
        assertTrue(((DLAuthStatus) ResultBuilder.dataModel.verificationStatus()).isSuccess());
    }

    @Test
    public void withoutTheHoldersIacaLoadedTheDataIsNotAuthenticated() throws Exception {
        HolderBle holder = new HolderBle(new HolderDocument(), true);
        ResultActivity result = ReadSteps.resultScreen(read(holder, new HolderDocument()));

        DLAuthStatus status = (DLAuthStatus) ResultBuilder.dataModel.verificationStatus();
        assertFalse(status.iacaAuth.getStatus());
        assertTrue(status.digestsCheck && status.msoCheck);
        assertEquals(result.getString(R.string.txt_data_not_authenticated),
                ((TextView) result.findViewById(R.id.buttonResultStatus)).getText().toString());
    }

    @Test
    public void aHolderThatEndsTheSessionBeforeAnsweringGivesTheCodesError() throws Exception {
        HolderDocument document = new HolderDocument();
        HolderBle holder = new HolderBle(document, true);
        holder.session.endBeforeAnswer = true;
        Intent next = read(holder, document);

        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        VSDKError error = next.getParcelableExtra("parcel_data_key");
        // the reader's handling of a holder's stop (0x02 on State): 301
        assertEquals(301, error.getCode());
    }

    /** Saves a custom attribute set as the Custom screen saves it, and chooses it. */
    private static void customSet(String... names) {
        List<ParamModel> models = ParamStore.loadCustomParams(RuntimeEnvironment.getApplication());
        for (ParamModel model : models) {
            model.selected = Arrays.asList(names).contains(model.name);
        }
        ReadSteps.setting("req_custom_params", new Gson().toJson(models));
        ReadSteps.setting("PrefSelectedCustomReqParams", RuntimeEnvironment.getApplication().getString(R.string.txt_custom));
    }

    @Test
    public void aCustomSetIsReadWithItsFieldsOnly() throws Exception {
        customSet("given_name", "family_name", "portrait");
        HolderDocument document = new HolderDocument();
        String shown = ReadSteps.shownTexts(ReadSteps.resultScreen(read(new HolderBle(document, true), document)));

        // the portrait came too (resultScreen waits for it); no licence number, no dates
        assertEquals("First name|Mira|Last name|Larsen|", shown);
    }

    /** A set without the first name: the holder's name under the enlarged barcode is the last name alone. */
    @Test
    public void aSetWithoutTheFirstNameNamesTheHolderByTheLastName() throws Exception {
        customSet("family_name", "portrait");
        HolderDocument document = new HolderDocument();
        ResultActivity result = ReadSteps.resultScreen(read(new HolderBle(document, true), document));
        ImageView barcode = result.findViewById(R.id.imageViewBarCode);
        ReadSteps.pump(() -> barcode.getDrawable() != null);
        barcode.performClick();
        ReadSteps.pump(() -> result.getSupportFragmentManager().findFragmentByTag("Show") != null);
        Dialog sheet = ((BarcodeBottomSheetDialogFragment) result.getSupportFragmentManager().findFragmentByTag("Show")).requireDialog();
        assertEquals("Larsen", ((TextView) sheet.findViewById(R.id.textViewUserName)).getText().toString());
    }

    /** Every attribute switched off: the request is cancelled as a bad request. */
    @Test
    public void anEmptySetIsCancelledAsABadRequest() throws Exception {
        customSet();
        HolderDocument document = new HolderDocument();
        Intent next = read(new HolderBle(document, true), document);

        // the transfer's own cancel code, reached without a crash
        assertEquals(ErrorActivity.class.getName() + " 304", ReadSteps.describe(next));
    }
}
