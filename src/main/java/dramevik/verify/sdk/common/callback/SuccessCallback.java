package dramevik.verify.sdk.common.callback;

import androidx.annotation.Nullable;

import dramevik.verify.sdk.common.error.model.IError;

/**
 * Result callback: onSuccess gets the typed response, while onError receives an IError that may be
 * null.
 */
public interface SuccessCallback<R> {
    void onSuccess(R response);

    void onError(@Nullable IError error);

}
