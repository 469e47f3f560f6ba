package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * The session keys of a metadata encryption (AES and HMAC-SHA256) and the two operations with
 * them. Written from its caller (Metadata.encrypt).
 */
public final class CryptoUtils {
    public Key encKey;
    public Key macKey;

    /** AES-CBC with PKCS#5 padding under the given IV. */
    public static byte[] encryptAes(byte[] iv, byte[] data, Key key) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** HMAC-SHA256 of the first length bytes of data, after the optional prefix. */
    public static byte[] computeHmac(byte[] data, int length, byte[] prefix, Key key)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        if (prefix != null) {
            mac.update(prefix);
        }
        mac.update(data, 0, length);
        return mac.doFinal();
    }
}
