/*
 * Per-instance copies of a command header and an identifier byte sequence.
 */
package d0.a.a.e.apdu;

public class ApduTemplates {

    public ApduTemplates() { }


    public final byte[] selectHeader = new byte[]{0x00, (byte) 0xA4, 0x04, 0x00};
    public final byte[] mdlAid = new byte[] { (byte) 0xd2,0x76,0x00,0x00,(byte) 0x85,0x01,0x01 };
}
