/*
 * Holds the server and client L2CAP sockets for one session and reads incoming bytes for the
 * listener. startL2CapServer launches L2capPeripheralListener in a private supervisor scope.
 * readData then passes each chunk read from a stream to the callback, until a chunk's first byte
 * matches ControlCommand.LAST or the stream ends. closeSockets releases both sockets.
 */
package app.ble.iso.gatt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.ble.l2cap.BleConnection
import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@RequiresApi(Build.VERSION_CODES.Q)
class L2capConnection(
    context: Context,
    isSecureMode: Boolean,
    l2capCallBack: L2capStateListener,
) : Taggable {
    /**
     * This class never assigns serverSocket; the accept routine reads it and closeSockets closes
     * it.
     */
    @JvmField var serverSocket: BluetoothServerSocket? = null
    /**
     * L2capAcceptCoroutine sets this to the socket returned by serverSocket.accept().
     */
    @JvmField var clientSocket: BluetoothSocket? = null
    @JvmField val isSecureMode: Boolean
    @JvmField val callback: L2capStateListener
    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines launched here.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    @JvmField var receivedCount: Int = 0

    /**
     * L2capAcceptCoroutine returns without accepting while this is false.
     */
    @JvmField var isAccepting: Boolean = false

    /**
     * Opens the listening channel in [scope]; the PSM then reaches [callback].
     */
    fun startL2CapServer(adapter: BluetoothAdapter?) {
        // The listener is invoked with the launching coroutine as its scope, so it runs inside
        // scope.
        scope.launch { L2capPeripheralListener(this@L2capConnection, adapter, null).invoke(this, null) }
    }

    fun readData(inputStream: InputStream, mtuSize: Int) {
        VSDKLogger.dLog(TAG, "Reading Data Start")
        // One byte beyond mtuSize holds a prefix byte ahead of a full body; for example, an
        // mtuSize of 512 gives a 513-byte buffer.
        val buffer = ByteArray(mtuSize + 1)

        try {
            var bytesRead: Int
            // read returns -1 at end of stream, which ends the loop; any count of zero or more
            // keeps it going.
            while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                val packet = if (buffer.isEmpty()) {
                    DataPacket()
                } else {
                    // The first byte is taken as the control prefix and compared with
                    // ControlCommand.LAST below.
                    val prefix = buffer.first()
                    val body = buffer.drop(1).toByteArray()
                    DataPacket(body, byteArrayOf(prefix))
                }

                // Process received bytes
                val receivedData = buffer.slice(0..<bytesRead).toByteArray()
                (callback as BleConnection).handleReceivedBytes(receivedData)

                // Check if it's the last packet
                if (packet.prefixBytes.contentEquals(ControlCommand.LAST.get())) {
                    // The chunk carrying the LAST prefix has already been forwarded before reading
                    // stops.
                    VSDKLogger.dLog(TAG, "Reading Data Completed")
                    break
                }
            }
            inputStream.close()
        } catch (e: IOException) {
            VSDKLogger.dTroubleshoot(TAG, "Disconnected " + e.message)
            // Closing is wrapped in runCatching so that a second failure cannot keep the error
            // from reaching callback.
            runCatching { inputStream.close() }
            callback.onError(209)
        }
    }

    fun closeSockets() {
        try {
            // Both closes share one try, so if closing the client socket throws, the server socket
            // is left open.
            clientSocket?.close()
            serverSocket?.close()
        } catch (ex: IOException) {
            VSDKLogger.dTroubleshoot(TAG, ex.message, ex)
        }
    }

    companion object {
        private const val TAG = "L2CAPConnection"
    }

    /**
     * init runs after the property initializers and assigns the two vals from the constructor
     * parameters.
     */
    init {
        this.isSecureMode = isSecureMode
        this.callback = l2capCallBack
    }

    override fun tagName(): String {
        return TAG
    }
}
