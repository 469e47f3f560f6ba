package unnamed

import com.dramevik.plugin.core.features.FeatureDataConverter
import morpho.urt.msc.models.RTBuffer

/**
 * An implementation for [FeatureDataConverter]
 * that turns [ByteArray] into an [RTBuffer].
 */
internal class RTBufferFeatureDataConverter : FeatureDataConverter<RTBuffer> {
    // create a new RTBuffer containing given data
    override fun convertFeatureData(data: ByteArray) = RTBuffer(data, data.size)
    /**
     * @see convertFeatureData
     */
    override fun convertFeaturesData(features: Array<ByteArray>) =
        features.map(this::convertFeatureData).toTypedArray()
}
