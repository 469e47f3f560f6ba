package app.connection.wifiaware

import android.annotation.TargetApi
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.aware.DiscoverySessionCallback
import android.net.wifi.aware.PeerHandle
import android.net.wifi.aware.SubscribeConfig
import android.net.wifi.aware.SubscribeDiscoverySession
import android.net.wifi.aware.WifiAwareNetworkInfo
import android.net.wifi.aware.WifiAwareNetworkSpecifier
import android.net.wifi.aware.WifiAwareSession
import android.os.Build
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.devicengagement.model.WifiAwareOptions
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.io.IOException
import java.net.Socket
import kotlinx.coroutines.Job

/**
 * Subscribes to the mdoc's Wi-Fi Aware service (the engagement's Wi-Fi method), opens the data
 * path with its passphrase and a socket to the mdoc, and carries the HTTP exchange that
 * [WifiAwareWriteTask] runs. Every step reports to [contextRef], the connection that owns it.
 */
@TargetApi(Build.VERSION_CODES.Q)
class WifiAwareServiceSubscriber(
    val serverInfo: WifiAwareOptions,
    val subscribeConfig: SubscribeConfig,
    val connectivityManager: ConnectivityManager?,
    val contextRef: WifiAwareConnection,
) : DiscoverySessionCallback(), Taggable {

    var wifiAwareSession: WifiAwareSession? = null
    var discoverySession: SubscribeDiscoverySession? = null
    var peerHandle: PeerHandle? = null
    var socket: Socket? = null
    var state = NanConnectionState.NAN_IDLE

    /**
     * The job of the running write, see [WifiAwareConnection.onStartTransfer].
     */
    var transferQueue: Job? = null

    val bufferSize = 4096

    /**
     * The transfer the received bytes go to.
     */
    val connection: WifiAwareConnection
        get() = contextRef

    private var messageId = 0

    override fun onSubscribeStarted(session: SubscribeDiscoverySession) {
        VSDKLogger.dLog(tagName(), "onSubscribeStarted")
        discoverySession = session
        state = NanConnectionState.NAN_SUBSCRIBE_STARTED
    }

    override fun onServiceDiscovered(
        peerHandle: PeerHandle,
        serviceSpecificInfo: ByteArray?,
        matchFilter: List<ByteArray>?,
    ) {
        VSDKLogger.dLog(tagName(), "onServiceDiscovered, state=$state")
        // Only the first discovery opens a data path.
        val session = discoverySession
        if (session == null || state != NanConnectionState.NAN_SUBSCRIBE_STARTED) return
        state = NanConnectionState.NAN_SERVICE_DISCOVERED
        this.peerHandle = peerHandle
        val specifier = WifiAwareNetworkSpecifier.Builder(session, peerHandle).apply {
            serverInfo.passPhrase?.let { setPskPassphrase(it) }
        }.build()
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            .setNetworkSpecifier(specifier)
            .build()
        state = NanConnectionState.NAN_CONNECTION_STARTED
        connectivityManager?.requestNetwork(request, networkCallback)
            ?: contextRef.showError(704, "no connectivity manager")
    }

    override fun onSessionTerminated() {
        VSDKLogger.dLog(tagName(), "onSessionTerminated")
        state = NanConnectionState.NAN_IDLE
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // The socket is opened once, to the address and port the mdoc announces.
            if (socket != null) return
            val peerInfo = networkCapabilities.transportInfo as? WifiAwareNetworkInfo ?: return
            try {
                socket = network.socketFactory.createSocket(peerInfo.peerIpv6Addr, peerInfo.port)
                VSDKLogger.dLog(tagName(), "socket connected to port ${peerInfo.port}")
                contextRef.onConnect()
                contextRef.onSessionReady()
            } catch (e: IOException) {
                VSDKLogger.dTroubleshoot(tagName(), "socket error: " + e.message, e)
                contextRef.showError(706, "socket error; ${e.message}")
            }
        }

        override fun onUnavailable() {
            contextRef.showError(703, "Wi-Fi Aware network unavailable")
        }

        override fun onLost(network: Network) {
            VSDKLogger.dLog(tagName(), "network lost")
            socket?.let { runCatching { it.close() } }
            socket = null
        }
    }

    /**
     * Posts the request bytes to the mdoc as an HTTP request.
     */
    fun sendData(data: ByteArray) {
        val out = socket?.getOutputStream() ?: throw IOException("Wi-Fi Aware socket not connected")
        val header = "POST /mdoc HTTP/1.1\r\n" +
                "Host: mdoc\r\n" +
                "Content-Type: application/cbor\r\n" +
                "Content-Length: ${data.size}\r\n\r\n"
        out.write(header.toByteArray())
        out.write(data)
        out.flush()
        contextRef.notifyRequestSent(true, data.size.toLong())
    }

    /**
     * Sends a short status message to the mdoc over the discovery session.
     */
    fun reply(message: String) {
        val session = discoverySession ?: return
        val peer = peerHandle ?: return
        session.sendMessage(peer, messageId++, message.toByteArray())
    }

    fun sendResult(message: String) = reply(message)

    override fun tagName() = "WifiAwareServiceSubscriber"
}
