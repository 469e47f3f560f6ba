/*
 * Makes sure a biometric SDK licence is active on the device and reports the outcome through a
 * Boolean SuccessCallback. init runs checkLicense, which creates the licence manager and tries to
 * retrieve and activate a stored licence. If none is available, or activating the stored one
 * fails, createLicense requests a new licence from the LKMS server when a cellular or Wi-Fi
 * network is active. Successful activation ends with onSuccess(true), and failed activation of a
 * newly created licence ends with onSuccess(false). Configuration, network and server problems go
 * to onError with SDK errors: code 122 for an expired licence, an expired profile or a
 * VerifyError, and 121 for the rest.
 */
package dramevik.verify.sdk.biosdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsProfileExpiredException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.licence.ILicenseManager
import com.jalravik.mph_bio_sdk.android.sdk.licence.async.BioSdkLicenceAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.licence.error.LicenseExpiredException

import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.LicenseInfo
import dramevik.verify.sdk.versionmodel.base.Taggable

import app.error.ErrorManager

import javax.net.ssl.SSLSocketFactory

open class LKMSManager(context: Context, licenseInfo: LicenseInfo, callback: SuccessCallback<Boolean>) : Taggable{

    override fun tagName(): String {
        return "LKMSUtil"
    }

    /**
     * Set only in checkLicense. createLicense and onLicenseRetrieved reach it through safe calls,
     * so running them before checkLicense skips the server request or the activation.
     */
    private var licenseManager: ILicenseManager? = null
    val context = context
    val licenseInfo = licenseInfo
    val callback = callback

    /**
     * Print all licence properties
     * @param iLicense the chosen activated iLicense
     */
    private fun printLicenseDetails(iLicense: ILkmsLicense?) {
        val builder = StringBuilder()
        // A null licence logs nothing.
        if (iLicense != null) {
            builder.append("Status: ").append(iLicense.status).append('\n')
            builder.append("Id: ").append(iLicense.id).append('\n')
            builder.append("ProfileId: ").append(iLicense.profileId).append('\n')

            for (feature in iLicense.features) {
                builder.append("Feature name: ").append(feature.name).append(", expires: ")
                    .append(feature.expirationDate).append('\n')
            }
            VSDKLogger.dLog(tagName(), "License info:\n$builder")
        }
    }

    /**
     * Only the three exception types below are caught here; any other exception from creating the
     * manager, retrieving or activating propagates out of init.
     */
    fun checkLicense() {
        try {
            // 1- Creates the License Manager
            licenseManager = BioSdk.createLicenseManager(context)
            // 2- Check license availability
            val iLicense = licenseManager?.retrieveLicense(context)
            VSDKLogger.d(tagName(), "license already exists")
            // allowCreate is true because this licence was already on the device, so a failed
            // activation may still fall back to requesting a new one.
            onLicenseRetrieved(iLicense, true)
        } catch (lkmsNoLicenseAvailableException: LkmsNoLicenseAvailableException) {
            VSDKLogger.dTroubleshoot(
                tagName(),
                "LkmsException: LkmsNoLicenseAvailableException->" + lkmsNoLicenseAvailableException.message,
                lkmsNoLicenseAvailableException
            )
             // No stored licence: the server request takes over and reports through the callback
             // itself.
             createLicense()
        } catch (licenseExpiredException: LicenseExpiredException) {
            callback.onError(
                ErrorManager.buildErrorForType(
                    ErrorType.SDK,
                    122,
                    context
                )
            )
            return
        }catch (verifyError: VerifyError) {

            // VerifyError is a JVM Error, not an Exception, so it needs its own catch. It is
            // reported with the same code as an expired licence.
            callback.onError(
                ErrorManager.buildErrorForType(
                    ErrorType.SDK,
                    122,
                    context
                )
            )
            return
        }
    }


