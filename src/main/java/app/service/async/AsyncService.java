/*
 * Runs a subclass's execute on a new background thread and logs any VSDKException it throws
 * instead of propagating it. executeAsync creates a main-looper Handler and the thread and stores
 * both in fields. onExecutionSuccess and onExecutionError log the outcome and then call onDestroy,
 * which interrupts the thread and clears both fields.
 */
package app.service.async;

import android.os.Handler;
import android.os.Looper;

import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.exception.VSDKException;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.model.CancelReason;

public abstract class AsyncService<T extends Object,R extends Object> {

    public Handler handler;
    public Thread mThread;

    public abstract void execute(T t);
    public abstract String getTAG();

    public AsyncService() {
        handler = null;
    }

    /**
     * Runs on the worker thread; a VSDKException from execute is logged and dropped, while any
     * other runtime exception still ends the thread uncaught.
     */
    private final void runExecution(final T input) {
        try {
            // Keeps the catch below legal: execute may throw VSDKException without declaring it.
            if (false) {
                throw (VSDKException) null;
            }
            execute(input);
        } catch (VSDKException e) {
            String str = "Exception raised from IService executeAsync->" + e;
            VSDKLogger vsdkLogger = VSDKLogger.INSTANCE;
            vsdkLogger.dTroubleshoot(getTAG(), str, e);
        }
    }

    /**
     * Each call replaces handler and mThread, so an earlier thread is no longer tracked and
     * onDestroy can only interrupt the latest one.
     */
    public void executeAsync(final T input) {
        this.handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> runExecution(input));
        this.mThread = thread;
        thread.start();
    }

    /**
     * result must not be null, because its toString is logged before the service is torn down.
     */
    public void onExecutionSuccess(R result) {
        VSDKLogger vsdkLogger = VSDKLogger.INSTANCE;
        String tag = getTAG();
        vsdkLogger.dTroubleshoot(tag, "result=" + result.toString(), null);
        onDestroy();
    }

    public void onExecutionError(IError error) {
        VSDKLogger vsdkLogger = VSDKLogger.INSTANCE;
        String tag = getTAG();
        vsdkLogger.dTroubleshoot(tag, "error=" + error.toString(), null);
        onDestroy();
    }

    /**
     * This base version only logs the reason and reports false; no thread is stopped.
     */
    public boolean cancelExecution(CancelReason cancelReason) {
        VSDKLogger vsdkLogger = VSDKLogger.INSTANCE;
        String tag = getTAG();
        vsdkLogger.dTroubleshoot(tag, "cancelExecution called CancelReason=" +
                cancelReason.toString(), null);
        return false;
    }


    public void onDestroy() {
        Thread thread = this.mThread;
        if (thread != null) {
            // Interrupting only sets the thread's flag; execute stops early only if it checks that
            // flag or is blocked in an interruptible call.
            thread.interrupt();
        }
        this.mThread = null;
        this.handler = null;
    }
}
