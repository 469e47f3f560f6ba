package dramevik.verify.sdk.common.callback

import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.api.v2.NFCHandoverInfo

/**
 * Callback to be used for propagating events during device engagement using NFC
 *
 */
interface DeviceEngagementCallback<T> : SuccessCallback<T> {
    /**
     * This will be receiving post NFC engagement handover started
     *
     * @param handoverInfo The NFC handover info
     */
    fun onHandoverStart(handoverInfo: NFCHandoverInfo) {
        // The default body only logs, so implementers that ignore handover need not override this
        // method.
        VSDKLogger.dLog(
            "DeviceEngagementCallback",
            "DeviceEngagementCallback: onHandoverStart::default stub,handoverInfo=$handoverInfo"
        )
    }
}
