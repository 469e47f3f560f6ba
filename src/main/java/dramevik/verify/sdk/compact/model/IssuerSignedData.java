/*
 * Mutable container for a signed document record: protected header, payload bytes, signature,
 * device COSE key, document type, expiration timestamp, a map of digests keyed by integer id and a
 * map of certificates. Its setters store arrays and maps as given. The byte-array getters return
 * clones, so callers reading through them cannot alter the stored bytes, but the two map getters
 * return the live maps. toString builds a readable summary with all byte data shown in hex.
 */
package dramevik.verify.sdk.compact.model;

import com.google.gson.annotations.Expose;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.security.model.COSEKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class IssuerSignedData {
    @Expose(serialize = true)
    public   byte[] protectedHeader;
    public   byte[] payloadBytes;
    @Expose(serialize = true)
    public   byte[] signature;
    @Expose(serialize = true)
    public   COSEKey deviceCOSEKey;
    @Expose(serialize = true)
    public  String docType;
    @Expose(serialize = true)
    public  long expirationTimestamp;
    @Expose(serialize = true)
    public   HashMap<Integer, byte[]> dataDigestMap = new HashMap<>();
    /**
     * Keyed by Object, so any key type can be used, and toString prints only one of its entries.
     */
    @Expose(serialize = true)
    public   HashMap<Object, byte[]> certificateMap = new HashMap<>();



    public final HashMap<Object, byte[]> getCertificateMap() {
        return this.certificateMap;
    }

    public final HashMap<Integer, byte[]> getDataDigestMap$verify_sdk_release() {
        return this.dataDigestMap;
    }

    public final COSEKey getDeviceCOSEKey() {
        return this.deviceCOSEKey;
    }

    public final String getDocType() {
        return this.docType;
    }

    public final long getExpirationTimestamp() {
        return this.expirationTimestamp;
    }

    public final byte[] getPayloadBytes$verify_sdk_release() {
        byte[] payloadBytes = this.payloadBytes;
        // A null field stays null; otherwise each call returns a fresh copy.
        return payloadBytes != null ? (byte[]) payloadBytes.clone() : null;
    }

    public final byte[] getProtectedHeader() {
        byte[] protectedHeader = this.protectedHeader;
        return protectedHeader != null ? (byte[]) protectedHeader.clone() : null;
    }

    public final byte[] getSignature() {
        byte[] signature = this.signature;
        return signature != null ? (byte[]) signature.clone() : null;
    }

    public final void setCertificateMap$verify_sdk_release(HashMap<Object, byte[]> certificateMap) {

        // Stores the caller's map directly, so a null here makes getCertificateMap return null and
        // toString print certificate=null.
        this.certificateMap = certificateMap;
    }

    public final void setDataDigestMap$verify_sdk_release(HashMap<Integer, byte[]> dataDigestMap) {

        this.dataDigestMap = dataDigestMap;
    }

    public final void setDeviceCOSEKey$verify_sdk_release(COSEKey deviceCOSEKey) {

        this.deviceCOSEKey = deviceCOSEKey;
    }

    public final void setDocType$verify_sdk_release(String docType) {

        this.docType = docType;
    }

    public final void setExpirationTimestamp$verify_sdk_release(long expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    public final void setPayloadBytes$verify_sdk_release(byte[] payloadBytes) {
        this.payloadBytes = payloadBytes;
    }

    public final void setProtectedHeader$verify_sdk_release(byte[] protectedHeader) {
        this.protectedHeader = protectedHeader;
    }

    public final void setSignature$verify_sdk_release(byte[] signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder("[");

        Map<Integer, byte[]> map = this.dataDigestMap;
        // With a null digest map the whole summary is skipped and the result is just "[".
        if (map != null) {
            for (Map.Entry<Integer, byte[]> element : map.entrySet()) {
                // Each entry becomes key:hex followed by ", ", so a single entry under key 1
                // prints as "[1:<hex>, ]" once the bracket closes.
                strBuilder.append(element.getKey() + ":" + CBORExtentionsKt.encodeToHex(element.getValue()) + ", ");
            }
            strBuilder.append(']');

            // only the first certificate is printed
            HashMap<Object, byte[]> certificateMap = getCertificateMap();
            String certificate = null;
            if (certificateMap != null) {
                // HashMap iteration order is not defined, so which certificate counts as first can
                // change with the keys present.
                Iterator<Map.Entry<Object, byte[]>> iterator = certificateMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    byte[] value = iterator.next().getValue();
                    if (value != null) {
                        certificate = CBORExtentionsKt.encodeToHex(value);
                    }
                }
            }
            strBuilder.append("docType=" + getDocType() + ", expirationTimestamp=" + getExpirationTimestamp()
                    + ",device_COSEKey=" + getDeviceCOSEKey() + ", certificate=" + certificate
                    + ", signature=" + CBORExtentionsKt.encodeToHex(getSignature()));
        }
        return strBuilder.toString();
    }
}
