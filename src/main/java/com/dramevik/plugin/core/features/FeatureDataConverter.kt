package com.dramevik.plugin.core.features

/**
 * Turns the loaded plugin files (bytes) into the values of type [T] that a [PluginLoader] hands
 * out. Written from its implementers (unnamed.ByteArrayFeatureConverter,
 * unnamed.RTBufferFeatureDataConverter) and callers.
 */
interface FeatureDataConverter<T> {
    fun convertFeatureData(data: ByteArray): Any

    fun convertFeaturesData(features: Array<ByteArray>): Array<out Any>
}
