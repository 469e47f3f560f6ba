/*
 * Holds a MAC and optional signature; byteArray sits outside the constructor, so equals and copy
 * ignore it.
 */
package dramevik.verify.sdk.datatransfer.response.model

data class DeviceAuth @JvmOverloads constructor(var mac: MAC?, var signature: DeviceAuthSignature? = null) {
    @JvmField
    var byteArray: ByteArray? = null
}
