package unnamed

import morpho.urt.msc.models.RTBuffer

/**
 * Helper class encapsulating the options for a biometric capture.
 *
 * @property app          MSC application type
 * @property preset       MSC capture preset to use
 * @property subPreset    MSC capture sub-preset
 * @property logLevel     output log level
 * @property featuresData features data to embed in captured features data
 * @property parameters   additional MSC capture parameters
 */
internal data class MscCaptureOptions(
    @JvmField val app: MscAppType,
    @JvmField val preset: PresetType,
    @JvmField val subPreset: MscSubpreset,
    @JvmField val logLevel: LogLevel,
    @JvmField val featuresData: Array<RTBuffer>,
    @JvmField val parameters: List<CaptureParameter>
) {

    /**
     * Is the action specified by the current sub-preset complete ?
     */
    fun isCaptureDelayEnabled() = when (subPreset.getMscValue()) {
        // Only these sub-preset values count as done; every other value returns false.
        139521 -> true
        139522 -> true
        139523 -> true
        139782 -> true
        139783 -> true
        139784 -> true
        139785 -> true
        139786 -> true
        139787 -> true
        else -> false
    }

    // parameters take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so an instance of a subclass is never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as MscCaptureOptions

        if (app != other.app) return false
        if (preset != other.preset) return false
        if (subPreset != other.subPreset) return false
        if (logLevel != other.logLevel) return false
        // Arrays are compared by content, so options built from separate arrays with equal buffers
        // are equal.
        if (!featuresData.contentEquals(other.featuresData)) return false

        return true
    }

    /**
     * Uses the same fields as equals and leaves out parameters, so equal instances hash the same.
     */
    override fun hashCode(): Int {
        var result = app.hashCode()
        result = 31 * result + preset.hashCode()
        result = 31 * result + subPreset.hashCode()
        result = 31 * result + logLevel.hashCode()
        result = 31 * result + featuresData.contentHashCode()
        return result
    }
}
