/*
 * Models a command APDU and turns it into bytes. Callers create an Apdu.Builder, either from a
 * four-byte header or from CLA, INS and a combined 16-bit P1P2. They then set data and
 * expectedLength and call build. toBytes writes the header, then the optional Lc and data, then
 * the optional Le, in short or extended form depending on the extended flag. ReadProcedure and
 * UpdateProcedure create these objects, and Tt4Manager sends the toBytes result over IsoDep.
 */
package d0.a.a.e.apdu;

import android.util.Log;

import dramevik.verify.sdk.common.cbor.ApduException;
import dramevik.verify.sdk.common.logger.VSDKLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Apdu {
    public final Integer maxLc = null;
    public final Integer maxLe = null;

    public final boolean extended;

    public final byte cla;
    public final byte ins;
    public final byte p1;
    public final byte p2;
    public final byte[] data;

    public final Integer expectedLength;

    /**
     * Copies the builder's fields; the data array is shared with the builder, not copied.
     */
    public Apdu(Apdu.Builder builder){
        this.extended = builder.extended;
        this.cla = builder.cla;
        this.ins = builder.ins;
        this.p1 = builder.p1;
        this.p2 = builder.p2;
        this.data = builder.data;
        this.expectedLength = builder.expectedLength;
    }

    /**
     * Example in short form with 3 data bytes and expectedLength 256: the header, 0x03, the 3
     * bytes, then 0x00, nine bytes in all. Any IOException while writing is turned into an
     * ApduException.
     */
    public byte[] toBytes() throws ApduException {
        Log.d("APDU","mMaxLc=" + maxLc +",mMaxLe=" + maxLe);
        ByteArrayOutputStream stream = new ByteArrayOutputStream( );

        try {
            stream.write(cla);
            stream.write(ins);
            stream.write(p1);
            stream.write(p2);

            if(data != null){
                int dataLength = data.length;
                // Extended Lc is 0x00 followed by two length bytes; 300 bytes of data give 0x00
                // 0x01 0x2C. write(int) keeps only the low eight bits, so the byte cast below
                // still writes the right low byte.
                if (extended){
                    stream.write(0x00);
                    stream.write( (byte) ((dataLength >> 8) & 0xff) );
                    dataLength = (byte) (dataLength & 0xff);
                }
                stream.write(dataLength);
                stream.write(data);
            }

            if(expectedLength != null){
                int le = expectedLength;
                byte leHex;
                // The maximum Le (65536 extended, 256 short) is encoded as zero
                if(extended){
                    // Example with no data and expectedLength 1000: 0x00, 0x03, 0xE8.
                    if(le == 65536){
                        le = 0;
                    }
                    else {
                        le = (int) expectedLength;
                    }
                    // The 0x00 marker is written only when no extended Lc came before it, so with
                    // data present Le is just two bytes.
                    if (data == null){
                        stream.write(0x00);
                    }
                    stream.write( (byte) ((le >> 8) & 0xff) );
                    leHex = (byte) (le & 0xff);
                }
                else{
                    // Example: expectedLength 100 gives 0x64, and 256 gives 0x00.
                    if (le == 256){
                        leHex = (byte) 0;
                    }
                    else{
                        leHex = (byte) ((int)expectedLength);
                    }
                }
                stream.write(leHex);
            }
        }
        catch(IOException e){
            VSDKLogger.w("APDU", e);
            throw new ApduException("Exception when building APDU");
        }

        return stream.toByteArray();
    }

    /**
     * The header fields are fixed by the constructor; data and expectedLength are set afterwards,
     * either directly or through setData.
     */
    public static class Builder{

        public byte[] data;
        {
            data = null;
        }
        public Integer expectedLength;
        {
            expectedLength = null;
        }

        public final boolean extended;

        public final byte cla;
        public final byte ins;
        public final byte p1;
        public final byte p2;

        /**
         * P1 comes from bits 8 to 15 of p1p2 and P2 from bits 0 to 7, so offset 0x0102 gives P1
         * 0x01 and P2 0x02; any higher bits are dropped.
         */
        public Builder(boolean isExtended, byte cla, byte ins, int p1p2){
            this.extended = isExtended;
            this.cla = cla;
            this.ins = ins;
            this.p1 = (byte) ((p1p2>>8)&(0xff));
            this.p2 = (byte) (p1p2&0xff);
        }

        /**
         * Only the first four bytes are read; any further bytes are ignored.
         */
        public Builder(boolean isExtended, byte[] headerBytes) throws ApduException {
            if (headerBytes.length < 4){
                throw new ApduException("Need at least 4 bytes to initialise an APDU");
            }
            this.extended = isExtended;
            this.cla = headerBytes[0];
            this.ins = headerBytes[1];
            this.p1 = headerBytes[2];
            this.p2 = headerBytes[3];
        }

        /**
         * Stores a copy, so later changes to the caller's array do not alter the APDU; a null
         * argument leaves the current data as it is.
         */
        public Apdu.Builder setData(byte[] data) {
            if (data != null){
                this.data = data.clone();
            }
            return this;
        }


        /**
         * The size limits are checked after the Apdu already exists, and a violation is only
         * logged, so the Apdu is returned in every case.
         */
        public Apdu build(){
            Apdu apdu = new Apdu(this);
            try {
                if (data != null && !extended && data.length > 255) {
                    throw new ApduException("Trying to send more than 255 bytes on a non-extended APDU");
                }
                if (expectedLength != null && !extended && expectedLength > 256) {
                    throw new ApduException("Trying to get more than 256 bytes on a non-extended APDU");
                }
            } catch (ApduException e) {
                VSDKLogger.INSTANCE.dTroubleshoot("APDU",e.getMessage(), e);
            }
            return apdu;
        }
    }
}
