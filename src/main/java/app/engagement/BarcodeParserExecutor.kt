/*
 * Turns scanned barcode text into a parsed result inside the ScanExecutor pipeline, with steps
 * chosen by scanType. doExecute logs the input, stores it in apiConfigs and rejects ISO QR text
 * that lacks an mDL or mdoc prefix before calling executeScan. doDecode either wraps PDF417 text
 * as-is or runs the decoder and records the prefix and ISO version. doParse checks ISO QR bytes
 * against a CBOR template for that version before the parser runs. onComplete either reports the
 * result or, for compact codes, loads a license and continues through LicenseCallback and
 * CompactParseCallback, which read apiConfigs and call back into this executor.
 */
package app.engagement

import app.error.ErrorManager
import app.executor.ScanExecutor
import cbor.mapper.CborStructureValidator
import dramevik.verify.sdk.biosdk.LKMSManager
import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ScanType
import dramevik.verify.sdk.common.model.ScanType.COMPACT
import dramevik.verify.sdk.common.model.ScanType.PDF417
import dramevik.verify.sdk.common.model.ScanType.QRCODE
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.model.DecodedItem

open class BarcodeParserExecutor<T>(scanType: ScanType?) : ScanExecutor<T>(scanType) {

    /**
     * Set by doExecute so that LicenseCallback can later pass the same input to the compact
     * parser; it stays null until doExecute runs.
     */
    var apiConfigs: ApiConfigs? = null

    @Suppress("UNCHECKED_CAST")
    @Throws(InvalidInputException::class)
    override fun doDecode(input: ApiConfigs?): DecodedItem<String, ByteArray> {
        val data = input as ApiConfigs?
        var decodedItem: DecodedItem<String, ByteArray>?
        if (scanType == PDF417) {
            decodedItem = DecodedItem()
            decodedItem.input = data?.data
        } else {
            decodedItem = decoder.decode(data?.data) as DecodedItem<String, ByteArray>?
            //workaround to get the prefix
            qrCodePrefix = data?.data?.split(":")?.let { if (it.size == 2) it[1] else it[0] }.let {
                val first = data?.data?.split(":")?.let { s -> s[0] }
                val second = it
                Pair(first, second).first ?: ""
            }
            // The ISO version is detected from the decrypted bytes only when the decoder reports
            // the code as readable.
            if (decoder.isReadable) {
                detectIsoVersion(decodedItem!!.decrypted as ByteArray?)
            }
        }
        // Non-PDF417 paths rely on decoder.decode returning a non-null item, because a null result
        // fails at this assertion.
        return decodedItem!!
    }

    @Throws(InvalidInputException::class)
    override fun doExecute(input: ApiConfigs?): T? {
        val apiConfig = input as ApiConfigs?
        VSDKLogger.dLog(tagName(), "SDK Version=${IDVerifyTerminal.version}")
        VSDKLogger.dLog(
            tagName(), "Barcode Data : ${apiConfig?.data}"
        )
        VSDKLogger.dLog(tagName(), "Barcode Data Scanned Successfully")
        // COMPACT scans log their own start key, but their end is logged through logTiming, whose
        // else branch uses DeviceEngagementInfo.
        if (scanType == COMPACT) {
            VSDKLogger.dTiming("ParseCompactCodeStart", "QR Code parsing started")
        } else {
            logTiming("parsing started", true)
        }
        // Stored before the prefix check, so apiConfigs holds this input even when the check
        // throws.
        apiConfigs = apiConfig

        if (scanType == QRCODE) {
            val value = apiConfigs?.data

            if (value == null || !(value.startsWith("mDL", ignoreCase = true) || value.startsWith(
                    "mdoc",
                    ignoreCase = true
                ))
            ) {
                VSDKLogger.dTroubleshoot(tagName(), "Prefix Error")
                throw InvalidInputException(101)
            }
        }

        super.executeScan(apiConfig)
        // The end timing is logged only when executeScan returns without throwing; the value
        // returned is whatever resultModel holds after that scan.
        logTiming("parsed successfully", false)
        return resultModel
    }

