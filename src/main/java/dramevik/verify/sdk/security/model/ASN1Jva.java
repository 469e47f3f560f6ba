/*
 * Builds DER-style byte encodings for a two-part signature. Each raw half becomes an INTEGER
 * element, and the two are joined and wrapped in a SEQUENCE with a tag and a length. The length
 * encoding handles only the short form and the one-byte long form.
 */
package dramevik.verify.sdk.security.model;

import dramevik.verify.sdk.common.exception.VSDKException;

import java.util.ArrayList;

public class ASN1Jva {
     public static final byte[] SequenceTag = {0x30};

    /**
     * Values up to 127 fit in one byte; 128 to 255 get a 0x81 prefix, so 200 becomes 0x81 0xC8.
     * Anything 256 or larger throws.
     */
    public static byte[] computeLength(int lengthBytes) throws VSDKException {
        if(lengthBytes <= 0x7f){
           return new byte[]{(byte)lengthBytes};
        }else if(lengthBytes < 256){
           return new byte[]{(byte)0x81, (byte)lengthBytes};
        }
        throw new VSDKException("Error in ASN1.GetLength");
    }

    public static byte[] encodeSignature(byte[] signature_R, byte[] signature_S) throws VSDKException {

            ArrayList<byte[]> byteArrayList = new ArrayList<>();
            byteArrayList.add(unsignedInteger(signature_R));
            byteArrayList.add(unsignedInteger(signature_S));
            return sequence(byteArrayList);

    }

    /**
     * The body is concatenated first so its total length is known before the tag and length bytes
     * are prepended.
     */
    public static byte[] sequence(ArrayList<byte[]> body) throws VSDKException {

        byte[] res = toBytes(body);

        ArrayList<byte[]> sequence = new ArrayList<byte[]>();
        sequence.add(SequenceTag);
        sequence.add(computeLength(res.length));
        sequence.add(res);
        return  toBytes(sequence);
    }

    /**
     * Sums all lengths, then copies each array in list order into one buffer.
     */
    public static byte[] toBytes(ArrayList<byte[]> source) {
        int capacity = 0;
        for(byte[] b : source) {
            capacity += b.length;
        }

        byte[] res = new byte[capacity];
        int i = 0;
        for (byte[] b: source){
            System.arraycopy(b, 0, res, i, b.length);
            i =  i + b.length;
        }

        return res;
    }


    /**
     * Strips leading zero bytes and re-adds one zero when the high bit is set, so the value reads
     * as positive. For example, {0x00, 0x90} yields 02 02 00 90.
     */
    public static byte[] unsignedInteger(byte[] i) {
        int zeros = 0;

        //Counts the leading zero bytes of the array.
        while(zeros < i.length && i[zeros] == 0) {
            zeros++;
        }

        //If all the values in an array are zeros
        if (zeros == i.length) {
            return new byte[] {0x02, 0x01, 0x0};
        }

        //Check if the first bit of the first non-zero byte is 1.
        boolean leadingByte = (i[zeros] & 0x80) != 0;

        //Length of new value
        int length = i.length - zeros + (leadingByte ? 1 : 0);

        byte[] j = new byte[2 + length];
        j[0] = 0x02;
        j[1] = (byte) length;
        // When padding, copying starts one byte later, leaving the freshly zeroed j[2] as the sign
        // pad.
        System.arraycopy(i, zeros, j, 2 + (leadingByte ? 1 : 0), i.length - zeros);
        return j;
    }
}
