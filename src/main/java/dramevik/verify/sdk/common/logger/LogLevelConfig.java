/*
 * Answers which kinds of SDK logging are on by reading the log level set from the current
 * VSDKConfigs on every call. Logging counts as off when that set is empty or contains NONE. Each
 * level check requires logging to be on, while the file dump flag is read on its own.
 */
package dramevik.verify.sdk.common.logger;

import dramevik.verify.sdk.config.VSDKConfigs;

/**
 * Abstraction class for log level configuration
 */
public final class LogLevelConfig {
    /**
     * DEBUG or VERBOSE counts only
     * when logs are not disabled. Every check reads the current configuration and caches nothing.
     */
    public final boolean isDebugOrVerboseEnabled() {
        return !isLogsDisabled()
                && (VSDKConfigs.getCurrent().getLogLevel().contains(LogLevel.DEBUG)
                || VSDKConfigs.getCurrent().getLogLevel().contains(LogLevel.VERBOSE));
    }

    /**
     * An empty set returns true at once. Otherwise NONE turns logging off even when other levels
     * are present, so {DEBUG, NONE} gives true.
     */
    public final boolean isLogsDisabled() {
        boolean disabled = false;
        if (VSDKConfigs.getCurrent().getLogLevel().isEmpty()) {
            return true;
        }
        if (VSDKConfigs.getCurrent().getLogLevel().contains(LogLevel.NONE)) {
            disabled = true;
        }
        return disabled;
    }

    public final boolean isPIILogsEnabled() {
        // DEBUG_NO_PII takes priority over DEBUG and VERBOSE, so {DEBUG, DEBUG_NO_PII} gives
        // false.
        if (VSDKConfigs.getCurrent().getLogLevel().contains(LogLevel.DEBUG_NO_PII)) {
            return false;
        }
        return isDebugOrVerboseEnabled() && isDebugOrVerboseEnabled();
    }

    public final boolean isTransactionLogEnabled() {
        return !isLogsDisabled() && VSDKConfigs.getCurrent().getLogLevel().contains(LogLevel.TRANSACTION_TIME);
    }

    public final boolean isTroubleshootingLogEnabled() {
        return !isLogsDisabled() &&
                VSDKConfigs.getCurrent().getLogLevel().contains(LogLevel.TROUBLESHOOTING);
    }

    /**
     * Reads only the file flag, so this can return true while isLogsDisabled() also returns true.
     */
    public final boolean isLogDumpAsFileEnabled() {
        return VSDKConfigs.getCurrent().isLogFileEnabled();
    }

    @Override
    public String toString() {
        return "isLogLevelEmpty=" + VSDKConfigs.getCurrent().getLogLevel().isEmpty() + ",isLogsDisabled=" + isLogsDisabled() +
                ",isTransactionLogEnabled=" + isTransactionLogEnabled() + ",isTroubleshootingLogEnabled=" + isTroubleshootingLogEnabled() +
                ",isDebugOrVerboseEnabled=" + isDebugOrVerboseEnabled() + ",isPIILogsEnabled=" + isPIILogsEnabled();
    }
}
