/*
 * Parses an NFC Connection Handover Select message into device-retrieval options for BLE, NFC and
 * Wi-Fi Aware, plus the device engagement bytes and the docType text they refer to.
 * parseHandoverSelect must run first: it stores the outer and nested records and indexes every
 * outer record by ID. buildEngagementResult then links each alternative carrier record to its
 * configuration record through that index and hands each configuration record to a per-carrier
 * parser. The BLE parser also reads state, peerUuid and serviceData, so the values set before it
 * runs change its result. The set*Parameters methods go the other way and push local settings into
 * the bearers of a BearerManager.
 */
package app.engagement.nfc

import android.nfc.FormatException
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import app.auth.modes.AuthenticationMode
import d0.a.a.e.apdu.HandoverConstants
import d0.a.a.e.bearer.BearerException
import d0.a.a.e.bearer.BearerManager
import d0.a.a.e.bearer.BleBearer
import d0.a.a.e.bearer.NanBearer
import d0.a.a.e.bearer.NfcBearer
import d0.a.a.e.bearer.params.BleBearerParameters
import d0.a.a.e.bearer.params.NanBearerParameters
import d0.a.a.e.bearer.params.NfcBearerParameters
import dramevik.verify.sdk.common.cbor.NFCHandoverException
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.devicengagement.model.BLEOptions
import dramevik.verify.sdk.devicengagement.model.DTMethods
import dramevik.verify.sdk.devicengagement.model.NfcOptions
import dramevik.verify.sdk.devicengagement.model.WifiAwareOptions
import dramevik.verify.sdk.terminal.VIDUtils
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.UUID

class NfcHandoverParser : Taggable {

    /**
     * Maps each outer record's ID, decoded as UTF-8 text, to its index in the outer record array.
     * It is never cleared, so parsing a second message adds to or overwrites entries, and for
     * duplicate IDs the last index wins.
     */
    @JvmField
    val recordIndexById: MutableMap<String, Int> = HashMap()
    /**
     * Holds the outer records first and the records nested in the Hs payload second. It stays null
     * until parseHandoverSelect succeeds, and buildEngagementResult returns an empty result while
     * it is null.
     */
    @JvmField
    var handoverRecords: Pair<Array<NdefRecord>, Array<NdefRecord>>? = null
    /**
     * Only the combination NEGOTIATED plus a peer LE role of 0x01 changes how
     * processBLEAlternativeRecord picks the UUID and address.
     */
    @JvmField
    var state = AuthenticationMode.NONE
    /**
     * The last LE role byte read from a BLE OOB payload. It keeps its earlier value, or 0x00, when
     * the payload has no role entry.
     */
    @JvmField
    var peerLeRole: Byte = 0x00
    /**
     * The advertising UUID in big-endian byte order. setBleParameters sets it only when a BLE
     * bearer exists.
     */
    @JvmField
    var peerUuid: ByteArray? = null
    /**
     * The 16 UUID bytes from a BLE OOB entry of type 0x07, reversed so that toUuid, which reads
     * most significant byte first, gets the right value.
     */
    @JvmField
    var serviceUuid: ByteArray? = null
    /**
     * The 6 address bytes from a BLE OOB entry of type 0x1B, reversed in the same way as
     * serviceUuid.
     */
    @JvmField
    var deviceAddress: ByteArray? = null
    /**
     * Bytes handed to setBleParameters. They become the builder's address and the default LE
     * device address in the BLEOptions built from a peer record.
     */
    @JvmField
    var serviceData: ByteArray? = null

    /**
     * Sets the NFC parameters...
     */
    fun setNfcParameters(bearerManager: BearerManager?, maxLen: Int) {
        // The safe call and the as? cast give null when there is no manager or no NFC bearer of
        // this type, and then the method does nothing.
        val nfcBearerImpl = bearerManager?.getBearer(BearerManager.BearerType.NFC) as? NfcBearer
        nfcBearerImpl?.parameters = NfcBearerParameters(maxLen)
    }

