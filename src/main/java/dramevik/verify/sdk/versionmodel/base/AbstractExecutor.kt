/*
 * Base for work that runs synchronously through execute or on a new thread through executeAsync,
 * reporting to one SuccessCallback. A result goes through onComplete to onSuccess, while a null
 * result or a VSDKException goes to onError, and both paths end in onDestroy, which interrupts the
 * thread and drops the handler. Callbacks are posted to the main looper while a handler exists and
 * are called directly once it is null. terminateExec marks the executor so that later results are
 * discarded instead of delivered.
 */
package dramevik.verify.sdk.versionmodel.base

import android.content.Context
import android.os.Handler
import android.os.Looper

import app.error.ErrorManager

import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.config.VSDKConfigs
import dramevik.verify.sdk.terminal.IDVerifyTerminal

internal abstract class AbstractExecutor<T, R> : Executable<T, R>, Taggable, IVersionable {
    var mCallback: SuccessCallback<in R>? = null

    var context: Context? = null
    /**
     * Volatile because terminateExec may set it from a thread other than the worker that reads it.
     */
    @Volatile
    private var isTerminated = false
    private var mThread: Thread? = null
    @JvmField
    protected var resultModel: R? = null
    var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Performs the work and returns its result.
     */
    @Throws(VSDKException::class)
    abstract fun doExecute(input: T?): R

    override fun execute(input: T?): R? {
        try {
            // On failure the error goes to the callback and the method returns resultModel
            // unchanged, which is null unless an earlier run stored a value.
            resultModel = doExecute(input)
        } catch (e: VSDKException) {
            VSDKLogger.dTroubleshoot(tagName(), e.message, e)
            onException(e)
        }
        return resultModel
    }

    override fun executeAsync(input: T?, callback: SuccessCallback<in R?>?) {
        mCallback = callback
        // onDestroy of an earlier run cleared the handler; each run posts to the main looper again.
        handler = Handler(Looper.getMainLooper())
        // onComplete runs on the worker thread, so delivery to the main looper happens through
        // handler.post.
        mThread = Thread {
            try {
                resultModel = doExecute(input)
                onComplete()
            } catch (e: VSDKException) {
                VSDKLogger.dTroubleshoot(tagName(), e.message, e)
                onException(e)
            }
        }.apply {
            start()
        }
    }

    override fun isoVersion(): ISOVersion {
        // Falls back to N1677 when the current configs set no ISO version.
        return VSDKConfigs.current.iSOVersion ?: ISOVersion.N1677
    }


    override fun onComplete() {
        resultModel?.apply {
            this@AbstractExecutor.onSuccess(this)
        } ?: this@AbstractExecutor.onError(VSDKError(122, "Generic Error from VerifyID abstraction layer: 122"))
    }

    override fun onException(exception: VSDKException) {
        VSDKLogger.dTroubleshoot(tagName(), exception.message, exception)

        this@AbstractExecutor.onError(ErrorManager.buildErrorWithFallback(exception.code, context))
    }

    /**
     * Propagates the successful result to the callback handler.
     */
    fun onSuccess(data: R) {
        if (isTerminated) {
            onDestroy()
            return
        }
        handleOnSuccess(data)
        onDestroy()
    }

    /**
     * Propagate the result to the callback handler.
     */
    open fun handleOnSuccess(data: R) {
        mCallback?.apply {
            // After onDestroy the handler is null, so post is skipped and the callback runs
            // directly on the calling thread.
            handler?.post {
                this.onSuccess(data)
            }
            if (handler == null) {
                this.onSuccess(data)
            }
        }
    }

    /**
     * Propagates the error result to the callback handler.
     */
    open fun onError(error: IError) {
        // The shared transfer state is marked FAILED before the termination check, so it changes
        // even when the error is not delivered.
        IDVerifyTerminal.transferState = TransactionState.FAILED
        if (isTerminated) {
            onDestroy()
            return
        }
        handleOnError(error)
        onDestroy()
    }

    /***
     * Propagate the result to the callback handler
     */
    open fun handleOnError(error: IError) {
        VSDKLogger.dTroubleshoot(tagName(), "onError failed with error:$error")
        mCallback?.apply {
            handler?.post {
                this.onError(error)
            }
            if (handler == null) {
                this.onError(error)
            }

        }
    }

    /***
     * Interrupt the worker thread and drop the handler so no further callbacks are posted
     */
    override fun onDestroy() {
        // In the async path this runs on the worker thread itself, after the callback has been
        // posted.
        mThread?.interrupt()
        mThread = null
        handler = null
    }

    /**
     * terminate execution to prevent future callback from usage
     */
    fun terminateExec() {
        this.isTerminated = true
    }

    /**
     * Returns this so the context can be set in a call chain; onException needs it to build the
     * error.
     */
    fun setmContext(context: Context?): AbstractExecutor<T, R> {
        this.context = context
        return this
    }
}
