package dramevik.verify.sdk.datatransfer.response.model;

import java.util.HashMap;

/**
 * The device MAC of a response: the signing algorithm from its protected header and the MAC
 * received.
 */
public class MAC {
    private final HashMap<Object, Object> signingAlgorithm = new HashMap<>();
    public byte[] hMACReceived;

    public HashMap<Object, Object> getSigningAlgorithm() {
        return signingAlgorithm;
    }
}