    /**
     * Sets the Wifi Aware parameters...
     */
    fun setWifiAwareParameters(bearerManager: BearerManager?, channel: Int, opFreq: Byte, cipherSuite: Byte) {
        // Does nothing in the same way when there is no NAN bearer. The three values are passed on
        // unchanged.
        val nanBearerImpl = bearerManager?.getBearer(BearerManager.BearerType.NAN) as? NanBearer
        nanBearerImpl?.parameters = NanBearerParameters(channel, opFreq, cipherSuite)
    }

    /**
     * Sets the BLE parameters...
     */
    @Throws(BearerException::class, CloneNotSupportedException::class)
    fun setBleParameters(bearerManager: BearerManager?, advertisingUUID: UUID, serviceData: ByteArray?) {
        // Stored before the bearer lookup, so processBLEAlternativeRecord still sees it when no
        // BLE bearer exists.
        this.serviceData = serviceData

        val bleBearerBkp = bearerManager?.getBearer(BearerManager.BearerType.BLE) as? BleBearer
        if (bleBearerBkp != null) {
            // Big-endian layout: the high 64 bits come first, then the low 64 bits, so a UUID
            // 00112233-... begins with the bytes 0x00, 0x11, 0x22, 0x33.
            val serviceUUIDByteArray = ByteBuffer.allocate(16).apply {
                putLong(advertisingUUID.mostSignificantBits)
                putLong(advertisingUUID.leastSignificantBits)
            }.array()

            this.peerUuid = serviceUUIDByteArray

            var bleParams: BleBearerParameters? = null

            // A second encoding, made through VIDUtils with little-endian order requested, goes to
            // the builder. The big-endian copy above is the one kept in peerUuid.
            val serviceUUIDByteArrayCommon = VIDUtils.uuidToBytes(advertisingUUID, ByteOrder.LITTLE_ENDIAN)
            // If the conversion gives null, bleParams stays null and the method throws
            // BearerException below.
            if (serviceUUIDByteArrayCommon != null) {
                val builder = BleBearerParameters.Builder(1, serviceUUIDByteArrayCommon, 0x03.toByte())

                // The builder gets its own copy of the array, so later changes to the serviceData
                // field don't reach it.
                val tempAddress = this.serviceData?.clone()
                if (tempAddress != null) {
                    builder.address = tempAddress.clone()
                }
                // A failed validation is only logged here. bleParams stays null, so the caller
                // receives a plain BearerException from the else branch rather than this
                // exception.
                try {
                    builder.validate()
                    bleParams = BleBearerParameters(builder)
                } catch (e: BearerException) {
                    VSDKLogger.dTroubleshoot("BLEParametersBuilder", e.message, e)
                }
            }

            // This check is reached only when a BLE bearer exists. Without one, the method returns
            // quietly after storing serviceData and peerUuid is left unchanged.
            if (bleParams != null) {
                bleBearerBkp.parameters = bleParams
            } else {
                throw BearerException()
            }
        }
    }

