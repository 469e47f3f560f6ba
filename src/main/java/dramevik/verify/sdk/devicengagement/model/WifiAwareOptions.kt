/*
 * Describes the Wi-Fi Aware transfer method: type, version and APDU size pass straight to
 * TransferMethod, and an optional passphrase and channel details are added on top; ChannelInfo
 * gives its band byte array value semantics.
 */
package dramevik.verify.sdk.devicengagement.model

class WifiAwareOptions(
        type: Int?,
        version: Int?,
        apduSize: Int?,
        val passPhrase: String? = null,
        val channelInfo: ChannelInfo? = null
) : TransferMethod(type, version, apduSize) {

    override fun toString(): String {
        return "[version:$version, type:$type, apduSize: ${apduSize}, passPhrase:${passPhrase},channelInfo=${channelInfo?.toString()}]"
    }

    data class ChannelInfo(
            val operatingClass: Int,
            val channelNumber: Int,
            val supportedBand: ByteArray?
    ) {

        /**
         * Data class equality would compare the array by reference, so bands are compared by
         * content; two null bands count as equal, while only one null does not.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelInfo) return false

            if (operatingClass != other.operatingClass) return false
            if (channelNumber != other.channelNumber) return false
            if (supportedBand != null) {
                if (other.supportedBand == null) return false
                if (!supportedBand.contentEquals(other.supportedBand)) return false
            } else if (other.supportedBand != null) return false

            return true
        }

        /**
         * Uses contentHashCode so that equal band contents hash alike, matching equals; a null
         * band adds 0.
         */
        override fun hashCode(): Int {
            var result = operatingClass
            result = 31 * result + channelNumber
            result = 31 * result + (supportedBand?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "[operatingClass:$operatingClass, channelNumber:$channelNumber, supportedBand: ${supportedBand?.contentToString()}]"
        }
    }

}
