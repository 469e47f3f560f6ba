/*
 * Supplies the device and app descriptions that an environment reports. getDeviceInfo builds a
 * display name from the build manufacturer and model. It pairs that name with an id kept in
 * private shared preferences, so repeated calls on one install return the same id.
 * getAdditionalInfo puts an app record under "app" and then copies the caller's extra entries in
 * after it.
 */
package device

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import k2.d.logger.data.AppInfo
import k2.d.logger.data.DeviceInfo
import sdk.support.logger.environment.Environment
import java.util.UUID

internal class DeviceInfoProvider(
        private val additionalInfo: Map<String, Any>,
        private val context: Context) : Environment {

    private val prefs: SharedPreferences = context.getSharedPreferences(
            "DEVICE_PREFERENCES", Context.MODE_PRIVATE
    )
    private val packageManager: PackageManager = context.packageManager
    private val appInfo: ApplicationInfo = context.applicationContext.applicationInfo

    override fun getDeviceInfo(): DeviceInfo {
        val manufacturer = Build.MANUFACTURER.capitalize()
        // Avoids repeating the brand: manufacturer "Google" with model "Pixel 7" gives "Google
        // Pixel 7", while a model already starting with the manufacturer name is kept as is.
        val model = Build.MODEL.capitalize().let { model ->
            if (model.startsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        }
        val osVersion = Build.VERSION.RELEASE
        // On the first call nothing is stored, so a fresh random UUID is returned and saved just
        // below; later calls read the saved value back.
        val id = prefs.getString("DEVICE_ID", UUID.randomUUID().toString()) as String
        if (!prefs.contains("DEVICE_ID")) {
            prefs.edit()
                    .putString("DEVICE_ID", id)
                    .apply()
        }
        // DeviceInfo(name, osVersion, osName, id): the model is the device name.
        return DeviceInfo(
                model,
                osVersion,
                "Android",
                id
        )
    }

    override fun getAdditionalInfo(): Map<String, Any> {
        val appName: String = appInfo.loadLabel(packageManager).toString()
        val bundleIdentifier = context.applicationContext.packageName
        val info = packageManager.getPackageInfo(bundleIdentifier, 0)
        // AppInfo(id, name, version, build): the bundle identifier is the id.
        val appInfo = AppInfo(
                bundleIdentifier,
                appName,
                info.versionName,
                info.versionCode.toString()
        )
        // mapOf keeps the last pair for a duplicate key, so an "app" entry in additionalInfo
        // replaces the generated AppInfo.
        return mapOf(
                Pair("app", appInfo),
                *additionalInfo.map { (key, value) -> Pair(key, value) }.toTypedArray()
        )
    }
}
