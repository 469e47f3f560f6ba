/*
 * Runs a connect timer and a response timer and reports their expiry to a TimeoutCallback. Each
 * CountDownTimer is built and started inside runnables posted to the given Handler, so its ticks
 * and finish run on that handler's looper. With no handler nothing is scheduled, and creation only
 * logs. A timer is built once and then reused, so it keeps its first duration until clearAllTimers
 * drops it.
 */
package dramevik.verify.sdk.connection.interfaces

import android.os.CountDownTimer
import android.os.Handler
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.DEFAULT_BLE_CONNECT_TIMEOUT
import dramevik.verify.sdk.config.DEFAULT_RESPONSE_TIMEOUT
import dramevik.verify.sdk.versionmodel.base.Taggable

class TimeoutHelper(var callback: TimeoutCallback?, private val asyncHandler: Handler?) : Taggable {
    private var connectTimer: CountDownTimer? = null
    private var responseTimer: CountDownTimer? = null

    /**
     * Cancel keeps the timer object, so the next startConnectTimer reuses it with its original
     * duration.
     */
    fun cancelConnectTimer() {
        connectTimer?.cancel()
    }

    fun cancelResponseTimer() {
        responseTimer?.cancel()
    }

    /**
     * The callback is nulled first so that a finish already in flight reports nothing. Nulling the
     * timers lets the next start build new ones with a new duration.
     */
    fun clearAllTimers() {
        callback = null
        connectTimer?.cancel()
        responseTimer?.cancel()
        connectTimer = null
        responseTimer = null
    }

    fun startConnectTimer(milliSecs: Long = DEFAULT_BLE_CONNECT_TIMEOUT) {
        if (connectTimer == null) {
            asyncHandler?.post {
                // Checked again on the handler thread, since two queued creation runnables could
                // otherwise both build a timer. With a 1000 ms interval, the 20000 ms default logs
                // about 20 ticks.
                if (connectTimer == null) connectTimer = object : CountDownTimer(milliSecs, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        VSDKLogger.d(tagName(), "createConnectTimer>" + millisUntilFinished)
                    }

                    override fun onFinish() {
                        callback?.onConnectTimeout()
                    }
                }
            } ?: VSDKLogger.d(tagName(), "can't create connectTimer..asyncHandler is null")
        }
        // Posted after the creation runnable, so the handler's FIFO order ensures the timer exists
        // when start runs.
        asyncHandler?.post { connectTimer?.start() }
    }

    fun startResponseTimer(milliSecs: Long = DEFAULT_RESPONSE_TIMEOUT) {
        if (responseTimer == null) {
            asyncHandler?.post {
                if (responseTimer == null) responseTimer = object : CountDownTimer(milliSecs, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        VSDKLogger.d(tagName(), "createResponseTimer>" + millisUntilFinished)
                    }

                    override fun onFinish() {
                        callback?.onResponseTimeout()
                    }
                }
            } ?: VSDKLogger.d(tagName(), "can't create response timer..asyncHandler is null")
        }
        asyncHandler?.post { responseTimer?.start() }
    }

    override fun tagName(): String {
        return "TimeoutHelper"
    }
}
