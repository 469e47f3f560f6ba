package dramevik.verify.sdk.connection.interfaces

import android.util.Log
import dramevik.verify.sdk.common.model.ConnectionType

/**
 * Callback interface for transaction state [onSessionReady] [onSessionConnectError] [onSessionDisconnect] and [onTransactionComplete]
 */
interface TransactionCallback<E> {

    /**
     *  An connectionType type callback .i.e TT_NFC or TT_BLE.
     */
    fun onSessionReady(connectionType : ConnectionType) {
        // The default body only logs, so implementers need not override it.
        Log.d("onConnected", "onConnected:..>")
    }

    /**
     * If a trusted peer device is not found
     */
    fun onSessionConnectError(error: E)

    /**
     * If the connections gets disconnected gracefully
     */
    fun onSessionDisconnect()

    /**
     * In case of any network error or there is an exception from the server
     * Or in case of success upload to the server
     */
    fun onTransactionComplete(success: Boolean, code: Int? = null)



    /**
     *  Called when the session is created.
     */
    fun onSessionCreated() {
        // Also optional, since it only logs by default. onSessionConnectError, onSessionDisconnect
        // and onTransactionComplete have no default and must be implemented.
        Log.d("onCreated", "onConnectionCreated..>")
    }


}
