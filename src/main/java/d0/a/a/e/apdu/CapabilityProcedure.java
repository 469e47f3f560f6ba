/*
 * Builds a single short APDU from the capabilityApdu header, with responseBuffer (two zero bytes)
 * as its data; the extended flag passed in is only logged.
 */
package d0.a.a.e.apdu;

import dramevik.verify.sdk.common.cbor.ApduException;
import dramevik.verify.sdk.common.logger.VSDKLogger;

import java.util.ArrayList;
import java.util.List;

public class CapabilityProcedure {
    public final byte[] capabilityApdu = {0x00, (byte) 0xA4, 0x00, 0x0C };
    public final byte[] responseBuffer = new byte[2];
    public CapabilityProcedure() { }
    public List<Apdu> buildCapabilityApdus(boolean isExtendedAPDUSupported) throws ApduException {
        VSDKLogger.d("isExtendedAPDU","isExtendedAPDUSupported=" + isExtendedAPDUSupported);
        List<Apdu> apdus = new ArrayList<>();
        // setData copies responseBuffer, so later edits to that field do not change an APDU that
        // is already built.
        Apdu selectApdus = new Apdu.Builder(false,capabilityApdu).setData(responseBuffer).build();
        apdus.add(selectApdus);
        return apdus;
    }
}
