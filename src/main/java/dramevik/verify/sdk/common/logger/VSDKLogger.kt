package dramevik.verify.sdk.common.logger

import android.content.Context
import android.util.Log
import dramevik.verify.sdk.debugmode.DLog
import dramevik.verify.sdk.debugmode.DLogManager

/**
 * This Logger object acts as a single point of entry for adding logs.
 * Messages are written to the Android log or recorded through [DLogManager];
 * timing and troubleshooting logs are kept by [LogHandler] until they are dumped with [dumpAllLogs].
 */
object VSDKLogger : ILogger {

    // Tag for the VSDKLogger
    internal const val TAG = "VSDKLogger"

    /**
     * Gets [LogLevelConfig] instance for log setup configuration
     * @return [LogLevelConfig] instance which will be used in logging module
     * this instance is singleton so only once creation is done
     * any changes to it's values will be observed.
     */
    internal val logConfig: LogLevelConfig = LogLevelConfig()

    /**
     * Prints [message] to system out when debug or verbose logging is enabled.
     */
    @JvmStatic
    fun printLog(message: String): Boolean {
        if (logConfig.isDebugOrVerboseEnabled) {
            println(message)
        }
        // The return value tells whether the message was printed.
        return logConfig.isDebugOrVerboseEnabled
    }

    /**
     * Prints the current [logConfig] to system out.
     */
    @JvmStatic
    fun initLogs() {
        val log = StringBuilder()
        log.apply {
            append("$TAG: logLevelConfigs=")
            append(logConfig.toString())
            append("}")
        }
        println(log.toString())
    }

    /**
     * Logs a message with verbose level for the provided tag
     * when debug or verbose logging is enabled.
     *
     * @param tag The tag to use for the log message (default is [TAG]).
     * @param message The message to log with verbose level.
     */
    @JvmStatic
    fun v(tag: String? = TAG, message: String?): Boolean {
        if (logConfig.isDebugOrVerboseEnabled) {
            // The Android Log calls reject a null message, so a null is replaced with the text
            // "null".
            Log.v(tag, message ?: "null")
        }
        return logConfig.isDebugOrVerboseEnabled
    }

    /**
     * Logs a message with debug level for the provided tag
     * when debug or verbose logging is enabled.
     *
     * @param tag The tag to use for the log message (default is [TAG]).
     * @param message The message to log with debug level.
     */
    @JvmStatic
    fun d(tag: String? = TAG, message: String?): Boolean {
        if (logConfig.isDebugOrVerboseEnabled) {
            Log.d(tag, message ?: "null")
        }
        return logConfig.isDebugOrVerboseEnabled
    }

    /**
     * Logs a message with info level for the provided tag
     * when debug or verbose logging is enabled.
     *
     * @param tag The tag to use for the log message (default is [TAG]).
     * @param message The message to log with info level.
     */
    @JvmStatic
    fun i(tag: String? = TAG, message: String?): Boolean {
        if (logConfig.isDebugOrVerboseEnabled) {
            Log.i(tag, message ?: "null")
        }
        return logConfig.isDebugOrVerboseEnabled
    }

    /**
     * Logs a message with error level for the provided tag
     * unless logs are disabled.
     *
     * @param tag The tag to use for the log message (default is [TAG]).
     * @param message The message to log with error level.
     */
    @JvmStatic
    fun e(
        tag: String? = TAG,
        message: String?,
    ): Boolean {
        // Error logs are suppressed only when logs are disabled. Verbose, debug and info logs need
        // debug or verbose logging enabled.
        return if (logConfig.isLogsDisabled) {
            false
        } else {
            Log.e(tag, message ?: "null")
            true
        }
    }

    /**
     * This function logs a warning with the given exception
     * when troubleshooting or debug logging is enabled.
     *
     * @param tag a tag used to categorize the log message.
     * @param e (optional) An exception object associated with the warning; nothing is logged without it.
     */
    @JvmStatic
    fun w(
        tag: String? = TAG,
        e: Throwable? = null,
    ): Boolean {
        // && binds tighter than ||. Nothing is logged without a throwable, or when neither
        // troubleshooting nor debug/verbose logging is enabled.
        return if (e == null ||
            !logConfig.isTroubleshootingLogEnabled && !logConfig.isDebugOrVerboseEnabled
        ) {
            false
        } else {
            Log.w(tag, e)
            true
        }
    }

    /**
     * Records a [DLog] through [DLogManager] unless logs are disabled.
     *
     * @param tag Tag to identify the log.
     * @param actionId identifier of the action the log belongs to.
     * @param message String to log.
     * @param timestamp time of the log, current time by default.
     * @param type type of the log, [LogType.PII] by default.
     */
    private fun dLogMessage(
        tag: String?,
        actionId: String = "",
        message: String?,
        timestamp: Long = System.currentTimeMillis(),
        type: LogType = LogType.PII,
    ): Boolean {
        // The session id is read for each entry, so entries before and after a session reset carry
        // different ids.
        if (!logConfig.isLogsDisabled) {
            val dLog = DLog(DLogManager.getLogsSessionId(), tag, message, actionId, timestamp, type)
            DLogManager.log(dLog)
        }
        return !logConfig.isLogsDisabled
    }

