/*
 * Extends issuer-auth parsing with this format's map key names and adds the validity dates.
 * parseMobileSecurityObject lets the inherited code build the MobileSecurityObject. It then
 * decodes the byte-string value of the same input again and takes the first item as the MSO map.
 * That map goes with the model to parseValidityInfo, which sets a ValidityInfo on the model in
 * place.
 */
package app.mdoc.parse;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.datatransfer.response.model.MobileSecurityObject;
import dramevik.verify.sdk.datatransfer.response.model.ValidityInfo;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class MobileSecurityObjectParser extends app.mdl.response.parse.IssuerAuthParser {

    /**
     * Text keys read inside the validityInfo map, plus the key of that map itself; set once in the
     * constructor.
     */
    public final String validityInfoKey;
    public final String signedKey;
    public final String validFromKey;
    public final String validUntilKey;
    public final String expectedUpdateKey;

    public MobileSecurityObjectParser() {
        validityInfoKey = "validityInfo";
        signedKey = "signed";
        validFromKey = "validFrom";
        validUntilKey = "validUntil";
        expectedUpdateKey = "expectedUpdate";
    }

    /**
     * These overrides supply the key names used by the inherited parsing.
     */
    @Override
    public String getDigestAlgorithmKey() {
        return "digestAlgorithm";
    }

    @Override
    public String getDocTypeKey() {
        return "docType";
    }

    @Override
    public String getNameSpacesKey() {
        return "nameSpaces";
    }

    @Override
    public String getValueDigestsKey() {
        return "valueDigests";
    }

    @Override
    public String getDeviceKeyKey() {
        return "deviceKey";
    }

    /**
     * Returns its input unchanged; parseMobileSecurityObject routes the input through it before
     * parsing, so a subclass can substitute the item.
     */
    public DataItem passThrough(DataItem rawCbor) {
        return rawCbor;
    }

    @Override
    public MobileSecurityObject parseMobileSecurityObject(DataItem rawCbor) {
        DataItem parentCbor = passThrough(rawCbor);

        MobileSecurityObject MSO = super.parseMobileSecurityObject(parentCbor);

        byte[] byteStringValue = parentCbor == null ? null : CBORExtentionsKt.getByteStringValue(parentCbor);
        // If the input has no byte-string value, decoded stays null and parseValidityInfo returns
        // at once on its null map.
        List<DataItem> decoded = byteStringValue == null ? null : CBORExtentionsKt.getCborDecoded(byteStringValue);
        DataItem firstItem = decoded != null ? CollectionsKt.first(decoded) : null;

        Map MSO_Map = (firstItem instanceof Map) ? (Map) firstItem : null;
        parseValidityInfo(MSO_Map, MSO);
        return MSO;
    }

    public final void parseValidityInfo(Map validityInfoMap, MobileSecurityObject MSO) {
        // Returns without change when the map is null or has no validityInfo key; a validityInfo
        // value that is not a map also sets nothing.
        if (validityInfoMap == null || !validityInfoMap.getKeys().contains(new UnicodeString(validityInfoKey))) return;

        UnicodeString dKey = new UnicodeString(validityInfoKey);
        DataItem oCbor = validityInfoMap.get(dKey);
        Map validityInfo = (oCbor instanceof Map) ? (Map) oCbor : null;

        String signed = null, validFrom = null, validUntil = null, expectedUpdate = null;
        java.util.Collection<DataItem> keyItems = validityInfo != null ? validityInfo.getKeys() : null;

        if (keyItems != null) {
            for (DataItem key : keyItems) {
                // Keys are matched by their text, and each value is stored as the text form of its
                // data item.
                String keyValue = key.toString();
                if (signedKey.equals(keyValue)) {
                    UnicodeString dataItemKey = new UnicodeString(signedKey);
                    DataItem dataItem = validityInfo.get(dataItemKey);
                    signed = dataItem.toString();
                } else if (validFromKey.equals(keyValue)) {
                    UnicodeString dataItemKey = new UnicodeString(validFromKey);
                    DataItem dataItem = validityInfo.get(dataItemKey);
                    validFrom = dataItem.toString();
                } else if (validUntilKey.equals(keyValue)) {
                    UnicodeString dataItemKey = new UnicodeString(validUntilKey);
                    DataItem dataItem = validityInfo.get(dataItemKey);
                    validUntil = dataItem.toString();
                } else if (expectedUpdateKey.equals(keyValue)) {
                    UnicodeString dataItemKey = new UnicodeString(expectedUpdateKey);
                    DataItem dataItem = validityInfo.get(dataItemKey);
                    expectedUpdate = dataItem.toString();
                }
                // A new ValidityInfo is set on every key pass with the values found so far, so the
                // last pass holds them all: for keys signed, validFrom and validUntil it ends as
                // (signed, validFrom, validUntil, null).
                MSO.setValidityInfo(new ValidityInfo(signed, validFrom, validUntil, expectedUpdate));
            }
        }
    }
}
