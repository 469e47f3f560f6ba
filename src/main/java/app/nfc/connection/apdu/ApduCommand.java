/*
 * Builds command APDUs as byte arrays. Builder.withData fixes CLA, INS and P1P2 and computes short
 * or extended length fields, and build passes everything to ApduCommand, whose toBytes
 * concatenates header, length, payload and Le. The builder's lcBytes, data and leBytes land in the
 * command's data, le and trailer fields, which is why toBytes writes them as Lc, data and Le.
 */
package app.nfc.connection.apdu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApduCommand {
    public static final byte[] DEFAULT_TAG_PAIR;
    public static final byte[] EMPTY_P1P2;
    public static final byte[] EMPTY_LE;
    public final byte cla;
    public final byte ins;
    public final byte[] p1p2;
    public final byte[] data;
    public final byte[] le;
    public final byte[] trailer;

    static {
        EMPTY_P1P2 = new byte[]{0x00, 0x00};
        EMPTY_LE = new byte[]{0x00, 0x00};
        DEFAULT_TAG_PAIR = new byte[]{0x04, 0x0C};
    }

    public ApduCommand(byte cla, byte ins, byte[] p1p2, byte[] data, byte[] le, byte[] trailer) {
        this.cla = cla;
        this.ins = ins;
        this.p1p2 = p1p2;
        this.data = data;
        this.le = le;
        this.trailer = trailer;
    }

    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // CLA INS P1 P2
        outputStream.write(cla);
        outputStream.write(ins);
        outputStream.write(p1p2);

        // The payload is written only when Lc is present, while Le is written on its own
        // condition.
        if (data != null) {
            // Lc
            outputStream.write(data);
            if (le != null) {
                // Data
                outputStream.write(le);
            }
        }

        if (trailer != null) {
            // Le
            outputStream.write(trailer);
        }
        byte[] byteArray = outputStream.toByteArray();
        return byteArray;
    }

  public static final class Builder {
      public byte cla;
      public byte ins;
      public byte[] p1p2 = {0, 0};
      public byte[] lcBytes;
      public byte[] data;
      public byte[] leBytes;

        /**
         * escapeFlow selects CLA 0x00 instead of 0x10, and it is the only case in which Le is
         * encoded. When it is false, or le is null, leBytes keeps whatever the builder held
         * before, which is null on a new builder.
         */
        public final Builder withData(byte[] byteArray, Integer le, boolean escapeFlow) {
            byte[] lcBytes;
            cla = (byte) (escapeFlow ? 0x00 : 0x10);
            ins = (byte) 0xC3;
            p1p2 = EMPTY_P1P2;

            int dataLength = byteArray.length;
            // If data or le is longer than 255, use the extended format with three length bytes
            boolean extendedApdu = (byteArray.length > 255) || ((le == null ? 0 : le) > 255);

            if (extendedApdu) {
                List<Byte> bytes = new ArrayList<>();
                bytes.add((byte) 0);
                // Extended Lc is a zero byte followed by two big-endian length bytes; for example,
                // 300 bytes gives 00 01 2C. The two bytes cover lengths up to 65535.
                bytes.add((byte) (dataLength / 256));
                dataLength %= 256;
                bytes.add((byte) dataLength);
                lcBytes = CollectionsKt.toByteArray(bytes);
            } else {
                List<Byte> bytes = new ArrayList<>();
                if (dataLength > 255) {
                    bytes.add((byte) 0xFF);
                } else {
                    bytes.add((byte) dataLength);
                }
                lcBytes = CollectionsKt.toByteArray(bytes);
            }
            this.lcBytes = lcBytes;
            // The payload is copied, so later changes to the caller's array don't alter the
            // command.
            this.data = Arrays.copyOf(byteArray, byteArray.length);

            if (escapeFlow) {
                if (le != null) {
                    int leInt = le;
                    byte[] leBytes;
                    if (byteArray.length > 255 || leInt > 255) {
                        List<Byte> bytes = new ArrayList<>();
                        bytes.add((byte) 0);
                        bytes.add((byte) (leInt / 256));
                        bytes.add((byte) (leInt % 256));
                        // Extended Le keeps only the two length bytes after the leading zero; for
                        // example, le 512 gives 02 00.
                        leBytes = CollectionsKt.toByteArray(bytes.subList(1, 3));
                    } else {
                        List<Byte> bytes = new ArrayList<>();
                        // Short Le is one byte; for example, le 200 gives C8.
                        bytes.add(leInt <= 255 ? (byte) leInt : (byte) 0xFF);
                        leBytes = CollectionsKt.toByteArray(bytes);
                    }
                    this.leBytes = leBytes;
                }
            }
            return this;
        }

      public final ApduCommand build() {
          return new ApduCommand(cla, ins, p1p2, lcBytes, data, leBytes);
      }
    }
}
