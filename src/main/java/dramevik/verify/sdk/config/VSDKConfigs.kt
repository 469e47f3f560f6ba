package dramevik.verify.sdk.config

import dramevik.verify.sdk.common.callback.DebugCallback
import dramevik.verify.sdk.common.logger.LogLevel

class VSDKConfigs {
    var isLogFileEnabled: Boolean = false
        internal set
    var debugCallback: DebugCallback? = null
        internal set
    var logLevel: Set<LogLevel> = setOf()
        internal set
    /**
     * Builder never sets this, so every config from build() keeps N1677 unless module code changes
     * it.
     */
    var iSOVersion: ISOVersion = ISOVersion.N1677
        internal set
    internal var licenseInfo = LicenseInfo()

    /**
     * Prints only the log levels, under the label isDebuggable.
     */
    override fun toString(): String {
        return "VSDKConfigs(" +
                " isDebuggable=$logLevel" +
                ')'
    }


    companion object {
        /**
         * The configuration in force. IDVerifyTerminal.sConfigs stands for this one, so that the
         * logger and the parsers read it without depending on the terminal.
         */
        @JvmStatic
        var current: VSDKConfigs = VSDKConfigs()
    }

    /**
     * Builder for creating [VSDKConfigs], Makes easy to enable and configure sdk behaviours
     * like [enableDebug] to enable debugging data
     */
    class Builder() {
        private var logLevel: MutableSet<LogLevel> = mutableSetOf()
        private var isLogFileEnabled: Boolean = false
        private var debugCallback: DebugCallback? = null
        private var licenseInfo: LicenseInfo? = null


        /**
         * Interface callback to receive logs
         * @param logLevel adds logs according to passed value
         * @param debugCallback callback object to fetch log string
         */
        fun enableDebug(logLevel: Array<LogLevel> = arrayOf(LogLevel.TROUBLESHOOTING), debugCallback: DebugCallback? = null): Builder {
            // Each call replaces the callback, even with null, while levels from earlier calls are
            // kept and accumulate.
            this.debugCallback = debugCallback
            this.logLevel.addAll(logLevel.toList())
            // VERBOSE also turns on TRANSACTION_TIME, TROUBLESHOOTING and DEBUG; DEBUG_NO_PII only
            // adds DEBUG.
            if (logLevel.contains(LogLevel.VERBOSE)) {
                this.logLevel.add(LogLevel.TRANSACTION_TIME)
                this.logLevel.add(LogLevel.TROUBLESHOOTING)
                this.logLevel.add(LogLevel.DEBUG)

            } else if (logLevel.contains(LogLevel.DEBUG_NO_PII)) {
                this.logLevel.add(LogLevel.DEBUG)
            }
            return this
        }

        /**
         * Generate log files.
         */
        internal fun dumpLogsAsFile(): Builder {
            this.isLogFileEnabled = true
            return this
        }

        /**
         * set license
         * @param licenseInfo of type LicenseInfo
         */
        fun setLicense(licenseInfo: LicenseInfo): Builder {
            this.licenseInfo = licenseInfo
            return this
        }

        /**
         * Call to get [VSDKConfigs]
         */
        fun build(): VSDKConfigs {
            val config = VSDKConfigs()
            // NONE anywhere in the set wins: the config keeps its empty set, so no level is
            // enabled whatever else was added.
            if (!logLevel.contains(LogLevel.NONE)) {
                config.logLevel = logLevel.toSet()
            }
            config.debugCallback = debugCallback
            config.isLogFileEnabled = isLogFileEnabled
            // Without setLicense the config keeps its default LicenseInfo().
            this.licenseInfo?.let { it ->
                config.licenseInfo = it
            }
            return config
        }
    }
}
