/*
 * Works out which ISO version a scanned engagement payload follows and uses that choice to pick
 * the parser for the scan type. The version is inferred from the shape of the CBOR and then
 * written to the shared terminal config. executeScan runs the inherited execute flow, attaches the
 * decoded model to a ResponseItem result and publishes the result to
 * IDVerifyTerminal.deviceEngagement. The version must be stored before the parser is loaded,
 * because loadParser branches on it.
 */
package app.executor

import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.ScanType
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.base.AbstractParserExecutor
import dramevik.verify.sdk.versionmodel.base.IDecoder
import dramevik.verify.sdk.versionmodel.base.IParser
import dramevik.verify.sdk.versionmodel.model.DecodedItem
import app.engagement.decoder.DeviceEngagementDecoder
import engagement.parse.DeviceEngagementParser
import app.engagement.parser.v01.V01DeviceEngagementParser
import app.engagement.parser.v02.V02DeviceEngagementParser
import alvonor.parser.AlvonorParser
import mdl.engagement.EngagementModelCopier
import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

/**
 * Abstract Executor class for scan executions
 *
 * @param T The parsed result type
 */
abstract class ScanExecutor<T>(
    val scanType: ScanType?
) : AbstractParserExecutor<ApiConfigs, String, ByteArray, T>() {

    /**
     * Only the exact value "mdoc" changes version detection, and it only matters when the decoded
     * payload ends in a Map.
     */
    var qrCodePrefix: String = ""

    //default version
    var isoVersion = ISOVersion.N1677

    override fun loadDecoder(): IDecoder<*, *> {
        return DeviceEngagementDecoder()
    }

    /**
     * QR and NFC scans get a version-specific engagement parser and PDF417 scans get
     * AlvonorParser. COMPACT and any other or null scan type fall back to DeviceEngagementParser,
     * after a troubleshooting log entry.
     */
    override fun loadParser(): IParser<*, *> {
        return when (scanType) {
            ScanType.QRCODE, ScanType.NFC -> {
                when {
                    isoVersion() == ISOVersion.N1818 -> V01DeviceEngagementParser(ISOVersion.N1818)
                    isoVersion() == ISOVersion.N1938 -> V02DeviceEngagementParser()
                    else -> DeviceEngagementParser()
                }
            }
            ScanType.PDF417 -> AlvonorParser()
            ScanType.COMPACT -> {
                VSDKLogger.dTroubleshoot(tagName(), "ScanType=$scanType")
                DeviceEngagementParser()
            }
            else -> {
                VSDKLogger.dTroubleshoot(tagName(), "ScanType not supported=$scanType")
                DeviceEngagementParser()
            }
        }
    }

    /**
     * Inspects the last decoded CBOR element. An Array is treated as key plus engagement and a Map
     * as plain content. For example, a trailing Map with prefix "mdoc" gives N1938. A trailing
     * Array whose first item is a UnicodeString, and whose second item does not start with a Map,
     * gives N1818. A null key leaves every probe null, so the result falls through to N1677.
     */
    open fun detectIsoVersion(decodedKey: ByteArray?) {
        val qrCodePrefix = this.qrCodePrefix
        val decodedElement = decodedKey?.getCborDecoded()

        val cipherText = (decodedElement?.last() as? Array)
        val plainText = (decodedElement?.last() as? Map)
        val eDeviceKeyBytes = cipherText?.dataItems?.getOrNull(0)
        val deviceEngagementBytes =
            ((cipherText?.dataItems?.getOrNull(1) as? Array)?.dataItems?.getOrNull(0))

        this.isoVersion = when {
            cipherText == null && (qrCodePrefix == "mdoc" && plainText != null) -> ISOVersion.N1938
            eDeviceKeyBytes !is UnsignedInteger && deviceEngagementBytes !is Map && (eDeviceKeyBytes is UnicodeString || deviceEngagementBytes is UnsignedInteger) -> ISOVersion.N1818
            else -> ISOVersion.N1677
        }
        // Writes the version into global terminal config, so it outlives this executor and affects
        // anything that reads sConfigs.
        IDVerifyTerminal.sConfigs.iSOVersion = this.isoVersion
        //logs ISO version for reporting purpose when troubleshoot logging enabled
        VSDKLogger.dTroubleshoot(tagName(), "ISO Version: ${this.isoVersion.name}")
    }

    @Throws(InvalidInputException::class)
    fun executeScan(configsIn: ApiConfigs?): T? {
        // After the inherited flow runs, the decoded model is copied onto the result, but only
        // when the result is a ResponseItem.
        super.doExecute(configsIn)
        (resultModel as? ResponseItem)?.decodedModel = decodedModel

        // Publish Device Engagement Model for Public API
        publishDeviceEngagement()

        return resultModel
    }

    /**
     * The version is stamped on the result before it is handed to EngagementModelCopier. If the
     * result is not a DeviceEngagementModel, the public deviceEngagement is set to null.
     */
    fun publishDeviceEngagement() {
        val deviceEngagementModel = resultModel as? DeviceEngagementModel
        deviceEngagementModel?.iSOVersion = this.isoVersion
        IDVerifyTerminal.deviceEngagement = deviceEngagementModel?.let {
            EngagementModelCopier().copyModel(it)
        }
    }

    override fun doParse(req: DecodedItem<String, ByteArray>?): T {
        return parser.parse(req)
    }

    /**
     * Logs are dumped before the base error handling runs. The follow-up message depends on
     * whether the scan was PDF417 or a device engagement.
     */
    override fun handleOnError(error: IError) {
        VSDKLogger.dumpAllLogs(context)
        super.handleOnError(error)

        if (scanType == ScanType.PDF417)
            VSDKLogger.dTroubleshoot(tagName(), "Transaction failed: ${error?.errorCode}")
        else
            VSDKLogger.dTroubleshoot(tagName(), "Device engagement failed:${error?.errorCode}")
    }

    /**
     * Emits a timing marker after base success handling, using a different action id for PDF417
     * transactions.
     */
    override fun handleOnSuccess(result: T) {
        super.handleOnSuccess(result)
        if (scanType == ScanType.PDF417)
            VSDKLogger.dTiming(
                actionId = "TransactionComplete",
                message = "Transaction completed successfully; method=$scanType"
            )
        else
            VSDKLogger.dTiming(
                actionId = "DeviceEngagementEnd",
                message = "Device engagement success, method=$scanType"
            )

    }

    /**
     * Readability is whatever the loaded parser reports.
     */
    override fun isReadable(): Boolean {
        return parser.isReadable()
    }

}
