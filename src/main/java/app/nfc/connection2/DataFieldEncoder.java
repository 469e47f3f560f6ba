/*
 * Encodes a payload as a data field: tag byte 0x53, then a length field, then the payload bytes.
 * Lengths under 128 take one byte; under 256, 0x81 plus one byte; under 65536, 0x82 plus two
 * bytes; under 16777216, 0x83 plus three bytes, all big-endian. For example, 300 bytes give 53 82
 * 01 2C followed by the payload.
 */
package app.nfc.connection2;

import java.util.ArrayList;
import java.util.List;

import p.a.a.b.g.j;

public final class DataFieldEncoder {
    public static final List<Byte> encodeDataField(byte[] payload) {
        List<Byte> dataField = new ArrayList<>();
        dataField.add((byte) 0x53);
        int payloadLength = payload.length;
        List<Byte> lengthBytes = new ArrayList<>();
        if (payloadLength < 128) {
            lengthBytes.add((byte) payloadLength);
        } else {
            if (payloadLength < 256) {
                lengthBytes.add((byte) 0x81);
            } else {
                byte length1;
                if (payloadLength < 65536) {
                    length1 = (byte) 0x82;
                } else if (payloadLength < 16777216) {
                    lengthBytes.add((byte) 0x83);
                    length1 = (byte) (payloadLength / 65536);
                } else {
                    // From 16777216 bytes up, lengthBytes is still empty here, so the tag is
                    // followed directly by the payload.
                    dataField.addAll(lengthBytes);
                    dataField.addAll(j.I1(payload));
                    return dataField;
                }
                lengthBytes.add(length1);
                lengthBytes.add((byte) (payloadLength / 256));
            }
            payloadLength %= 256;
            lengthBytes.add((byte) payloadLength);
        }
        dataField.addAll(lengthBytes);
        dataField.addAll(j.I1(payload));
        return dataField;
    }
}
