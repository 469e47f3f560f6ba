package ble.server.v01;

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
    public static final UUID stateUuid = UUID.fromString("00000001-A123-48CE-896B-4C76973373E6");

    /**
     * Client-to-server characteristic UUID
     */
    public static final UUID client2ServerUuid = UUID.fromString("00000002-A123-48CE-896B-4C76973373E6");

    /**
     * Server-to-client characteristic UUID
     */
    public static final UUID server2ClientUuid = UUID.fromString("00000003-A123-48CE-896B-4C76973373E6");

    /**
     * All v01 characteristics share one custom 128-bit base and differ only in their first eight
     * hex digits.
     */
    public static final UUID characteristic5Uuid = UUID.fromString("00000005-A123-48CE-896B-4C76973373E6");

    public static final UUID characteristic6Uuid = UUID.fromString("00000006-A123-48CE-896B-4C76973373E6");

    public static final UUID characteristic7Uuid = UUID.fromString("00000007-A123-48CE-896B-4C76973373E6");

    public static final UUID characteristic8Uuid = UUID.fromString("00000008-A123-48CE-896B-4C76973373E6");

    /**
     * Set has no ident characteristic, which is why LegacyBleClient returns null for it.
     */
    public static final UUID characteristic10Uuid = UUID.fromString("0000000A-A123-48CE-896B-4C76973373E6");

    /**
     * Values run in hex, so 0000000B is characteristic 11.
     */
    public static final UUID characteristic11Uuid = UUID.fromString("0000000B-A123-48CE-896B-4C76973373E6");

    /**
     * Default service UUID
     */
    public static final UUID serviceUuid = UUID.fromString("6fa90bce-a8ef-48b0-b6b3-842b6e80f317");

    /**
     * Names the reader's GATT server uses: its characteristics are 5 to 8 and its L2CAP PSM
     * characteristic is 0B, the set the mdoc reads when it is the central client.
     */
    public static final UUID UUID_DESCRIPTOR = descriptorUuid;
    public static final UUID UUID_SERVICE = serviceUuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_STATE = characteristic5Uuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_CLIENT2SERVER = characteristic6Uuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_SERVER2CLIENT = characteristic7Uuid;
    public static final UUID UUID_CHARACTERSTIC_PERIPHERAL_IDENT = characteristic8Uuid;
    public static final UUID L2CAP_UUID = characteristic11Uuid;

    /**
     * L2CAP PSM characteristics the reader's GATT client looks for on the mdoc's server (0A), and
     * the other role's one (0B).
     */
    public static final UUID L2CAP_PSM_CHAR_WITH_RSP = characteristic10Uuid;
    public static final UUID L2CAP_PSM_CHAR_WO_RSP = characteristic11Uuid;
}
