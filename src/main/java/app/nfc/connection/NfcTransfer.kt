/*
 * Carries one request and its response over an ISO-DEP tag as APDUs. The connection calls
 * selectApplet first to SELECT ApduConstants.APPLET_AID. sendTransfer then encodes the request,
 * splits it into chunks of at most apduSize bytes and passes only the last chunk's answer to
 * handleResponse. SW_OK yields the answer at once; other statuses start a chain of GET RESPONSE
 * commands in sendChunk that collect pieces in receivedBytes. The finished bytes are unwrapped by
 * decodeBerTlvValue and given to NfcConnection.onReceiveComplete, and failures surface as
 * NFCTransferException codes.
 */
package app.nfc.connection

import android.nfc.TagLostException
import android.nfc.tech.IsoDep

import app.nfc.connection2.ApduConstants
import app.nfc.connection2.DataFieldEncoder
import app.nfc.connection.apdu.ApduCommand
import app.nfc.connection.apdu.ApduResponse
import app.nfc.connection.apdu.ByteChunkReader
import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket

import dramevik.verify.sdk.common.cbor.NFCTransferException
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.conf.NfcConfigs
import dramevik.verify.sdk.devicengagement.model.NfcOptions
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.base.Taggable

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest

class NfcTransfer(
    val isoDep: IsoDep?,
    methodNFC: NfcOptions?,
    configs: NfcConfigs?,
    nfcCallback: NfcConnection
) : Taggable {
    val connection: NfcConnection = nfcCallback
    /**
     * Gathers GET RESPONSE data: handleResponse resets it with the first partial answer and
     * sendChunk appends each further piece.
     */
    var receivedBytes: MutableList<Byte> = ArrayList()
    /**
     * Largest data field per command; values above 255 switch sendChunk to extended-length Le
     * encoding.
     */
    var apduSize = 0

    /**
     * The IsoDep timeout falls back to 500 ms without configs, and the APDU size to 255 when the
     * engagement options give none.
     */
    init {
        //setting connection timeout
        this.isoDep?.timeout = if (configs == null) 500 else configs.isoDepTimeout.toInt()
        if (methodNFC != null && methodNFC.apduSize != null) {
            this.apduSize = methodNFC.apduSize!!
        } else {
            this.apduSize = 255
        }
    }

    @Throws(NFCTransferException::class, IOException::class)
    fun selectApplet() {
        if (isoDep == null || !isoDep.isConnected) {
            throw NFCTransferException(753)
        }
        val select = ApduCommand.Builder()
        select.cla = (0x00)
        select.ins = (0xA4.toByte())
        select.p1p2 = ApduCommand.DEFAULT_TAG_PAIR
        val mdocAid = ApduConstants.APPLET_AID
        if (mdocAid != null) {
            val lc = mdocAid.size
            var data: ByteArray? = null
            val lcBytes: MutableList<Byte> = ArrayList()
            // Lc is one byte for data up to 255 bytes and the extended form 00 hi lo above that,
            // so a 300-byte AID gives 00 01 2C and a 7-byte AID gives 07.
            if (lc > 255) {
                lcBytes.add(0x00.toByte())
                lcBytes.add(((lc / 256).toByte()))
                lcBytes.add(((lc % 256).toByte()))
            } else {
                var tmp = lc.toByte()
                if (lc > 255) {
                    tmp = 255.toByte()
                }
                lcBytes.add(tmp)
            }
            data = mdocAid.copyOf()
            select.lcBytes = (lcBytes.toByteArray())
            select.data = (data)
        }
        val cmd: ApduCommand = select.build()
        val responseBytes: ByteArray = isoDep.transceive(cmd.toBytes())
        var response: ApduResponse? = null
        val responseBuilder: ApduResponse.Builder = ApduResponse.Builder()
        responseBuilder.parse(responseBytes)
        response = responseBuilder.build()

        //print responseBytes
        val intMsgNum = ByteArrayOutputStream()
        response.data?.let { intMsgNum.write(it) }
        intMsgNum.write(response.statusWord)
        var responseHex = ""
        for (b in intMsgNum.toByteArray()) {
            responseHex += String.format("%02X ", b)
        }
        VSDKLogger.dLog(this.tagName(), "SELECT: $responseHex")
        // Any status other than SW_OK from SELECT aborts with 755 before request data is sent.
        if (!MessageDigest.isEqual(
                ApduConstants.SW_OK,
                response.statusWord
            )
        ) {
            throw NFCTransferException(755)
        }
        VSDKLogger.dLog("NfcTransfer", "IsoDep Select done..")
    }

    @Throws(NFCTransferException::class, IOException::class)
    fun sendChunk(chunkIndex: Byte) {
        if (isoDep == null || !isoDep.isConnected) {
            throw NFCTransferException(753)
        }
        val receive = ApduCommand.Builder()
        val index = chunkIndex.toInt()
        // Le comes from SW2 of the previous answer: with extended APDUs SW2 0x40 becomes 00 00 40,
        // otherwise the single byte 40.
        val isExtendedApdu = this.apduSize > 255
        receive.cla = (0x00)
        receive.ins = (0xC0.toByte())
        receive.p1p2 = ApduCommand.EMPTY_LE
        val leBytes: ByteArray
        if (isExtendedApdu) {
            // largest Le that fits in two bytes
            val maxLe = byteArrayOf(0xFF.toByte(), 0xFF.toByte())
            if (index > ((maxLe[0].toInt() and 0xff) shl 8) + (maxLe[1].toInt() and 0xff)) {
                leBytes = byteArrayOf(0x00, 0x00, 0x00)
            } else {
                leBytes = byteArrayOf(0x00, (index / 256).toByte(), (index % 256).toByte())
            }
        } else if (index > 255) {
            leBytes = byteArrayOf(0x00)
        } else {
            leBytes = byteArrayOf(if (index > 255) 0xFF.toByte() else index.toByte())
        }
        receive.leBytes = (leBytes)
        val req: ApduCommand = receive.build()
        val responseBytes: ByteArray = isoDep.transceive(req.toBytes())
        var res: ApduResponse? = null

        var responseBuilder: ApduResponse.Builder? = null
        responseBuilder = ApduResponse.Builder()
        responseBuilder.parse(responseBytes)
        res = responseBuilder.build()

        //print responseBytes
        val status: String? = if (res.statusWord == null) {
            "null"
        } else {
            var text = ""
            res.statusWord.forEach { b ->
                text += "%02X ".format(b)
            }
            text
        }
        VSDKLogger.dLogPII(this.tagName(), "RESPONSE Status: " + status)
        // Data is appended before the status is checked, and the whole buffer so far is reported
        // as a START packet after every chunk, the final one included.
        receivedBytes.addAll(res.data?.toList() ?: emptyList())
        val nfcFullData = receivedBytes.toByteArray()
        connection.onPacketReceived(
            DataPacket(nfcFullData, ControlCommand.START.get()!!)
        )

        // A non-SW_OK status must share its first byte with SW_MORE_DATA, else the read fails with
        // 754; its second byte is the Le of the next GET RESPONSE, fetched by recursion, one stack
        // frame per extra chunk.
        if (!MessageDigest.isEqual(
                ApduConstants.SW_OK,
                res.statusWord
            )
        ) {
            if (ApduConstants.SW_MORE_DATA[0] != res.statusWord[0]) {
                throw NFCTransferException(754)
            }
            sendChunk(res.statusWord[1])
        } else {
            VSDKLogger.dLogPII(
                this.tagName(),
                "RESPONSE COMPLETE: (" + receivedBytes.size + ") " +
                    receivedBytes.toByteArray().encodeToHex()
            )

            val out: ByteArray = receivedBytes.toByteArray()
            // Only after SW_OK is the full buffer unwrapped from its BER-TLV and passed on.
            connection.onReceiveComplete(decodeBerTlvValue(out))

        }
    }

    /**
     * Reads a TLV with a one-byte tag at out[0]: a length byte of 0x81 to 0x83 means that many
     * length bytes follow, any other byte is the length itself. For 53 82 01 2C, valueStart is 4
     * and length 0x012C = 300, so bytes 4 to 303 are returned; trailing bytes are dropped, and a
     * length beyond the input fails with 754.
     */
    @Throws(NFCTransferException::class)
    private fun decodeBerTlvValue(out: ByteArray): ByteArray {
        if (out.size < 2) {
            throw NFCTransferException(754)
        }
        val firstLengthByte = out[1].toInt() and 0xff
        // 0x81, 0x82, 0x83: BERTLV with L = 1, 2 or 3 bytes; otherwise regular BERTLV
        val lengthFieldSize = when (firstLengthByte) {
            0x81 -> 1
            0x82 -> 2
            0x83 -> 3
            else -> 0
        }
        val valueStart = 2 + lengthFieldSize
        if (out.size < valueStart) {
            throw NFCTransferException(754)
        }
        var length = if (lengthFieldSize == 0) firstLengthByte else 0
        for (i in 0 until lengthFieldSize) {
            length = length * 256 + (out[2 + i].toInt() and 0xff)
        }
        if (length > out.size - valueStart) {
            throw NFCTransferException(754)
        }
        return out.copyOfRange(valueStart, valueStart + length)
    }

    /**
     * SW_OK must carry data (752 otherwise) and is unwrapped directly; any other answer replaces
     * receivedBytes with its data and requests the rest with its SW2, while a null response only
     * clears receivedBytes.
     */
    @Throws(NFCTransferException::class, IOException::class)
    fun handleResponse(response: ApduResponse?) {
        if (MessageDigest.isEqual(ApduConstants.SW_OK, response?.statusWord)) {
            val out = response?.data
            if (out == null) {
                VSDKLogger.dLog(tagName(), "Error: response data field is null")
                throw NFCTransferException(752)
            }
            VSDKLogger.dLog(tagName(), "Data Field Received")
            connection.onReceiveComplete(decodeBerTlvValue(out))
        } else {
            receivedBytes = response?.data?.toMutableList() ?: ArrayList()
            if (response != null) {
                sendChunk(response.statusWord[1])
            }
        }
    }

    /**
     * Progress goes INITIALIZING, then SENDING with the request size, then RECEIVING before the
     * first chunk; a null request from buildTransferBytes fails with 751 before anything is sent.
     */
    @Throws(NFCTransferException::class)
    fun sendTransfer() {
        IDVerifyTerminal.transferState = TransactionState.SENDING
        connection.onProgress(
            ProgressItem(
                TransactionState.INITIALIZING,
                0, 0
            )
        )

        VSDKLogger.dLog("NfcTransfer", "Building Transfer Bytes")
        val transferBytes: ByteArray = connection.buildTransferBytes() ?: run {
            throw NFCTransferException(751)
        }

        connection.onProgress(ProgressItem(TransactionState.SENDING, -1, transferBytes.size))
        try {
            val encodeDataField = DataFieldEncoder.encodeDataField(transferBytes)
            val reader = ByteChunkReader(encodeDataField)
            var size = this.apduSize
            var chunk: ByteArray
            connection.onProgress(ProgressItem(TransactionState.RECEIVING, 1, 0))
            // Each chunk is its own command, flagged as last once the reader is empty; earlier
            // answers are parsed but not examined, and only the last one reaches handleResponse.
            while (reader.hasRemaining()) {
                chunk = reader.readChunk(size)
                VSDKLogger.dLog("NfcTransfer", "Data Chunk Size " + chunk.size)
                val sendBuilder = ApduCommand.Builder()
                sendBuilder.withData(chunk, size, !reader.hasRemaining())
                val send: ApduCommand = sendBuilder.build()
                val responseBytes: ByteArray? = isoDep?.transceive(send.toBytes())
                var response: ApduResponse? = null
                if (responseBytes != null) {
                    val responseBuilder = ApduResponse.Builder()
                    responseBuilder.parse(responseBytes)
                    response = responseBuilder.build()
                }
                if (!reader.hasRemaining()) {
                    handleResponse(response)
                }
            }
        } catch (te: TagLostException) {
            // A lost tag becomes code 758; any other Exception from the exchange is rethrown as
            // 754, with its message when there is one.
            VSDKLogger.wdLog(tagName(), "Error: " + te.message, te)
            throw NFCTransferException(
                758,
                "Error during APDU NFC data transfer transmission,tag may be out of field"
            )
        } catch (e: Exception) {
            VSDKLogger.wdLog(tagName(), "Error Occur : " + e.message, e)
            val message = e.message
            if (message != null) {
                throw NFCTransferException(754, message)
            }
            throw NFCTransferException(754)
        }
    }

    override fun tagName(): String {
        return "NfcTransfer"
    }
}
