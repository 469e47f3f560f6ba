package ble.server.v0

import android.content.Context
import app.ble.iso.gatt.BleSessionConnection
import connection.ble.BleConnection
import dramevik.verify.sdk.common.logger.VSDKLogger
import java.util.UUID

/**
 * Binds the session roles of BleSessionConnection to the V0 UUID set.
 */
class BleGattServerV0(context: Context?, bleCallabck: BleConnection) :
    BleSessionConnection(context, bleCallabck) {

    override val writeUuid: UUID
        get() = BleUuidsV0.UUID_DESCRIPTOR

    /**
     * Returns the service UUID. A bleServiceUUID set earlier is kept, and the V0 service UUID is
     * stored only while it is still null.
     */
    override val notifyUuid: UUID
        get() {
            if (bleServiceUUID == null) {
                bleServiceUUID = BleUuidsV0.UUID_SERVICE
            }
            VSDKLogger.dTroubleshoot(tagName(), "BLE service UUID $bleServiceUUID")
            return bleServiceUUID!!
        }
    override val sendUuid: UUID
        get() = BleUuidsV0.UUID_CHARACTERSTIC_PERIPHERAL_SERVER2CLIENT
    override val defaultMtu: Int
        get() = 280
    override val readUuid: UUID
        get() = BleUuidsV0.UUID_CHARACTERSTIC_PERIPHERAL_CLIENT2SERVER
    override val statusUuid: UUID
        get() = BleUuidsV0.UUID_CHARACTERSTIC_PERIPHERAL_IDENT
    override val stopUuid: UUID
        get() = BleUuidsV0.UUID_CHARACTERSTIC_PERIPHERAL_STATE

    override fun tagName(): String = "V0BleGattServer"
}
