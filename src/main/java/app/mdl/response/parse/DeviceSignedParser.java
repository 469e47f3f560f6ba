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

import j2$e.a.a.h.f;
import j2$e.a.a.h.k;
import j2$e.a.a.h.u;
import j2$e.a.a.h.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q5.q.h;

public abstract class DeviceSignedParser extends AbstractParser<k, DeviceSigned> {
    @Override
    public boolean isReadable() {
        // True only after a parse with non-null input.
        return resultModel != null;
    }

    /**
     * Each key's text becomes the element name and its value's text the element value. A null map
     * gives an empty list.
     */
    public List<DeviceSignedItem> parseNameSpace(k nameSpaceMap, String nsName) {
        List<DeviceSignedItem> dsMapList = new ArrayList<>();
        if (nameSpaceMap != null && nameSpaceMap.e != null) {
            for (f nsNameKey : (Iterable<f>) nameSpaceMap.e) {
                String nameSpace = nsNameKey.toString();
                f item = nameSpaceMap.d.get(nsNameKey);
                dsMapList.add(new DeviceSignedItem(nameSpace, item.toString()));
            }
        }
        return dsMapList;
    }


    @Override
    public DeviceSigned doParse(k input) {
        // The whole input is logged as hex through the PII logging call, before the null check.
        VSDKLogger.dLogPII(tagName(), "deviceSignedMap map=" + CBORExtentionsKt.encodeToHex(input == null ? null : CBORExtentionsKt.getCborEncoded(input)));
        // A null input leaves resultModel as it is.
        if (input != null) {
            resultModel = new DeviceSigned();

            f nameSpaces = input.d.get(new u("NameSpaces"));
            // If NameSpaces is missing or not a map, the name-space map is left unfilled.
            k nsMap = nameSpaces instanceof k ? (k) nameSpaces : null;
            // Fill the name-space map with each name space and its list of items (element name, element value)
            resultModel.setDeSignedNameSpace(nsMap);
            if (nsMap != null && nsMap.e != null) {
                for (f nsNameKey : (Iterable<f>) nsMap.e) {
                    String nsName = nsNameKey.toString();
                    f property = nsMap.d.get(new u(nsName));
                    k propertyMap = property instanceof k ? (k) property : null;
                    if (resultModel != null) {
                        HashMap<String, List<DeviceSignedItem>> nameSpaceMap = resultModel.getNameSpacesMap();
                        if (nameSpaceMap != null)
                            nameSpaceMap.put(nsName, parseNameSpace(propertyMap, nsName));
                    }
                }
            }
            f deviceAuthItem = input.d.get(new u("DeviceAuth"));
            k deviceAuth = deviceAuthItem instanceof k ? (k) deviceAuthItem : null;
            if (resultModel != null) {
                // DeviceAuth is optional; when it is absent or not a map, it is stored as null.
                resultModel.setDeviceAuth(deviceAuth == null ? null : parseDeviceAuth(deviceAuth));
            }
            j2$e.a.a.a array = new j2$e.a.a.a();
            array.b.add(deviceAuth);
            byte[] deviceAuthBytesArray = CBORUtility.INSTANCE.encode(array);
            DeviceAuth deviceAuthObj = resultModel == null ? null : resultModel.getDeviceAuth();
            // The encoded bytes are attached only when a DeviceAuth was parsed.
            if (deviceAuthObj != null) {
                deviceAuthObj.byteArray = deviceAuthBytesArray;
            }
        }
        return resultModel;
    }

    public DeviceAuth parseDeviceAuth(k deviceAuthMap) {
        // The MAC part is optional. The signature is parsed whether or not a MAC is present.
        DeviceAuth deviceAuth = new DeviceAuth(new MAC());
        f mac = deviceAuthMap.d.get(new u("MAC"));
        if (mac instanceof j2$e.a.a.h.c) {
            j2$e.a.a.h.c macArray = (j2$e.a.a.h.c) mac;
            // Element 0 of the MAC array holds an encoded map with the signing algorithm under key 1
            f item = macArray.d == null ? null : h.m(macArray.d, 0);
            j2$e.a.a.h.d headerBytes = item instanceof j2$e.a.a.h.d ? (j2$e.a.a.h.d) item : null;
            List<f> objects = CBORUtility.INSTANCE.decode(headerBytes == null ? null : headerBytes.c());
            f dMac = objects == null ? null : CBORExtentionsKt.getItem(objects, 0);
            if (dMac instanceof k) {
                k dSign = (k) dMac;
                // Read the signing algorithm from the decoded map
                if (dSign.e != null) {
                    // Every pass stores the value found under key 1, so the map ends with that
                    // single entry.
                    for (f algNameKey : (Iterable<f>) dSign.e) {
                        v algName = new v(1L);
                        String alg = dSign.d.get(algName).toString();

                        MAC deviceMac = deviceAuth.getMac();
                        HashMap<Object, Object> signingAlgorithm = deviceMac == null ? null : deviceMac.getSigningAlgorithm();
                        if (signingAlgorithm != null)
                            signingAlgorithm.put(1L, alg);
                    }
                }
            }
            // Element 3 of the MAC array holds the received MAC
            f signatureData = macArray.d == null ? null : h.m(macArray.d, 3);
            // macHash stays null when element 3 is not the expected byte-string type.
            byte[] macHash = signatureData instanceof j2$e.a.a.h.d ? ((j2$e.a.a.h.d) signatureData).c() : null;
            MAC deviceMac = deviceAuth.getMac();
            if (deviceMac != null) {
                deviceMac.hMACReceived = macHash;
            }
        }
        DeviceAuthSignature eAuth = parseDeviceAuthSignature(deviceAuthMap);
        deviceAuth.setSignature(eAuth);

        return deviceAuth;
    }

    /**
     * Returns null when the signature entry is missing or is not an array. Subclasses can change
     * the entry name through getSignatureKey.
     */
    public DeviceAuthSignature parseDeviceAuthSignature(k deviceAuthMap) {
        if (deviceAuthMap.d.get(new u(getSignatureKey())) instanceof j2$e.a.a.h.c) {
            j2$e.a.a.h.c signatureArray = (j2$e.a.a.h.c) deviceAuthMap.d.get(new u(getSignatureKey()));
            // Element 3 holds the signature bytes, and element 0 holds the encoded header.
            f signature = signatureArray.d == null ? null : h.m(signatureArray.d, 3);
            byte[] signatureBytes = signature == null ? null : CBORExtentionsKt.getByteStringValue(signature);
            DeviceAuthSignature eAuth = new DeviceAuthSignature(signatureBytes);
            f header = signatureArray.d == null ? null : h.m(signatureArray.d, 0);
            byte[] headerBytes = header == null ? null : CBORExtentionsKt.getByteArray(header);
            List<f> decoded = headerBytes == null ? null : CBORExtentionsKt.getCborDecoded(headerBytes);
            f objects = decoded == null ? null : h.l(decoded);
            // For reading the algorithm name from it

            k sign = objects instanceof k ? (k) objects : null;
            if (sign != null && sign.e != null) {
                for (f algNameKey : (Iterable<f>) sign.e) {
                    v algName = new v(1L);
                    String algNameString = sign.d.get(algName).toString();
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
