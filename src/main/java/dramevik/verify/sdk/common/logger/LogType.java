package dramevik.verify.sdk.common.logger;

/**
 * Types of logs
 *
 */
public enum LogType {
    /**
     * Kind of a single log entry, separate from the configured LogLevel.
     */
    DEBUG,
    RESERVED,
    PII
}
