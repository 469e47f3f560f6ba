/*
 * Connects to a scanned NFC tag in the constructor, reads its first NDEF message and runs either a
 * static or a negotiated handover. The outcome lands in the public fields engagementBytes,
 * transferMethod, carrierConfigData and handoverMessageBytes. parseHandoverType decides the mode:
 * a Handover Select record means static, and a service parameter record naming the handover
 * service means negotiated. In static mode the initial message is parsed directly by
 * NfcHandoverParser. In negotiated mode the code reopens the tag as IsoDep and reads the message
 * again over Type 4 APDUs in readInitialNdefMessage. It then builds a request with
 * NegotiationHandover and exchanges it through TnepManager before parsing the returned select
 * message. All instances share the BearerManager singleton, and any failure during construction
 * ends as InvalidInputException(152).
 */
package app.engagement.nfc

import android.nfc.FormatException
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.Ndef
import app.auth.modes.AuthenticationMode
import d0.a.a.e.apdu.Apdu
import d0.a.a.e.apdu.ApduCodes
import d0.a.a.e.apdu.ApduTemplates
import d0.a.a.e.apdu.CapabilityProcedure
import d0.a.a.e.apdu.HandoverConstants
import d0.a.a.e.apdu.Tt4Manager
import d0.a.a.e.bearer.BearerManager
import d0.a.a.e.bearer.BearerManager.BearerType
import d0.a.a.e.bearer.BleBearer
import app.nfc.tnep.TnepManager
import app.nfc.tnep.TnepServiceInfo
import app.util.UiUtils
import dramevik.verify.sdk.common.callback.DeviceEngagementCallback
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.cbor.NFCHandoverException
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.EngagementType
import dramevik.verify.sdk.common.model.api.v2.NFCHandoverInfo
import dramevik.verify.sdk.common.model.conf.NfcConfigs
import dramevik.verify.sdk.devicengagement.model.DTMethods
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.util.UUID

/**
 * Class responsible to handle ble MAC address, service UUID and Nfc Connection if any parameter
 * @param nfcTag - the NFC Tag
 * @param serviceUuid - the service UUID for the engagement
 * @param bleMacAddress - the BLE MAC address, may be null
 *
 */
