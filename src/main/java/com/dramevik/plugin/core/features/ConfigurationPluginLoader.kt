/*
 * Lists plugin files in the "feature_configuration" asset folder and keeps those passing the name
 * and variant checks. Each kept name goes to the configurator before it becomes a full path.
 * loadPlugins reads every path through the asset loader and returns what the converter makes of
 * the array.
 */
package com.dramevik.plugin.core.features

import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginNameValidator
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.plugin.core.features.validators.PluginVariantValidator

class ConfigurationPluginLoader constructor(
    private val pluginAssetLoader: PluginAssetLoader,
    private val featureConfigurator: FeatureConfigurator,
    variant: PluginVariant
) : PluginLoader {

    private val nameValidator = PluginNameValidator()
    private val variantValidator = PluginVariantValidator(variant)

    /**
     * Nothing is cached, so each call lists, configures and reads the assets again.
     */
    override fun loadPlugins(converter: FeatureDataConverter<*>) =
        loadPlugins().run {
            converter.convertFeaturesData(this)
        }

    override fun providePluginAssetsPaths(): List<String> {
        return getPluginAssetPaths()
    }

    override fun configurator(): FeatureConfigurator = featureConfigurator

    fun assetLoader(): PluginAssetLoader = pluginAssetLoader

    /**
     * The configurator gets the bare file name, before the folder prefix is added.
     */
    private fun getPluginAssetPaths() =
        getAvailablePlugins().onEach {
            featureConfigurator.processPlugin(it)
        }.map {
            composeFullPath(it)
        }

    private fun loadPlugins() =
        getPluginAssetPaths()
            .map {
                pluginAssetLoader.loadPluginAsset(it)
            }
            .toTypedArray()

    /**
     * For example, "face.json" becomes "feature_configuration/face.json".
     */
    @JvmName("composeFullPath\$plugin_core_release")
    internal fun composeFullPath(pluginFileName: String): String =
        "feature_configuration/${pluginFileName}"

    /**
     * The variant validator only sees names that passed the name check.
     */
    @JvmName("getAvailablePlugins\$plugin_core_release")
    internal fun getAvailablePlugins() =
        pluginAssetLoader
            .listAvailablePlugins("feature_configuration")
            .filter { PluginNameValidator.isValidPluginName(it) }
            .filter { variantValidator.isPluginAvailable(it) }
}
