package com.jalravik.mph_bio_sdk.android.sdk.licence.async;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

/**
 * Outcome of an asynchronous licence call (LicenseTask): onPreExecute, then onSuccess or onError.
 */
public interface BioSdkLicenceAsyncCallbacks<T> {
    void onPreExecute();

    void onSuccess(T result);

    void onError(LkmsException error);
}
