/*
 * Builds a holder session's engagement QR text and checks how it is read: DeviceEngagementDecoder
 * turns the text into bytes, and V02DeviceEngagementParser yields the version, the BLE retrieval
 * options and the holder's ephemeral key. BarcodeParserExecutor works out the ISO version by
 * itself, text that is not an engagement code gives no model, and text that is not base64url fails
 * with code 101.
 */
package app.engagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.engagement.decoder.DeviceEngagementDecoder;
import app.engagement.parser.v02.V02DeviceEngagementParser;
import dramevik.verify.sdk.common.cbor.InvalidInputException;
import dramevik.verify.sdk.common.model.ScanType;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.config.ISOVersion;
import dramevik.verify.sdk.devicengagement.model.BLEOptions;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;
import holder.HolderDocument;
import holder.HolderSession;

import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.util.UUID;

import org.bouncycastle.util.BigIntegers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device engagement read from an "mdoc:" QR text: the decoder, then the ISO 18013-5 (N1938) parser. */
@RunWith(RobolectricTestRunner.class)
public class EngagementDecodingTest {

    /**
     * Coordinates of the holder key from the last engagementQr call; each call overwrites them, so
     * they match only the most recent QR.
     */
    private byte[] x;
    private byte[] y;

    private String engagementQr(UUID uuid) throws Exception {
        // BLE with (true, uuid) makes the holder the client under that UUID, as the asserts below
        // check.
        HolderSession holder = new HolderSession(new HolderDocument(), HolderSession.ble(true, uuid));
        ECPoint w = ((ECPublicKey) holder.ephemeralKey.getPublic()).getW();
        // Fixed 32-byte unsigned big-endian form, keeping leading zero bytes, so it compares byte
        // for byte with keyX and keyY.
        x = BigIntegers.asUnsignedByteArray(32, w.getAffineX());
        y = BigIntegers.asUnsignedByteArray(32, w.getAffineY());
        return holder.qrText();
    }

    @Test
    public void readsVersionRetrievalMethodAndHolderKeyFromQrText() throws Exception {
        UUID uuid = UUID.randomUUID();
        String qr = engagementQr(uuid);

        DeviceEngagementDecoder decoder = new DeviceEngagementDecoder();
        // The parser reads the DecodedItem the decoder returns.
        DecodedItem<String, byte[]> decoded = decoder.decode(qr);
        assertTrue(decoder.isReadable());
        V02DeviceEngagementParser parser = new V02DeviceEngagementParser();
        DeviceEngagementModel model = parser.parse(decoded);

        assertTrue(parser.isReadable());
        assertEquals("1.0", model.getVersion());
        BLEOptions ble = model.getDtMethods().getMethodBLE();
        // Retrieval type 2 is BLE in ISO 18013-5.
        assertEquals(Integer.valueOf(2), ble.getType());
        assertTrue(ble.isMdlAsClient());
        assertFalse(ble.isMdlAsPeripheral());
        assertEquals(uuid, ble.getBleUUIDClient());
        assertArrayEquals(x, model.getMdlCosKey().keyX);
        assertArrayEquals(y, model.getMdlCosKey().keyY);
        // The model keeps the QR text unchanged as its input data.
        assertEquals(qr, model.getInputData());
    }

    @Test
    public void barcodeExecutorDetectsTheIsoVersionAndParsesTheQrEngagement() throws Exception {
        BarcodeParserExecutor<Object> executor = new BarcodeParserExecutor<>(ScanType.QRCODE);
        // No ISO version is set on the executor; it works the version out from the text.
        Object model = executor.execute(new ApiConfigs.Builder().withData(engagementQr(UUID.randomUUID())).build());

        assertEquals(ISOVersion.N1938, executor.getIsoVersion());
        assertEquals(ISOVersion.N1938, ((DeviceEngagementModel) model).getISOVersion());
        assertArrayEquals(x, ((DeviceEngagementModel) model).getMdlCosKey().keyX);
        // only mDL / mdoc texts are engagement codes (error 101)
        BarcodeParserExecutor<Object> other = new BarcodeParserExecutor<>(ScanType.QRCODE);
        // A fresh executor, so the first one's state cannot affect this result.
        assertNull(other.execute(new ApiConfigs.Builder().withData("https://example.org").build()));
    }

    @Test
    public void rejectsQrTextThatIsNotBase64urlWithError101() {
        // fail() throws AssertionError, an Error rather than an Exception, so the catch below does
        // not swallow it.
        try {
            new DeviceEngagementDecoder().decode("mdoc:*not base64*");
            fail();
        } catch (Exception e) {
            // Any other exception type makes this cast throw ClassCastException, which fails the
            // test.
            assertEquals(101, ((InvalidInputException) e).getCode());
        }
    }
}
