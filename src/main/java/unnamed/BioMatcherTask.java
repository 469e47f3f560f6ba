/*
 * Runs a subclass's compute step as an AsyncTask and reports to BioMatcherAsyncCallbacks:
 * onPreExecute comes first, then either onError or onSuccess.
 */
package unnamed;

import android.os.AsyncTask;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;

public abstract class BioMatcherTask<ResultType> extends AsyncTask {

    public final BioMatcherAsyncCallbacks<ResultType> callbacks;

    public BioMatcherTask(BioMatcherAsyncCallbacks<ResultType> callbacks) {
        this.callbacks = callbacks;
    }

    public abstract ResultType compute();

    /**
     * Left empty, so a cancelled task calls none of the callbacks.
     */
    @Override
    public void onCancelled() {
    }

    /**
     * Exceptions from compute are captured in the Result instead of propagating, so they reach
     * onError after the background step. A normal return, even null, goes to onSuccess.
     */
    @Override
    public Object doInBackground(Object[] params) {
        Result<ResultType> result = new Result<>();
        try {
            result.value = compute();
        } catch (Exception e) {
            result.error = e;
        }
        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        Result<ResultType> result = (Result<ResultType>) o;
        String str = "Result may not be null";
        if (result == null) {
            throw new IllegalArgumentException(str);
        }
        if (result.error != null) {
            this.callbacks.onError(result.error);
        } else {
            this.callbacks.onSuccess(result.value);
        }
    }

    @Override
    public void onPreExecute() {
        this.callbacks.onPreExecute();
    }

    /**
     * Holds either the computed value or the exception thrown while computing it.
     */
    public static final class Result<T> {
        public Exception error;
        public T value;
    }
}
