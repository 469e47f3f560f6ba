package app.engagement;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.UUID;

/**
 * Test data: an ISO 18013-5 QR engagement, "mdoc:" + base64url of a DeviceEngagement with version
 * 1.0, a fresh P-256 holder key and BLE as mdoc central client on the given service UUID.
 */
public final class EngagementQr {
    public final byte[] keyX;
    public final byte[] keyY;
    public final String text;

    public EngagementQr(UUID serviceUuid) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        ECPublicKey key = (ECPublicKey) generator.generateKeyPair().getPublic();
        keyX = coordinate(key.getW().getAffineX());
        keyY = coordinate(key.getW().getAffineY());

        DataItem coseKey = new CborBuilder().addMap().put(1, 2).put(-1, 1).put(-2, keyX).put(-3, keyY).end().build().get(0);
        ByteString eDeviceKeyBytes = new ByteString(encode(coseKey));
        eDeviceKeyBytes.setTag(24);
        byte[] uuidBytes = ByteBuffer.allocate(16)
                .putLong(serviceUuid.getMostSignificantBits()).putLong(serviceUuid.getLeastSignificantBits()).array();
        DataItem bleOptions = new CborBuilder().addMap()
                .put(new UnsignedInteger(0), SimpleValue.FALSE)
                .put(new UnsignedInteger(1), SimpleValue.TRUE)
                .put(11, uuidBytes).end().build().get(0);
        DataItem engagement = new CborBuilder().addMap()
                .put(0, "1.0")
                .putArray(1).add(1).add(eDeviceKeyBytes).end()
                .putArray(2).addArray().add(2).add(1).add(bleOptions).end().end()
                .end().build().get(0);
        text = "mdoc:" + Base64.getUrlEncoder().withoutPadding().encodeToString(encode(engagement));
    }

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
}
