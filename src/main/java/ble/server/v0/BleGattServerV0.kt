/*
 * Configures a BleSessionConnection for the V0 layout by mapping each role the base class asks for
 * (write, read, send, status and stop) to a constant from this package's BleUuids, with a default
 * MTU of 280. notifyUuid doubles as the service UUID: it fills the shared serviceUuid field on
 * first use and then returns it.
 */
package ble.server.v0

import android.content.Context
import app.ble.iso.gatt.BleSessionConnection
import app.ble.iso.IsoBleConnection
import dramevik.verify.sdk.common.logger.VSDKLogger
import java.util.UUID

class BleGattServerV0(context: Context?, bleCallabck: IsoBleConnection) :
    BleSessionConnection(context, bleCallabck) {

    override val writeUuid: UUID
        get() = BleUuids.UUID_DESCRIPTOR

    /**
     * Returns the service UUID. A serviceUuid set earlier is kept, and the V0 service UUID is
     * stored only while it is still null.
     */
    override val notifyUuid: UUID
        get() {
            if (serviceUuid == null) {
                serviceUuid = BleUuids.UUID_SERVICE
            }
            VSDKLogger.dTroubleshoot(tagName(), "BLE service UUID $serviceUuid")
            return serviceUuid!!
        }
    override val sendUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_SERVER2CLIENT
    override val defaultMtu: Int
        get() = 280
    override val readUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_CLIENT2SERVER
    override val statusUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_IDENT
    override val stopUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_STATE

    override fun tagName(): String = "V0BleGattServer"
}
