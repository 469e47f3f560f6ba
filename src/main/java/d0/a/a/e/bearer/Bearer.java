/*
 * Abstract base for connection bearers: it keeps the BearerParameters that build its handover
 * records and reports the tag name "Bearer" unless a subclass overrides tagName.
 */
package d0.a.a.e.bearer;

import d0.a.a.e.bearer.params.BearerParameters;

import dramevik.verify.sdk.versionmodel.base.Taggable;

public abstract class Bearer implements Taggable {

    public enum BearerState {
        UNINITIALIZED,
        INITIALIZED,
        NOT_AVAILABLE,
        AVAILABLE
    }

    public BearerParameters parameters;

    public Bearer() {
        BearerState initialState = BearerState.UNINITIALIZED;
    }

    @Override
    public String tagName() {
        return "Bearer";
    }
}
