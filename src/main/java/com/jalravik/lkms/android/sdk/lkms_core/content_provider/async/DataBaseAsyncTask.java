package com.jalravik.lkms.android.sdk.lkms_core.content_provider.async;

import android.os.AsyncTask;

/**
 * Runs serviceCall off the UI thread and passes its result or exception to uiActions on the UI
 * thread.
 */
public abstract class DataBaseAsyncTask<ResultType>
        extends AsyncTask<Void, Void, DataBaseAsyncTask.AsyncTaskResult<ResultType>>
{
    // Holds any exceptions or results
    public static class AsyncTaskResult<T> {
        public T result;
        public Exception exception;
    }

    // Methods to manage the lifecycle of the task
    public final DataBaseAsyncCallbacks<ResultType> uiActions;

    public DataBaseAsyncTask(DataBaseAsyncCallbacks<ResultType> uiActions) {
        this.uiActions = uiActions;
    }

    @Override
    public DataBaseAsyncTask.AsyncTaskResult<ResultType> doInBackground(Void... arg0) {
        AsyncTaskResult<ResultType> asyncTaskResult = new AsyncTaskResult<>();
        try {
            asyncTaskResult.result = serviceCall();
        } catch (Exception e) {
            asyncTaskResult.exception = e;
        }
        return asyncTaskResult;
    }

    /**
     * This method MUST be implemented.<br>
     * It is called from {@link #doInBackground(Void...)}; its result, or the exception it throws,
     * is passed to the callbacks.
     *
     * @return the result of the abstract method call
     */
    public abstract ResultType serviceCall();

    /**
     * After cancel, AsyncTask calls this instead of onPostExecute, so neither onSuccess nor
     * onError runs.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onPostExecute(AsyncTaskResult<ResultType> asyncTaskResult) {
        // The doInBackground above always returns a non-null result.
        if (asyncTaskResult == null) {
            throw new IllegalArgumentException("Result may not be null");
        }
        if (asyncTaskResult.exception != null) {
            uiActions.onError(asyncTaskResult.exception);
        } else {
            uiActions.onSuccess(asyncTaskResult.result);
        }
    }

    @Override
    public void onPreExecute() {
        uiActions.onPreExecute();
    }
}