    /**
     * This log function records a log entry of the given [LogType] through [DLogManager].
     *
     * @param tag Tag to identify logs with default value as [VSDKLogger.TAG].
     * @param message String to log with d.
     */
    override fun dLog(
        tag: String?,
        message: String?,
        logType: LogType,
    ): Boolean {
        return dLogMessage(
            tag = tag,
            message = message,
            type = logType,
        )
    }

    /**
     * This log function records a PII log entry when PII logs are enabled.
     * @param tag identify logs with default value as [TAG].
     * @param piiText String to log.
     */
    @JvmStatic
    fun dLogPII(
        tag: String? = TAG,
        piiText: String?,
    ): Boolean {
        // The PII switch is checked on top of the logs-disabled check inside dLogMessage. The
        // message is prefixed with the log type.
        if (!logConfig.isPIILogsEnabled) {
            return false
        } else {
            return dLogMessage(
                tag = tag,
                message = "logType=${LogType.PII},$piiText",
                type = LogType.PII,
            )
        }
    }

    /**
     * This function logs a troubleshooting entry when troubleshooting logs are enabled.
     * The exception is logged as a warning and the message is stored together with its stack trace
     * until the logs are dumped.
     * @param actionId Identifier for the action (checkpoint) that is associated with the error or exception.
     * @param message Message or description of the error.
     * @param e Exception or throwable that occurred (optional), allowing for integration with existing error handling.
     */
    override fun dTroubleshoot(
        actionId: String,
        message: String?,
        e: Throwable?,
    ): Boolean {
        if (!logConfig.isTroubleshootingLogEnabled) {
            return false
        } else {
            // The action id serves as the tag of the warning and of the debug entry. The entry is
            // also stored by LogHandler below.
            wdLog(actionId, message, e)
            LogHandler.handleTroubleshootingLog(
                actionId = actionId,
                message = message,
                timestamp = System.currentTimeMillis(),
                sessionId = DLogManager.getLogsSessionId(),
                e = e,
            )
            return true
        }
    }

    /**
     * This function stores a timing log for the given action when transaction logs are enabled
     * and records it as a log entry as well.
     * The stored timing logs can be dumped with [dumpAllLogs].
     *
     * @param actionId Contains identifier for the action (checkpoint) that is associated with the log.
     * @param message Message or description to be logged.
     */
    @JvmStatic
    fun dTiming(
        actionId: String,
        message: String?,
    ): Boolean {
        return if (!logConfig.isTransactionLogEnabled) {
            false
        } else {
            // One timestamp is shared, so the stored timing log and the recorded entry always
            // match.
            val timestamp = System.currentTimeMillis()
            LogHandler.handleTimingLog(
                actionId = actionId,
                message = message,
                timestamp = timestamp,
                sessionId = DLogManager.getLogsSessionId(),
            )
            // Recorded with dLogMessage's default type, PII. It is skipped when logs are disabled.
            dLogMessage(tag = "TTM", actionId = actionId, message = message, timestamp = timestamp)

            // Returns true even when the recorded entry above was skipped because logs are
            // disabled.
            true
        }
    }

    /**
     * Logs [e] as a warning if present, then records [message] as a debug log.
     */
    @JvmStatic
    fun wdLog(
        tag: String? = TAG,
        message: String?,
        e: Throwable?,
    ): Boolean {
        // The warning is logged first, and only with a throwable; the debug entry is recorded in
        // either case.
        e?.let { w(tag, it) }
        return dLog(tag, message)
    }

    /**
     * Dumps the stored logs when transaction logs are enabled,
     * either to system out or, if log dump as file is enabled, to a file.
     * @param context is used to write the logs into the app's files directory
     */
    @JvmStatic
    fun dumpAllLogs(context: Context?): Boolean {
        // When transaction logs are disabled nothing is dumped or cleared, so stored
        // troubleshooting entries stay in memory.
        if (logConfig.isTransactionLogEnabled) {
            LogHandler.dumpAllLogs(context, logConfig.isLogDumpAsFileEnabled)
        }
        return logConfig.isTransactionLogEnabled
    }

    /**
     * Clears the stored logs with [LogHandler.clear] and calls [DLogManager.clearSessionId]
     */
    @JvmStatic
    fun clear() {
        // LogHandler.dumpAllLogs clears the entries but keeps the session id. This call resets
        // both.
        LogHandler.clear()
        DLogManager.clearSessionId()
    }
}
