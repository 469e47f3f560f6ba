/*
 * Turns a CBOR map of device-signed data into a DeviceSigned model. doParse reads the "NameSpaces"
 * entry and turns each name space's inner map into a list of DeviceSignedItem pairs through
 * parseNameSpace. It then reads the "DeviceAuth" entry through parseDeviceAuth, which handles the
 * MAC array and passes the signature array to parseDeviceAuthSignature. Both arrays are read by
 * position: element 0 is an encoded header whose key 1 gives the algorithm, and element 3 holds
 * the MAC or signature bytes. The result is kept in the inherited resultModel, which isReadable
 * checks.
 */
package app.mdl.response.parse;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.cbor.CBORUtility;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuth;
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuthSignature;
import dramevik.verify.sdk.datatransfer.response.model.DeviceSigned;
import dramevik.verify.sdk.datatransfer.response.model.DeviceSignedItem;
import dramevik.verify.sdk.datatransfer.response.model.MAC;
import dramevik.verify.sdk.versionmodel.base.AbstractParser;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Subclasses can override getSignatureKey to read the signature array from a different DeviceAuth
 * entry.
 */
public abstract class DeviceSignedParser extends AbstractParser<Map, DeviceSigned> {
    @Override
    public boolean isReadable() {
        // Within this class, resultModel is assigned only by doParse with non-null input, so this
        // stays false until such a call.
        return resultModel != null;
    }

    /**
     * Returns an empty list when the map or its keys are null. Otherwise each entry becomes one
     * item built from the key's text and the value's text, in the map's key order.
     */
    public List<DeviceSignedItem> parseNameSpace(Map nameSpaceMap, String nsName) {
        List<DeviceSignedItem> dsMapList = new ArrayList<>();
        if (nameSpaceMap != null && nameSpaceMap.getKeys() != null) {
            for (DataItem nsNameKey : (Iterable<DataItem>) nameSpaceMap.getKeys()) {
                String nameSpace = nsNameKey.toString();
                DataItem item = nameSpaceMap.get(nsNameKey);
                dsMapList.add(new DeviceSignedItem(nameSpace, item.toString()));
            }
        }
        return dsMapList;
    }


    @Override
    public DeviceSigned doParse(Map input) {
        VSDKLogger.dLogPII(tagName(), "deviceSignedMap map=" + CBORExtentionsKt.encodeToHex(input == null ? null : CBORExtentionsKt.getCborEncoded(input)));
        if (input != null) {
            // Each non-null input replaces any earlier result with a fresh model.
            resultModel = new DeviceSigned();

            DataItem nameSpaces = input.get(new UnicodeString("NameSpaces"));
            // A missing or non-map NameSpaces entry is stored as null and skips the loop below.
            Map nsMap = nameSpaces instanceof Map ? (Map) nameSpaces : null;
            // Fill the name-space map with each name space and its list of items (element name, element value)
            resultModel.setDeSignedNameSpace(nsMap);
            if (nsMap != null && nsMap.getKeys() != null) {
                for (DataItem nsNameKey : (Iterable<DataItem>) nsMap.getKeys()) {
                    String nsName = nsNameKey.toString();
                    // The lookup re-wraps the key's text in a UnicodeString, so it finds the entry
                    // when the key is a text string.
                    DataItem property = nsMap.get(new UnicodeString(nsName));
                    Map propertyMap = property instanceof Map ? (Map) property : null;
                    if (resultModel != null) {
                        HashMap<String, List<DeviceSignedItem>> nameSpaceMap = resultModel.getNameSpacesMap();
                        // Lists are added only if the model exposes a non-null map; otherwise no
                        // items are recorded.
                        if (nameSpaceMap != null)
                            nameSpaceMap.put(nsName, parseNameSpace(propertyMap, nsName));
                    }
                }
            }
            DataItem deviceAuthItem = input.get(new UnicodeString("DeviceAuth"));
            // DeviceAuth on the model is null when the entry is missing or not a map.
            Map deviceAuth = deviceAuthItem instanceof Map ? (Map) deviceAuthItem : null;
            if (resultModel != null) {
                resultModel.setDeviceAuth(deviceAuth == null ? null : parseDeviceAuth(deviceAuth));
            }
            co.nstant.in.cbor.CborBuilder array = new co.nstant.in.cbor.CborBuilder();
            array.add(deviceAuth);
            // The DeviceAuth map is re-encoded to CBOR, and the bytes are attached to the parsed
            // DeviceAuth so that the raw form travels with the parsed fields.
            byte[] deviceAuthBytesArray = CBORUtility.INSTANCE.encode(array);
            DeviceAuth deviceAuthObj = resultModel == null ? null : resultModel.getDeviceAuth();
            if (deviceAuthObj != null) {
                deviceAuthObj.byteArray = deviceAuthBytesArray;
            }
        }
        return resultModel;
    }

