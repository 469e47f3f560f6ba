/*
 * Holds the NFC handover select and request messages as byte arrays, which are copied at
 * construction. getAsCborArray encodes the two messages as a two-element CBOR array, and toString
 * prints them as hex.
 */
package dramevik.verify.sdk.devicengagement.model;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.model.DataItem;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NFCHandover {
    public final byte[] handoverSelect;
    public final byte[] handoverRequest;

    /**
     * Each array is cloned here, and the constructor then copies it again. A null array stays
     * null.
     */
    public final NFCHandover copy() throws CloneNotSupportedException {
        return new NFCHandover(this.handoverSelect == null ? null : this.handoverSelect.clone(),
                this.handoverRequest == null ? null : this.handoverRequest.clone());
    }

    public final DataItem getAsCborArray() {
        ArrayBuilder<CborBuilder> arrayBuilder = (new CborBuilder()).addArray();
        // Order matters: element 0 is the select message and element 1 is the request message.
        arrayBuilder.add(this.handoverSelect);
        arrayBuilder.add(this.handoverRequest);
        List<DataItem> dataItems = arrayBuilder.end().build();
        // build returns the list of top-level items, and only one array was added, so its first
        // item is that array.
        return CollectionsKt.first(dataItems);
    }

    public NFCHandover(byte[] handoverSelect, byte[] handoverRequest) {
        // Copying keeps later changes to the caller's arrays from reaching this object.
        this.handoverSelect = handoverSelect != null ? Arrays.copyOf(handoverSelect, handoverSelect.length) : null;
        this.handoverRequest = handoverRequest != null ? Arrays.copyOf(handoverRequest, handoverRequest.length) : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("handoverSelectHex=");
        byte[] select = this.handoverSelect;
        // A null array is appended as the text "null" instead of hex.
        return builder.append(select == null ? (Object) null : CBORExtentionsKt.encodeToHex(select)).append(",handoverRequestHHex=").append(this.handoverRequest != null ? CBORExtentionsKt.encodeToHex(this.handoverRequest) : (Object)null).toString();
    }
}
