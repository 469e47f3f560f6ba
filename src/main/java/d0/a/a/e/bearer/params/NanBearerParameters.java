/*
 * Holds NAN settings, a power state and two caller-supplied bytes, and builds the two handover
 * records for the NAN carrier. The configuration record carries the NAN MIME type with
 * NanConstants.nanPayload as its id. The alternative carrier record names that id as its
 * reference, which links the two records.
 */
package d0.a.a.e.bearer.params;

import android.nfc.NdefRecord;

import d0.a.a.e.apdu.HandoverConstants;
import d0.a.a.e.bearer.BearerException;

import dramevik.verify.sdk.common.logger.LogType;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class NanBearerParameters implements BearerParameters, Taggable {

    public final int carrierPowerState;
    public final byte firstByte, secondByte;

    public NanBearerParameters(int carrierPowerState, byte firstByte, byte secondByte) {
        this.carrierPowerState = carrierPowerState;
        this.firstByte = firstByte;
        this.secondByte = secondByte;
    }

    /**
     * ByteArrayOutputStream.write(int) declares no IOException, so no try block is needed here.
     * The payload is always six bytes, with firstByte third and secondByte sixth.
     */
    @Override
    public NdefRecord toCarrierConfigurationRecord()  {
        byte[] recordPayload;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(0x02);
        output.write(0x01);
        output.write(firstByte);
        output.write(0x02);
        output.write(0x04);
        output.write(secondByte);
        recordPayload = output.toByteArray( );

        return new NdefRecord(
                NdefRecord.TNF_MIME_MEDIA,
                HandoverConstants.nanMimeType,
                NanConstants.nanPayload,
                recordPayload
        );
    }

    /**
     * Unlike write(int), write(byte[]) declares IOException, hence the try block. The payload is
     * the power state, 0x01 (the length of nanPayload), 'W', then 0x00.
     */
    @Override
    public NdefRecord toAlternativeCarrierRecord() throws BearerException {
        byte[] recordPayload;
        ByteArrayOutputStream output = new ByteArrayOutputStream( );
        try {
            // Only the low eight bits of carrierPowerState are written.
            output.write(carrierPowerState);
            output.write(0x01);
            output.write(NanConstants.nanPayload);
            output.write(0x00);
        } catch(IOException e) {
            VSDKLogger.INSTANCE.dLog("NANBearerParameters","IOException when building Alternative Carrier Record for NAN", LogType.DEBUG);
            throw new BearerException("IOException when building Alternative Carrier Record for NAN" + e);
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
        return "NANBearerParameters";
    }
}
