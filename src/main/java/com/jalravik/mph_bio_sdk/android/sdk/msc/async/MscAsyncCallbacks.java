package com.jalravik.mph_bio_sdk.android.sdk.msc.async;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;

/**
 * Outcome of an asynchronous capture-handler creation (MscCallbacksAdapter): onPreExecute, then
 * onSuccess or onError with the capture error code.
 */
public interface MscAsyncCallbacks<T> {
    void onPreExecute();

    void onSuccess(T result);

    void onError(BioCaptureHandlerError error);
}
