package app.mdoc.parse;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.IssuerAuth;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;

import j2$e.a.a.h.c;
import j2$e.a.a.h.d;
import j2$e.a.a.h.f;
import j2$e.a.a.h.k;
import j2$e.a.a.h.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses IssuerSigned: issuerAuth goes through MobileSecurityObjectParser and each namespace list
 * goes through parseItems. The docType given to the constructor is copied into every item.
 */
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
    public List<IssuerSignedItem> parseItems(c doc, String nsName) {
        c issuerItemArray = doc;
        ArrayList<IssuerSignedItem> issuerSignedItems = new ArrayList<>();

        // Only elements that are d and whose tagged value is a k become items. Others are skipped
        // without error, so the result can be shorter than the array or empty.
        for (f issuerItem : issuerItemArray.d) {
            if (issuerItem instanceof d) {
                f dataItem1 = CBORExtentionsKt.getTaggedValue((d) issuerItem);
                k map1 = (dataItem1 instanceof k) ? (k) dataItem1 : null;
                if (map1 != null) {
                    // byteArray keeps the encoding of the element itself, not of the inner map.
                    byte[] byteArray = CBORExtentionsKt.getCborEncoded(issuerItem);

                    String docType = this.docType;
                    String msg = "NSName " + nsName + " docType " + docType;
                    VSDKLogger.dLogPII(tagName(), msg);
                    // A missing or non-numeric digestID gives -1. For example, a missing value
                    // becomes the string "null", which fails parsing.
                    int digestId = -1;
                    try {
                        digestId = Integer.parseInt(String.valueOf(CBORExtentionsKt.getOrNull(map1, digestIdKey)));
                    } catch (NumberFormatException unused) {
                        digestId = -1;
                    }
                    f randomData = CBORExtentionsKt.getOrNull(map1, randomKey);
                    d randomByteArray = (randomData instanceof d) ? (d) randomData : null;
                    // A missing elementIdentifier gives the string "null", not a Java null.
                    String elementName = String.valueOf(CBORExtentionsKt.getOrNull(map1, elementIdentifierKey));
                    f eleValue = CBORExtentionsKt.getOrNull(map1, elementValueKey);

                    IssuerSignedItem item = new IssuerSignedItem(digestId, randomByteArray != null ? randomByteArray.c() : null, elementName,
                            null, null, byteArray, null, null, docType, 216, null);
                    // The item returned by baseDecoder replaces the one built above.
                    item = baseDecoder(item, eleValue);
                    issuerSignedItems.add(item);
                }
            }
        }
        return issuerSignedItems;
    }
    public final String docType;
    public final String digestIdKey = "digestID";
    public final String randomKey = "random";
    public final String elementIdentifierKey = "elementIdentifier";
    public final String elementValueKey = "elementValue";

    public IssuerSignedParser(String docType) {
        super();
        this.docType = docType;
    }

    @Override
    public IssuerSigned doParse(k map) {
        VSDKLogger.dLogPII(tagName(), "issuerSignedMap map=" + CBORExtentionsKt.encodeToHex(map == null ? null : CBORExtentionsKt.getCborEncoded(map)));
        if (map != null) {
            resultModel = new IssuerSigned();

            u key2 = new u("issuerAuth");
            f dataItem1 = map.d.get(key2);
            // issuerAuth is parsed only when it is a c, and the result is cast to IssuerAuth.
            if (dataItem1 instanceof c) {
                IssuerSigned issuerSigned = this.resultModel;

                if (issuerSigned != null)
                    issuerSigned.setIssuerAuth((IssuerAuth) new MobileSecurityObjectParser().parse(dataItem1));
            }

            u key9 = new u("nameSpaces");
            f dataItem2 = map.d.get(key9);
            k nsIssuerSignedItemMap = (dataItem2 instanceof k) ? (k) dataItem2 : null;
            if (nsIssuerSignedItemMap != null && nsIssuerSignedItemMap.e != null) {
                for (f sourceDataItem : nsIssuerSignedItemMap.e) {
                    // Namespaces are keyed by their string form. A value that is not a c is
                    // skipped, so that namespace gets no entry at all.
                    String name = sourceDataItem.toString();
                    u key4 = new u(name);
                    f dataItem3 = nsIssuerSignedItemMap.d.get(key4);
                    c array = (dataItem3 instanceof c) ? (c) dataItem3 : null;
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
        // Returns read() rather than resultModel. With a null map, no new IssuerSigned is created
        // here.
        return read();
    }
}
