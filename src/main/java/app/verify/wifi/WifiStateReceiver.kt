/*
 * Handles Wi-Fi Aware state broadcasts by asking the owning connection whether Wi-Fi Aware is
 * still available, and reports error 705 through that connection when it is not.
 */
package app.verify.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dramevik.verify.sdk.common.logger.VSDKLogger

class WifiStateReceiver(private val connection: WifiAwareConnection) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        VSDKLogger.dLog(
            "WiFiAwareConnection",
            "Wifi State Changed, isAvailable: " + connection.wifiAwareManager?.isAvailable
        )
        // A null manager makes this comparison false, so only an explicit unavailable state raises
        // the error.
        if (connection.wifiAwareManager?.isAvailable == false) {
            connection.showError(
                705,
                "Err:WiFi state changed from BroadcastReceiver"
            )
        } else {
            VSDKLogger.dLog("WiFiAwareConnection", "BroadcastReceiver: Do nothing..")
        }
    }

}
