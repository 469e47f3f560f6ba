package support.core.app.ui.utils;

/**
 * Byte helpers for the NFC Type 4 tag reader (Tt4Manager).
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** The big-endian unsigned 16-bit value at offset. */
    public static int readUnsignedShort(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }
}