class NfcHandoverManager<out T> @Throws(InvalidInputException::class) constructor(
    nfcTag: Tag,
    private val serviceUuid: UUID,
    private val bleMacAddress: ByteArray?,
    private val nfcConfigs: NfcConfigs,
    private val callback: SuccessCallback<in T>?
) : Taggable {
    /**
     * Created only on the negotiated path; stays null after a static handover.
     */
    var handoverNegotiator: NegotiationHandover? = null
    private var handoverSession: NfcHandoverParser? = null
    /**
     * Filled by processHandover from the parser's engagement result; null if that result is null.
     */
    var engagementBytes: ByteArray? = null
    var transferMethod: DTMethods? = null
    private var negotiatedHandover: TnepManager? = null
    private var serviceNameRecord: TnepServiceInfo? = null
    /**
     * Holds the initial message's bytes, and on the negotiated path is replaced by the received
     * select message's bytes, or null if none was returned.
     */
    var handoverMessageBytes: ByteArray? = null
    /**
     * NONE until parseHandoverType runs, and reset to NONE at the start of each parse.
     */
    var handoverType: AuthenticationMode = AuthenticationMode.NONE
    /**
     * Set to an empty string when the engagement result carries no third value.
     */
    var carrierConfigData: String = ""
    var bearerManager: BearerManager? = null
    var isoDep: IsoDep? = null
    private var tt4Session: Tt4Manager? = null

    init {
        VSDKLogger.dTiming("NFCHandoverInfo", "Initialized Device Engagement NFC Tag, bleMACAdress received:" + bleMacAddress?.encodeToHex())
        // The BearerManager instance is created lazily and shared by every handover manager.
        if (BearerManager.instance == null) {
            BearerManager.instance = BearerManager()
        }
        val manager = BearerManager.instance
        bearerManager = manager
        // Register the BLE bearer only once
        if (manager != null) {
            VSDKLogger.dLog("BearerManager", "BearerType BLE", LogType.DEBUG)
            // The BLE bearer is added only when absent, so an already registered BleBearer is kept
            // across manager instances.
            if (manager.bearers.containsKey(BearerType.BLE)) {
                VSDKLogger.dLog("BearerManager", "Trying to create an already created bearer", LogType.DEBUG)
                manager.bearers[BearerType.BLE]
            } else {
                manager.bearers[BearerType.BLE] = BleBearer()
            }
        }

        // Records a connection only when this constructor opened it, so the catch block closes
        // nothing it did not open.
        var connectedNdef: Ndef? = null
        try {
            val ndefTag = Ndef.get(nfcTag)
            var initialNDEFMessage: NdefMessage
            if (ndefTag != null && !ndefTag.isConnected) {
                ndefTag.connect()
                connectedNdef = ndefTag
            }
            if (ndefTag == null) {
                VSDKLogger.dTroubleshoot(
                    "NFCHandoverManager",
                    "Can't proceed nfc handover, NDEF tag must not be null.."
                )
            }
            // Falls back to the cached NDEF message when the live read returns null.
            initialNDEFMessage = ndefTag.ndefMessage
                ?: ndefTag.cachedNdefMessage
            parseHandoverType(initialNDEFMessage)
            VSDKLogger.dLog("NFCHandoverManager", " mHandoverType = $handoverType")
            (callback as? DeviceEngagementCallback)?.onHandoverStart(NFCHandoverInfo(getEngagementType()))

            when (handoverType) {
                AuthenticationMode.STATIC -> {
                    parseHandoverType(initialNDEFMessage)
                    ndefTag.close()
                    isoDep = IsoDep.get(nfcTag)
                }

                AuthenticationMode.NEGOTIATED -> {
                    // The NDEF connection is closed first because Android allows only one
                    // technology connection on a tag at a time.
                    ndefTag.close()
                    isoDep = IsoDep.get(nfcTag)
                    tt4Session = Tt4Manager()
                    isoDep?.let {
                        // The IsoDep timeout comes from the configuration and is converted with
                        // toInt before use.
                        it.timeout = nfcConfigs.isoDepTimeout.toInt()
                    }
                    val tt4SessionResponse = tt4Session?.initialize(isoDep)
                    // Any initialize result other than 0x55 aborts with code 146, which the outer
                    // catch then turns into 152.
                    if (tt4SessionResponse == 0x55) {
                        // The message is re-read over Type 4 and parsed again, which also stores
                        // serviceNameRecord for the later selectService call.
                        initialNDEFMessage = readInitialNdefMessage()
                        parseHandoverType(initialNDEFMessage)
                    } else {
                        throw InvalidInputException(146)
                    }
                }

                else -> {
                    VSDKLogger.dLog(
                        "NFCHandoverManager",
                        "Unable to parse NFC handover type info.."
                    )
                    throw InvalidInputException(142)
                }
            }
            // processHandover branches on the handoverType left by the last parse.
            processHandover(initialNDEFMessage)
        } catch (e: Exception) {
            VSDKLogger.wdLog("NFCHandoverManager", "Exception when getting NDEF Tag:->${e.message}", e)
            try {
                connectedNdef?.let { if (it.isConnected) it.close() }
            } catch (ignored: Exception) {
            }
            throw InvalidInputException(152)
        }
    }

    @Throws(VSDKException::class)
    fun parseHandoverType(initialNDEFMessage: NdefMessage) {
        val recordlist: Array<NdefRecord> = initialNDEFMessage.records
        // Resetting first makes the result depend only on this message; the first record that
        // matches ends the loop.
        handoverType = AuthenticationMode.NONE
        for (record in recordlist) {
            if (record.tnf == NdefRecord.TNF_WELL_KNOWN && record.type.contentEquals(
                    NdefRecord.RTD_HANDOVER_SELECT
                )
            ) {
                VSDKLogger.dLog(
                    "NFCHandoverManager",
                    "Main Initial message contains a Handover Select record -> static handover"
                )
                if (handoverType != AuthenticationMode.NONE) {
                    throw VSDKException("Main Multiple handover types detected")
                }
                handoverType = AuthenticationMode.STATIC
                break
            } else if (record.tnf == NdefRecord.TNF_WELL_KNOWN && record.type.contentEquals(
                    HandoverConstants.type4Prefix
                )
            ) {
                if (handoverType != AuthenticationMode.NONE) {
                    throw VSDKException("Main Multiple handover types detected")
                }
                VSDKLogger.dLog(
                    "NFCHandoverManager",
                    "Main Service parameter record content:" + record.payload.encodeToHex()
                )
                try {
                    // The payload is parsed as TNEP service info. Only the exact name
                    // "urn:nfc:sn:handover" selects negotiated mode, and other services leave the
                    // loop running. A malformed payload gives code 147.
                    val serviceInfo = TnepServiceInfo(record.payload)
                    if (serviceInfo.serviceName == "urn:nfc:sn:handover") {
                        VSDKLogger.dLog(
                            "NFCHandoverManager",
                            "Main Handover service found -> negotiated handover,handover service name start --" + serviceInfo.serviceName
                        )
                        serviceNameRecord = serviceInfo
                        handoverType = AuthenticationMode.NEGOTIATED
                        break
                    }
                } catch (e: FormatException) {
                    throw InvalidInputException(147)
                }
            }
        }
    }

    @Throws(InvalidInputException::class, NFCHandoverException::class)
    fun processHandover(ndefMessage: NdefMessage) {
        val records = ndefMessage.records
        // An empty message is rejected with code 142 before any bytes are stored.
        if (records.isEmpty()) {
            VSDKLogger.dTroubleshoot(
                "NFCHandoverManager",
                "processNDefTag: Unable to parse NFC handover type, records empty"
            )
            throw InvalidInputException(142)
        }
        // Stored before branching, so the static path keeps the initial message's bytes.
        handoverMessageBytes = ndefMessage.toByteArray()
        if (handoverType == AuthenticationMode.STATIC) {
            VSDKLogger.dTiming(
                "NFCStaticHandoverStart",
                "NFC Static Handover detected.."
            )
            try {
                handoverSession = NfcHandoverParser()
                handoverSession?.setBleParameters(
                    bearerManager,
                    serviceUuid,
                    bleMacAddress
                )
                // Both paths configure the parser with the same BLE, Wi-Fi Aware and NFC
                // parameters before it parses a select message.
                handoverSession?.setWifiAwareParameters(bearerManager, 0x01, 0x01, 0x14.toByte())
                handoverSession?.setNfcParameters(bearerManager, 0x01)
                handoverSession?.state = handoverType
                handoverSession?.parseHandoverSelect(ndefMessage)
                val engagementResult = handoverSession?.buildEngagementResult()
                engagementBytes = engagementResult?.first
                transferMethod = engagementResult?.second
                carrierConfigData = engagementResult?.third ?: ""
            } catch (e: Exception) {
                // Any failure while parsing or building the result becomes NFCHandoverException
                // 148, with the cause's text appended.
                throw NFCHandoverException(
                    148,
                    "ConnectionHandoverException:Error with Carrier Configuration record linking$e"
                )
            }
        } else if (handoverType == AuthenticationMode.NEGOTIATED) {
            VSDKLogger.dTiming(
                "NFCNegotiatedHandoverStart",
                "NFC Negotiation Handover detected"
            )
            try {
                VSDKLogger.dTiming("NFCHandoverInfo", "parse negotiated handover")
                negotiatedHandover = TnepManager()
                // Uses the Type 4 session opened in the constructor, which exists only on the
                // negotiated path.
                negotiatedHandover?.nfcTransport = tt4Session
                negotiatedHandover?.state = 0
                handoverNegotiator = NegotiationHandover(nfcConfigs)
                handoverSession = NfcHandoverParser()
                handoverSession?.setBleParameters(
                    bearerManager,
                    serviceUuid,
                    bleMacAddress
                )
                handoverSession?.setWifiAwareParameters(bearerManager, 0x01, 0x01, 0x14.toByte())
                handoverSession?.setNfcParameters(bearerManager, 0x01)
                handoverSession?.state = handoverType
                // serviceNameRecord was set by the parse that found the handover service.
                negotiatedHandover?.selectService(serviceNameRecord)
                VSDKLogger.dTiming("NFCHandoverInfo", "Start Build Handover Requester")
                // The request announces every bearer registered in the shared BearerManager; with
                // no manager the request is null.
                val hrMessage =
                    bearerManager?.bearers?.values?.let { handoverNegotiator?.buildHandoverRequest(it) }
                VSDKLogger.dTiming("NFCHandoverInfo", "Negotiated:Send Handover Requester Records")
                // doHandover sends the request and returns the peer's select message.
                val hsMessage: NdefMessage? = negotiatedHandover?.doHandover(hrMessage)
                handoverMessageBytes = hsMessage?.toByteArray()
                VSDKLogger.dTiming("NFCHandoverInfo", "Negotiated:Received Handover Select Records")
                VSDKLogger.dLog(
                    "NFCHandoverManager",
                    "Main Full HS message:" + handoverMessageBytes.encodeToHex()
                )
                // With no select message, parsing is skipped and buildEngagementResult runs on the
                // parser as configured.
                hsMessage?.apply {
                    handoverSession?.parseHandoverSelect(this)
                }
                val engagementResult = handoverSession?.buildEngagementResult()
                engagementBytes = engagementResult?.first
                transferMethod = engagementResult?.second
                carrierConfigData = engagementResult?.third ?: ""
                VSDKLogger.dTiming("NFCNegotiatedHandoverEnd", "Negotiated: Handover Finished")
            } catch (e: Exception) {
                throw NFCHandoverException(
                    148,
                    "ConnectionHandoverException:Error with Carrier Configuration record linking$e"
                )
            } finally {
                // The empty record is sent after success and after failure alike.
                negotiatedHandover?.sendEmptyRecord()
            }
        } else {
            VSDKLogger.dTroubleshoot(
                "NFCHandoverManager",
                "processNDefTag:unable to parse NFC handover, mHandoverType=$handoverType"
            )
            throw InvalidInputException(142)
        }
    }

    fun getEngagementType(): EngagementType? {
        VSDKLogger.dLog("NFCHandoverManager", "getEngagmentMethod, mHandoverType = $handoverType")

        // Maps handover modes to engagement types; NONE and any other mode give null.
        return when (handoverType) {
            AuthenticationMode.NEGOTIATED -> EngagementType.NFC_NEGOTIATED
            AuthenticationMode.STATIC -> EngagementType.NFC_STATIC
            else -> null
        }
    }

    @Throws(NFCHandoverException::class)
    fun readInitialNdefMessage(): NdefMessage {
        // With no Type 4 session the let block is skipped, ndefMessage stays null and code 149 is
        // thrown.
        val ndefMessage: NdefMessage? = tt4Session?.let {
            // Process NDEF tag in Type 4
            if (!it.isoDep.isConnected) {
                VSDKLogger.dTroubleshoot("TT4Manager", "Ndef detection procedure failed, reader not connected", null)
                throw NFCHandoverException("NFC reader not connected")
            }

            // First step : Select the MDL AID (default one)
            val selectApplicationApdu = ApduTemplates()
            val extendedAPDU = it.extendedApdu
            VSDKLogger.dLog("isExtendedAPDU", "isExtendedAPDUSupported=$extendedAPDU", LogType.DEBUG)

            val commandList: MutableList<Apdu> = ArrayList()
            // Selects the application with mdlAid as data and an expected length of 0.
            var commandApdu = Apdu.Builder(false, selectApplicationApdu.selectHeader)
            commandApdu.setData(selectApplicationApdu.mdlAid)
            commandApdu.expectedLength = 0
            commandList.add(commandApdu.build())
            it.transceiveAll(commandList)

            // Second step: Select Capability container file
            val procedure = CapabilityProcedure()
            val mLeadingBytes = ApduCodes.leadingBytes
            // The first two bytes of responseBuffer are set before each buildCapabilityApdus call.
            // Here they come from ApduCodes.leadingBytes, and later from the file ID read out of
            // the CC file, so one procedure object selects two files.
            val reSelectBuffer: ByteArray = procedure.responseBuffer
            reSelectBuffer[0] = mLeadingBytes[0]
            reSelectBuffer[1] = mLeadingBytes[1]
            val selectCCFList = procedure.buildCapabilityApdus(it.extendedApdu)
            it.transceiveAll(selectCCFList)

            // Third step: read CC file
            val readProcedure = it.readProcedure
            // Exactly 15 bytes are requested; a null or shorter answer aborts, because offsets up
            // to 14 are read below.
            readProcedure.lengthToRead = 15
            val ccFileData: ByteArray? = it.transceiveAll(readProcedure.buildReadApdus())
            if (ccFileData == null || ccFileData.size < 15) {
                VSDKLogger.dTroubleshoot("TT4Manager", "Inconsistent data in EF CC", null)
                throw NFCHandoverException("Inconsistent data in EF CC")
            }

            // Both 16-bit values are masked with 0xffff when used, so a stored -1 becomes 65535
            // rather than a negative length.
            val lE = UiUtils.readShort(ccFileData, 3)
            val lC = UiUtils.readShort(ccFileData, 5)
            // The transceive limit only ever shrinks to the CC value, and the write limit then
            // follows it.
            it.maxTransceiveLength = minOf(it.maxTransceiveLength, lC.toInt() and 0xffff)
            VSDKLogger.dTroubleshoot("TT4Manager", "MaxLc = ${it.maxTransceiveLength}\nMaxLe = $lE", null)
            readProcedure.maxReadLength = lE.toInt() and 0xffff
            it.updateProcedure.maxWriteLength = it.maxTransceiveLength

            // Check file control TLV
            if (ccFileData[7].toInt() != 0x04 || ccFileData[8].toInt() != 0x06) {
                throw NFCHandoverException("file control TLV not found")
            }

            // The 16-bit value at offsets 11 and 12 becomes the pending length, the most the NDEF
            // read will expect.
            it.pendingLength =
                UiUtils.readShort(ccFileData, 11).toInt() and 0xffff // Max NDEF size
            VSDKLogger.dTroubleshoot(
                "TT4Manager",
                "Max NDEF size: ${it.pendingLength}" + "Read file access condition: ${ccFileData[13]}" + "Write file access condition: ${ccFileData[14]}",
                null
            )

            // Offsets 9 and 10 overwrite the buffer, so the next capability APDUs select the NDEF
            // file instead of the CC file.
            reSelectBuffer[0] =
                ccFileData[9] // NDEF file ID
            reSelectBuffer[1] = ccFileData[10]
            it.transceiveAll(procedure.buildCapabilityApdus(it.extendedApdu))
            VSDKLogger.dTroubleshoot(
                "TT4Manager",
                "Main Tag type 4 detected, NDEF file selected, reading initial message",
                null
            )
            // The value of the let block, and so of ndefMessage, is the NDEF message read from the
            // selected file.
            it.readNdefMessage()
        }
        if (ndefMessage == null) {
            throw NFCHandoverException(149)
        }
        VSDKLogger.dLog("NFCHandoverManager", "initialNDEFMessage received")
        return ndefMessage
    }

    override fun tagName() = "NFCHandoverManager"

    /**
     * Shows the engagement bytes in hex together with the chosen transfer method.
     */
    override fun toString(): String =
        "engagementBytes=${engagementBytes.encodeToHex()}," +
                "transferMethod=$transferMethod"
}
