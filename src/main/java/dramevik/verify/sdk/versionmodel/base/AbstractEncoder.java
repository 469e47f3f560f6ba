/*
 * Base for encoders that hold the reader's EC key pair and the other party's public key. encode
 * runs a fixed sequence: it stores a fresh key from generateKey, builds the encoded form with
 * doEncode, then passes that to doEncrypt and returns the result. Subclasses supply all three
 * steps as well as tagName.
 */
package dramevik.verify.sdk.versionmodel.base;

import dramevik.verify.sdk.security.model.ECKeyPair;

import java.security.PublicKey;

public abstract class AbstractEncoder<T, R> implements IEncoder<T, R>, Taggable, ISession, ICoderDecoder {

    public final ECKeyPair rdrKeyPair;
    public final PublicKey mdlPubKey;
    /**
     * Nothing in this class increments the counter, so callers or subclasses must manage its
     * value.
     */
    public int sessionCounter;
    public byte[] sessionKey;

    public AbstractEncoder(ECKeyPair rdrKey, PublicKey mdlKey) {
        super();
        rdrKeyPair = rdrKey;
        mdlPubKey = mdlKey;
    }

    @Override
    public int getSessionCounter() {
        return this.sessionCounter;
    }

    @Override
    public void setSessionCounter(int sessionCounter) {
        this.sessionCounter = sessionCounter;
    }

    public final byte[] getSessionKey() {
        return this.sessionKey;
    }

    public final void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public T encode(R model) {
        // This step must run first so that doEncrypt can read the new key through getSessionKey;
        // each call replaces the previous key.
        setSessionKey(this.generateKey());
        T encodedModel = this.doEncode(model);
        T encryptedEncodedModel = this.doEncrypt(encodedModel);
        return encryptedEncodedModel;
    }

    public abstract T doEncode(R model);

    public abstract T doEncrypt(T encodedModel);

    public final ECKeyPair getRdrKeyPair() {
        return this.rdrKeyPair;
    }

    public final PublicKey getMdlPubKey() {
        return this.mdlPubKey;
    }

}
