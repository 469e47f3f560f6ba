/*
 * Reads and writes the NDEF file of an NFC tag over IsoDep. initialize must run first: it
 * connects, records extended-length support and the maximum transceive length, and creates the
 * ReadProcedure and UpdateProcedure configured from them. readNdefMessage and writeNdefMessage
 * then set offsets, lengths and data on those shared procedure objects, build APDU lists, and send
 * them through transceiveAll. transceiveAll checks each response's status word and joins the
 * returned data. Before initialize runs, these fields are null and the read and write calls fail.
 */
package d0.a.a.e.apdu;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.tech.IsoDep;

import dramevik.verify.sdk.common.cbor.NFCHandoverException;
import dramevik.verify.sdk.common.logger.LogType;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.utils.HexUtils;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import support.core.app.ui.utils.UiUtils;

public class Tt4Manager implements Taggable {

    public int maxTransceiveLength;
    public boolean extendedApdu = false;

    public int pendingLength;
    public UpdateProcedure updateProcedure;

    public ReadProcedure readProcedure;

    public IsoDep isoDep;

    /**
     * Returns 85 on success, and -86 when connecting or querying the tag throws IOException or a
     * null isoDep causes a NullPointerException.
     */
    public int initialize(IsoDep isoDep){
        this.isoDep = isoDep;
        try {
            if(!isoDep.isConnected()){
                this.isoDep.connect();
            }
            if(this.isoDep.isExtendedLengthApduSupported()){
                extendedApdu = true;
            }
            VSDKLogger.INSTANCE.dTroubleshoot("TT4Manager", "getMaxTransceiveLength: " + this.isoDep.getMaxTransceiveLength(), null);

            maxTransceiveLength = this.isoDep.getMaxTransceiveLength();
            updateProcedure = new UpdateProcedure();
            updateProcedure.extended = extendedApdu;
            // UpdateProcedure sizes its extended write chunks from this value; ReadProcedure keeps
            // its own 65536 default.
            updateProcedure.maxWriteLength = maxTransceiveLength;
            readProcedure = new ReadProcedure();
            readProcedure.extendedSupported = extendedApdu;
            return 85;
        } catch (IOException | NullPointerException e) {
            VSDKLogger.INSTANCE.dTroubleshoot("TT4Manager", "Exception when initializing TT4", e);
            return -86;
        }
    }

    /**
     * Returns null when the stored length is zero. Example: length bytes 0x01 0x2C give 300, which
     * is then read from offset 2 as one 256-byte chunk and one 44-byte chunk when extended APDUs
     * are unsupported.
     */
    public NdefMessage readNdefMessage() throws NFCHandoverException {
        // The first two bytes of the NDEF file hold the message length
        readProcedure.offset = 0;
        readProcedure.lengthToRead = 2;
        byte[] data = transceiveAll(readProcedure.buildReadApdus());
        // The mask keeps the value in the range 0 to 65535.
        int ndefLength = UiUtils.readUnsignedShort(data, 0) & 0xffff;
        if (ndefLength == 0){
            VSDKLogger.INSTANCE.dTroubleshoot("TT4Manager","Tag is still in initialized state - unexpected",null);
            return null;
        } else {
            readProcedure.lengthToRead = ndefLength;
            readProcedure.offset = 2;
            data = transceiveAll(readProcedure.buildReadApdus());
            // A result shorter than the stored length is caught here.
            if (data == null || data.length != ndefLength) {
                throw new NFCHandoverException("Length of NDEF message read is inconsistent with NLen");
            }
            try {
                return new NdefMessage(data);
            } catch (FormatException e) {
                VSDKLogger.w("TT4Manager", e);
                VSDKLogger.INSTANCE.dTroubleshoot("TT4Manager","Invalid NDEF message",null);
                throw new NFCHandoverException("Invalid NDEF message");
            }
        }
    }

