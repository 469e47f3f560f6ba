/*
 * Holds the raw signature bytes received, plus a signing-algorithm map that always starts empty
 * and has no setter here.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceAuthSignature {
    public final byte[] signatureReceived;
    public final HashMap<Object, Object> signingAlgorithm;

    public final byte[] getSignatureReceived() {
        return this.signatureReceived;
    }

    public DeviceAuthSignature() {
        // Mask 1 replaces the argument with null, so the no-arg form carries no signature bytes.
        this(null, 1, null);
    }

    public DeviceAuthSignature(byte[] signatureReceived) {
        this.signatureReceived = signatureReceived;
        this.signingAlgorithm = new HashMap<>();
    }

    public /* synthetic */ DeviceAuthSignature(byte[] signatureReceived, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : signatureReceived);
    }
}
