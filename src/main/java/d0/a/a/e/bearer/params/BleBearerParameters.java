/*
 * Holds BLE connection settings and turns them into the two NDEF records a handover message needs.
 * A Builder gathers the power state, service UUID, role and optional address, and its validate
 * method checks their sizes and ranges. The constructor copies the builder's fields without
 * checking them. The carrier configuration record uses the BLE MIME type with auxiliaryDataRef as
 * its id, and the alternative carrier record refers to that same id, which ties the two records
 * together.
 */
package d0.a.a.e.bearer.params;

import android.nfc.NdefRecord;

import d0.a.a.e.apdu.HandoverConstants;
import d0.a.a.e.bearer.BearerException;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BleBearerParameters implements BearerParameters, Taggable {

    public static class Builder{

        public final int carrierPowerState;
        public byte[] address;
        public final byte[] serviceUuid;
        public final byte role;

        /**
         * The UUID is copied, so later changes to the caller's array do not reach the builder;
         * address is set separately and stored as given.
         */
        public Builder(int carrierPowerState, byte[] serviceUuid, byte role) {
            this.carrierPowerState = carrierPowerState;
            this.role = role;
            this.serviceUuid = serviceUuid.clone();
        }

        /**
         * Must be called before building for these checks to apply, since the constructor performs
         * none. role is a signed byte, so the accepted values are exactly 0 to 3.
         */
        public final void validate() throws BearerException {
            if (serviceUuid == null) {
                throw new BearerException("UUID BLE service should not be null!");
            }
            if (serviceUuid.length != 16) {
                throw new BearerException("UUID must be 16 bytes (128 bits) long");
            }
            if (role < 0x00 || role > 0x03) {
                throw new BearerException("Invalid BLE role, range is [0x00, 0x03]");
            }
            if (address != null && address.length != 7) {
                throw new BearerException("Invalid BLE address size, must be 7 bytes");
            }
        }
    }

    public final int carrierPowerState;
    public final byte[] address;
    public byte[] serviceUuid;

    public BleBearerParameters(Builder builder){
        this.carrierPowerState = builder.carrierPowerState;
        this.address = builder.address;
        this.serviceUuid = builder.serviceUuid;
    }

    @Override
    public NdefRecord toCarrierConfigurationRecord() throws BearerException
    {
        // With a 7-byte address the payload is 2 + 7 + 2 + 16 = 27 bytes; without an address it is
        // 18.
        byte[] recordPayload;
        ByteArrayOutputStream output = new ByteArrayOutputStream( );
        try {
            if(address != null) {
                output.write(0x08);
                output.write(0x1B);
                output.write(address);
            }
            output.write(0x11);
            output.write(0x07);
            output.write(serviceUuid);
        } catch (IOException e){
            VSDKLogger.INSTANCE.dTroubleshoot("BLEBearerParameters","IOException when building Carrier Configuration Record", e);
            throw new BearerException(e.getMessage());
        }
        recordPayload = output.toByteArray( );
        return new NdefRecord(
            NdefRecord.TNF_MIME_MEDIA,
            HandoverConstants.bleMimeType,
            CarrierConstants.auxiliaryDataRef,
            recordPayload);
    }

    @Override
    public NdefRecord toAlternativeCarrierRecord() throws BearerException {
        byte[] recordPayload;
        ByteArrayOutputStream output = new ByteArrayOutputStream( );
        try {
            // write(int) keeps only the low eight bits of carrierPowerState.
            output.write(carrierPowerState);
            // This byte equals the length of auxiliaryDataRef, which follows it, so changing that
            // constant means changing this value too; the payload is four bytes in all.
            output.write(0x01);
            output.write(CarrierConstants.auxiliaryDataRef);
            output.write(0x00);
        } catch(IOException e) {
            VSDKLogger.INSTANCE.dTroubleshoot("BLEBearerParameters","IOException when building Alternative Carrier Record for NAN", e);
            throw new BearerException(e.getMessage());
        }
        recordPayload = output.toByteArray( );
        return new NdefRecord(
                NdefRecord.TNF_WELL_KNOWN,
                NdefRecord.RTD_ALTERNATIVE_CARRIER,
                null,
                recordPayload);
    }

    @Override
    public String tagName() {
        return "BLEBearerParameters";
    }
}
