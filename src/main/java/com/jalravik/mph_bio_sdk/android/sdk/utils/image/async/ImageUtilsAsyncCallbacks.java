package com.jalravik.mph_bio_sdk.android.sdk.utils.image.async;

/**
 * Outcome of an asynchronous image conversion (AsyncCallbackTask): onPreExecute, then onSuccess or
 * onError.
 */
public interface ImageUtilsAsyncCallbacks<T> {
    void onPreExecute();

    void onSuccess(T result);

    void onError(Exception e);
}
