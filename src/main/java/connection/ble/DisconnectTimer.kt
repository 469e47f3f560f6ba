/*
 * Counts down timeoutMillis in 500 ms ticks and logs each tick, then on finishing closes the
 * connection's BLE transfer handler if one is set.
 */
package connection.ble

import android.os.CountDownTimer

import dramevik.verify.sdk.common.logger.VSDKLogger

class DisconnectTimer(val timeoutMillis: Long, val connection: BleConnection): CountDownTimer(timeoutMillis, 500) {
    override fun onFinish() {
        VSDKLogger.dLog("ISOBLEConnection", "DisconnectTimeout.onFinish, timeout=" + timeoutMillis)
        connection.bleConnectionHandler?.close()
    }

    override fun onTick(millisUntilFinished: Long) {
        VSDKLogger.dLog("ISOBLEConnection", "DisconnectTimeout.onTick, millisUntilFinished=" + millisUntilFinished)
    }
}
