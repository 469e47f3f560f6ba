/*
 * Gives response models a decoded item and an integer error code, which start as null and 0, and
 * turns the whole object into JSON.
 */
package dramevik.verify.sdk.common.model;

import androidx.annotation.Nullable;

import app.util.support.JsonUtils;

import dramevik.verify.sdk.versionmodel.base.IJSONanble;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;

/**
 * Common Response item
 */
public abstract class ResponseItem implements IJSONanble {
    public DecodedItem decodedModel = null;
    public int error = 0;

    public DecodedItem getDecodedModel() {
        return decodedModel;
    }

    public void setDecodedModel(DecodedItem decodedModel) {
        this.decodedModel = decodedModel;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

    @Nullable
    @Override
    public String asJson() {
        // Passes the runtime object, so the concrete subclass instance, to JsonUtils.toJson and
        // returns its result, which may be null.
        return JsonUtils.toJson(this);
    }
}
