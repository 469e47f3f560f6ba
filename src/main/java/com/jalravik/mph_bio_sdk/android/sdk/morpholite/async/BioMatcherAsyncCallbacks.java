package com.jalravik.mph_bio_sdk.android.sdk.morpholite.async;

/**
 * Outcome of an asynchronous matcher call (BioSdk.createBioMatcherHandler, BioMatcherTask):
 * onPreExecute, then onSuccess or onError.
 */
public interface BioMatcherAsyncCallbacks<T> {
    void onPreExecute();

    void onSuccess(T result);

    void onError(Exception e);
}
