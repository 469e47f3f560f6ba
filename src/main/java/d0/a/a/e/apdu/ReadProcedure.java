/*
 * Builds the read APDUs (instruction 0xB0) that cover lengthToRead bytes starting at offset.
 * Callers set offset, lengthToRead and extendedSupported before calling buildReadApdus, as
 * Tt4Manager does for each read. A length of up to 256 gives one short APDU. A longer length is
 * split by appendChunkedReads into chunks of 256, or of maxReadLength when extended reads are
 * supported.
 */
package d0.a.a.e.apdu;

import dramevik.verify.sdk.common.cbor.ApduException;
import dramevik.verify.sdk.common.logger.LogType;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.utils.HexUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadProcedure {
    public final byte[] readBinaryHeader = {0x00, (byte) 0xB0, 0x00, 0x00 };
    /**
     * Stays 65536 unless a caller changes it; it sets the chunk size only for extended reads.
     */
    public Integer maxReadLength;
    public boolean extendedSupported;
    public int lengthToRead;
    public int offset;

    public ReadProcedure() {
        maxReadLength = 65536;
        extendedSupported = false;
        lengthToRead = 0;
        offset = 0;
    }

    public List<Apdu> buildReadApdus() throws ApduException {
        VSDKLogger.dLogPII("ReadProcedure", HexUtils.encodeHexString(readBinaryHeader));
        List<Apdu> apdus = new ArrayList<>();
        VSDKLogger.INSTANCE.dLog("ReadProcedure", "mLengthToRead:" + lengthToRead, LogType.DEBUG);
        // 256 is the largest Le a short APDU carries, and toBytes encodes it as 0x00; this branch
        // uses the short form even when extended reads are supported.
        if( lengthToRead <= 256) {
            Apdu apdu;
            // The offset goes in as P1P2, so only its low 16 bits reach the tag.
            Apdu.Builder apduBuilder = new Apdu.Builder(false, (byte) 0x00,(byte) 0xB0, offset);
            apduBuilder.expectedLength = lengthToRead;
            apdu = apduBuilder.build();
            apdus.add(apdu);
        }
        else {
            if (extendedSupported) {
                appendChunkedReads(maxReadLength, apdus);
            } else {
                appendChunkedReads(256, apdus);
            }
        }
        return apdus;
    }

    /**
     * Example with lengthToRead 600 from offset 2 and chunkSize 256: reads of 256 bytes at offset
     * 2, 256 at offset 258, then 88 at offset 514. Any exception, including division by a
     * chunkSize of zero, becomes an ApduException without a message.
     */
    public final void appendChunkedReads(int chunkSize, List<Apdu> apdus) throws ApduException {
        try {
            int numChunks = lengthToRead / chunkSize;
            int extraChunkSize = lengthToRead % chunkSize;
            int offsetLocal = offset;
            Apdu tempApdu;
            for (int i = 0; i < numChunks; i++) {
                Apdu.Builder apduBuilder = new Apdu.Builder(extendedSupported, (byte) 0x00,(byte) 0xB0, offsetLocal);
                apduBuilder.expectedLength = chunkSize;
                tempApdu = apduBuilder.build();
                offsetLocal += chunkSize;
                apdus.add(tempApdu);
            }
            if(extraChunkSize!=0) {
                Apdu.Builder apduBuilder = new Apdu.Builder(extendedSupported, (byte) 0x00,(byte) 0xB0, offsetLocal);
                apduBuilder.expectedLength = extraChunkSize;
                tempApdu = apduBuilder.build();
                apdus.add(tempApdu);
            }

        }
        catch (Exception  e){
            VSDKLogger.wdLog("ReadProcedure", "Exception is " + e.getMessage(), e);
            throw new ApduException();
        }
    }
}