    @Throws(NFCHandoverException::class)
    fun parseHandoverSelect(hsMessage: NdefMessage): Pair<Array<NdefRecord>, Array<NdefRecord>> {
        VSDKLogger.dTiming(
            "NFCHandoverInfo",
            "NegotiationHandover:Start Handover Selector (HS) Processing"
        )
        // The records are used in their given order: record 0 must be the Hs record, and each
        // stored index refers to this array.
        val records = hsMessage.records

        // Validate record is HandoverSelect
        if (records[0].tnf != NdefRecord.TNF_WELL_KNOWN ||
            !Arrays.equals(records[0].type, NdefRecord.RTD_HANDOVER_SELECT)
        ) {
            VSDKLogger.dTiming(
                "NFCHandoverInfo",
                "NegotiationHandover: Main First record is not 'Hs'"
            )
            throw NFCHandoverException("NegotiationHandover:Main First record is not 'Hs'")
        } else {
            // Every outer record with a non-empty ID is indexed, the Hs record included. Records
            // without an ID can't be the target of a carrier reference.
            records.forEachIndexed { index, record ->
                val id = record.id
                if (id.isNotEmpty()) {
                    recordIndexById[String(id)] = index
                }
            }
        }

        // The Hs payload is one version byte followed by an encoded NDEF message that holds the
        // alternative carrier records.
        val innerMessageBytes = records[0].payload
        if (innerMessageBytes == null || innerMessageBytes.isEmpty()) {
            throw NFCHandoverException("Main Invalid format for Hs inner message")
        }

        VSDKLogger.dLog(
            "NfcHandoverParser",
            "Main Handover Select record with content:" + innerMessageBytes.encodeToHex()
        )

        /*The first byte of the payload is the handover version: 1.5 is expected, 1.4 is also accepted*/
        if (innerMessageBytes[0] != 0x15.toByte()) {
            // 0x15 passes silently, 0x14 passes with a log entry, and any other value ends
            // parsing.
            if(innerMessageBytes[0] == 0x14.toByte()) {
                VSDKLogger.dTiming("NFCHandoverInfo", "Main Device is using handover protocol 1.4, accepted for now")
            } else {
                VSDKLogger.dTiming(
                    "NFCHandoverInfo",
                    "NegotiationHandover: Wrong TNEP protocol version:" + innerMessageBytes[0]
                )
                throw NFCHandoverException("NegotiationHandover:Main Wrong TNEP protocol version")
            }
        }

        var innerNdefMessage: NdefMessage
        try {
            // Drops the version byte: a payload [0x15, b1..bn] is parsed as the NDEF message
            // b1..bn. A FormatException is rethrown as NFCHandoverException.
            innerNdefMessage = NdefMessage(innerMessageBytes.copyOfRange(1, innerMessageBytes.size))
        } catch (e: FormatException) {
            throw NFCHandoverException("Main Invalid format for Hs inner message")
        }

        val auxRecords = innerNdefMessage.records

        // buildEngagementResult reads this pair. The first element is used to resolve references,
        // and the second is scanned for alternative carrier records.
        handoverRecords = Pair(records, auxRecords)

        return handoverRecords!!
    }

