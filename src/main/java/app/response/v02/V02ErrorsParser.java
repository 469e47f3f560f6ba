/*
 * Turns the CBOR error entry for one namespace into an Errors.NameSpace model holding one
 * ErrorItem per map key. Only namespace parsing and the tag name differ from the inherited errors
 * parser.
 */
package app.response.v02;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.ErrorItem;
import dramevik.verify.sdk.datatransfer.response.model.Errors;

import app.mdoc.parse.ErrorsParser;

import co.nstant.in.cbor.model.DataItem;

import kotlin.jvm.internal.Intrinsics;

public final class V02ErrorsParser extends ErrorsParser {

    @Override
    public String tagName() {
        return "V02ErrorsParser";
    }

    @Override
    public Errors.NameSpace parseNameSpace(DataItem errorDE, String namespaceValue) {
        Errors.NameSpace nameSpaceModel;
        Intrinsics.checkNotNullParameter(namespaceValue, "nsName");

        VSDKLogger.dLogPII("V02ErrorsParser", String.valueOf(errorDE));

        nameSpaceModel = new Errors.NameSpace(namespaceValue);
        // A value that is not a CBOR map yields a namespace with an empty error list instead of an
        // exception.
        co.nstant.in.cbor.model.Map kErrorDE = (errorDE instanceof co.nstant.in.cbor.model.Map ? (co.nstant.in.cbor.model.Map) errorDE : null);
        if (kErrorDE != null) {
            Iterable keys = kErrorDE.getKeys();
            if (keys != null) {
                for (DataItem key : (Iterable<DataItem>) keys) {
                    // Keys and values are both stored through toString(), so an integer key and an
                    // integer value both become text. A map with no keys leaves the list empty.
                    nameSpaceModel.getErrorItems().add(new ErrorItem(key.toString(), kErrorDE.get(key).toString()));
                }
            }
        }

        return nameSpaceModel;
    }

}
