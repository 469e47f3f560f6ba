package app.locale.alvonor

/**
 * Jurisdictions whose licence records give height in centimetres (the Canadian provinces and
 * territories); StateEncoderUtil writes inches for every other state.
 */
object MetricStates {
    @JvmField
    val stateCodes: Set<String> = setOf(
        "AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT"
    )
}
