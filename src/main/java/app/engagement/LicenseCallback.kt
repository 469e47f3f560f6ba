/*
 * Continues the compact path of BarcodeParserExecutor once LKMSManager finishes loading the
 * license. Success runs CompactQRExecutor on the executor's stored apiConfigs and context, with
 * CompactParseCallback completing the executor; failure reports the error, or a generic 500 error,
 * through the executor.
 */
package app.engagement

import app.compact.CompactQRExecutor
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.compact.model.OIDLDataModel

class LicenseCallback(val parserExecutor: BarcodeParserExecutor<*>): SuccessCallback<Boolean> {
    /**
     * The Boolean result is not checked, so any success call starts the compact parse.
     */
    override fun onSuccess(result: Boolean?) {
        VSDKLogger.dLog("BarcodeParserExecutor", "LKMSManager = onSuccess, parseCompactMode start")
        // license loaded: parse the compact code
        CompactQRExecutor<OIDLDataModel>().setmContext(parserExecutor.context)
            .executeAsync(parserExecutor.apiConfigs, CompactParseCallback(parserExecutor))
    }

    override fun onError(error: IError?) {
        VSDKLogger.dLog("BarcodeParserExecutor", "LKMSManager = onError, $error")
        parserExecutor.onError(error ?: VSDKError(500, "Generic Error"))
    }
}
