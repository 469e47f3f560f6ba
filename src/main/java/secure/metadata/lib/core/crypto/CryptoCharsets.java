package secure.metadata.lib.core.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets of the metadata encryption. Written from its caller (Metadata.encrypt).
 */
public final class CryptoCharsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private CryptoCharsets() {
    }
}
