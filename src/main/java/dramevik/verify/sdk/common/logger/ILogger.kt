package dramevik.verify.sdk.common.logger

/**
 * Each method returns a Boolean; in the shown implementation it tells whether the entry was
 * accepted under the current log configuration.
 */
interface ILogger {
    /**
     * Records a debug log entry with [tag] and [message] of the requested [LogType].
     * @param tag Tag to identify logs with default value as [VSDKLogger.TAG].
     * @param message String to log message.
     * @param logType according to Debug type, [LogType.DEBUG] by default.
     */
    fun dLog(
        tag: String? = VSDKLogger.TAG,
        message: String?,
        logType: LogType = LogType.DEBUG,
    ): Boolean

    /**
     * This troubleshoot function is used to log messages together with the stack trace of [e], if any.
     * The stored entries can be dumped to system out or file later.
     *
     * @param actionId identifier of the action the log belongs to.
     * @param message log message.
     * @param e throwable for stack trace.
     */
    fun dTroubleshoot(
        actionId: String,
        message: String?,
        e: Throwable? = null,
    ): Boolean

}
