/*
 * Builds an NFC handover request message from a set of bearers and keeps its encoded bytes. The
 * bearers' alternative carrier records follow a record of two random bytes in an inner message.
 * That inner message gets one leading byte and becomes the payload of the first, Handover Request,
 * record. Each bearer's carrier configuration record follows, then an optional reader engagement
 * record when the configuration enables it. The supplied collection is iterated twice, so the n-th
 * alternative carrier and the n-th configuration record match only by position.
 * getHandoverRequestBytes returns null until a build has succeeded.
 */
package app.engagement.nfc

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import d0.a.a.e.apdu.HandoverConstants
import d0.a.a.e.bearer.Bearer
import d0.a.a.e.bearer.BearerException
import co.nstant.`in`.cbor.CborBuilder
import dramevik.verify.sdk.common.cbor.NFCHandoverException
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.conf.NfcConfigs
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.security.SecureRandom

/**
 * Generic class designed to trigger handover messages according to bearer list.
 */
class NegotiationHandover(private val nfcConfigs: NfcConfigs?) : Taggable {
    /**
     * Encoded bytes of the last message this instance built; replaced on every successful call to
     * buildHandoverRequest and left unchanged when a build throws.
     */
    private var handoverRequestBytes: ByteArray? = null

    /**
     * Builds the handover request message for the given bearers, followed by the reader
     * engagement record when it is enabled in the configuration.
     *
     * @param supportedBearers bearers to announce in the handover request
     * @return the handover request message
     */
    @Throws(NFCHandoverException::class)
    fun buildHandoverRequest(supportedBearers: Collection<Bearer>): NdefMessage? {
        val bearersNo = supportedBearers.size
        VSDKLogger.dLog(
            tagName(),
            "nfcConfigs?.readerEngagementEnabled=${nfcConfigs?.readerEngagementEnabled}"
        )

        // One slot for the request record, one per bearer, and one more for reader engagement; for
        // example, 2 bearers give 4 records with engagement enabled and 3 without, and a null
        // config counts as disabled.
        val totalNdefRecords = when {
            nfcConfigs?.readerEngagementEnabled == true -> {
                1 + bearersNo + 1
            }
            else -> {
                1 + bearersNo
            }
        }

        var ndefRecord: NdefRecord? = null
        val records = arrayOfNulls<NdefRecord>(totalNdefRecords)

        // Slot 0 holds the random-id record, so the array has one more slot than there are bearers
        // and the bearers fill slots 1 to n.
        val carrierIds = arrayOfNulls<NdefRecord>(bearersNo + 1)
        var carrierIdIndex = 1
        val carrierIdBytes = ByteArray(2)
        // Two fresh random bytes are drawn for every request, so repeated builds never reuse a
        // fixed id.
        val random = SecureRandom()
        random.nextBytes(carrierIdBytes)
        carrierIds[0] =
            NdefRecord(NdefRecord.TNF_WELL_KNOWN, HandoverConstants.carrierCodeCr, null, carrierIdBytes)

        // A BearerException from any bearer aborts the whole build as NFCHandoverException, before
        // anything is stored in handoverRequestBytes.
        try {
            for (bearer in supportedBearers) {
                carrierIds[carrierIdIndex++] = bearer.parameters.toAlternativeCarrierRecord()
            }

        } catch (e: BearerException) {
            VSDKLogger.dTiming(
                "NFCHandoverInfo",
                "NegotiationHandover:ConnectionHandoverException:unable to make handover request"
            )
            throw NFCHandoverException(
                "ConnectionHandoverException:unable to make handover request"
            )
        }
        val message = NdefMessage(carrierIds)
        // The payload is the inner message preceded by the single byte 0x15, so it is one byte
        // longer; a 40-byte inner message gives a 41-byte payload.
        val rawMessage = ByteArray(message.byteArrayLength + 1)
        rawMessage[0] = 0x15
        System.arraycopy(message.toByteArray(), 0, rawMessage, 1, message.byteArrayLength)
        ndefRecord =
            NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_HANDOVER_REQUEST, null, rawMessage)
        records[0] = ndefRecord

        var carrierIndex = 1
        // Like the request records above, a failing carrier record aborts the whole request.
        try {
            // The collection is iterated in the same order as the first loop, so configuration
            // record i sits at index i next to the matching alternative carrier.
            for (bearer in supportedBearers) {
                records[carrierIndex++] = bearer.parameters.toCarrierConfigurationRecord()
            }
        } catch (e: BearerException) {
            VSDKLogger.dTiming(
                "NFCHandoverInfo",
                "NegotiationHandover:ConnectionHandoverException:unable to add bearer"
            )
            throw NFCHandoverException(
                "ConnectionHandoverException:unable to add bearer"
            )
        }

        if (nfcConfigs?.readerEngagementEnabled == true) {
            VSDKLogger.dLog(tagName(), "Adding reader engagement paylod..")
            // Encodes a CBOR map with the single entry 0 to "1.0"; if the builder yields no item,
            // the record payload is null.
            val readerEngagementBytes = CborBuilder().addMap().put(0, "1.0").end().build()
                .firstOrNull()?.getCborEncoded()

            // After the loop carrierIndex equals bearersNo + 1, which is the extra slot reserved
            // only when engagement is enabled.
            records[carrierIndex] =
                NdefRecord(
                    NdefRecord.TNF_EXTERNAL_TYPE,
                    HandoverConstants.readerEngagementInfo,
                    HandoverConstants.mdocReaderBytes,
                    readerEngagementBytes
                )
        }

        val result = NdefMessage(records)
        // Stored only after every record has been built, so a failed build never leaves partial
        // bytes behind.
        handoverRequestBytes = result.toByteArray()
        VSDKLogger.d("NegotiationHandover", "Main Full Hr message:" + result.toByteArray().encodeToHex())
        return result
    }

    /**
     * Get a copy of the handover request bytes.
     *
     * @return A copy of the handover request bytes or null if not available
     */
    @Suppress("unused")
    fun getHandoverRequestBytes(): ByteArray? {
        // Returns a clone so callers cannot alter the stored request bytes.
        return handoverRequestBytes?.clone()
    }

    override fun tagName() = "NegotiationHandover"
}
