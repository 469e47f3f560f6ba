package app.crypto;

import java.security.SecureRandom;

/**
 * Random values of the metadata encryption, each with its length: the 48-byte master secret and
 * the 16-byte AES IV. Written from its caller (Metadata.encrypt).
 */
public enum RandomPurpose {
    MASTERSECRET(48),
    IVRANDOM(16);

    private static final SecureRandom RANDOM = new SecureRandom();
    public final int length;

    RandomPurpose(int length) {
        this.length = length;
    }

    public byte[] generateRandomData() {
        byte[] data = new byte[length];
        RANDOM.nextBytes(data);
        return data;
    }
}
