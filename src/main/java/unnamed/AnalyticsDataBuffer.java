/*
 * Turns a 108-byte record into an MfacsRecord by reading each value at a fixed absolute offset and
 * passing all forty-five values to its constructor. Each parse also leaves its wrapped buffer in
 * the static buffer field, overwriting the previous one.
 */
package unnamed;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AnalyticsDataBuffer {

    /**
     * Shared by every caller: holds the buffer from the most recent parse, and that buffer views
     * the caller's array rather than a copy, since ByteBuffer.wrap shares the array.
     */
    public static ByteBuffer buffer;

    public static final class Parser {
        /**
         * Reads the values at their fixed offsets of the 108-byte little-endian record.
         */
        public static MfacsRecord parse(byte[] data) {
            // The length must match exactly: the last float starts at 104 and ends at byte 107, so
            // a shorter array could not be read and a longer one is refused rather than partly
            // read.
            if (data.length != 108) {
                throw new IllegalStateException("Analytics data should be 108 bytes long");
            }
            // Without this order, bytes 01 00 00 00 at offset 0 would read as 16777216 instead of
            // 1.
            ByteBuffer wrapped = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            AnalyticsDataBuffer.buffer = wrapped;
            ByteBuffer buffer = wrapped;
            // Absolute gets leave the position untouched, so the order of these reads does not
            // matter. The layout is one int at 0, twenty-four bytes at 4 to 27, twelve floats at
            // 28 to 75, five ints at 76 to 95 and three floats at 96 to 107, which adds up to 108
            // bytes.
            int intAt0 = wrapped.getInt(0);
            byte byteAt4 = buffer.get(4);
            byte byteAt5 = buffer.get(5);
            byte byteAt6 = buffer.get(6);
            byte byteAt7 = buffer.get(7);
            byte byteAt8 = buffer.get(8);
            byte byteAt9 = buffer.get(9);
            byte byteAt10 = buffer.get(10);
            byte byteAt11 = buffer.get(11);
            byte byteAt12 = buffer.get(12);
            byte byteAt13 = buffer.get(13);
            byte byteAt14 = buffer.get(14);
            byte byteAt15 = buffer.get(15);
            byte byteAt16 = buffer.get(16);
            byte byteAt17 = buffer.get(17);
            byte byteAt18 = buffer.get(18);
            byte byteAt19 = buffer.get(19);
            byte byteAt20 = buffer.get(20);
            byte byteAt21 = buffer.get(21);
            byte byteAt22 = buffer.get(22);
            byte byteAt23 = buffer.get(23);
            byte byteAt24 = buffer.get(24);
            byte byteAt25 = buffer.get(25);
            byte byteAt26 = buffer.get(26);
            byte byteAt27 = buffer.get(27);
            float floatAt28 = buffer.getFloat(28);
            float floatAt32 = buffer.getFloat(32);
            float floatAt36 = buffer.getFloat(36);
            float floatAt40 = buffer.getFloat(40);
            float floatAt44 = buffer.getFloat(44);
            float floatAt48 = buffer.getFloat(48);
            float floatAt52 = buffer.getFloat(52);
            float floatAt56 = buffer.getFloat(56);
            float floatAt60 = buffer.getFloat(60);
            float floatAt64 = buffer.getFloat(64);
            float floatAt68 = buffer.getFloat(68);
            float floatAt72 = buffer.getFloat(72);
            int intAt76 = buffer.getInt(76);
            int intAt80 = buffer.getInt(80);
            int intAt84 = buffer.getInt(84);
            int intAt88 = buffer.getInt(88);
            int intAt92 = buffer.getInt(92);
            float floatAt96 = buffer.getFloat(96);
            float floatAt100 = buffer.getFloat(100);
            float floatAt104 = buffer.getFloat(104);

            return new MfacsRecord(intAt0, byteAt4, byteAt5, byteAt6, byteAt7, byteAt8, byteAt9, byteAt10,
                    byteAt11, byteAt12, byteAt13, byteAt14, byteAt15, byteAt16, byteAt17, byteAt18, byteAt19,
                    byteAt20, byteAt21, byteAt22, byteAt23, byteAt24, byteAt25, byteAt26, byteAt27, floatAt28,
                    floatAt32, floatAt36, floatAt40, floatAt44, floatAt48, floatAt52, floatAt56, floatAt60,
                    floatAt64, floatAt68, floatAt72, intAt76, intAt80, intAt84, intAt88, intAt92, floatAt96,
                    floatAt100, floatAt104);
        }
    }
}
