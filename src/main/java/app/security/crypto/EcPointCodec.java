package app.security.crypto;

import kotlin.collections.ArraysKt;

public final class EcPointCodec {
    /**
     * Pads a coordinate with leading zero bytes or strips a leading zero byte, depending on its length.
     */
    public static final byte[] normalizeCoordinate(byte[] value) {
        // Brings lengths to 32, 48 or 66 bytes: 31→32, 47→48, 65→66, 64→66 and 46→48 by leading
        // zeros. A leading zero is stripped only from 33→32 and 49→48. Other lengths, and 33 or 49
        // bytes with a nonzero first byte, pass through unchanged.
        return value.length == 31 ? ArraysKt.plus(new byte[]{0}, value) : value.length == 47 ? ArraysKt.plus(new byte[]{0}, value) : value.length == 65 ? ArraysKt.plus(new byte[]{0}, value) : ((value.length == 33 && value[0] == 0) || (value.length == 49 && value[0] == 0)) ? ArraysKt.copyOfRange(value, 1, value.length) : (value.length == 64 || value.length == 46) ? ArraysKt.plus(new byte[]{0, 0}, value) : value;
    }

    /**
     * Builds an uncompressed point: 0x04 followed by the normalized x and y coordinates.
     */
    public static final byte[] encodeUncompressedPoint(byte[] x, byte[] y) {
        // With 32-byte coordinates the result is 1 + 32 + 32 = 65 bytes.
        byte[] prefix = {4};
        byte[] withX = ArraysKt.plus(prefix, normalizeCoordinate(x));
        return ArraysKt.plus(withX, normalizeCoordinate(y));
    }
}
