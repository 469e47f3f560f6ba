/*
 * Provides a SESSIONKey whose label is the text SKDevice and whose context is a session transcript
 * hash. The hash is computed from the engagement key pair's COSE encoding, the model's encoded
 * engagement bytes, its NFC handover array and its engagement type. The context inputs are
 * gathered exactly as in ReaderDeviceAuthHelper, so only the label and tag name set the two apart.
 * A null model sends null for all four hash arguments.
 */
package session.keys.engagement;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.devicengagement.model.NFCHandover;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

import app.security.SecurityUtils;

import co.nstant.in.cbor.model.DataItem;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public class ResponseDecryptorV02 extends SESSIONKey {

    public final String label;
    public final DeviceEngagementModel engagementModel;

    public ResponseDecryptorV02(DeviceEngagementModel engagement) {
        this.engagementModel = engagement;
        label = "SKDevice";
    }

    @Override
    public byte[] labelBytes() {
        String str = label;
        // Encoded with the platform default charset; for the ASCII text SKDevice this matches
        // UTF-8 output.
        Charset charset = Charset.defaultCharset();
        Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
        // The result is a new array on each call.
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override
    public byte[] contextBytes() {
        ECKeyPair ephKeyPair;
        DataItem ephKeyCBOR;
        NFCHandover nfcHandover;
        byte[] coseKeyBytes;
        byte[] _sessionTranscriptBytes;

        // The chain stops at the first null, from the model, its key pair or the COSE item, and
        // then no key bytes are passed.
        if (engagementModel != null && (ephKeyPair = engagementModel.getEphKeyPair()) != null &&
                (ephKeyCBOR = ephKeyPair.getToCOSEKeyCbor()) != null) {
            coseKeyBytes = CBORExtentionsKt.getCborEncoded(ephKeyCBOR);
        } else {
            coseKeyBytes = null;
        }
        // getDeEncodedBytes supplies the second hash argument, or null without a model.
        _sessionTranscriptBytes = engagementModel == null ? null : engagementModel.getDeEncodedBytes();

        // The handover goes in as a CBOR array, or null when the model or its handover is missing.
        // The engagement type is passed as it is.
        return SecurityUtils.computeSessionTranscriptHash(coseKeyBytes, _sessionTranscriptBytes, engagementModel != null
                && (nfcHandover = engagementModel.getNfcHandover()) != null ? nfcHandover.getAsCborArray() : null,
                engagementModel != null ? engagementModel.getEngagementType() : null);
    }

    @Override
    public String tagName() {
        // Identifies this key variant; it is a separate value from the label bytes.
        return "V02SKDevice";
    }

}
