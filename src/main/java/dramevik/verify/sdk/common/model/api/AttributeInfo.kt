/*
 * Names one requested attribute by namespace and identifier; it counts as mandatory unless stated
 * otherwise.
 */
package dramevik.verify.sdk.common.model.api

data class AttributeInfo(
    val namespace: String,
    val attributeIdentifier: String,
    val isMandatory: Boolean = true
)
