/*
 * Runs a blocking Supplier on the AsyncTask thread pool and reports back on the main thread:
 * onPreExecute first, then onSuccess with the result, or onError with any exception thrown.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.AsyncTask
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object AsyncEngine {
    private val dispatcher = AsyncTask.THREAD_POOL_EXECUTOR.asCoroutineDispatcher()
    /**
     * SupervisorJob keeps one failed task from cancelling the shared scope and any later submits.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    @JvmStatic
    @SuppressLint("LogNotTimber")
    fun <A> submit(action: Supplier<A>, callbacks: AsyncCallbacks<A>) {
        MainScope().launch {
            try {
                callbacks.onPreExecute()
                val result: Deferred<A> = scope.async {
                    action.get()
                }
                // await rethrows a failure from action.get(), so it reaches the onError branch.
                callbacks.onSuccess(result.await())
            } catch (ex: CancellationException) {
                // Don't notify user in case of explicit cancellation
                throw ex
            } catch (ex: Exception) {
                callbacks.onError(ex)
            }
        }
    }
}
