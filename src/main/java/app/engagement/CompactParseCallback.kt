/*
 * Receives the compact parser's outcome and finishes the BarcodeParserExecutor that started it. On
 * success the OIDL data is attached to the executor's device engagement model and that model is
 * reported as the result; on failure the error is passed on, or a generic 500 error when none is
 * given.
 */
package app.engagement

import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.compact.model.OIDLDataModel
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel

class CompactParseCallback(val parserExecutor: BarcodeParserExecutor<*>) :
    SuccessCallback<OIDLDataModel?> {

    override fun onSuccess(data: OIDLDataModel?) {
        VSDKLogger.dTiming("ParseCompactCodeEnd", "Compact QR code parsing successful")
        // This cast holds because onComplete takes the compact path only when resultModel is a
        // DeviceEngagementModel.
        val deviceEngagement = parserExecutor.read() as DeviceEngagementModel
        deviceEngagement.deProprietary.dlDataModel = data
        (parserExecutor as BarcodeParserExecutor<Any?>).onSuccess(parserExecutor.read())
    }

    override fun onError(error: IError?) {
        VSDKLogger.dLog("BarcodeParserExecutor", "error=$error")
        parserExecutor.onError(error ?: VSDKError(500, "Generic Error"))
    }
}
