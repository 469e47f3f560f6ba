/*
 * Algorithm settings; template compression is off unless a caller enables it.
 */
package com.dramevik.plugin.core.features.configuration.face

data class AlgorithmsConfiguration(val templateCompressionEnabled: Boolean = false)
