/*
 * Pairs a name with an untyped value; both may be null.
 */
package dramevik.verify.sdk.datatransfer.response.model

data class DeviceSignedItem(var name: String?,
                            var value: Any?)
