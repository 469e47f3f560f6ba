package dramevik.verify.sdk.devicengagement.model;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;

import j2$e.a.a.a;
import j2$e.a.a.e.b_2;
import j2$e.a.a.h.f;

import java.util.Arrays;
import java.util.LinkedList;

import q5.q.h;

/**
 * Holds the handover select and request messages as raw bytes.
 */
public final class NFCHandover {
    public final byte[] handoverSelect;
    public final byte[] handoverRequest;

    /**
     * Clones both arrays, so the copy shares no buffers with this instance. Null arrays stay null.
     */
    public final NFCHandover copy() throws CloneNotSupportedException {
        return new NFCHandover(this.handoverSelect == null ? null : this.handoverSelect.clone(),
                this.handoverRequest == null ? null : this.handoverRequest.clone());
    }

    /**
     * Select is added before request. Swapping these calls changes the item order passed to h.j.
     */
    public final f getAsCborArray() {
        b_2<a> arrayBuilder = (new a()).b();
        arrayBuilder.e(this.handoverSelect);
        arrayBuilder.e(this.handoverRequest);
        LinkedList<f> dataItems = arrayBuilder.h().b;
        return h.j(dataItems);
    }

    /**
     * The arrays are copied, so later changes by the caller do not reach this object. Null is kept
     * as null.
     */
    public NFCHandover(byte[] handoverSelect, byte[] handoverRequest) {
        this.handoverSelect = handoverSelect != null ? Arrays.copyOf(handoverSelect, handoverSelect.length) : null;
        this.handoverRequest = handoverRequest != null ? Arrays.copyOf(handoverRequest, handoverRequest.length) : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("handoverSelectHex=");
        byte[] select = this.handoverSelect;
        // A missing array prints as "null" instead of hex.
        return builder.append(select == null ? (Object) null : CBORExtentionsKt.encodeToHex(select)).append(",handoverRequestHHex=").append(this.handoverRequest != null ? CBORExtentionsKt.encodeToHex(this.handoverRequest) : (Object)null).toString();
    }
}
