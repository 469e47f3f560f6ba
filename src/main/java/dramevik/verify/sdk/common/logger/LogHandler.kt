package dramevik.verify.sdk.common.logger

import android.content.Context
import app.util.support.EncryptedFileWriter
import app.util.support.Persistable
import dramevik.verify.sdk.debugmode.DLog
import dramevik.verify.sdk.config.VSDKConfigs
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Helper for Log Handling Tracks
 * using custom log data class [DLog] and performs operation to dump to file or system out
 */
internal object LogHandler {

    const val TAG_DURATION = "Duration"
    /**
     * Kept in arrival order and duplicates of an action id are kept. Entries are sorted by
     * timestamp only when written to file. The concurrent queue lets callers add entries while a
     * dump reads them.
     */
    private val troubleShootingLogList = ConcurrentLinkedQueue<Pair<String, DLog>>()
    /**
     * Keyed by action id, so logging the same action again replaces its earlier entry, and
     * durations use the latest timestamps.
     */
    private val transactionTimeLogMap = ConcurrentHashMap<String, DLog>()

    @JvmStatic
    var fileUtility: Persistable? = null

    init {
        val fileWriter by lazy { EncryptedFileWriter() }
        // The lazy value is read right here, so the writer is created while the object
        // initialises, not on first write.
        fileUtility = fileWriter
    }

    /**
     * Writes Log String To File
     * The log file is kept in a folder of the app's files directory;
     * folder and file name are taken from the tag of the file writer.
     * @param context used to locate the files directory; nothing is written when it is null
     * @param content String that needs to be written to File
     * @param title simply, to identify the log section (e.g., Timing Log, Troubleshooting Log).
     *
     * Types Of Log Data
     * - Timing Log - This is just raw dump if any logs found, will be written to the file
     * - TroubleShooting Log
     */
    private fun writeLogToFile(
        context: Context?,
        content: String,
        title: String,
    ) {
        // The content is expected to end with its own newline, because the closing banner is
        // appended directly after it.
        val logString = StringBuilder(
            "*************$title Start *************\n",
        ).apply {
            append(content)
            append("*************$title Ends *************\n\n")
        }
        // Without a context the built string is dropped and nothing is written.
        if (context != null) {
            fileUtility?.let { utility ->
                val fileWriter = utility as EncryptedFileWriter
                val data = logString.toString()
                try {
                    val folder = File(context.filesDir, fileWriter.tag)
                    // A failed mkdirs is only logged; createNewFile below then throws, and the
                    // catch handles it.
                    if (!folder.exists() && !folder.mkdirs()) {
                        VSDKLogger.dLog("FileUtility", "Folder Creation Error")
                    }
                    // Lowercased with Locale.ROOT so the file name does not change with the device
                    // locale.
                    val logFile = File(folder, fileWriter.tag.lowercase(Locale.ROOT) + ".txt")
                    // Start a new file once the current one grows beyond 1000000 bytes
                    if (logFile.length() > 1000000L) {
                        // Deleting drops every earlier section, so this dump starts a fresh file.
                        // A missing file has length 0 and is never deleted here.
                        val deleted = logFile.delete()
                        VSDKLogger.dLog("FileUtility", "FileUtility:deleteFile->$deleted")
                    }
                    if (!logFile.exists()) {
                        val created = logFile.createNewFile()
                        VSDKLogger.dLog("FileUtility", "FileUtility:createFile->$created")
                    }
                    fileWriter.writeEncrypted(context, logFile, data)
                } catch (e: Exception) {
                    // Errors are logged, not rethrown, so a failing write does not reach the
                    // dump's caller.
                    VSDKLogger.wdLog("FileUtility", "FileCreateException:->${e.message}", e)
                }
            }
        }
    }

