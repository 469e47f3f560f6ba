package com.dramevik.plugin.core.features

/**
 * Turns the loaded plugin files into the values a [PluginLoader] hands out. Written from its
 * implementer (unnamed.ByteArrayFeatureConverter) and callers.
 */
interface FeatureDataConverter<T> {
    fun convertFeatureData(data: T): Any

    fun convertFeaturesData(features: Array<T>): Array<out Any>
}
