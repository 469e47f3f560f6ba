/*
 * Blocks on the L2CAP server socket until a client connects, then stores the accepted socket on
 * the connection and reports it through the callback. An IOException reports error 211 instead.
 * Nothing happens while isAccepting is false.
 */
package app.ble.iso.gatt

import android.os.Build
import androidx.annotation.RequiresApi
import app.ble.l2cap.BleConnection
import dramevik.verify.sdk.common.logger.VSDKLogger
import java.io.IOException

@RequiresApi(Build.VERSION_CODES.Q)
fun L2capAcceptCoroutine(connection: L2capConnection) {
    runCatching {
        if (!connection.isAccepting) return@runCatching

        try {
            VSDKLogger.dLog("L2CAPConnection", "Waiting For Socket Accept")
            connection.clientSocket = connection.serverSocket?.accept()
            (connection.callback as BleConnection).onSocketConnected()
        } catch (e: IOException) {
            VSDKLogger.dTroubleshoot("L2CAPConnection", "Socket Error while waiting for response..", e)
            connection.callback.onError(211)
        }
    }
}
