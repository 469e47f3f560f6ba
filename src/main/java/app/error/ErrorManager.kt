package app.error

import android.content.Context
import android.content.res.Resources
import app.util.arrays.StringArrayKt
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.terminal.IDVerifyTerminal

/**
 * Utility to read errors and return them as a single entity
 */
internal object ErrorManager {

    /**
     * Receive a context and an error code, and retrieve the parsed error model from resources
     * @param context Context to find res
     * @param type Error type
     * @param code Code of error (ISO error type must be prefixed with ISO version)
     * @return a model containing parsed error, or null if context is null
     */
    private fun buildError(context: Context?, type: ErrorType, code: Int?): VSDKError? {
        // Without a context no resources can be read. This is the only path that yields null.
        context ?: return null
        val isoVersion = IDVerifyTerminal.sConfigs.iSOVersion
        // Keys are "error_code_" followed by the code. For ISO errors the ISO version name goes
        // before the code. A null code appears as "null" in the key.
        val callShortCode =
            if (type == ErrorType.ISO) {
                "error_code_${isoVersion?.versionName}$code"
            } else {
                "error_code_$code"
            }
        val resource = if (callShortCode.isNotEmpty() && context.resources != null) {
            // getIdentifier returns 0 for an unknown name, and getStringArray(0) then throws
            // Resources.NotFoundException, which leaves resource null.
            context.resources.getIdentifier(callShortCode, "array", context.packageName).let {
                try {
                    context.resources.getStringArray(it) to callShortCode.split("_").last()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                    null
                } catch (e: NullPointerException) {
                    null
                }
            }
        } else {
            null
        }
        VSDKLogger.d("array", "${resource?.first.contentToString()} Received with ${resource?.first?.size}")
        // The error is built even when no array was found, in which case its text fields are null
        // and a null code becomes 500. Array positions 0 to 4 map to source, reason,
        // causeForReason, action and causeForAction.
        return VSDKError(
            code ?: 500,
            resource?.first?.let { StringArrayKt.getOrEmpty(it, 0) },
            resource?.first?.let { StringArrayKt.getOrEmpty(it, 1) },
            resource?.first?.let { StringArrayKt.getOrEmpty(it, 3) }
        ).apply {
            this.type = type
            // The error screen builds "error_code_<isoVersion>_<code>", so an ISO error names its version.
            if (type == ErrorType.ISO) this.isoVersion = isoVersion?.versionName?.removeSuffix("_")
        }
    }

    /**
     * Receive a context and an error code, and retrieve the parsed error model from resources
     * @param context Context to find res
     * @param type Type of error to retrieve
     * @param code Code of error (ISO error type must be prefixed with ISO version)
     */
    fun buildErrorForType(type: ErrorType, code: Int?, context: Context?): IError? {
        // This when is exhaustive, so a new ErrorType member will not compile until it is mapped
        // here.
        val errorType = when (type) {
            ErrorType.SDK -> ErrorType.SDK
            ErrorType.ISO -> ErrorType.ISO
        }
        return buildError(context, errorType, code)
    }

    /**
     * Retrieves the model of the error checking on one source and if it fails, trying to resolve
     * it on the other
     */
    fun buildErrorWithFallback(code: Int?, context: Context?): IError {
        var err: IError
        try {
            // The ISO lookup runs when there is no context, when the SDK array does not exist or
            // when the SDK lookup throws.
            err = buildError(context, ErrorType.SDK, code)
                ?.takeIf { context?.let { c -> c.resources.getIdentifier("error_code_$code", "array", c.packageName) != 0 } == true }
                ?: throw RuntimeException("Resource not found")
        } catch (e: Exception) {
            VSDKLogger.dTroubleshoot("VsdkErrMgr", "error resource not found in sdk errors")
            try {
                err = buildError(context, ErrorType.ISO, code) ?: throw RuntimeException("Resource not found")
            } catch (e: Exception) {
                VSDKLogger.dTroubleshoot("VsdkErrMgr", "error resource not found in iso errors")
                // This is the last resort when both lookups fail, and the incoming code is not
                // kept.
                err = VSDKError(500, "Generic error")
            }
        }
        return err
    }
}
