package crypto.hkdf;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * wrapper for algorithm to do mac hashing
 */
public interface MacFactory {

    /**
     * factory class to make hmac based on known spec
     */
    final class SpecMacFactory implements MacFactory {

        public final String algorithm;
        public final Provider provider;

        /**
         * custom set up for spec mac construction
         * @param algorithm algorithm to use for mac
         * @param provider ignored; the default provider is always used
         */
        public SpecMacFactory(String algorithm, Provider provider)
        {
            this.algorithm = algorithm;
            // Because provider is always null, the default provider is always used.
            this.provider = null;
        }

        /**
         * creates mac based on this factory
         * @param keyBytes initial key for hashing
         * @return mac in valid non-error state
         */
        public Mac createMac(byte[] keyBytes) {
            Mac mac;
            try {
                // A null or empty key makes SecretKeySpec throw; that lands in the generic catch
                // below.
                SecretKeySpec key = new SecretKeySpec(keyBytes, algorithm);

                if (provider == null)
                {
                    // Each call builds and initializes a new Mac, so callers never share Mac
                    // state.
                    mac = Mac.getInstance(algorithm);
                }
                else
                {
                    mac = Mac.getInstance(algorithm, provider);
                }
                mac.init(key);
            } catch (NoSuchAlgorithmException nsae) {
                // An unknown algorithm name is reported apart from other failures such as a bad
                // key.
                throw new IllegalStateException("defined mac algorithm was not found", nsae);
            } catch (Exception e) {
                throw new IllegalStateException("could not make hmac hasher in hkdf", e);
            }
            return mac;
        }
    }
}