    /**
     * Dumps All the Logs In Single Place
     *
     * @param context is used only when asFile is true
     * @param asFile default is false
     * if true, the timing logs and, when log files are enabled, the troubleshooting logs are written to file;
     * else the timing logs are only printed to system out.
     */
    internal fun dumpAllLogs(
        context: Context?,
        asFile: Boolean = false,
    ) {
        // The timing log goes to file whatever the config says. Troubleshooting entries go to file
        // only when log files are enabled.
        if (asFile) {
            if (transactionTimeLogMap.isNotEmpty()) {
                // This also prints the timing log to system out before it is written to file.
                val timeLog = dumpToConsole(transactionTimeLogMap)
                writeLogToFile(context, timeLog.toString(), "Timing Log")
            }
            if (VSDKConfigs.current.isLogFileEnabled &&
                troubleShootingLogList.isNotEmpty()
            ) {
                // sortedBy is stable, so entries with equal timestamps keep their insertion order.
                val logsString = troubleShootingLogList.sortedBy { it.second.timestamp }.run {
                    val sb = StringBuilder()
                    for (log in this) {
                        sb.append(log.second.asString() + "\n")
                    }
                    sb.toString()
                }
                // Troubleshooting entries never reach the console here because each one was
                // printed when it was recorded.
                writeLogToFile(context, logsString, "TroubleShooting Log")
            }
        } else {
            dumpToConsole(transactionTimeLogMap)
        }
        // Runs on every path, so stored entries are discarded even when nothing was written, for
        // example with a null context or file logs disabled.
        clear()
    }

    /**
     * Sort the map by converting it to a list of [Pair] and sorting it
     * by timestamp stored in [DLog]
     */
    internal fun getSortedMap(logsMap: Map<String, DLog>): Map<String, DLog> = logsMap
        .toList()
        .sortedBy { it.second.timestamp }
        .toMap()

    /**
     * This function handles the troubleshooting to dump the
     * logs both in system and store in temporary list
     *
     * @param actionId related for which tag is used to log data
     * @param message message related to tag
     * @param timestamp timestamp of time logged
     * @param sessionId related to current session
     * @param e throwable for stack trace
     */
    internal fun handleTroubleshootingLog(
        actionId: String,
        message: String?,
        timestamp: Long,
        sessionId: Long = 0,
        e: Throwable?,
    ) {
        // printStackTrace also writes the causes. The flush makes sure all output has reached the
        // StringWriter before it is read.
        fun Throwable.stackTraceAsString(): String = StringWriter()
            .also { sw ->
                PrintWriter(sw).also {
                    this.printStackTrace(it)
                    it.flush()
                }
            }.toString()
        // The message always ends with a newline, even without a throwable. A null message prints
        // as "null".
        val logMessage = "$message\n${e?.stackTraceAsString() ?: ""}"
        val dLog = DLog(sessionId, "TBS", logMessage, actionId, timestamp, LogType.DEBUG)

        troubleShootingLogList.add(actionId to dLog)
        // Printed at once, whatever the dump settings are.
        print(dLog.asString() + "\n")
    }

    /**
     * Timing logs are dumped in the system out
     *
     * @param logsMap map which contains [DLog] is sorted according to timestamp
     * logs from the map is logged into system out with format provided from [DLog]
     */
    private fun dumpToConsole(
        logsMap: Map<String, DLog>,
    ): StringBuilder {
        val timingLog = getSortedMap(logsMap)

        val sb = StringBuilder()
        // Iterates in timestamp order because the sorted map keeps insertion order.
        for ((_, dLog) in timingLog) {
            // Looked up by each entry's own action id, so only entries that end a known interval
            // get a duration. Zero or negative results are left out. Example: start at 1000 and
            // end at 1250 appends "Duration : 250 ms".
            val duration = getTimeDurationBetweenTags(dLog.actionId)
            sb.append(
                if (duration > 0) {
                    val t = "$TAG_DURATION : $duration ms"
                    "${dLog.asString()}: $t\n"
                } else "${dLog.asString()}\n",
            )
        }
        // Printed even when the caller only wants the text for a file.
        println(sb.toString())
        return sb
    }

    /**
     * Retrieves the elapsed time in milliseconds between two tagged log entries.
     *
     * This function looks up the timestamps of two log entries (identified by [startTag] and [endTag])
     * within the transaction log map and returns the time difference. This is useful for measuring
     * the duration of operations or intervals between logged events.
     *
     * @param startTag the tag identifying the start log entry.
     * @param endTag   the tag identifying the end log entry.
     *
     * @return the difference in milliseconds between the end and start log timestamps, or 0 if either log
     *         is missing or has a zero timestamp.
     */
    private fun getElapsedMillisBetween(
        startTag: String,
        endTag: String,
    ): Long {
        // A missing entry counts as 0. A genuine timestamp of 0 is therefore treated as missing
        // too, and the result is 0.
        val endDTime = transactionTimeLogMap[endTag]?.timestamp ?: 0L
        val startDTime = transactionTimeLogMap[startTag]?.timestamp ?: 0L
        return if (endDTime != 0L && startDTime != 0L) {
            // This can be negative when the start tag was logged again after the end tag; the
            // caller then shows no duration.
            endDTime - startDTime
        } else {
            0
        }
    }

