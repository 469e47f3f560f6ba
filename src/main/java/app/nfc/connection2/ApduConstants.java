/*
 * Holds shared APDU byte constants: two status-word patterns and an applet identifier. The
 * Companion instance carries no members.
 */
package app.nfc.connection2;

public final class ApduConstants {
    public static final Companion INSTANCE = new Companion();

    public static final byte[] SW_OK = new byte[]{(byte) 0x90, 0x00};

    public static final byte[] SW_MORE_DATA = new byte[]{0x61, 0x00};

    public static final byte[] APPLET_AID = new byte[]{(byte) 0xA0, 0x00, 0x00, 0x02, 0x48, 0x04, 0x00};

    public static final class Companion {
    }
}
