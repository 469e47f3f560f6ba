/*
 * Configures a BleSessionConnection for the V01 layout by mapping the write, read, send, status
 * and stop roles to constants from this package's BleUuids. notifyUuid returns the shared
 * serviceUuid and fills it with the V01 service constant when it is unset. The class is open and
 * does not override defaultMtu, so the base class default applies.
 */
package ble.server.v01

import android.content.Context
import app.ble.iso.gatt.BleSessionConnection
import app.ble.iso.IsoBleConnection
import dramevik.verify.sdk.common.logger.VSDKLogger
import java.util.UUID

open class BleGattServerV01(context: Context?, bleCallabck: IsoBleConnection) :
    BleSessionConnection(context, bleCallabck) {

    override val writeUuid: UUID
        get() = BleUuids.UUID_DESCRIPTOR

    /**
     * Returns the service UUID. A serviceUuid set earlier is kept, and the V01 service UUID is
     * stored only while it is still null.
     */
    override val notifyUuid: UUID
        get() {
            if (serviceUuid == null) {
                serviceUuid = BleUuids.UUID_SERVICE
            }
            VSDKLogger.dTroubleshoot(tagName(), "BLE Service UUID01: $serviceUuid")
            return serviceUuid!!
        }
    override val sendUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_SERVER2CLIENT
    override val stopUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_STATE
    override val readUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_CLIENT2SERVER
    override val statusUuid: UUID
        get() = BleUuids.UUID_CHARACTERSTIC_PERIPHERAL_IDENT

    override fun tagName(): String = "V01BleGattServer"
}
