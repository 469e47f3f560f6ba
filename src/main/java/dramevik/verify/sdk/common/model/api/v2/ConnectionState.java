/*
 * Lists the stages of a connection's life, from INIT through TERMINATED.
 */
package dramevik.verify.sdk.common.model.api.v2;

import androidx.annotation.Keep;

@Keep
public enum ConnectionState {
    INIT, CONNECTING, CONNECTED, DISCONNECTED, TERMINATED
}
