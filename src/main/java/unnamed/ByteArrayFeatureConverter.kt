/*
 * Passes byte arrays through as feature data without changing them.
 */
package unnamed

import com.dramevik.plugin.core.features.FeatureDataConverter

/**
 * [FeatureDataConverter] implementation for [ByteArray]s.
 */
class ByteArrayFeatureConverter : FeatureDataConverter<ByteArray> {
    override fun convertFeatureData(data: ByteArray): Any {
        return data
    }

    override fun convertFeaturesData(features: Array<ByteArray>): Array<out Any> {
        // The cast succeeds because convertFeatureData returns its argument; an empty input gives
        // an empty array.
        return features.map { convertFeatureData(it) as ByteArray }.toTypedArray()
    }
}
