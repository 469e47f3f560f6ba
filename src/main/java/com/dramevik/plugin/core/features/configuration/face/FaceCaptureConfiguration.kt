/*
 * Face capture settings; artefacts are on unless a caller disables them.
 */
package com.dramevik.plugin.core.features.configuration.face

data class FaceCaptureConfiguration(val artefactsEnabled: Boolean = true)
