/*
 * Response item whose payload is a raw byte array in the public, mutable data field.
 */
package app.protocol.messages;

import dramevik.verify.sdk.common.model.ResponseItem;

public final class ByteResponseItem extends ResponseItem {
    public byte[] data;
}