    /**
     * Requests a new license from the LKMS server when the device is online
     */
    fun createLicense() {

        // All three values must be non-blank for a server request; if any one is blank the request
        // is not made and error 121 is sent.
        val serverUrl: String = licenseInfo.lkmsUrl
        val profileId: String = licenseInfo.profileId
        val apiKey: String = licenseInfo.apiKey

        // Online means an active cellular or Wi-Fi network
        val logConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val logNetwork = logConnectivityManager?.activeNetwork
        val logCapabilities = logNetwork?.let { logConnectivityManager?.getNetworkCapabilities(it) }
        val onlineForLog = logCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                logCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        // The API key itself is never written to the log
        VSDKLogger.dLog(tagName(), "profileID=$profileId,apiKey=${if (apiKey.isBlank()) apiKey else "****"},internet =$onlineForLog")

        // online decides whether a request is attempted. With no connectivity service, no active
        // network, or neither transport present, the result is error 121 and the server is not
        // contacted.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager?.getNetworkCapabilities(it) }
        val online = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        if (online){

            if (serverUrl.isBlank() ||
                profileId.isBlank() ||
                apiKey.isBlank()
            ) {
                VSDKLogger.dTroubleshoot(tagName(),
                    "LKMS properties not configured..skip license"
                )
                callback.onError(
                    ErrorManager.buildErrorForType(
                        ErrorType.SDK,
                        121,
                        context
                    )
                )
            } else {
                // Call create license with given parameters
                val networkSettings = NetworkSettings()
                networkSettings.setTimeoutInSeconds(60)
                networkSettings.setSSLSocketFactory(null as SSLSocketFactory?)
                networkSettings.setX509TrustManager(null)
                networkSettings.setHostNameVerifier(null)

                // If checkLicense has not set licenseManager, this block is skipped and the
                // callback is never invoked.
                licenseManager?.apply {
                    createLicense(context, networkSettings, serverUrl, apiKey, profileId,
                        object : BioSdkLicenceAsyncCallbacks<ILkmsLicense> {
                            override fun onPreExecute() {
                                VSDKLogger.dLog(tagName(), "createLicense:onPreExecute")
                            }

                            override fun onSuccess(iLicense: ILkmsLicense) {
                                // allowCreate is false for a newly created licence, so a failed
                                // activation ends with onSuccess(false) rather than another server
                                // request.
                                onLicenseRetrieved(iLicense, false)
                            }

                            override fun onError(lkmsException: LkmsException) {
                                onErrorReceived(lkmsException)
                            }

                        })
                }

            }
        }  else {
            callback.onError(
                ErrorManager.buildErrorForType(
                    ErrorType.SDK,
                    121,
                    context
                )
            )
        }
    }

    /**
     * Activates the retrieved license
     * @param iLicense the established iLicense
     * @param allowCreate allow license creation if availability
     */
    fun onLicenseRetrieved(
        iLicense: ILkmsLicense?,
        allowCreate: Boolean
    ) {
        // Activation is synchronous. Only invalid-licence and no-licence exceptions are turned
        // into a retry or a false result; others propagate to the caller.
        try {
            VSDKLogger.dTroubleshoot(tagName(), "onLicenseRetrieved, allowCreate=$allowCreate")
            printLicenseDetails(iLicense)
            licenseManager?.activate(context)

            // Also reached when licenseManager is null, because the activation call is then
            // skipped.
            updateStatus(true);
        } catch (lkms: LkmsInvalidLicenseException) {
            errorCreate(allowCreate, lkms)
        } catch (lkms: LkmsNoLicenseAvailableException) {
            errorCreate(allowCreate, lkms)
        }
    }
    fun onErrorReceived(lkmsException: LkmsException) {
        VSDKLogger.dTroubleshoot(tagName(), "createLicense->onErrorReceived:" + lkmsException.message, lkmsException)
        // Only an expired profile maps to 122; every other LKMS failure from the server request
        // maps to 121.
        when (lkmsException) {
            is LkmsProfileExpiredException -> {
                callback.onError(
                    ErrorManager.buildErrorForType(
                        ErrorType.SDK,
                        122,
                        context
                    )
                )
            }
            else -> {
                callback.onError(
                    ErrorManager.buildErrorForType(
                        ErrorType.SDK,
                        121,
                        context
                    )
                )
            }
        }
    }

    private fun errorCreate(
        allowCreate: Boolean,
        e: Exception
    ) {
        VSDKLogger.dTroubleshoot(tagName(), "Could not activate licence !" + e.localizedMessage, e)
        // A retry happens only for a licence found on the device. The licence created there is
        // activated with allowCreate false, so the chain makes at most one server request.
        if (allowCreate) {
            createLicense()
        } else {
            updateStatus(false);
        }
    }

    /**
     * Runs checkLicense on the calling thread, though the callback may fire later from the
     * asynchronous server request.
     */
    fun init(){
         checkLicense()
    }

    /**
     * Also used for failure: false means a created licence could not be activated, and callers
     * receive it through onSuccess, not onError.
     */
    fun updateStatus(status: Boolean) {
        VSDKLogger.dLog(tagName(), "return callback to caller");
        callback.onSuccess(status)
    }
}
