/*
 * Mutable holder for the contents of a mobile security object: the digest algorithm, the value
 * digests grouped by namespace, the device key, docType, version, validity info and raw bytes.
 * valueDigestsMap maps a namespace name to a map from an element key to its digest bytes.
 * getNameSpace reads one namespace from that map. The nested NameSpace class carries the digest
 * map for a single named namespace. Only validityInfo carries the Gson @Expose annotation.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import com.google.gson.annotations.Expose;

import dramevik.verify.sdk.security.model.COSEKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MobileSecurityObject {

    @Expose
    public ValidityInfo validityInfo;
    public String digestAlgorithm;
    /**
     * Starts as an empty map, so getNameSpace returns null for any namespace that has not been
     * added.
     */
    public HashMap<String, HashMap<Object, byte[]>> valueDigestsMap = new HashMap<>();
    public COSEKey deviceKey;
    public String docType;
    public String version;
    public byte[] msoBytes;

    public final COSEKey getDeviceKey() {
        return this.deviceKey;
    }

    public final String getDigestAlgorithm() {
        return this.digestAlgorithm;
    }

    public final String getDocType() {
        return this.docType;
    }

    public final HashMap<Object, byte[]> getNameSpace(String namespaceName) {
        // Returns null when the namespace name is absent. It throws NullPointerException if
        // setValueDigestsMap stored null.
        return this.valueDigestsMap.get(namespaceName);
    }

    public final ValidityInfo getValidityInfo() {
        return this.validityInfo;
    }

    public final HashMap<String, HashMap<Object, byte[]>> getValueDigestsMap() {
        return this.valueDigestsMap;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setDeviceKey(COSEKey deviceKey) {
        this.deviceKey = deviceKey;
    }

    public final void setDigestAlgorithm(String digestAlgorithm) {
        this.digestAlgorithm = digestAlgorithm;
    }

    public final void setDocType(String docType) {
        this.docType = docType;
    }

    public final void setValidityInfo(ValidityInfo validityInfo) {
        this.validityInfo = validityInfo;
    }

    public final void setValueDigestsMap(HashMap<String, HashMap<Object, byte[]>> valueDigestsMap) {
        // Stores the caller's map by reference, so later changes the caller makes to it show up
        // here.
        this.valueDigestsMap = valueDigestsMap;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public String toString() {
        // Leaves out version and msoBytes. Byte-array digests print through HashMap.toString as
        // array identities such as [B@1b6d3586, not as their contents.
        StringBuilder newBuilderWithString = new StringBuilder("digestAlgorithm=");
        newBuilderWithString.append(this.digestAlgorithm);
        newBuilderWithString.append(", nameSpaceList=");
        newBuilderWithString.append(this.valueDigestsMap);
        newBuilderWithString.append(",\n deviceKey=");
        newBuilderWithString.append(this.deviceKey);
        newBuilderWithString.append(", docType=");
        newBuilderWithString.append(this.docType);
        newBuilderWithString.append(", validityInfo=");
        newBuilderWithString.append(this.validityInfo);
        return newBuilderWithString.toString();
    }

    /**
     * Digests for one namespace, with the name kept by NamespaceParent. The map is final and is
     * filled by adding entries to it.
     */
    public static final class NameSpace extends ISOResponseModel.NamespaceParent {
        public final HashMap<Object, byte[]> valueDigestsMap = new HashMap<>();

        public NameSpace(String name) {
            super(name);
        }

        @Override // dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel.NamespaceParent, java.lang.Object
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // No separator follows the name, so the output reads like "Name=ns1valueDigestsMap
            // =[".
            builder.append("Name=" + getName());
            builder.append("valueDigestsMap =[");
            Iterator<Map.Entry<Object, byte[]>> iterator = this.valueDigestsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                // Each entry prints as key=array-identity followed by a comma, including the last,
                // giving for example "[k1=[B@6d06d69c,]".
                builder.append(iterator.next() + ",");
            }
            builder.append(']');
            String result = builder.toString();
            return result;
        }
    }
}
