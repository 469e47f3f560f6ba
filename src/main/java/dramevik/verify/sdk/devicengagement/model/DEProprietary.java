/*
 * Pairs a raw CBOR proprietary item, fixed at construction, with a parsed OIDLDataModel that is
 * attached later through its setter. Only dlDataModel carries Gson annotations.
 */
package dramevik.verify.sdk.devicengagement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.compact.model.OIDLDataModel;
import dramevik.verify.sdk.versionmodel.base.IJSONanble;

import co.nstant.in.cbor.model.DataItem;

public final class DEProprietary implements IJSONanble {
    @Expose(serialize = true)
    @SerializedName("dlDataModel")
    public OIDLDataModel dlDataModel;
    /**
     * This field has no Gson annotations, so a Gson instance that serializes only exposed fields
     * leaves the raw CBOR item out of the JSON.
     */
    public final DataItem proprietary;

    public DEProprietary(DataItem proprietary) {
        this.proprietary = proprietary;
    }

    public final OIDLDataModel getDlDataModel() {
        return this.dlDataModel;
    }

    public final DataItem getProprietary() {
        return this.proprietary;
    }

    /**
     * Returns the implementation under the IJSONanble interface.
     */
    @Override
    public String asJson() {
        return IJSONanble.DefaultImpls.asJson(this);
    }

    public final void setDlDataModel$verify_sdk_release(OIDLDataModel datamodel) {
        this.dlDataModel = datamodel;
    }

    @Override
    public String toString() {
        // Only the data model is printed; the raw proprietary item never appears here.
        return "dlDataModel=" + this.dlDataModel;
    }
}
