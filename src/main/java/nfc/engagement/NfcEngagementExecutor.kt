/*
 * Turns a scanned NFC tag into device engagement data through a handover session and reports the
 * outcome. doDecode checks the tag's technologies, builds an NfcHandoverManager from the configs'
 * BLE service UUID, MAC address and NFC settings, and copies its engagement bytes and carrier
 * config data out. doExecute checks the configs, hands them to executeScan, then copies the
 * session's transfer methods, engagement type, handover bytes and IsoDep into the result model.
 * The session field links the two steps, and onComplete and onException turn the parser state or
 * an exception into a success or error callback.
 */
package nfc.engagement

import android.nfc.tech.IsoDep
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import app.error.ErrorManager
import app.executor.ScanExecutor
import app.engagement.nfc.NfcHandoverManager
import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ScanType
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.devicengagement.model.NFCHandover
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.model.DecodedItem

private const val TAG = "NFCEngagementExecutor"

class NfcEngagementExecutor<T> : ScanExecutor<T>(ScanType.NFC) {

    @JvmField
    var session: NfcHandoverManager<*>? = null

    override fun doDecode(content: ApiConfigs?): DecodedItem<String, ByteArray> {
        val isoConfig = (content as ApiConfigs?)

        val deviceEngagementQrCode = DecodedItem<String, ByteArray>()

        isoConfig?.nfcTag?.let { nfcTag ->
            val uuid = isoConfig.bleServiceUUID()
            val mac = isoConfig.bleMacAddress()
            val nfcSettings = isoConfig.nfcConfigs()

            // Uses the non-short-circuit and/or, so all checks run. For example, a tag listing
            // IsoDep and NfcA but not Ndef gives isNdefCompatible false, so error 145 is thrown
            // and no session is created.
            val isCompatibleForHCE = nfcTag.techList.contains(IsoDep::class.java.name) and
                    nfcTag.techList.contains(NfcA::class.java.name)

            val isNdefCompatible = nfcTag.techList.contains(Ndef::class.java.name)

            // The tag has to support IsoDep, NfcA and Ndef
            if (!isCompatibleForHCE or !isNdefCompatible) {
                VSDKLogger.dTroubleshoot(
                    TAG,
                    "error: unsupported tech list, throw error-code 145, techList : $nfcTag"
                )
                throw InvalidInputException(145)
            }

            session = NfcHandoverManager(
                nfcTag, serviceUuid = uuid, bleMacAddress = mac,
                nfcConfigs = nfcSettings, callback = mCallback
            )
        }

        // Decoded and decrypted both hold the same engagement bytes, so ISO version detection
        // below runs on the raw engagement.
        deviceEngagementQrCode.decoded = session?.engagementBytes
        deviceEngagementQrCode.decrypted = session?.engagementBytes

        // Falls back to an empty prefix when no session exists.
        qrCodePrefix = session?.carrierConfigData ?: ""

        VSDKLogger.dLog(
            TAG,
            "decoded=${encodeToHex(deviceEngagementQrCode.decoded as ByteArray)}"
        )

        detectIsoVersion((deviceEngagementQrCode.decrypted as ByteArray))

        return deviceEngagementQrCode
    }

    override fun doExecute(content: ApiConfigs?): T? {
        val apiConfig = content as ApiConfigs?
        VSDKLogger.dTroubleshoot(TAG, "SDK Version=${IDVerifyTerminal.version}")
        VSDKLogger.dTroubleshoot(
            TAG,
            "NFC Data Scanned Successfully; NFC techList found : ${apiConfig?.nfcTag}"
        )

        VSDKLogger.dTiming("NFCHandoverStart", "NFC handover started..")
        // A missing tag or an empty tech list goes to the else branch and throws 141 before any
        // scan runs.
        if (apiConfig?.nfcTag != null && apiConfig.nfcTag?.techList.orEmpty().isNotEmpty()) {
            executeScan(apiConfig)

            (resultModel as? DeviceEngagementModel)?.apply {
                dtMethods = session?.transferMethod
                engagementType = session?.getEngagementType()

                // The handover request bytes are null when the session has no handover negotiator.
                nfcHandover = session?.run {
                    NFCHandover(
                        handoverMessageBytes,
                        handoverNegotiator?.getHandoverRequestBytes()
                    )
                }

                isoDep = session?.isoDep
                publishDeviceEngagement()
            }

            VSDKLogger.dTiming("NFCHandoverEnd", "Device engagement (NFC) successful")
            return resultModel
        } else {
            throw InvalidInputException(141)
        }

    }

    override fun onComplete() {
        // When the parser is unreadable, the error is SDK code 141 if a context is available,
        // otherwise a generic 500 error built without a context.
        if (parser.isReadable()) {
            VSDKLogger.dLogPII(TAG, "resultModel=${resultModel}")
            VSDKLogger.dTiming("NFCHandoverEnd", "Device engagement (NFC) parsed successfully")
            onSuccess(read())
        } else {
            onError(
                context?.let {
                    ErrorManager.buildErrorForType(
                        type = ErrorType.SDK,
                        code = 141,
                        context = it
                    )
                } ?: VSDKError(
                    code = 500,
                    message = "Generic Error"
                )
            )
        }
    }

    override fun onException(exception: VSDKException) {
        // Maps the exception's code to an error, passing the possibly null context along.
        onError(ErrorManager.buildErrorWithFallback(exception.code, context))
    }

    override fun tagName(): String = TAG
}
