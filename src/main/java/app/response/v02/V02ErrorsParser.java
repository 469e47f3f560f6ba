package app.response.v02;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.ErrorItem;
import dramevik.verify.sdk.datatransfer.response.model.Errors;

import app.mdoc.parse.ErrorsParser;

import j2$e.a.a.h.f;

import q5.w.c.k;

public final class V02ErrorsParser extends ErrorsParser {

    @Override
    public String tagName() {
        return "V02ErrorsParser";
    }

    @Override
    public Errors.NameSpace parseNameSpace(f errorDE, String namespaceValue) {
        Errors.NameSpace nameSpaceModel;
        k.e(namespaceValue, "nsName");

        // The whole raw element goes to the PII log channel.
        VSDKLogger.dLogPII("V02ErrorsParser", String.valueOf(errorDE));

        nameSpaceModel = new Errors.NameSpace(namespaceValue);
        j2$e.a.a.h.k kErrorDE = (errorDE instanceof j2$e.a.a.h.k ? (j2$e.a.a.h.k) errorDE : null);
        if (kErrorDE != null) {
            Iterable keys = kErrorDE.e;
            if (keys != null) {
                for (f key : (Iterable<f>) keys) {
                    nameSpaceModel.getErrorItems().add(new ErrorItem(key.toString(), kErrorDE.d.get(key).toString()));
                }
            }
        }

        return nameSpaceModel;
    }

}
