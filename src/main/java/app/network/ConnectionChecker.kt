/*
 * Reports whether a network connection is usable, and the configured network type decides how it
 * checks. For WIFI it first checks the network-state permission at runtime, then looks through
 * every known network for a Wi-Fi transport. Every other type uses the active network's connected
 * flag instead. Each check writes its outcome to the log under the "RemoteLogger" tag.
 */
package app.network

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat

internal class ConnectionChecker(private val context: Context, private val networkType: NetworkType): ConnectivityCheck {
    /**
     * Fetched once at construction and reused by both checks.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isAvailable(): Boolean {
            Log.i("RemoteLogger", "Checking connection ${networkType.name}")

            // Only the WIFI case inspects transports; e.g. a device on mobile data alone with type
            // WIFI has a non-empty network list with no Wi-Fi transport, so the result is false.
            return when (networkType) {
                NetworkType.WIFI -> {
                    val granted = ContextCompat.checkSelfPermission(context, ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    Log.i("RemoteLogger", "Checking network state permission, granted: $granted")
                    if (granted) {
                        val networks = connectivityManager.allNetworks
                        if (networks.isNotEmpty()) {
                            // Every entry of allNetworks is inspected for a Wi-Fi transport.
                            val hasWifiTransport = networks.any { network ->
                                connectivityManager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                            }
                            Log.i("RemoteLogger", "Wifi transport enabled: $hasWifiTransport")
                            hasWifiTransport
                        } else {
                            Log.i("RemoteLogger", "No connection found")
                            false
                        }
                    } else {
                        // Without the permission the network state cannot be read, so no
                        // connection is reported.
                        false
                    }
                }
                else -> isActiveNetworkConnected()
            }
    }

    /**
     * The suppression covers the deprecated activeNetworkInfo property read below.
     */
    @Suppress("DEPRECATION")
    @RequiresPermission(ACCESS_NETWORK_STATE)
    fun isActiveNetworkConnected(): Boolean {
        // With no active network, activeNetworkInfo is null and the elvis makes the result false.
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false
        Log.i("RemoteLogger", "Network connection active: $isConnected")
        return isConnected
    }
}
