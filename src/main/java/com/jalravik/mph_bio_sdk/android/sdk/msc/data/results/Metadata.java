/*
 * Holds a raw metadata byte array and encrypts it for the certificates passed to encrypt. That
 * method decodes the Base64 inputs into a CertificateKey and takes a master secret from
 * RandomPurpose.MASTERSECRET. It derives 48 bytes of session keys from that secret with HKDF over
 * HMAC-SHA256, salted by the key's keyData, and stores the AES and HMAC keys on the key's
 * CryptoUtils. The master secret is RSA-OAEP encrypted with the certificate public key, and the
 * metadata is AES-encrypted and then authenticated. Both results are returned together in one
 * EncryptedData.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.CertificateKey;
import secure.metadata.lib.core.crypto.CryptoCharsets;
import app.crypto.CryptoUtils;
import app.crypto.RandomPurpose;
import app.errors.CertificateParseException;

import app.support.common.helpers.util.UiUtils;

import unnamed.DataDecoder;

public final class Metadata {
    public final byte[] data;
    public final DataDecoder decoder;

    /**
     * The random value and each certificate arrive as Base64 strings. The result pairs the
     * protected metadata with the wrapped master secret, which is the secret input to the key
     * derivation.
     */
    public final EncryptedData encrypt(String random, List<String> certificates) {
        try {
            ArrayList arrayList = new ArrayList(UiUtils.capacity(certificates, 10));
            for (String certificate : certificates) {
                // Flag 0 is Base64.DEFAULT; certificates are decoded into raw bytes in list order.
                byte[] decodedCertificate = Base64.decode(certificate, 0);
                arrayList.add(decodedCertificate);
            }
            byte[] decodedRandom = Base64.decode(random, 0);
            // The keyData, utils and publicKey of this key drive the rest of the method.
            CertificateKey certificateKey = new CertificateKey(decodedRandom, arrayList);
            byte[] masterSecret = RandomPurpose.MASTERSECRET.generateRandomData();
            CryptoUtils cryptoUtils = certificateKey.utils;
            byte[] salt = certificateKey.keyData;
            // Count of session-key bytes still to copy: 48 = 16-byte AES key + 32-byte HMAC-SHA256
            // key.
            int remaining = 48;
            // The master secret must supply at least 48 bytes of input keying material.
            if (masterSecret.length < 48) {
                throw new CertificateParseException("master secret length too short");
            }
            // HKDF extract: pseudo-random key from the master secret
            at.favre.lib.crypto.HkdfMacFactory macFactory = at.favre.lib.crypto.HkdfMacFactory.Default.hmacSha256();
            // An empty salt is replaced by an array as long as the HMAC output, which is 32 bytes
            // for SHA-256; the one-byte key only serves to build a Mac so its length can be read.
            if (salt.length == 0) {
                byte[] emptyKey = new byte[1];
                salt = new byte[macFactory.createInstance(macFactory.createSecretKey(emptyKey)).getMacLength()];
            }
            if (masterSecret.length <= 0) {
                throw new IllegalArgumentException("provided inputKeyingMaterial must be at least of size 1 and not null");
            }
            // Extract step: PRK = HMAC-SHA256 keyed by the salt over the master secret.
            Mac extractMac = macFactory.createInstance(macFactory.createSecretKey(salt));
            extractMac.update(masterSecret);
            byte[] pseudoRandomKey = extractMac.doFinal();
            // HKDF expand: 48 bytes of session key material
            at.favre.lib.crypto.HKDF hkdf = at.favre.lib.crypto.HKDF.fromHmacSha256();
            // Fixed context string; the derived keys depend on these exact bytes.
            byte[] info = "metadata session keys".getBytes(CryptoCharsets.UTF_8);
            at.favre.lib.crypto.HkdfMacFactory expandMacFactory = at.favre.lib.crypto.HkdfMacFactory.Default.hmacSha256();
            if (pseudoRandomKey == null || pseudoRandomKey.length <= 0) {
                throw new IllegalArgumentException("provided pseudoRandomKey must be at least of size 1 and not null");
            }
            Mac expandMac = expandMacFactory.createInstance(expandMacFactory.createSecretKey(pseudoRandomKey));
            if (info == null) {
                info = new byte[0];
            }
            byte[] block = new byte[0];
            // With a 32-byte MAC, ceil(48 / 32) = 2 blocks; the 255-block ceiling matches the
            // one-byte counter.
            int iterations = (int) Math.ceil((double) 48 / expandMac.getMacLength());
            if (iterations > 255) {
                String message = "out length must be maximal 255 * hash-length; requested: " + 48 + " bytes";
                throw new IllegalArgumentException(message);
            }
            ByteBuffer keyMaterial = ByteBuffer.allocate(48);
            int blockIndex = 0;
            while (blockIndex < iterations) {
                // Each block is HMAC(PRK, previous block || info || counter). The previous block
                // is empty on the first round, and the counter starts at 1 because it is
                // incremented before use.
                expandMac.update(block);
                expandMac.update(info);
                blockIndex++;
                expandMac.update((byte) blockIndex);
                block = expandMac.doFinal();
                // Trace: block 1 gives 32 bytes (remaining 48 -> 16), and block 2 contributes only
                // its first 16 (remaining -> 0), which fills the 48-byte buffer.
                int min = Math.min(remaining, block.length);
                keyMaterial.put(block, 0, min);
                remaining -= min;
            }
            byte[] sessionKeys = keyMaterial.array();
            // first 16 bytes: AES key, remaining bytes: HMAC key
            byte[] encKeyBytes = Arrays.copyOfRange(sessionKeys, 0, 16);
            // Stored on the certificate key's CryptoUtils, which the metadata encryption below
            // reads back.
            cryptoUtils.encKey = new SecretKeySpec(encKeyBytes, "AES");
            byte[] macKeyBytes = Arrays.copyOfRange(sessionKeys, 16, sessionKeys.length);
            cryptoUtils.macKey = new SecretKeySpec(macKeyBytes, "HmacSHA256");
            PublicKey publicKey = certificateKey.publicKey;
            byte[] encryptedMasterSecret;
            try {
                Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE; the whole master secret is wrapped with the
                // certificate's public key.
                instance.init(1, publicKey);
                encryptedMasterSecret = instance.doFinal(masterSecret);
            } catch (InvalidKeyException e) {
                throw new CertificateParseException(e);
            } catch (IllegalBlockSizeException e) {
                throw new CertificateParseException(e);
            } catch (BadPaddingException e) {
                throw new CertificateParseException(e);
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateParseException(e);
            } catch (NoSuchPaddingException e) {
                throw new CertificateParseException(e);
            }
            byte[] metadataBytes = this.data;
            try {
                // Empty metadata is logged as invalid and ends the call.
                if (!(metadataBytes.length > 0)) {
                    throw new IllegalArgumentException("metaData length too short");
                }
            } catch (Exception exc) {
                UiUtils.logError("Invalid params", exc);
                throw null;
            }
            CryptoUtils cryptoUtils3 = certificateKey.utils;
            // Both derived keys must be present before the metadata is encrypted.
            UiUtils.requireKey(cryptoUtils3.encKey);
            UiUtils.requireKey(cryptoUtils3.macKey);
            byte[] iv = RandomPurpose.IVRANDOM.generateRandomData();
            byte[] encryptedMetadata;
            try {
                // Output layout: the IV, then the AES ciphertext, then an HMAC computed over
                // exactly those first two parts.
                byte[] concat = UiUtils.concat(iv,
                        CryptoUtils.encryptAes(iv, metadataBytes, cryptoUtils3.encKey));
                encryptedMetadata = UiUtils.concat(concat,
                        CryptoUtils.computeHmac(concat, concat.length, null, cryptoUtils3.macKey));
            } catch (InvalidKeyException e) {
                throw new CertificateParseException(e);
            } catch (IllegalBlockSizeException e) {
                throw new CertificateParseException(e);
            } catch (BadPaddingException e) {
                throw new CertificateParseException(e);
            } catch (InvalidAlgorithmParameterException e) {
                throw new CertificateParseException(e);
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateParseException(e);
            } catch (NoSuchPaddingException e) {
                throw new CertificateParseException(e);
            }
            return new EncryptedData(encryptedMetadata, encryptedMasterSecret);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] getData() {
        return this.data;
    }

    public Metadata(byte[] data, DataDecoder dataDecoder) {
        this.data = data;
        this.decoder = dataDecoder;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
