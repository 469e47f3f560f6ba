/*
 * Runs a subclass's serviceCall off the UI thread through AsyncTask and reports the outcome to a
 * LkmsCallbacks instance. onPreExecute and onCancelled are forwarded directly. doInBackground
 * wraps either the return value or a thrown LkmsException in an AsyncTaskResult, which
 * onPostExecute then routes to onError or onSuccess.
 */
package com.jalravik.lkms.android.sdk.lkms_core.service.async;

import android.os.AsyncTask;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

public abstract class LkmsServiceAsyncTask<ResultType> extends AsyncTask<Void, Void, LkmsServiceAsyncTask.AsyncTaskResult<ResultType>> {

    public final LkmsCallbacks<ResultType> uiActions;

    public LkmsServiceAsyncTask(final LkmsCallbacks<ResultType> uiActions) {
        this.uiActions = uiActions;
    }

    @Override
    public void onPreExecute() {
        uiActions.onPreExecute();
    }

    @Override
    public AsyncTaskResult<ResultType> doInBackground(final Void... params) {
        final AsyncTaskResult<ResultType> result = new AsyncTaskResult<>();
        try {
            result.result =  serviceCall();
        } catch (final LkmsException e) {
            result.exception = e;
        }

        return result;
    }

    @Override
    public void onCancelled() {
        uiActions.onCancelled();
    }

    @Override
    public void onPostExecute(final LkmsServiceAsyncTask.AsyncTaskResult<ResultType> result) {
        if (result == null) {
            throw new IllegalArgumentException("Result may not be null");
        }
        // The exception is checked first, so a result with neither field set still reaches
        // onSuccess, with null.
        if (result.exception != null) {
            uiActions.onError(result.exception);
        } else {
            uiActions.onSuccess(result.result);
        }
    }

    /**
     * The service call to call via this AsyncTask
     *
     * @return The result of the service call
     */
    public abstract ResultType serviceCall() throws LkmsException;
    public static class AsyncTaskResult<T> {
        public T result;
        public LkmsException exception;
    }
}