    /**
     * Parses the BLE OOB payload of a carrier configuration record and builds the BLE options
     * @param ndefCarrierConfigRecord NdefRecord?
     * @return BLEOptions?
     */
    private fun processBLEAlternativeRecord(
        ndefCarrierConfigRecord: NdefRecord?
    ): BLEOptions? {
        // A null record gives null.
        if (ndefCarrierConfigRecord != null) {
            val bleOOB = ndefCarrierConfigRecord.payload
            var addr = 0
            var isCentral = false
            var isPeripheral = false

            if (bleOOB == null) {
                return null
            }

            // Each OOB entry is a length byte, a type byte, then length-1 data bytes, because the
            // length counts the type byte. For example [0x02, 0x1C, 0x01]: dataLength is 2, the
            // type is 0x1C, the role is 0x01, and addr goes 0, then 2, then 3, which ends the
            // loop.
            while (addr < bleOOB.size) {
                // At least a length byte and a type byte must remain.
                if (addr + 1 >= bleOOB.size) {
                    VSDKLogger.dLog("NfcHandoverParser", "BLE OOB length error")
                    throw NFCHandoverException("BLE OOB length error")
                }
                val dataLength: Int = bleOOB[addr++].toInt() and 0xFF
                val dataType: Int = bleOOB[addr++].toInt() and 0xFF
                // The data takes up positions addr to addr+dataLength-2, so addr+dataLength-1 may
                // not pass the end. A length of 0 is rejected because the length always includes
                // the type byte.
                if (dataLength < 1 || addr + dataLength - 1 > bleOOB.size) {
                    VSDKLogger.dLog("NfcHandoverParser", "BLE OOB length error")
                    throw NFCHandoverException("BLE OOB length error")
                }
                when (dataType) {
                    0x07 -> {                        //Handle UUID
                        // 17 means the type byte plus 16 UUID bytes.
                        if (dataLength == 17) {
                            val content = ByteArray(dataLength - 1)
                            System.arraycopy(bleOOB, addr, content, 0, dataLength - 1)
                            serviceUuid = content
                            serviceUuid?.reverse()
                            VSDKLogger.dLog(
                                "NfcHandoverParser",
                                " BLE->Service UUID: " + serviceUuid.encodeToHex()
                            )
                        } else {
                            VSDKLogger.dLog("NfcHandoverParser", "UUID length error")
                            throw NFCHandoverException("UUID length error")
                        }
                    }
                    0x1B -> { // Handle LE device address (MAC address)
                        // 7 means the type byte plus 6 address bytes.
                        if (dataLength == 7) {
                            deviceAddress = ByteArray(dataLength - 1)
                            System.arraycopy(bleOOB, addr, deviceAddress, 0, dataLength - 1)
                            deviceAddress?.reverse()
                            VSDKLogger.dLog(
                                "NfcHandoverParser",
                                "LE deviceAddress:" + deviceAddress.encodeToHex()
                            )
                        } else {
                            VSDKLogger.dLog("NfcHandoverParser", "LE address length error")
                            throw NFCHandoverException("LE address length error")
                        }
                    }

                    0x1C -> { // LE Role
                        // 2 means the type byte plus 1 role byte.
                        if (dataLength == 2) {
                            peerLeRole = bleOOB[addr]
                            // The role sets the flags as follows: 0x00 gives peripheral only, 0x01
                            // central only, 0x02 and 0x03 both, and any other value neither.
                            isCentral = peerLeRole.toInt() == 0x01 || peerLeRole.toInt() == 0x02 || peerLeRole.toInt() == 0x03
                            isPeripheral = peerLeRole.toInt() == 0x00 || peerLeRole.toInt() == 0x02 || peerLeRole.toInt() == 0x03
                            VSDKLogger.dLog("BLEBearerParameters", "BLE params -> Peer LE role: $peerLeRole")
                        } else {
                            VSDKLogger.dLog("BLEBearerParameters", "LE Role length error:$dataLength")
                            throw NFCHandoverException("LE Role length error")
                        }
                    }
                    else -> { //For not described types
                        VSDKLogger.dLog("BLEBearerParameters", "Field with data type $dataType found but not used, skipping")
                    }
                }
                // The branches above read their data without moving addr, so this step moves past
                // the data of every entry, known or skipped.
                addr += dataLength - 1 //We iterate the different entries of the BLE OOB
            }

            // By default the address reported is the local serviceData, not the address parsed
            // from the peer.
            var leDeviceAddress = serviceData?.clone()
            // In this case the UUID comes from the local advertising UUID. If that was never set,
            // the parsed peer address takes the place of serviceData.
            if (state == AuthenticationMode.NEGOTIATED && peerLeRole.toInt() == 0x01) {
                //In negotiation the UUID is taken from the advertising UUID
                serviceUuid = peerUuid
                if (serviceUuid == null) {
                    VSDKLogger.dTiming(
                        "NFCHandoverInfo",
                        "NegotiationHandover:A UUID shall be present if mDL supports peripheral mode"
                    )
                    leDeviceAddress = deviceAddress
                }
            }

            // Null when no UUID entry was found and no replacement applied. Both possible sources
            // hold exactly 16 bytes, which is what toUuid reads.
            val uuid = serviceUuid?.toUuid()
            // The same UUID fills both UUID arguments.
            return BLEOptions(
                2, 1, 0,
                uuid,
                uuid,
                isCentral, isPeripheral,
                leDeviceAddress
            )
        }
        return null
    }

    /**
     * Builds the Near Field Communication options from a carrier data record payload
     * @param data ByteArray?
     * @return NfcOptions
     */
    @Throws(FormatException::class)
    fun parseCarrierDataRecord(data: ByteArray?): NfcOptions {
        if (data == null) {
            throw FormatException("Carrier Data Record Payload not present.")
        }
        try {
            // Needs byte 0 plus the two length bytes at positions 1 and 2. Byte 0 is not read.
            if (data.size < 3) {
                throw FormatException("Maximum length of command data field not present.")
            }
            // Bytes 1 and 2 form a big-endian unsigned 16-bit value. For example [x, 0x01, 0x00]
            // gives (1 shl 8) + 0 = 256, and [x, 0xFF, 0xFF] gives 65535.
            val commandDateSize = data.copyOfRange(1, 3)
            //(big-endian format: most significant byte at the left-most position) so we shift msb at left
            val commandDataFieldMaximumLength =
                ((commandDateSize[0].toInt() and 0xFF) shl 8) + (commandDateSize[1].toInt() and 0xFF)
            return NfcOptions(1, 1, commandDataFieldMaximumLength)
        } catch (e: ArrayIndexOutOfBoundsException) {
            throw FormatException("Reference length indicated longer than available bytes")
        }
    }

