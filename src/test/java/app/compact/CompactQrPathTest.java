/*
 * Drives a compact mdoc QR through the app's scan and result screens under Robolectric. Without a
 * licence step the scan screen ends on the error screen with code 121; when the parse is followed
 * by LicenseCallback.onSuccess(true), the QR is verified against an IACA loaded into the terminal.
 * The outcome is then read from ResultBuilder's static fields and from the texts of the result
 * screen. Helpers load the trust anchor, run the parse and the licence step, and make a card
 * image.
 */
package app.compact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import app.engagement.BarcodeParserExecutor;
import app.engagement.LicenseCallback;
import app.verify.results.ResultBuilder;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.error.ErrorActivity;
import com.dramevik.verify.view.result.ResultActivity;
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;

import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.ScanType;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.compact.model.OIDLDataModel;
import dramevik.verify.sdk.compact.model.OpticalInspectionAuth;
import holder.ReadSteps;

import holder.HolderCompactQr;
import holder.HolderDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scan.result.type.BarcodeType;

/**
 * The holder stand-in's compact QR: from the scan screen it stops at the licence (121); begun
 * behind the licence, as LicenseCallback.onSuccess does once a licence is granted, it is parsed,
 * verified, its portrait cropped and matched (the matcher's licence is refused too) and shown on
 * the compact result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompactQrPathTest {

    /** The scan screen with the holder's IACA loaded through the terminal, as settings load it. */
    private static AgnosticScanActivity scanScreenTrusting(HolderDocument doc) throws Exception {
        AgnosticScanActivity scan = Robolectric.buildActivity(AgnosticScanActivity.class).setup().get();
        // A fresh temporary folder, so only this document's IACA is there to load.
        File folder = Files.createTempDirectory("iaca").toFile();
        doc.writeIaca(new File(folder, "holder_iaca.pem"));
        List<Object> loaded = new ArrayList<>();
        // The callback stores either the count or the error; an IError never equals 1, so a failed
        // load fails the assert below.
        scan.terminal.loadCertificates(folder.getPath(), new SuccessCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                loaded.add(count);
            }

            @Override
            public void onError(IError error) {
                loaded.add(error);
            }
        });
        // Loading reports back through the callback, so ReadSteps.pump runs until the callback has
        // added something.
        ReadSteps.pump(() -> !loaded.isEmpty());
        assertEquals(1, loaded.get(0));
        return scan;
    }

    /** Parses the QR as the scan screen's terminal does, then goes on as a granted licence does. */
    private static Intent behindTheLicence(AgnosticScanActivity scan, String qr, byte[] image) throws Exception {
        BarcodeParserExecutor<ResponseItem> executor = new BarcodeParserExecutor<>(ScanType.QRCODE);
        executor.setmContext(scan);
        executor.setMCallback(scan.getDeviceEngagementCallback());
        // The image goes with the QR so that a portrait can be cropped from it.
        executor.execute(new ApiConfigs.Builder().withData(qr).withImage(image).build());
        // Continues the parsed QR as a granted licence would; without this step the flow stops at
        // error 121, as the first test shows.
        new LicenseCallback(executor).onSuccess(true);
        return ReadSteps.nextScreen(scan);
    }

    /** A camera frame of the card: a grey JPEG, 300 x 400. */
    private static byte[] cardImage() {
        // Opaque mid grey, 0xFF808080, compressed to JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void fromTheScanScreenTheCompactQrStopsAtTheLicenceWith121() throws Exception {
        AgnosticScanActivity scan = Robolectric.buildActivity(AgnosticScanActivity.class).setup().get();
        String qr = HolderCompactQr.of(new HolderDocument());
        // No IACA is loaded first and no licence step follows; the first argument of
        // processCapture is null.
        scan.processCapture(null, new BarcodeRecognizer.Result(BarcodeType.QRCode, qr));
        Intent next = ReadSteps.nextScreen(scan);
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(121, ((VSDKError) next.getParcelableExtra("parcel_data_key")).getCode());
    }

    @Test
    public void behindTheLicenceTheCompactQrEndsOnTheCompactResultScreen() throws Exception {
        // The same HolderDocument issues the QR and supplies the IACA, so its certificate chain
        // can verify.
        HolderDocument doc = new HolderDocument();
        AgnosticScanActivity scan = scanScreenTrusting(doc);
        Intent next = behindTheLicence(scan, HolderCompactQr.of(doc), cardImage());
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        // The outcome is read from ResultBuilder's static fields once the flow has moved to the
        // next screen.
        assertTrue(ResultBuilder.isCompactMode);

        OIDLDataModel model = (OIDLDataModel) ResultBuilder.dataModel;
        OpticalInspectionAuth status = model.verificationStatus;
        assertTrue(status.attributesHashStatus);
        assertTrue(status.issuerSignedSignatureStatus);
        assertTrue(status.deviceSignedSignatureStatus);
        assertTrue(status.toString(), status.certificateStatus.getStatus());
        assertTrue(status.isValidTimestamp && status.isValidTtl && !status.isExpiredIssuerSigned);
        // the face matcher's licence is refused: its default result, so the whole check fails
        assertFalse(status.bioAuth.getStatus());
        // Every other check above is true, so the refused matcher alone makes isSuccess false.
        assertFalse(model.isSuccess());
        // the portrait cropped from the camera frame of the card is added under digest id 0
        assertEquals("portrait", model.payload.getIssuerSignedItems().get(0).getDataElementIdentifier());

        // Built from the very intent the flow produced.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        String shown = ReadSteps.shownTexts(result);
        // Each value must appear somewhere in the collected texts; on failure the message lists
        // everything shown.
        for (String field : new String[]{"Mira", "Larsen", "04-12-1990"}) {
            assertTrue(field + " not in " + shown, shown.contains(field));
        }
        TextView verdict = result.findViewById(R.id.buttonResultStatus);
        // The verdict text follows from isSuccess being false.
        assertEquals(result.getString(R.string.txt_data_not_authenticated), verdict.getText().toString());
    }

    @Test
    public void aTamperedCompactQrFailsItsDigestAndDeviceSignature() throws Exception {
        HolderDocument doc = new HolderDocument();
        AgnosticScanActivity scan = scanScreenTrusting(doc);
        // The QR payload is the base64url text after the "mdoc:" prefix.
        byte[] cbor = Base64.getUrlDecoder().decode(HolderCompactQr.of(doc).substring("mdoc:".length()));
        // ISO-8859-1 maps each byte to exactly one char and back, so the round trip changes only
        // the replaced bytes; both names have six letters, so the CBOR length prefixes stay valid.
        String latin = new String(cbor, StandardCharsets.ISO_8859_1).replace("Larsen", "Hansen");
        String tampered = "mdoc:"
                + Base64.getUrlEncoder().withoutPadding().encodeToString(latin.getBytes(StandardCharsets.ISO_8859_1));

        // With no image passed, this run has no card frame to crop a portrait from.
        Intent next = behindTheLicence(scan, tampered, null);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        OpticalInspectionAuth status = ((OIDLDataModel) ResultBuilder.dataModel).verificationStatus;
        assertFalse(status.attributesHashStatus);
        assertFalse(status.deviceSignedSignatureStatus);
        // The issuer signature covers the mobile security object that holds the digests, not the
        // item bytes, so it still verifies while the changed item breaks its digest.
        assertTrue(status.issuerSignedSignatureStatus);
        assertFalse(ResultBuilder.dataModel.isSuccess());
    }
}