    /**
     * Always returns a DeviceAuth with a new MAC. MAC fields are filled only when the "MAC" entry
     * is an array, and the signature is read separately, so either part can stay empty.
     */
    public DeviceAuth parseDeviceAuth(Map deviceAuthMap) {
        DeviceAuth deviceAuth = new DeviceAuth(new MAC());
        DataItem mac = deviceAuthMap.get(new UnicodeString("MAC"));
        if (mac instanceof co.nstant.in.cbor.model.Array) {
            co.nstant.in.cbor.model.Array macArray = (co.nstant.in.cbor.model.Array) mac;
            // Element 0 of the MAC array holds an encoded map with the signing algorithm under key 1
            DataItem item = macArray.getDataItems() == null ? null : CollectionsKt.getOrNull(macArray.getDataItems(), 0);
            co.nstant.in.cbor.model.ByteString headerBytes = item instanceof co.nstant.in.cbor.model.ByteString ? (co.nstant.in.cbor.model.ByteString) item : null;
            List<DataItem> objects = CBORUtility.INSTANCE.decode(headerBytes == null ? null : headerBytes.getBytes());
            DataItem dMac = objects == null ? null : CBORExtentionsKt.getItem(objects, 0);
            if (dMac instanceof Map) {
                Map dSign = (Map) dMac;
                // Read the signing algorithm from the decoded map
                if (dSign.getKeys() != null) {
                    // The loop body reads key 1 on every pass, whatever the current key, so the 1L
                    // entry ends up with the same algorithm text however many keys the header has.
                    for (DataItem algNameKey : (Iterable<DataItem>) dSign.getKeys()) {
                        UnsignedInteger algName = new UnsignedInteger(1L);
                        String alg = dSign.get(algName).toString();

                        MAC deviceMac = deviceAuth.getMac();
                        HashMap<Object, Object> signingAlgorithm = deviceMac == null ? null : deviceMac.getSigningAlgorithm();
                        if (signingAlgorithm != null)
                            signingAlgorithm.put(1L, alg);
                    }
                }
            }
            // Element 3 of the MAC array holds the received MAC
            DataItem signatureData = macArray.getDataItems() == null ? null : CollectionsKt.getOrNull(macArray.getDataItems(), 3);
            // A missing or non-byte-string element 3 leaves the received MAC null.
            byte[] macHash = signatureData instanceof co.nstant.in.cbor.model.ByteString ? ((co.nstant.in.cbor.model.ByteString) signatureData).getBytes() : null;
            MAC deviceMac = deviceAuth.getMac();
            if (deviceMac != null) {
                deviceMac.hMACReceived = macHash;
            }
        }
        // Runs whether or not a MAC was found, so a DeviceAuth can carry a MAC, a signature, both
        // or neither.
        DeviceAuthSignature eAuth = parseDeviceAuthSignature(deviceAuthMap);
        deviceAuth.setSignature(eAuth);

        return deviceAuth;
    }

    /**
     * Returns null when the entry under getSignatureKey() is missing or not an array. Otherwise
     * element 3 gives the signature bytes and element 0 gives the encoded header that names the
     * algorithm.
     */
    public DeviceAuthSignature parseDeviceAuthSignature(Map deviceAuthMap) {
        if (deviceAuthMap.get(new UnicodeString(getSignatureKey())) instanceof co.nstant.in.cbor.model.Array) {
            co.nstant.in.cbor.model.Array signatureArray = (co.nstant.in.cbor.model.Array) deviceAuthMap.get(new UnicodeString(getSignatureKey()));
            DataItem signature = signatureArray.getDataItems() == null ? null : CollectionsKt.getOrNull(signatureArray.getDataItems(), 3);
            byte[] signatureBytes = signature == null ? null : CBORExtentionsKt.getByteStringValue(signature);
            DeviceAuthSignature eAuth = new DeviceAuthSignature(signatureBytes);
            DataItem header = signatureArray.getDataItems() == null ? null : CollectionsKt.getOrNull(signatureArray.getDataItems(), 0);
            byte[] headerBytes = header == null ? null : CBORExtentionsKt.getByteArray(header);
            List<DataItem> decoded = headerBytes == null ? null : CBORExtentionsKt.getCborDecoded(headerBytes);
            // Kotlin's single throws if the header decodes to no items or to more than one, so the
            // header must hold exactly one CBOR item.
            DataItem objects = decoded == null ? null : CollectionsKt.single(decoded);
            // For reading the algorithm name from it

            Map sign = objects instanceof Map ? (Map) objects : null;
            if (sign != null && sign.getKeys() != null) {
                for (DataItem algNameKey : (Iterable<DataItem>) sign.getKeys()) {
                    UnsignedInteger algName = new UnsignedInteger(1L);
                    // As in parseDeviceAuth, every pass reads key 1 and stores it under 1L.
                    String algNameString = sign.get(algName).toString();
                    eAuth.signingAlgorithm.put(1L, algNameString);
                }
            }
            return eAuth;

        }
        return null;
    }

    public String getSignatureKey() {
        return "Signature";
    }
}