    /**
     * Builds the Wi-Fi Aware options based on the payload of the carrier configuration record
     * @param ndefCarrierConfigRecord NdefRecord?
     * @return WifiAwareOptions?
     */
    private fun processWifiAwareAlternativeRecord(
        ndefCarrierConfigRecord: NdefRecord?
    ): WifiAwareOptions? {
        // A null record or a null payload gives null.
        val wifiAwareOOB = ndefCarrierConfigRecord?.payload ?: return null

        var i = 0
        var auxData: ByteArray? = null
        var cipherSuite = -1

        // Uses the same length/type/data layout and bounds check as the BLE OOB loop.
        while (i < wifiAwareOOB.size) {
            if (i + 1 >= wifiAwareOOB.size) {
                VSDKLogger.dLog("NfcHandoverParser", "NAN OOB length error")
                throw BearerException()
            }
            val length = wifiAwareOOB[i++].toInt() and 0xFF
            val dataType = wifiAwareOOB[i++].toByte()
            if (length < 1 || i + length - 1 > wifiAwareOOB.size) {
                VSDKLogger.dLog("NfcHandoverParser", "NAN OOB length error")
                throw BearerException()
            }

            when (dataType.toInt()) {
                0x01 -> {
                    // Cipher suite info
                    if (length != 2) {
                        VSDKLogger.dLog(
                            "NfcHandoverParser",
                            "Cipher suite info length error"
                        )
                        throw BearerException()
                    }
                    cipherSuite = wifiAwareOOB[i++].toInt() and 0xFF
                    // Only the values 0 and 1 are accepted. Any other value aborts with
                    // BearerException.
                    if (cipherSuite != 0 && cipherSuite != 1)
                    {
                        VSDKLogger.dLog(
                            "NfcHandoverParser",
                            "Unsupported NAN cipher suite"
                        )
                        throw BearerException()
                    }
                    VSDKLogger.dLog("NfcHandoverParser","NAN params -> Cipher suite info: $cipherSuite")
                }
                0x03 -> {
                    // Password info
                    auxData = ByteArray(length - 1)
                    System.arraycopy(wifiAwareOOB, i, auxData, 0, length - 1)
                    VSDKLogger.dLog(
                        "NfcHandoverParser",
                        "NAN params -> Password info: ${auxData.size} bytes", LogType.RESERVED
                    )
                    i += length - 1
                }
                0x04 -> {
                    // Band info
                    VSDKLogger.dLog("NfcHandoverParser","NAN params -> Band info -> skipping")
                    i += length - 1
                }
                else -> {
                    VSDKLogger.dLog("NfcHandoverParser","Field with data type $dataType found but not used, skipping")
                    i += length - 1
                }
            }
        }

        // The password bytes are decoded as UTF-8 text, or null when no password entry was
        // present.
        return WifiAwareOptions(
            3, 1, null, auxData?.toString(
                Charsets.UTF_8
            )
        )
    }

