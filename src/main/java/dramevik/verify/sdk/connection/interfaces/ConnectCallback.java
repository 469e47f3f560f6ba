/*
 * Callbacks a connection uses to report connecting, a typed error and disconnecting.
 */
package dramevik.verify.sdk.connection.interfaces;

import dramevik.verify.sdk.common.model.ConnectionType;

public interface ConnectCallback<E> {
    void onConnect(ConnectionType connectionType);

    void onConnectionError(E e);

    void onDisconnect();
}