    /**
     * Any failure, including an NFCHandoverException from transceiveAll, is rethrown as an
     * NFCHandoverException with code 144.
     */
    public void writeNdefMessage(NdefMessage message) throws NFCHandoverException {
        int dataLength = message.getByteArrayLength();
        try{
            // Clear the length, write the message, then set the real length
            updateProcedure.offset = 0;
            updateProcedure.setData(ApduCodes.zeroBytes);
            transceiveAll(updateProcedure.buildUpdateApdus());
            VSDKLogger.INSTANCE.dLog("TT4Manager", "Write NDEF message" + HexUtils.encodeHexString(message.toByteArray()), LogType.DEBUG);
            updateProcedure.setData(message.toByteArray());
            updateProcedure.offset = 2;
            transceiveAll(updateProcedure.buildUpdateApdus());
            // The length is big-endian, so 300 gives 0x01 0x2C. Writing it last means a reader
            // that sees length zero, for which readNdefMessage returns null, never takes a
            // half-written message as complete.
            byte[] messageLength = {(byte) ((dataLength >> 8) & 0xff), (byte)(dataLength & 0xff)};
            updateProcedure.setData(messageLength);
            updateProcedure.offset = 0;
            transceiveAll(updateProcedure.buildUpdateApdus());
        } catch (Exception e){
            VSDKLogger.w("TT4Manager", e);
            throw new NFCHandoverException(144, "*Main Error during APDU transmission, tag may be out of field");
        }
    }

    // Accepts only responses ending in status word 9000 and keeps the data before it
    public final void checkStatusWord(byte[] response, int responseLength, ByteArrayOutputStream bytes) throws NFCHandoverException {
        // Example: {0x41, 0x42, 0x90, 0x00} appends 0x41 0x42, a bare {0x90, 0x00} appends
        // nothing, and any other ending, or a response shorter than two bytes, throws.
        if( !( (responseLength >= 2) && response[responseLength-2] == (byte) 0x90 && response[responseLength-1] == 0x00) ){
            VSDKLogger.INSTANCE.dLog("TT4Manager", "SW too short or not 9000 -> " + HexUtils.encodeHexString(response), LogType.DEBUG);
            throw new NFCHandoverException("Wrong SW");
        } else {
            if( responseLength > 2) {
                bytes.write(response,0, responseLength-2);
            }
        }
    }

    /**
     * Concatenates each response's data in order; the first non-9000 response aborts the sequence.
     * A disconnected tag aborts the sequence with an NFCHandoverException.
     */
    public byte[] transceiveAll(List<Apdu> apdus) throws NFCHandoverException {
        // An empty APDU list yields an empty array, not null.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] apduBytes, response;
        VSDKLogger.INSTANCE.dLog("TT4Manager", "Main Starting APDU sequence with " + apdus.size() + " APDUs", LogType.DEBUG);
        try {
            for (Apdu apdu : apdus) {
                apduBytes = apdu.toBytes();
                VSDKLogger.INSTANCE.dLog("TT4Manager", "Sending >>: " + HexUtils.encodeHexString(apduBytes), LogType.DEBUG);
                if (isoDep.isConnected()) {
                    // An IOException thrown by transceive itself is reported the same way, as an
                    // NFCHandoverException with code 144.
                    response = isoDep.transceive(apduBytes);
                    int responseLength = response.length;
                    VSDKLogger.INSTANCE.dLog("TT4Manager", " Received >>: " + HexUtils.encodeHexString(response), LogType.DEBUG);
                    checkStatusWord(response, responseLength, bytes);
                } else {
                    throw new IOException("Tag is not connected");
                }
            }
        }
        catch (IOException e) {
            VSDKLogger.wdLog("TT4Manager", "Main Error during APDU transmission, tag may be out of field..:" + e.getMessage(), e);
            throw new NFCHandoverException(144, "**Main Error during Send APDU transmission, tag may be out of field**");
        }
        return bytes.toByteArray();
    }

    @Override
    public String tagName() {
        return "TT4Manager";
    }
}
