/*
 * Runs a subclass's compute() on an AsyncTask worker and reports the outcome through the
 * image-utils callbacks. onPreExecute fires before the work, then exactly one of onError with the
 * thrown exception or onSuccess with the computed value. A cancelled task reports nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.async.ImageUtilsAsyncCallbacks;

public abstract class AsyncCallbackTask<ResultType>
    extends AsyncTask
{
  public AsyncCallbackTask(ImageUtilsAsyncCallbacks<ResultType> asyncCallbacks)
  {
    this.callbacks = asyncCallbacks;
  }

  public final ImageUtilsAsyncCallbacks<ResultType> callbacks;


  /**
   * Function containing the actual work
   *
   * @return ResultType
   */
  public abstract ResultType compute() throws MSCException;


  /**
   * Any Exception from compute() is captured instead of thrown, so error stays null on success and
   * value stays unset on failure.
   */
  private TaskResult<ResultType> runTask()
  {
    TaskResult<ResultType> result = new TaskResult<ResultType>();

    try
    {
      result.value = compute();
    }
    catch (Exception e)
    {
      result.error = e;
    }

    return result;
  }

  @Override
  public Object doInBackground(Object[] objects)
  {
    return runTask();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onPostExecute(Object taskResult)
  {
    TaskResult<ResultType> r = (TaskResult<ResultType>) taskResult;
    // A null result is rejected rather than reported as a success with no value.
    if (r == null)
    {
      throw new IllegalArgumentException("Result may not be null");
    }
    if (r.error != null)
    {
      callbacks.onError(r.error);
    }
    else
    {
      callbacks.onSuccess(r.value);
    }
  }

  @Override
  public void onCancelled()
  {
  }

  @Override
  public void onPreExecute()
  {
    callbacks.onPreExecute();
  }

  /**
   * Wraps the result of the task compute function
   */
  public static final class TaskResult<T>
  {
    public Exception error;
    public T value;
  }

}
