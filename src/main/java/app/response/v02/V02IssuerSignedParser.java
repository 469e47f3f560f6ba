/*
 * Parses the issuer-signed part of a response into a fresh IssuerSigned held in resultModel, which
 * read() then returns. The issuerAuth array goes to V02IssuerAuthParser. Each namespace array goes
 * through the inherited parseItems and is stored under its name. The base decoder calls
 * decodeElement for each element, and this override first swaps a numeric sex code for a text
 * label. Portrait encoding here yields an empty string.
 */
package app.response.v02;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.IssuerAuth;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;

import app.mdoc.parse.IssuerSignedParser;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.UnicodeString;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import p.a.a.b.g.j;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class V02IssuerSignedParser extends IssuerSignedParser {

    /**
     * Code-to-label lookup used by decodeElement, filled from four pairs: 0, 1, 2 and 9. Any other
     * code has no label.
     */
    public final Map<Integer, String> sexNames;

    public V02IssuerSignedParser(String docType) {
        super(docType);
        Intrinsics.checkNotNullParameter(docType, "docType");

        this.sexNames = j.c1(new Pair<>(0, "Not known"), new Pair<>(1, "M"), new Pair<>(2, "F"), new Pair<>(9, "NA"));
    }

    @Override
    public String tagName() {
        return "V02IssuerSignedParser";
    }

    @Override
    public IssuerSigned doParse(co.nstant.in.cbor.model.Map data) {
        // With no input map, resultModel is left as it was and the result comes straight from
        // read().
        if (data == null) {
            return read();
        }
        // A new model on each call, so namespaces from an earlier parse are not kept in this
        // result.
        this.resultModel = new IssuerSigned();
        DataItem issuerAuthItems = data.get(new UnicodeString("issuerAuth"));

        // issuerAuth is parsed only when it is a CBOR array; otherwise setIssuerAuth is skipped.
        if ((issuerAuthItems instanceof co.nstant.in.cbor.model.Array ? issuerAuthItems : null) != null) {
            IssuerSigned signed = this.resultModel;
            if (signed != null) {
                signed.setIssuerAuth((IssuerAuth) new V02IssuerAuthParser().parse(issuerAuthItems));
            }
        }
        DataItem nsSignedItems = data.get(new UnicodeString("nameSpaces"));

        co.nstant.in.cbor.model.Map nsSignedMap = (nsSignedItems instanceof co.nstant.in.cbor.model.Map ? (co.nstant.in.cbor.model.Map) nsSignedItems : null);
        if (nsSignedMap != null) {
            Iterable namespaces = nsSignedMap.getKeys();
            if (namespaces != null) {
                for (DataItem namespace : (Iterable<DataItem>) namespaces) {
                    String namespaceName = namespace.toString();
                    // The lookup key is rebuilt as a UnicodeString from the key's text. A non-text
                    // key, such as integer 1, becomes "1", finds no entry and is skipped below.
                    UnicodeString namespaceKey = new UnicodeString(namespaceName);

                    DataItem nsSignedItsem = nsSignedMap.get(namespaceKey);

                    co.nstant.in.cbor.model.Array nsSignedItsemArray = (nsSignedItsem instanceof co.nstant.in.cbor.model.Array ? (co.nstant.in.cbor.model.Array) nsSignedItsem : null);
                    // Namespaces whose value is missing or not an array add nothing to the model.
                    if (nsSignedItsemArray == null) {
                        continue;
                    }

                    List<IssuerSignedItem> items = this.parseItems(nsSignedItsemArray, namespaceName);
                    IssuerSigned signed = this.resultModel;

                    if (signed != null) {
                        HashMap<String, List<IssuerSignedItem>> nameSpacesMap = signed.getNameSpacesMap();
                        // Without a namespaces map on the model, the parsed items for this
                        // namespace are dropped.
                        if (nameSpacesMap == null) {
                            continue;
                        }
                        nameSpacesMap.put(namespaceName, items);
                    }
                }
            }
        }
        return read();
    }

    @Override
    public IssuerSignedItem decodeElement(IssuerSignedItem signedItem, DataItem value) {
        Intrinsics.checkNotNullParameter(signedItem, "signedItem");

        // The numeric sex code is replaced by its text form
        if (StringsKt.equals(signedItem.getDataElementIdentifier(), "sex", true)) {
            Object sexKey;
            try {
                String sexText;
                // A null value is treated as the text "0". For example, an integer item 2 gives
                // "2", which is then parsed to 2.
                if (value == null || (sexText = value.toString()) == null) {
                    sexText = "0";
                }
                sexKey = Integer.parseInt(sexText);
            } catch (NumberFormatException e) {
                // For text that is not a number, such as "M", the lookup key becomes whatever the
                // troubleshoot logger returns.
                sexKey = VSDKLogger.INSTANCE.dTroubleshoot("V02IssuerSignedParser", e.getMessage(), e);
            }
            String gender = this.sexNames.get(sexKey);
            // Codes with no entry, such as 5, give an empty label rather than null.
            if (gender == null) {
                gender = "";
            }
            // The label is wrapped as a UnicodeString in a one-element list and taken back out
            // with single(). That item replaces value for the base decoder.
            LinkedList sexValueList = new LinkedList();
            sexValueList.add((DataItem) new UnicodeString(gender));
            Intrinsics.checkNotNullExpressionValue((Object) sexValueList, "CborBuilder().add(sexValue).build()");
            value = (DataItem) ((DataItem) kotlin.collections.CollectionsKt.single(sexValueList));
        }

        return super.decodeElement(signedItem, value);
    }

    @Override
    public String encodePortraitBase64(co.nstant.in.cbor.model.ByteString portrait) {
        Intrinsics.checkNotNullParameter(portrait, "portrait");

        // Every portrait gives an empty string; its bytes are not read.
        return "";
    }

}