    @Throws(
        FormatException::class,
        BearerException::class,
        NFCHandoverException::class,
        CloneNotSupportedException::class
    )
    fun buildEngagementResult(
    ): Triple<ByteArray?, DTMethods, String> {
        // With no parsed message, both values are null and the method returns empty options and an
        // empty docType.
        val (records, auxRecords) = handoverRecords ?: Pair(null, null)

        if (auxRecords == null) {
            return Triple(null, DTMethods(null, null, null), "")
        }

        // Payload of the last alternative carrier record, searched later for the device engagement reference
        var lastCarrierPayload: ByteArray? = null
        // Each ac payload has byte 0, which is not read here, then a reference length at byte 1
        // and the reference bytes. For example [0x01, 0x01, '0'] gives carrierId "0", which
        // resolves through recordIndexById to an outer record.
        val ndefConfigRecords = auxRecords.filter { auxRecord ->
            auxRecord.tnf == NdefRecord.TNF_WELL_KNOWN &&
                    auxRecord.type contentEquals NdefRecord.RTD_ALTERNATIVE_CARRIER
        }.map { auxRecord ->
            val payload = auxRecord.payload
            // Overwritten for each ac record, so only the payload of the last one is later
            // searched for the docType reference.
            lastCarrierPayload = payload
            if (payload == null || payload.size < 2) {
                throw NFCHandoverException("Invalid Alternative Carrier record length")
            }
            val carrierDataLength = payload[1].toInt() and 0xFF
            // With length L, the bytes at 2 to 2+L-1 must exist, so 2+L may not exceed the payload
            // size.
            if (2 + carrierDataLength > payload.size) {
                throw NFCHandoverException("Invalid Alternative Carrier record length")
            }
            val carrierId = String(payload, 2, carrierDataLength)
            val recordIndex = recordIndexById[carrierId]
            if (recordIndex == null) {
                VSDKLogger.dLog(
                    "NfcHandoverParser",
                    "ConnectionHandoverException:Error with Carrier Configuration record linking"
                )
                throw NFCHandoverException("rror with Carrier Configuration record linking")
            }
            // This yields null only when the outer records are null.
            records?.get(recordIndex)
        }

        var alternativeCarrierRecord: DTMethods? = null
        var nfcOptions: NfcOptions? = null
        var bleOptions: BLEOptions? = null
        var nanOptions: WifiAwareOptions? = null

        // Each linked configuration record is sent to a parser by its type. A later record of the
        // same carrier kind replaces the options of an earlier one, and unknown types are only
        // logged.
        ndefConfigRecords.forEach { ndefCarrierConfigRecord ->
            when {
                ndefCarrierConfigRecord?.type contentEquals HandoverConstants.nfcCarrierType1985 -> {
                    nfcOptions = parseCarrierDataRecord(ndefCarrierConfigRecord?.payload)
                    VSDKLogger.dTroubleshoot("NfcHandoverParser", "ConnectionHandover:handle nfc use case for recordType1985")
                }
                ndefCarrierConfigRecord?.type contentEquals HandoverConstants.isoUriNfc -> {
                    nfcOptions = parseCarrierDataRecord(ndefCarrierConfigRecord?.payload)
                    VSDKLogger.dTroubleshoot("NfcHandoverParser", "ConnectionHandover:handle nfc use case for recordType1818")
                }
                ndefCarrierConfigRecord?.type contentEquals HandoverConstants.nanMimeType -> {
                    nanOptions = processWifiAwareAlternativeRecord(ndefCarrierConfigRecord)
                    VSDKLogger.dTroubleshoot("NfcHandoverParser", "ConnectionHandover:handle wifiaware use case")
                }
                ndefCarrierConfigRecord?.type contentEquals HandoverConstants.bleMimeType -> {
                    bleOptions = processBLEAlternativeRecord(ndefCarrierConfigRecord)
                }
                else -> {
                    VSDKLogger.dLog("NfcHandoverParser", "do nothing, ndefCarrierConfigRecord.type=${ndefCarrierConfigRecord?.type.encodeToHex()}")
                }
            }
        }

        // Each branch builds DTMethods from the same three values, so the result holds every
        // option found. When none was found, this stays null and an empty DTMethods is returned.
        if (bleOptions is BLEOptions) {
            bleOptions?.let {
                alternativeCarrierRecord = DTMethods(
                    it, nfcOptions as? NfcOptions,
                    nanOptions as? WifiAwareOptions
                )
            }
        } else if (nfcOptions is NfcOptions) {
            nfcOptions?.let {
                alternativeCarrierRecord = DTMethods(
                    bleOptions as? BLEOptions, it,
                    nanOptions as? WifiAwareOptions
                )
            }
        } else if (nanOptions is WifiAwareOptions) {
            nanOptions?.let {
                alternativeCarrierRecord = DTMethods(
                    bleOptions as? BLEOptions,
                    nfcOptions as? NfcOptions, it
                )
            }
        }

        //Then, we get DE negotiation
        val docType: String
        // This throws only after the carrier options were parsed, when the nested message had no
        // ac record at all.
        val carrierPayload = lastCarrierPayload
            ?: throw NFCHandoverException("Alternative Carrier record not present")
        val mainRecords = records?.toList()

        //Check main device-Engagement record (DE)
        val deNegotiationBytes: ByteArray?
        val indexOfMdoc = Collections.indexOfSubList(
            carrierPayload.toList(),
            HandoverConstants.docTypeMdoc.toList()
        )
        if (indexOfMdoc != -1) {
            docType = String(HandoverConstants.docTypeMdoc, Charsets.UTF_8)
            val stringKey = String(HandoverConstants.docTypeMdoc)
            VSDKLogger.dLog("NfcHandoverParser", "IdReference $stringKey")
            // The same docType bytes, read as text, are used as the record ID to find the outer
            // record that holds the engagement data.
            val mDLMainRecord = mainRecords?.get(
                recordIndexById[stringKey]
                    ?: throw NFCHandoverException("ConnectionHandoverException: Main mdoc record not found")
            )
            val recordType = mDLMainRecord?.let { String(it.type) }
            VSDKLogger.dLog("NfcHandoverParser", "ndefmDLRecordType mdoc : $recordType")
            // For mdoc only the all-lowercase type is accepted. The mDL branch also accepts the
            // camel-cased spelling.
            if (!(mDLMainRecord?.type contentEquals "iso.org:18013:deviceengagement".encodeToByteArray())) {
                throw NFCHandoverException("ConnectionHandoverException: Main Wrong NDEF type for mdoc record")
            }
            deNegotiationBytes = mDLMainRecord?.payload
        }
        else {
            val indexOfMdl = Collections.indexOfSubList(
                carrierPayload.toList(),
                HandoverConstants.docTypeMdl.toList()
            )
            if(indexOfMdl != -1)
            {
                docType = String(HandoverConstants.docTypeMdl, Charsets.UTF_8)
                val stringKey = String(HandoverConstants.docTypeMdl)
                VSDKLogger.dLog("NfcHandoverParser", "IdReference $stringKey")
                val mDLMainRecord = mainRecords?.get(
                    recordIndexById[stringKey]
                        ?: throw NFCHandoverException("ConnectionHandoverException: Main mDL record not found")
                )
                val recordType = mDLMainRecord?.type?.let { type -> String(type) }
                VSDKLogger.dLog("NfcHandoverParser", "ndefmDLRecordType $recordType")
                if (!(mDLMainRecord?.type contentEquals "iso.org:18013:deviceengagement".encodeToByteArray()) &&
                    !(mDLMainRecord?.type contentEquals "iso.org:18013:deviceEngagement".encodeToByteArray())
                ) {
                    throw NFCHandoverException("ConnectionHandoverException: Main Wrong NDEF type for mDL record")
                }
                deNegotiationBytes = mDLMainRecord?.payload
            }
            else
            {
                // When neither docType is referenced, docType is empty and the engagement bytes
                // are null, but the carrier options are still returned.
                VSDKLogger.dTroubleshoot("NfcHandoverParser","err:do nothing..device engagement bytes not found")
                docType = ""
                deNegotiationBytes = null
            }


        }

        VSDKLogger.dLog("NfcHandoverParser", "Auxilary Record DE Negotiation: ${deNegotiationBytes.encodeToHex()}")

        // The three values returned are the engagement bytes, the carrier options, and the docType
        // text.
        return Triple(
            deNegotiationBytes, alternativeCarrierRecord ?: DTMethods(null, null, null),
            docType
        )
    }

    override fun tagName(): String {
        return "NfcHandoverParser"
    }

    // Reads a 16-byte big-endian array as a UUID
    private fun ByteArray.toUuid(): UUID {
        // Reads the first 16 bytes. Fewer bytes make ByteBuffer throw BufferUnderflowException,
        // and any extra bytes are ignored.
        val bb = ByteBuffer.wrap(this)
        val high: Long = bb.long
        val low: Long = bb.long
        // Bytes 0–7 become the high half and bytes 8–15 the low half, which undoes the layout
        // written in setBleParameters.
        return UUID(high, low)
    }
}
