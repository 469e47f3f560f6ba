/*
 * Describes the BLE transfer entry of a device engagement: server and client service UUIDs, two
 * role flags and the device address, added to the type, version and apduSize kept by
 * TransferMethod. Gson annotations give the JSON names. getMode turns the role flags into a
 * connection-mode string, and toString prints the address as hex.
 */
package dramevik.verify.sdk.devicengagement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.model.ConnectionType;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BLEOptions extends TransferMethod {

    @SerializedName("uuidServer")
    @Expose(serialize = true)
    public final UUID bleUUIDServer;
    @SerializedName("uuidClient")
    public final UUID bleUUIDClient;
    @SerializedName("isClient")
    @Expose(serialize = true)
    public final boolean isMdlAsClient;
    @SerializedName("isPeripheral")
    @Expose(serialize = true)
    public final boolean isMdlAsPeripheral;
    @SerializedName("bleDeviceAddress")
    @Expose(serialize = true)
    public final byte[] bleDeviceAddress;

    public BLEOptions(Integer type, Integer version, Integer apduSize,
                      UUID bleUUIDServer, UUID bleUUIDClient, boolean isMdlAsClient,
                      boolean isMdlAsPeripheral, byte[] bleDeviceAddress) {
        super(type, version, apduSize);
        this.bleUUIDServer = bleUUIDServer;
        this.bleUUIDClient = bleUUIDClient;
        this.isMdlAsClient = isMdlAsClient;
        this.isMdlAsPeripheral = isMdlAsPeripheral;
        // The caller's array is stored as is, so later changes to it, or to the array returned by
        // getBleDeviceAddress, show up in this object.
        this.bleDeviceAddress = bleDeviceAddress;
    }

    /**
     * Applies the defaults for version (1) and apduSize (0) when their bits are set in the mask.
     */
    public BLEOptions(Integer type, Integer version, Integer apduSize,
                      UUID bleUUIDServer, UUID bleUUIDClient, boolean isMdlAsClient,
                      boolean isMdlAsPeripheral, byte[] bleDeviceAddress, int mask,
                      DefaultConstructorMarker marker) {
        // Bit 2 forces version to 1 and bit 4 forces apduSize to 0. For example, mask 6 with
        // version 5 and apduSize 512 gives version 1 and apduSize 0, while mask 0 keeps 5 and 512.
        this(type, (mask & 2) != 0 ? Integer.valueOf(1) : version, (mask & 4) != 0 ? Integer.valueOf(0) : apduSize,
                bleUUIDServer, bleUUIDClient, isMdlAsClient, isMdlAsPeripheral, bleDeviceAddress);
    }

    public final byte[] getBleDeviceAddress() {
        return bleDeviceAddress;
    }

    public final UUID getBleUUIDClient() {
        return bleUUIDClient;
    }

    public final UUID getBleUUIDServer() {
        return bleUUIDServer;
    }

    public final String getMode() {
        // The client flag is checked first: both flags true gives MDOC_BLE_CENTRAL, only the
        // peripheral flag gives MDOC_BLE_PERIPHERAL, and neither gives "NA".
        return isMdlAsClient ? ConnectionType.MDOC_BLE_CENTRAL.name() : isMdlAsPeripheral ? ConnectionType.MDOC_BLE_PERIPHERAL.name() : "NA";
    }

    public final boolean isMdlAsClient() {
        return isMdlAsClient;
    }

    public final boolean isMdlAsPeripheral() {
        return isMdlAsPeripheral;
    }

    @Override
    public String toString() {
        return "[version:" + this.getVersion() + ", type:" + this.getType() + ", apduSize=" + this.getApduSize() + ",bleDeviceAddress = " + CBORExtentionsKt.encodeToHex(this.bleDeviceAddress) + ",bleUUIDServer=" + this.bleUUIDServer + ", bleUUIDClient=" + this.bleUUIDClient + ",isMdlAsClient=" + this.isMdlAsClient + ",isMdlAsPeripheral=" + this.isMdlAsPeripheral + ']';
    }
}
