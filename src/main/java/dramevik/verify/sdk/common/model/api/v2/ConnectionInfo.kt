/*
 * Pairs a connection's type with its current state as an immutable value.
 */
package dramevik.verify.sdk.common.model.api.v2

import androidx.annotation.Keep
import dramevik.verify.sdk.common.model.ConnectionType

@Keep
data class ConnectionInfo(val connectionType: ConnectionType,val connectionState: ConnectionState)