    /**
     * Builds a timing key and message from scanType. For QRCODE and PDF417, start chooses between
     * the Start and End keys, while every other type logs DeviceEngagementInfo whatever start is.
     */
    fun logTiming(msg: String, start: Boolean) {
        var key: String
        val processName = when (scanType) {
            QRCODE -> {
                key = if (start) "ParseISOQRCodeStart" else "ParseISOQRCodeEnd"
                "QR Code- $msg"
            }
            PDF417 -> {
                key = if (start) "ParsePDF417Start" else "ParsePDF417End"
                "PDF417- $msg"
            }
            else -> {
                key = "DeviceEngagementInfo"
                "Compact QR Code for device engagement $msg"
            }
        }

        VSDKLogger.dTiming(key, processName)
    }

    /**
     * Validates the CBOR structure of ISO QR codes before handing the item to the parser.
     */
    @Suppress("UNCHECKED_CAST")
    override fun doParse(decodedItem: DecodedItem<String, ByteArray>?): T {
        // Code 0 means valid. It starts at 1 so that a QR item without decoded bytes is rejected.
        var code = 1

        // Only QRCODE items are validated; every other scan type goes straight to the parser with
        // code 0.
        when (scanType) {
            QRCODE -> {
                val validator = CborStructureValidator(isoVersion())
                val decoded = decodedItem?.decoded as ByteArray?
                code = if (decoded != null) {
                    val version = validator.isoVersion
                    // N1677 and N1818 each get their own template, any other version ordered below
                    // N1938 is rejected with 1, and N1938 or later uses the N1938 template; the
                    // validator's result code is used as it is returned.
                    when {
                        version == ISOVersion.N1677 -> //add n1677 template
                            validator.validateCbor(decoded, validator.buildN1677Template())
                        version == ISOVersion.N1818 -> //add n1818 template
                            validator.validateCbor(decoded, validator.buildN1818Template())
                        // other versions before N1938 are rejected
                        version < ISOVersion.N1938 -> 1
                        else -> //add n1938 template
                            validator.validateCbor(decoded, validator.buildN1938Template())
                    }
                } else 1

                VSDKLogger.dLog(tagName(), "DEInputValidator returned:$code")
            }

            else -> code = 0
        }

        return if (code == 0) {
            parser.parse(decodedItem)
        } else {
            VSDKLogger.dTroubleshoot(tagName(), "Validate QR Code failed ")
            // Nonzero codes map to exceptions: 1 gives 102, 2 gives 103, 3 gives 104, and any
            // other value, such as 5, falls back to 102.
            throw when (code) {
                1 -> {
                    InvalidInputException(
                        102
                    )
                }
                2 -> {
                    InvalidInputException(
                        103
                    )
                }
                3 -> {
                    InvalidInputException(
                        104
                    )
                }
                else -> {
                    InvalidInputException(
                        102
                    )
                }
            }
        }

    }

    /**
     * In compact mode the LKMS license is loaded before the compact code is parsed;
     * otherwise the result or an error is reported right away.
     */
    override fun onComplete() {
        VSDKLogger.dLog(tagName(), "onComplete: check if compact mode or return..isReadable=${parser.isReadable}, isCompactMode()=${decoder.isCompactMode}")
        // The compact path needs all three conditions: a readable parse, a compact-mode decoder
        // and a DeviceEngagementModel result, since CompactParseCallback casts the read result to
        // that type.
        if (parser.isReadable && decoder.isCompactMode && resultModel is DeviceEngagementModel) {
            //load LKMS license before parsing the compact code
            if (context != null) {
                VSDKLogger.dLog("BarcodeParserExecutor","Compact mode parsing =load LKMS license")
                // No result is reported here: LicenseCallback runs the compact parser, and
                // CompactParseCallback finally calls onSuccess or onError on this executor.
                LKMSManager(context!!, IDVerifyTerminal.sConfigs.licenseInfo, LicenseCallback(this)).init()
            } else {
                VSDKLogger.dLog(tagName(), "context is null;; return with error")
                onError(ErrorManager.buildErrorWithFallback(500, null))
            }
        } else if (!parser.isReadable) {
            VSDKLogger.dLog(tagName(), "onComplete: isReadable=${parser.isReadable}, return error")
            val error = if (context != null) {
                ErrorManager.buildErrorForType(ErrorType.SDK, 101, context)
            } else {
                VSDKError(500, "Generic Error")
            }
            onError(error!!)
        } else {
            VSDKLogger.dLog(tagName(), "resultModel=$resultModel")
            // A readable result that is not in compact mode, or that is compact without a
            // DeviceEngagementModel, is reported directly.
            onSuccess(read())
        }
    }

    override fun tagName(): String = "BarcodeParserExecutor"
}
