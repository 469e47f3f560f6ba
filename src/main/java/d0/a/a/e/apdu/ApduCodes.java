/*
 * Shared byte constants; Tt4Manager writes zeroBytes to clear the stored NDEF length.
 */
package d0.a.a.e.apdu;

public final class ApduCodes {
    public static final byte[] leadingBytes = { (byte) 0xe1, 0x03};
    public static final byte[] zeroBytes = { 0x00, 0x00};
}
