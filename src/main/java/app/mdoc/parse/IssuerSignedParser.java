/*
 * Builds an IssuerSigned model from a decoded IssuerSigned CBOR map. doParse hands an issuerAuth
 * array to MobileSecurityObjectParser. For each namespace whose value is an array, it calls
 * parseItems, which unwraps each byte-string item into an IssuerSignedItem tagged with the docType
 * given at construction. Results go into the inherited resultModel, and the value is returned
 * through the inherited read().
 */
package app.mdoc.parse;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.IssuerAuth;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;

import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IssuerSignedParser extends app.mdl.response.parse.IssuerSignedParser {

    @Override
    public String tagName() {
        return "V01IssuerSignedParser";
    }

    /**
     * <IssuerSignedNameSpace> = [ <+IssuerSignedItemBytes> ] //bstr.cbor
     * <IssuerSignedNameSpaces> = { <NameSpace> => <IssuerSignedNameSpace> }
     *
     * <IssuerSignedItemBytes> = #6.24(<IssuerSignedItem>) //bstr.cbor
     * <IssuerSignedItem> = {
     *          "digestID" : uint, ; Digest ID for issuer data authentication
     *          "random" : bstr,  ; Random value for issuer data authentication
     *          "elementIdentifier" : DataElementIdentifier, ; Data element identifier
     *          "elementValue" : DataElementValue, ; Data element value
     *          * ;2*
     *      }
     */

    @Override
    public List<IssuerSignedItem> parseItems(Array doc, String nsName) {
        Array issuerItemArray = doc;
        ArrayList<IssuerSignedItem> issuerSignedItems = new ArrayList<>();

        // Elements that are not byte strings, or whose wrapped content is not a map, are skipped
        // silently, so the list can be shorter than the array or empty.
        for (DataItem issuerItem : issuerItemArray.getDataItems()) {
            if (issuerItem instanceof ByteString) {
                DataItem dataItem1 = CBORExtentionsKt.getTaggedValue((ByteString) issuerItem);
                Map map1 = (dataItem1 instanceof Map) ? (Map) dataItem1 : null;
                if (map1 != null) {
                    // Keeps the encoded bytes of the whole wrapped item, not of the inner map, on
                    // the IssuerSignedItem.
                    byte[] byteArray = CBORExtentionsKt.getCborEncoded(issuerItem);

                    String docType = this.docType;
                    String msg = "NSName " + nsName + " docType " + docType;
                    VSDKLogger.dLogPII(tagName(), msg);
                    int digestId = -1;
                    try {
                        // The digest ID goes through its text form: a value 7 gives "7" and then
                        // 7, while a missing entry gives "null" and a value beyond int range fails
                        // to parse; both fall back to -1.
                        digestId = Integer.parseInt(String.valueOf(CBORExtentionsKt.getOrNull(map1, digestIdKey)));
                    } catch (NumberFormatException unused) {
                        digestId = -1;
                    }
                    DataItem randomData = CBORExtentionsKt.getOrNull(map1, randomKey);
                    ByteString randomByteArray = (randomData instanceof ByteString) ? (ByteString) randomData : null;
                    // String.valueOf means a missing identifier becomes the text "null" rather
                    // than a null name.
                    String elementName = String.valueOf(CBORExtentionsKt.getOrNull(map1, elementIdentifierKey));
                    DataItem eleValue = CBORExtentionsKt.getOrNull(map1, elementValueKey);

                    IssuerSignedItem item = new IssuerSignedItem(digestId, randomByteArray != null ? randomByteArray.getBytes() : null, elementName,
                            null, null, byteArray, null, null, docType);
                    // The inherited decodeElement sets the element value from eleValue and returns
                    // the item that is kept.
                    item = decodeElement(item, eleValue);
                    issuerSignedItems.add(item);
                }
            }
        }
        return issuerSignedItems;
    }
    /**
     * Attached to every parsed item and written to the log; fixed for the parser's lifetime.
     */
    public final String docType;
    /**
     * Text keys of the IssuerSignedItem map, read through getOrNull in parseItems.
     */
    public final String digestIdKey = "digestID";
    public final String randomKey = "random";
    public final String elementIdentifierKey = "elementIdentifier";
    public final String elementValueKey = "elementValue";

    public IssuerSignedParser(String docType) {
        super();
        this.docType = docType;
    }

    @Override
    public IssuerSigned doParse(Map map) {
        VSDKLogger.dLogPII(tagName(), "issuerSignedMap map=" + CBORExtentionsKt.encodeToHex(map == null ? null : CBORExtentionsKt.getCborEncoded(map)));
        if (map != null) {
            resultModel = new IssuerSigned();

            UnicodeString key2 = new UnicodeString("issuerAuth");
            DataItem dataItem1 = map.get(key2);
            // issuerAuth is parsed only when it is an array; otherwise the model gets no
            // IssuerAuth.
            if (dataItem1 instanceof Array) {
                IssuerSigned issuerSigned = this.resultModel;

                // A fresh MobileSecurityObjectParser is built on each call, and its parse result
                // is cast to IssuerAuth.
                if (issuerSigned != null)
                    issuerSigned.setIssuerAuth((IssuerAuth) new MobileSecurityObjectParser().parse(dataItem1));
            }

            UnicodeString key9 = new UnicodeString("nameSpaces");
            DataItem dataItem2 = map.get(key9);
            Map nsIssuerSignedItemMap = (dataItem2 instanceof Map) ? (Map) dataItem2 : null;
            if (nsIssuerSignedItemMap != null && nsIssuerSignedItemMap.getKeys() != null) {
                // Namespace keys are looked up again as text strings built from their text, and a
                // namespace whose value is not an array gets no entry at all.
                for (DataItem sourceDataItem : nsIssuerSignedItemMap.getKeys()) {
                    String name = sourceDataItem.toString();
                    UnicodeString key4 = new UnicodeString(name);
                    DataItem dataItem3 = nsIssuerSignedItemMap.get(key4);
                    Array array = (dataItem3 instanceof Array) ? (Array) dataItem3 : null;
                    if (array != null) {
                        List<IssuerSignedItem> items = parseItems(array, name);
                        IssuerSigned issuerSigned1 = this.resultModel;

                        if (issuerSigned1 != null) {
                            HashMap<String, List<IssuerSignedItem>> namespace = issuerSigned1.getNameSpacesMap();
                            if (namespace != null)
                                namespace.put(name, items);
                        }
                    }
                }
            }
        }
        return read();
    }
}
