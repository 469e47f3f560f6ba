package ble.server.v0;

import java.util.UUID;

/**
 * Bluetooth UUIDs of this protocol version.
 */
public final class BleUuids {

    /**
     * GATT descriptor UUID
     */
    public static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Custom 128-bit UUID
     */
    public static final UUID customUuid = UUID.fromString("5c8256b5-225f-45e6-a102-f9307a4d30c4");

    /**
     * State characteristic UUID
     */
    public static final UUID stateUuid = UUID.fromString("00000001-0000-1000-8000-00805F9B34FB");

    /**
     * Client-to-server characteristic UUID
     */
    public static final UUID client2ServerUuid = UUID.fromString("00000002-0000-1000-8000-00805F9B34FB");

    /**
     * Server-to-client characteristic UUID
     */
    public static final UUID server2ClientUuid = UUID.fromString("00000003-0000-1000-8000-00805F9B34FB");

    /**
     * Ident characteristic UUID
     */
    public static final UUID identUuid = UUID.fromString("00000004-0000-1000-8000-00805F9B34FB");

    /**
     * Characteristics 1 to 8 all sit on the standard Bluetooth base UUID and differ only in their
     * leading field. The descriptor is the standard 0x2902 client configuration descriptor.
     */
    public static final UUID characteristic5Uuid = UUID.fromString("00000005-0000-1000-8000-00805F9B34FB");

    public static final UUID characteristic6Uuid = UUID.fromString("00000006-0000-1000-8000-00805F9B34FB");

    public static final UUID characteristic7Uuid = UUID.fromString("00000007-0000-1000-8000-00805F9B34FB");

    /**
     * BleClient in this package reads none of characteristic5Uuid to characteristic8Uuid.
     */
    public static final UUID characteristic8Uuid = UUID.fromString("00000008-0000-1000-8000-00805F9B34FB");

    /**
     * Default service UUID
     */
    public static final UUID serviceUuid = UUID.fromString("6fa90bce-a8ef-48b0-b6b3-842b6e80f317");

    /**
     * Names the reader's GATT server uses: its characteristics are 5 to 8, the set the mdoc
     * reads when it is the central client.
     */
    public static final UUID UUID_DESCRIPTOR = descriptorUuid;
    public static final UUID UUID_SERVICE = serviceUuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_STATE = characteristic5Uuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_CLIENT2SERVER = characteristic6Uuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_SERVER2CLIENT = characteristic7Uuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_IDENT = characteristic8Uuid;
}
