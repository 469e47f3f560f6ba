/*
 * Builds the NFC carrier's two handover records from a power state. The configuration record has
 * MIME type isoUri, id nfcType and a fixed three-byte payload. The alternative carrier record
 * refers to the same id, so a reader can match the two.
 */
package d0.a.a.e.bearer.params;

import android.nfc.NdefRecord;

import d0.a.a.e.apdu.HandoverConstants;
import d0.a.a.e.bearer.BearerException;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class NfcBearerParameters implements BearerParameters, Taggable {

    public final int carrierPowerState;

    public NfcBearerParameters(int carrierPowerState){
        this.carrierPowerState = carrierPowerState;
    }

    /**
     * The payload never depends on carrierPowerState; it is always 0x10, 0x00, 0xFF.
     */
    @Override
    public NdefRecord toCarrierConfigurationRecord()
    {
        byte[] recordPayload;
        ByteArrayOutputStream output = new ByteArrayOutputStream( );
        output.write(0x10);
        output.write(0x00);
        output.write(0xFF);
        recordPayload = output.toByteArray( );
        return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, HandoverConstants.isoUri, NfcConstants.nfcType, recordPayload);
    }

    @Override
    public NdefRecord toAlternativeCarrierRecord() throws BearerException {
        byte[] recordPayload;
        ByteArrayOutputStream output = new ByteArrayOutputStream( );
        try {
            // Only the low eight bits of carrierPowerState are written.
            output.write(carrierPowerState);
            // 0x03 equals the length of nfcType, which follows it, giving a six-byte payload:
            // power state, 0x03, 'n', 'f', 'c', 0x00.
            output.write(0x03);
            output.write(NfcConstants.nfcType);
            output.write(0x00);
        } catch(IOException e) {
            VSDKLogger.INSTANCE.dTroubleshoot("NfcBearerParameters","IOException when building Alternative Carrier Record for NFC", e);
            throw new BearerException(e.getMessage());
        }
        recordPayload = output.toByteArray( );
        return new NdefRecord(
                NdefRecord.TNF_WELL_KNOWN,
                NdefRecord.RTD_ALTERNATIVE_CARRIER,
                null,
                recordPayload
        );
    }

    @Override
    public String tagName() {
        return "NfcBearerParameters";
    }
}
