/*
 * Signs a CBOR-encoded device request with a nonce and returns a ReaderAuthSign.
 */
package dramevik.verify.sdk.terminal.readerauth;

public interface ReaderAuthSignerCallback {

    ReaderAuthSign doSignItemRequest(byte[] cborDeviceRequest, String nonce);
}
