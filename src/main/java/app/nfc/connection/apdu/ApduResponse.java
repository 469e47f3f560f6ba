/*
 * Splits a raw response into a payload and a trailing two-byte status word through Builder.parse,
 * and build wraps both.
 */
package app.nfc.connection.apdu;

import kotlin.collections.ArraysKt;

public final class ApduResponse {
    public final byte[] data;
    public final byte[] statusWord;

    public ApduResponse(byte[] data, byte[] statusWord) {
        this.data = data;
        this.statusWord = statusWord;
    }

   public static final class Builder {
      public byte[] data;
      public byte[] statusWord = {0, 0};

        public final Builder parse(byte[] response) {
            // A payload exists only past two bytes: 5 bytes give 3 data bytes and a 2-byte status.
            // Exactly 2 bytes leaves data null, and fewer than 2 makes the range copy throw.
            if (response.length > 2) {
                data = ArraysKt.copyOfRange(response, 0, response.length - 2);
            }
            statusWord = ArraysKt.copyOfRange(response, response.length - 2, response.length);
            return this;
        }

        public final ApduResponse build() {
            return new ApduResponse(data, statusWord);
        }
    }
}
