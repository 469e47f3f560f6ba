/*
 * Builds write APDUs (instruction 0xD6) that place data at offset. Callers call setData and set
 * offset first. Data of up to 255 bytes gives one short APDU. Longer data is split by
 * appendChunkedWrites into 255-byte chunks, or into chunks of maxWriteLength minus 7 when extended
 * is set. Tt4Manager sets extended and maxWriteLength from the tag in initialize.
 */
package d0.a.a.e.apdu;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateProcedure {
    public final byte[] updateBinaryHeader = {0x00, (byte) 0xD6, 0x00, 0x00 };
    public Integer maxWriteLength;
    public boolean extended;
    public byte[] data;
    public int offset;

    public UpdateProcedure() {
        maxWriteLength = 65536;
        extended = false;
        offset = 0;
    }

    public List<Apdu> buildUpdateApdus() {
        Log.d("UpdateProcedure", Arrays.toString(updateBinaryHeader));
        List<Apdu> apdus =  new ArrayList<>();
        // data must have been set through setData; the length check reads it directly.
        if( data.length <= 255) {
            Apdu apdu;
            Apdu.Builder apduBuilder = new Apdu.Builder(false, (byte) 0x00,(byte) 0xD6, offset);
            apduBuilder.setData(data);
            apdu = apduBuilder.build();
            apdus.add(apdu);
        }
        else {
            // Example: a maxWriteLength of 261 gives 254-byte chunks.
            if (extended) {
                // Leave room for the header and the three-byte extended Lc field.
                appendChunkedWrites(maxWriteLength - updateBinaryHeader.length - 3, apdus);
            } else {
                appendChunkedWrites(255, apdus);
            }
        }
        return apdus;
    }

    /**
     * offsetLocal minus offset is the position within data, so each chunk copies the slice that
     * lands at its tag offset. Example: 600 bytes from offset 2 in 255-byte chunks write 255 bytes
     * at 2, 255 at 257, and 90 at 512. Chunk arrays are assigned to the builder directly because
     * each one is already a fresh array.
     */
    public final void appendChunkedWrites(int chunkSize, List<Apdu> apdus) {
        int numChunks = data.length / chunkSize;
        int extraChunkSize = data.length % chunkSize;
        int offsetLocal = offset;
        for(int i=0; i<numChunks; i++) {
            Apdu tempApdu;
            Apdu.Builder apduBuilder = new Apdu.Builder(extended, (byte) 0x00,(byte) 0xD6, offsetLocal);
            apduBuilder.data = new byte[chunkSize];
            System.arraycopy(data, offsetLocal - offset, apduBuilder.data, 0, chunkSize);
            tempApdu = apduBuilder.build();
            offsetLocal += chunkSize;
            apdus.add(tempApdu);
        }
        if(extraChunkSize!=0) {
            Apdu tempApdu;
            Apdu.Builder apduBuilder = new Apdu.Builder(extended, (byte) 0x00,(byte) 0xD6, offsetLocal);
            apduBuilder.data = new byte[extraChunkSize];
            System.arraycopy(data, offsetLocal- offset, apduBuilder.data, 0, extraChunkSize);
            tempApdu = apduBuilder.build();
            apdus.add(tempApdu);
        }
    }

    /**
     * Stores a copy, so the caller may reuse its array; a null argument throws
     * NullPointerException.
     */
    public void setData(byte[] data) {
        this.data = data.clone();
    }
}
