package app.engagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.engagement.decoder.DeviceEngagementDecoder;
import app.engagement.parser.v02.V02DeviceEngagementParser;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnsignedInteger;
import dramevik.verify.sdk.common.cbor.InvalidInputException;
import dramevik.verify.sdk.common.model.ScanType;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.config.ISOVersion;
import dramevik.verify.sdk.devicengagement.model.BLEOptions;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device engagement read from an "mdoc:" QR text: the decoder, then the ISO 18013-5 (N1938) parser. */
@RunWith(RobolectricTestRunner.class)
public class EngagementDecodingTest {

    private static byte[] encode(DataItem item) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CborEncoder(out).encode(item);
        return out.toByteArray();
    }

    private static byte[] coordinate(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(32, raw.length);
        System.arraycopy(raw, raw.length - n, out, 32 - n, n);
        return out;
    }

    private byte[] x;
    private byte[] y;

    /** "mdoc:" + base64url of an ISO 18013-5 DeviceEngagement: a fresh P-256 key, BLE central client mode. */
    private String engagementQr(UUID uuid) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        ECPublicKey key = (ECPublicKey) generator.generateKeyPair().getPublic();
        x = coordinate(key.getW().getAffineX());
        y = coordinate(key.getW().getAffineY());

        DataItem coseKey = new CborBuilder().addMap().put(1, 2).put(-1, 1).put(-2, x).put(-3, y).end().build().get(0);
        ByteString eDeviceKeyBytes = new ByteString(encode(coseKey));
        eDeviceKeyBytes.setTag(24);
        byte[] uuidBytes = ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
        DataItem bleOptions = new CborBuilder().addMap()
                .put(new UnsignedInteger(0), SimpleValue.FALSE)
                .put(new UnsignedInteger(1), SimpleValue.TRUE)
                .put(11, uuidBytes).end().build().get(0);
        DataItem engagement = new CborBuilder().addMap()
                .put(0, "1.0")
                .putArray(1).add(1).add(eDeviceKeyBytes).end()
                .putArray(2).addArray().add(2).add(1).add(bleOptions).end().end()
                .end().build().get(0);
        return "mdoc:" + Base64.getUrlEncoder().withoutPadding().encodeToString(encode(engagement));
    }

    @Test
    public void readsVersionRetrievalMethodAndHolderKeyFromQrText() throws Exception {
        UUID uuid = UUID.randomUUID();
        String qr = engagementQr(uuid);

        DeviceEngagementDecoder decoder = new DeviceEngagementDecoder();
        DecodedItem<String, byte[]> decoded = decoder.decode(qr);
        assertTrue(decoder.isReadable());
        V02DeviceEngagementParser parser = new V02DeviceEngagementParser();
        DeviceEngagementModel model = parser.parse(decoded);

        assertTrue(parser.isReadable());
        assertEquals("1.0", model.getVersion());
        BLEOptions ble = model.getDtMethods().getMethodBLE();
        assertEquals(Integer.valueOf(2), ble.getType());
        assertTrue(ble.isMdlAsClient());
        assertFalse(ble.isMdlAsPeripheral());
        assertEquals(uuid, ble.getBleUUIDClient());
        assertArrayEquals(x, model.getMdlCosKey().keyX);
        assertArrayEquals(y, model.getMdlCosKey().keyY);
        assertEquals(qr, model.getInputData());
    }

    @Test
    public void barcodeExecutorDetectsTheIsoVersionAndParsesTheQrEngagement() throws Exception {
        BarcodeParserExecutor<Object> executor = new BarcodeParserExecutor<>(ScanType.QRCODE);
        Object model = executor.execute(new ApiConfigs.Builder().withData(engagementQr(UUID.randomUUID())).build());

        assertEquals(ISOVersion.N1938, executor.getIsoVersion());
        assertEquals(ISOVersion.N1938, ((DeviceEngagementModel) model).getISOVersion());
        assertArrayEquals(x, ((DeviceEngagementModel) model).getMdlCosKey().keyX);
        // only mDL / mdoc texts are engagement codes (error 101)
        BarcodeParserExecutor<Object> other = new BarcodeParserExecutor<>(ScanType.QRCODE);
        assertNull(other.execute(new ApiConfigs.Builder().withData("https://example.org").build()));
    }

    @Test
    public void rejectsQrTextThatIsNotBase64urlWithError101() {
        try {
            new DeviceEngagementDecoder().decode("mdoc:*not base64*");
            fail();
        } catch (Exception e) {
            assertEquals(101, ((InvalidInputException) e).getCode());
        }
    }
}
