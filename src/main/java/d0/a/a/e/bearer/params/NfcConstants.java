/*
 * Id "nfc", shared by the NFC configuration record and its alternative carrier reference.
 */
package d0.a.a.e.bearer.params;

public final class NfcConstants {

    public static final byte[] nfcType = {'n', 'f', 'c'};
}
