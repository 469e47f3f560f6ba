package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

/**
 * Metadata sealed for a recipient: the encrypted metadata (IV, AES ciphertext, HMAC) and the
 * master secret encrypted under the recipient's public key. Written from its caller
 * (Metadata.encrypt).
 */
public final class EncryptedData {
    public final byte[] encryptedMetadata;
    public final byte[] encryptedMasterSecret;

    public EncryptedData(byte[] encryptedMetadata, byte[] encryptedMasterSecret) {
        this.encryptedMetadata = encryptedMetadata;
        this.encryptedMasterSecret = encryptedMasterSecret;
    }
}
