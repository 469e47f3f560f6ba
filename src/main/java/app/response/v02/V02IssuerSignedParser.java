package app.response.v02;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.IssuerAuth;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;

import app.mdoc.parse.IssuerSignedParser;

import j2$e.a.a.h.f;
import j2$e.a.a.h.u;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import p.a.a.b.g.j;

import q5.c0.i;
import q5.h;
import q5.w.c.k;

public final class V02IssuerSignedParser extends IssuerSignedParser {

    public final Map<Integer, String> sexNames;

    public V02IssuerSignedParser(String docType) {
        super(docType);
        k.e(docType, "docType");

        // Sex codes 0, 1, 2 and 9 map to text. mapSexElement turns any other code into an empty
        // string.
        this.sexNames = j.c1(new h<>(0, "Not known"), new h<>(1, "M"), new h<>(2, "F"), new h<>(9, "NA"));
    }

    @Override
    public String tagName() {
        return "V02IssuerSignedParser";
    }

    @Override
    public IssuerSigned doParse(j2$e.a.a.h.k data) {
        // Null input returns read() and leaves the current result model as it is.
        if (data == null) {
            return read();
        }
        // Each call starts a fresh model, so repeated parses don't pile up namespaces.
        this.resultModel = new IssuerSigned();
        f issuerAuthItems = data.d.get(new u("issuerAuth"));

        // issuerAuth is parsed only when it is an array. Otherwise it stays unset.
        if ((issuerAuthItems instanceof j2$e.a.a.h.c ? issuerAuthItems : null) != null) {
            IssuerSigned signed = this.resultModel;
            if (signed != null) {
                signed.setIssuerAuth((IssuerAuth) new V02IssuerAuthParser().parse(issuerAuthItems));
            }
        }
        f nsSignedItems = data.d.get(new u("nameSpaces"));

        j2$e.a.a.h.k nsSignedMap = (nsSignedItems instanceof j2$e.a.a.h.k ? (j2$e.a.a.h.k) nsSignedItems : null);
        if (nsSignedMap != null) {
            Iterable namespaces = nsSignedMap.e;
            if (namespaces != null) {
                for (f namespace : (Iterable<f>) namespaces) {
                    String namespaceName = namespace.toString();
                    u namespaceKey = new u(namespaceName);

                    f nsSignedItsem = nsSignedMap.d.get(namespaceKey);

                    j2$e.a.a.h.c nsSignedItsemArray = (nsSignedItsem instanceof j2$e.a.a.h.c ? (j2$e.a.a.h.c) nsSignedItsem : null);
                    // A namespace whose value is not an array is skipped.
                    if (nsSignedItsemArray == null) {
                        continue;
                    }

                    List<IssuerSignedItem> items = this.parseItems(nsSignedItsemArray, namespaceName);
                    IssuerSigned signed = this.resultModel;

                    if (signed != null) {
                        HashMap<String, List<IssuerSignedItem>> nameSpacesMap = signed.getNameSpacesMap();
                        if (nameSpacesMap == null) {
                            continue;
                        }
                        // A repeated namespace name replaces the list stored earlier.
                        nameSpacesMap.put(namespaceName, items);
                    }
                }
            }
        }
        return read();
    }

    @Override
    public IssuerSignedItem mapSexElement(IssuerSignedItem signedItem, f value) {
        k.e(signedItem, "signedItem");

        // The numeric sex code is replaced by its text form
        if (i.h(signedItem.getDataElementIdentifier(), "sex", true)) {
            Object sexKey;
            try {
                String sexText;
                // A missing value counts as code 0, giving "Not known". For example, "2" gives "F"
                // and "5" gives "".
                if (value == null || (sexText = value.toString()) == null) {
                    sexText = "0";
                }
                sexKey = Integer.parseInt(sexText);
            } catch (NumberFormatException e) {
                sexKey = VSDKLogger.INSTANCE.dTroubleshoot("V02IssuerSignedParser", e.getMessage(), e);
            }
            String gender = this.sexNames.get(sexKey);
            if (gender == null) {
                gender = "";
            }
            // The text form replaces the numeric value before the base mapping runs.
            LinkedList sexValueList = new LinkedList();
            sexValueList.add((f) new u(gender));
            k.d((Object) sexValueList, "CborBuilder().add(sexValue).build()");
            value = (f) ((f) q5.q.h.l(sexValueList));
        }

        return super.mapSexElement(signedItem, value);
    }

    @Override
    public String parsePortrait(j2$e.a.a.h.d portrait) {
        k.e(portrait, "portrait");

        return "";
    }

}
