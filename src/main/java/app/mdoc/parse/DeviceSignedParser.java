/*
 * Turns a decoded DeviceSigned CBOR map into a DeviceSigned model. doParse unwraps the
 * byte-string-wrapped nameSpaces and fills the per-namespace item lists through the inherited
 * parseNameSpace. It then passes the deviceAuth map to parseDeviceAuth and stores the re-encoded
 * bytes of that map on the result. parseDeviceAuth reads MAC details from a deviceMac array and
 * also runs the inherited signature parsing over the same map. Both methods share the inherited
 * resultModel field, which doParse replaces on each non-null call.
 */
package app.mdoc.parse;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.cbor.CBORUtility;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuth;
import dramevik.verify.sdk.datatransfer.response.model.DeviceSigned;
import dramevik.verify.sdk.datatransfer.response.model.DeviceSignedItem;
import dramevik.verify.sdk.datatransfer.response.model.MAC;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class DeviceSignedParser extends app.mdl.response.parse.DeviceSignedParser {

    /**
     * DeviceSigned ::= {
     *      "nameSpaces" : DeviceSignedNameSpaces,
     *      "deviceAuth" : DeviceAuth,
     * }
     */
    @Override
    public String tagName() {
        // Used as the log tag for the PII debug lines written while parsing.
        return "V01DeviceSignedParser";
    }

    @Override
    public DeviceSigned doParse(Map deviceSignedMap) {
        VSDKLogger.dLogPII(tagName(), "deviceSignedMap=" + deviceSignedMap);
        // A null input skips all parsing and returns whatever resultModel already held.
        if (deviceSignedMap != null) {
            resultModel = new DeviceSigned();

            UnicodeString key0 = new UnicodeString("nameSpaces");
            DataItem dataItem0 = deviceSignedMap.get(key0);
            // nameSpaces is expected as a byte string holding encoded CBOR; any other type leaves
            // decodeCbor null, so no namespace entries are added.
            ByteString dMap0 = (dataItem0 instanceof ByteString) ? (ByteString) dataItem0 : null;
            DataItem decodeCbor = dMap0 == null ? null : CBORExtentionsKt.getTaggedValue(dMap0);

            DeviceSigned deviceSigned = resultModel;
            // The raw, still-wrapped nameSpaces item is stored as received, apart from the decoded
            // map below.
            if (deviceSigned != null)
                deviceSigned.setDeSignedNameSpace(dataItem0);

            Map aMap0 = decodeCbor instanceof Map ? (Map) decodeCbor : null;

            if (aMap0 != null && aMap0.getKeys() != null) {
                for (DataItem projName0 : aMap0.getKeys()) {
                    String name0 = projName0.toString();
                    // The lookup key is rebuilt as a text string from the key's text, so namespace
                    // keys are matched as text strings.
                    UnicodeString key = new UnicodeString(projName0.toString());
                    DataItem dataItem = aMap0.get(key);

                    // A namespace value that is not a map is passed on as null rather than
                    // skipped, so the namespace still gets an entry holding whatever
                    // parseNameSpace returns for null.
                    final Map projMap = (dataItem instanceof Map) ? (Map) dataItem : null;

                    DeviceSigned deviceSigned0 = resultModel;
                    if (deviceSigned0 != null) {
                        HashMap<String, List<DeviceSignedItem>> map = deviceSigned0.getNameSpacesMap();
                        if (map != null)
                            map.put(name0, parseNameSpace(projMap, name0));
                    }
                }
            }

            UnicodeString deviceAuthKey = new UnicodeString("deviceAuth");
            DataItem osAsData = deviceSignedMap.get(deviceAuthKey);
            // deviceAuth must be a map; otherwise the model's DeviceAuth is set to null and the
            // encoded bytes below are never attached.
            final Map deviceAuthBytes = (osAsData instanceof Map) ? (Map) osAsData : null;

            DeviceSigned deviceSigned0 = resultModel;
            if (deviceSigned0 != null) {
                deviceSigned0.setDeviceAuth(deviceAuthBytes == null ? null : parseDeviceAuth(deviceAuthBytes));
            }

            CborBuilder array = new CborBuilder();
            array.add(deviceAuthBytes);

            byte[] messageBytes = CBORUtility.INSTANCE.encode(array);

            DeviceSigned deviceSigned1 = resultModel;
            DeviceAuth deviceAuth = (deviceSigned1 != null) ? deviceSigned1.getDeviceAuth() : null;

            if (deviceAuth != null) deviceAuth.byteArray = messageBytes;
        }
        return resultModel;
    }

    @Override
    public DeviceAuth parseDeviceAuth(Map bytesAuth) {
        Map deviceAuthMap = bytesAuth;

        // Starts with an empty MAC so its fields can be filled in place; the signature is set
        // separately at the end.
        DeviceAuth deviceAuth = new DeviceAuth(new MAC(), null);

        UnicodeString key5 = new UnicodeString("deviceMac");
        DataItem dataItem5 = deviceAuthMap.get(key5);

        // MAC details are read only when deviceMac is an array; when it is absent or of another
        // type the MAC stays empty.
        if (dataItem5 instanceof Array) {
            UnicodeString key4 = new UnicodeString("deviceMac");
            DataItem dataItem4 = deviceAuthMap.get(key4);
            Array aSignature = (dataItem4 instanceof Array) ? (Array) dataItem4 : null;

            // Element 0 is taken as the encoded protected header, as in a COSE_Mac0 array, and
            // decoded to find the algorithm entry.
            DataItem dataItem1 = (aSignature != null && aSignature.getDataItems() != null) ? CollectionsKt.getOrNull(aSignature.getDataItems(), 0) : null;
            ByteString dMap1 = (dataItem1 instanceof ByteString) ? (ByteString) dataItem1 : null;
            byte[] signatureBytes = dMap1 != null ? dMap1.getBytes() : null;

            List<DataItem> decoded = CBORUtility.INSTANCE.decode(signatureBytes);
            VSDKLogger.dLogPII(tagName(), "protectedMap=" + decoded);

            DataItem dataItem = decoded == null ? null : CollectionsKt.getOrNull(decoded, 0);

            final Map protectedMap = (dataItem instanceof Map) ? (Map) dataItem : null;
            if (protectedMap != null && protectedMap.getKeys() != null) {
                // Each pass reads the entry under integer label 1, the header's algorithm label,
                // and stores its text under 1L, so extra header keys only overwrite the same
                // value.
                for (DataItem key : protectedMap.getKeys()) {
                    DataItem signginAlgo = protectedMap.get(new UnsignedInteger(1L));
                    String algo = signginAlgo.toString();

                    MAC mac0 = deviceAuth.getMac();
                    if (mac0 != null) {
                        HashMap<Object, Object> map = mac0.getSigningAlgorithm();
                        if (map != null)
                            map.put(1L, algo);
                    }
                }
            }

            // Element 3 is taken as the MAC tag; for an array with only three elements getOrNull
            // returns null and hMACReceived ends up null.
            DataItem dataItem3 = (aSignature != null && aSignature.getDataItems() != null) ? CollectionsKt.getOrNull(aSignature.getDataItems(), 3) : null;

            ByteString dMap3 = (dataItem3 instanceof ByteString) ? (ByteString) dataItem3 : null;

            MAC mac1 = deviceAuth.getMac();

            if (mac1 != null) {
                mac1.hMACReceived = dMap3 != null ? dMap3.getBytes() : null;
            }
        }

        // Signature parsing runs whether or not deviceMac was present, so one DeviceAuth can carry
        // MAC data, signature data or both.
        deviceAuth.setSignature(parseDeviceAuthSignature(deviceAuthMap));

        return deviceAuth;
    }

    @Override
    public String getSignatureKey() {
        return "deviceSignature";
    }
}
