package unnamed;

import android.os.AsyncTask;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.mph_bio_sdk.android.sdk.licence.async.BioSdkLicenceAsyncCallbacks;

/**
 * Runs fetchLicense off the UI thread and reports either its error or its value to the callbacks,
 * never both.
 */
public abstract class LicenseTask<ResultType> extends AsyncTask<Void, Void, LicenseTask.Result<ResultType>> {
    public final BioSdkLicenceAsyncCallbacks<ResultType> callbacks;

    public abstract ResultType fetchLicense() throws LkmsException;

    /**
     * callbacks must be non-null, because onPreExecute and onPostExecute dereference it without a
     * check.
     */
    public LicenseTask(BioSdkLicenceAsyncCallbacks<ResultType> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     */
    @Override
    public void onPreExecute() {
        callbacks.onPreExecute();
    }

    /**
     * Runs on the UI thread after {@link #doInBackground} and hands the error or the value to the callbacks.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     */
    @Override
    public void onPostExecute(Result<ResultType> result) {
        if (result == null) {
            throw new IllegalArgumentException("Result may not be null");
        }
        // The error takes precedence; on success the value is passed on as is, even when it is
        // null.
        if (result.error != null) {
            callbacks.onError(result.error);

        } else {
            callbacks.onSuccess(result.value);
        }
    }

    /**
     * When cancelled, no callback fires at all.
     */
    @Override
    public void onCancelled() {

    }

    @Override
    public Result<ResultType> doInBackground(Void... voids) {
        Result<ResultType> result = new Result<>();
        try {
            result.value = fetchLicense();
        } catch (LkmsException err) {
            result.error = err;
        }
        return result;
    }

    public static final class Result<T> {
        public LkmsException error;
        public T value;
    }
}
