/*
 * Turns the app's location permission state into an SDK error. It reads the permissions the app
 * declares in its package info. If neither coarse nor fine location is declared, it returns error
 * 282. If one is declared but neither is granted to the caller or this process, it returns error
 * 283; otherwise it returns null.
 */
package app.verify.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import app.error.ErrorManager
import app.util.UiUtils

object LocationPermissions {

    @JvmStatic
    fun getLocationError(context: Context?): IError? {
        // With no context or package manager to query, there is nothing to check, so no error is
        // reported.
        context?.packageManager ?: return null
        val permissions = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_PERMISSIONS
        ).requestedPermissions
        var error: IError? = null
        var showReason = false
        val isCoarseLocationPermissionSet =
            UiUtils.contains(permissions, Manifest.permission.ACCESS_COARSE_LOCATION)
        val isFinedLocationPermissionSet =
            UiUtils.contains(permissions, Manifest.permission.ACCESS_FINE_LOCATION)
        if (isCoarseLocationPermissionSet || isFinedLocationPermissionSet) {
            showReason = true
            val requiredPermissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            var isLocationPermissionGranted = false

            // One granted permission is enough, so the loop stops at the first match; for example,
            // granting only coarse location counts as granted.
            for (id in requiredPermissions) {
                if (context.checkCallingOrSelfPermission(id) == PackageManager.PERMISSION_GRANTED) {
                    isLocationPermissionGranted = true
                    break
                }
            }

            if(!isLocationPermissionGranted){
                VSDKLogger.dLog("BLEUtils", "$showReason")
                // 283: location permission declared in the manifest but not granted
                error = ErrorManager.buildErrorForType(
                    ErrorType.SDK,
                    283,
                    context
                )
            }

            // Returns null when a permission is granted, so the undeclared case below runs only
            // when neither permission is declared.
            return error
        }

        showReason = false
        VSDKLogger.dLog("BLEUtils", "$showReason")
        // 282: no location permission declared in the manifest
        error =
            ErrorManager.buildErrorForType(
                ErrorType.SDK,
                282,
                context
            )

        return error

    }
}