    /**
     * Clears internal log data.
     *
     * This function clears both the troubleshooting log list and the timing log map,
     * effectively removing all stored log entries from memory.
     */
    internal fun clear() {
        troubleShootingLogList.clear()
        transactionTimeLogMap.clear()
    }

    /**
     * Calculates the duration for a specific action based on its tag.
     *
     * Returns the time difference in milliseconds for specific actions defined in the when statement.
     * If the tag doesn't match any known action, returns 0.
     *
     * @param tag the action identifier for which to calculate duration.
     * @return Long representing the duration in milliseconds.
     */
    internal fun getTimeDurationBetweenTags(tag: String?): Long {
        // Only tags that close an interval are listed. Each one maps to the pair of tags whose
        // difference is reported.
        return when (tag) {
            "NFCNegotiatedHandoverEnd" -> getElapsedMillisBetween(
                "NFCNegotiatedHandoverStart",
                "NFCNegotiatedHandoverEnd",
            )

            "NFCHandoverEnd" -> getElapsedMillisBetween(
                "NFCHandoverStart",
                "NFCHandoverEnd",
            )

            "DeviceEngagementEnd" -> getElapsedMillisBetween(
                "DeviceEngagementStart",
                "DeviceEngagementEnd",
            )

            "BLEAdvertiseEnd" -> getElapsedMillisBetween(
                "BLEAdvertiseStart",
                "BLEAdvertiseEnd",
            )

            "TransactionComplete" -> getElapsedMillisBetween(
                "TransactionStart",
                "TransactionComplete",
            )

            "BLEScanEnd" -> getElapsedMillisBetween(
                "BLEScanStart",
                "BLEAdvertiseEnd",
            )

            "ParseISOQRCodeEnd" -> getElapsedMillisBetween(
                "ParseISOQRCodeStart",
                "ParseISOQRCodeEnd",
            )

            "ReceiveResponseEnd" -> getElapsedMillisBetween(
                "ReceiveResponseStart",
                "ReceiveResponseEnd",
            )

            "TransactionError" -> getElapsedMillisBetween(
                "TransactionStart",
                "TransactionError",)

            "ParseCompactCodeEnd" -> getElapsedMillisBetween(
                "ParseCompactCodeStart",
                "ParseCompactCodeEnd",
            )

            "SecurityChecksEnd" -> getElapsedMillisBetween(
                "SecurityChecksStart",
                "SecurityChecksEnd",
            )

            "DTConnectionEnd" -> getElapsedMillisBetween(
                "DTConnectionStart",
                "BLEScanEnd",
            )

            "SendRequestEnd" -> getElapsedMillisBetween(
                "SendRequestStart",
                "BLEAdvertiseEnd",
            )

            "NFCStaticHandoverEnd" -> getElapsedMillisBetween(
                "NFCStaticHandoverStart",
                "NFCStaticHandoverEnd",
            )

            "ParseResponseComplete" -> getElapsedMillisBetween(
                "ParseResponseStart",
                "ParseResponseComplete",
            )

            "ParsePDF417End" -> getElapsedMillisBetween(
                "ParsePDF417Start",
                "ParsePDF417End",
            )

            else -> {
                // A null or unlisted tag gives 0, so no duration suffix is printed.
                0
            }
        }
    }

    /**
     * Stores a Timing Log keyed by its action id.
     * These timing logs can be dumped to console or file with [dumpAllLogs].
     * @param actionId identifier of the timed action
     * @param message message related to the action
     * @param timestamp time the action was logged
     * @param sessionId related to current session
     */
    internal fun handleTimingLog(
        actionId: String,
        message: String?,
        timestamp: Long,
        sessionId: Long = 0,
    ) {
        val dLog = DLog(sessionId, "TTM", message, actionId, timestamp, LogType.DEBUG)
        // Overwrites any earlier entry for the same action id.
        transactionTimeLogMap[actionId] = dLog
    }
}
