package dramevik.verify.sdk.common.logger;

/**
 * Supported values for verify logs
 *
 */
public enum LogLevel {
    /**
     * A configuration holds a set of these. NONE or an empty set turns logging off.
     */
    TRANSACTION_TIME,
    TROUBLESHOOTING,
    DEBUG,
    DEBUG_NO_PII,
    VERBOSE,
    NONE
}
