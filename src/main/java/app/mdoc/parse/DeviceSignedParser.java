package app.mdoc.parse;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.cbor.CBORUtility;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuth;
import dramevik.verify.sdk.datatransfer.response.model.DeviceSigned;
import dramevik.verify.sdk.datatransfer.response.model.DeviceSignedItem;
import dramevik.verify.sdk.datatransfer.response.model.MAC;

import j2$e.a.a.a;
import j2$e.a.a.h.c;
import j2$e.a.a.h.d;
import j2$e.a.a.h.f;
import j2$e.a.a.h.k;
import j2$e.a.a.h.u;
import j2$e.a.a.h.v;

import java.util.HashMap;
import java.util.List;

import q5.q.h;

/**
 * Parser for the DeviceSigned structure. It overrides how nameSpaces and deviceAuth are read and
 * keeps the rest of the base class flow.
 */
public class DeviceSignedParser extends app.mdl.response.parse.DeviceSignedParser {

    /**
     * DeviceSigned ::= {
     *      "nameSpaces" : DeviceSignedNameSpaces,
     *      "deviceAuth" : DeviceAuth,
     * }
     */
    @Override
    public String tagName() {
        return "V01DeviceSignedParser";
    }

    @Override
    public DeviceSigned doParse(k deviceSignedMap) {
        VSDKLogger.dLogPII(tagName(), "deviceSignedMap=" + deviceSignedMap);
        if (deviceSignedMap != null) {
            resultModel = new DeviceSigned();

            u key0 = new u("nameSpaces");
            f dataItem0 = deviceSignedMap.d.get(key0);
            // "nameSpaces" is unwrapped only when it is a d. Any other value leaves the namespace
            // map unfilled.
            d dMap0 = (dataItem0 instanceof d) ? (d) dataItem0 : null;
            f decodeCbor = dMap0 == null ? null : CBORExtentionsKt.getTaggedValue(dMap0);

            DeviceSigned deviceSigned = resultModel;
            // The raw "nameSpaces" item is stored before unwrapping, so it is kept even when its
            // content is not a k.
            if (deviceSigned != null)
                deviceSigned.setDeSignedNameSpace(dataItem0);

            k aMap0 = decodeCbor instanceof k ? (k) decodeCbor : null;

            // Entries are keyed by the string form of each key. A later key with the same string
            // form replaces the earlier list.
            if (aMap0 != null && aMap0.e != null) {
                for (f projName0 : aMap0.e) {
                    String name0 = projName0.toString();
                    u key = new u(projName0.toString());
                    f dataItem = aMap0.d.get(key);

                    // A namespace value that is not a k reaches parseNameSpace as null.
                    final k projMap = (dataItem instanceof k) ? (k) dataItem : null;

                    DeviceSigned deviceSigned0 = resultModel;
                    if (deviceSigned0 != null) {
                        HashMap<String, List<DeviceSignedItem>> map = deviceSigned0.getNameSpacesMap();
                        if (map != null)
                            map.put(name0, parseNameSpace(projMap, name0));
                    }
                }
            }

            u deviceAuthKey = new u("deviceAuth");
            f osAsData = deviceSignedMap.d.get(deviceAuthKey);
            final k deviceAuthBytes = (osAsData instanceof k) ? (k) osAsData : null;

            DeviceSigned deviceSigned0 = resultModel;
            if (deviceSigned0 != null) {
                deviceSigned0.setDeviceAuth(deviceAuthBytes == null ? null : parseDeviceAuth(deviceAuthBytes));
            }

            // This runs after setDeviceAuth because it writes into the DeviceAuth that
            // parseDeviceAuth returned. When deviceAuth is absent or not a k, there is no
            // DeviceAuth and the encoded bytes are not kept.
            a array = new a();
            array.b.add(deviceAuthBytes);

            byte[] messageBytes = CBORUtility.INSTANCE.encode(array);

            DeviceSigned deviceSigned1 = resultModel;
            DeviceAuth deviceAuth = (deviceSigned1 != null) ? deviceSigned1.getDeviceAuth() : null;

            if (deviceAuth != null) deviceAuth.byteArray = messageBytes;
        }
        return resultModel;
    }

    @Override
    public DeviceAuth parseDeviceAuth(k bytesAuth) {
        k deviceAuthMap = bytesAuth;

        // Every DeviceAuth starts with an empty MAC. The MAC fields stay empty when "deviceMac" is
        // absent or not a c. The signature is parsed either way.
        DeviceAuth deviceAuth = new DeviceAuth(new MAC(), null, 2, null);

        u key5 = new u("deviceMac");
        f dataItem5 = deviceAuthMap.d.get(key5);

        if (dataItem5 instanceof c) {
            u key4 = new u("deviceMac");
            f dataItem4 = deviceAuthMap.d.get(key4);
            c aSignature = (dataItem4 instanceof c) ? (c) dataItem4 : null;

            // Element 0 of deviceMac is read as encoded bytes and decoded into the protected
            // header map.
            f dataItem1 = (aSignature != null && aSignature.d != null) ? h.m(aSignature.d, 0) : null;
            d dMap1 = (dataItem1 instanceof d) ? (d) dataItem1 : null;
            byte[] signatureBytes = dMap1 != null ? dMap1.c() : null;

            List<f> decoded = CBORUtility.INSTANCE.decode(signatureBytes);
            VSDKLogger.dLogPII(tagName(), "protectedMap=" + decoded);

            f dataItem = decoded == null ? null : h.m(decoded, 0);

            final k protectedMap = (dataItem instanceof k) ? (k) dataItem : null;
            if (protectedMap != null && protectedMap.e != null) {
                for (f key : protectedMap.e) {
                    // Only label 1 is read, and its string form is stored under key 1L. Repeating
                    // this for each key writes the same entry again.
                    f signginAlgo = protectedMap.d.get(new v(1L));
                    String algo = signginAlgo.toString();

                    MAC mac0 = deviceAuth.getMac();
                    if (mac0 != null) {
                        HashMap<Object, Object> map = mac0.getSigningAlgorithm();
                        if (map != null)
                            map.put(1L, algo);
                    }
                }
            }

            // Element 3 of deviceMac becomes hMACReceived. If it is not a d, the field is null.
            f dataItem3 = (aSignature != null && aSignature.d != null) ? h.m(aSignature.d, 3) : null;

            d dMap3 = (dataItem3 instanceof d) ? (d) dataItem3 : null;

            MAC mac1 = deviceAuth.getMac();

            if (mac1 != null) {
                mac1.hMACReceived = dMap3 != null ? dMap3.c() : null;
            }
        }

        deviceAuth.setSignature(parseDeviceAuthSignature(deviceAuthMap));

        return deviceAuth;
    }

    @Override
    public String getSignatureKey() {
        return "deviceSignature";
    }
}
