/*
 * Names the transports a session can use, with NONE meaning no transport. The nested Companion
 * gives callers the BLE type label and the transport names as strings.
 */
package dramevik.verify.sdk.common.model;

import java.util.List;

import p.a.a.b.g.j;

public enum ConnectionType {

    MDOC_BLE_PERIPHERAL,
    MDOC_BLE_CENTRAL,
    NFC,
    WIFIAWARE,
    NONE;

    public static final Companion Companion = new Companion();
    public static final String TYPE_BLE = "BLE";

    public static final class Companion {

        public Companion() {
        }

        public final String getTYPE_BLE() {
            return TYPE_BLE;
        }

        /**
         * The array holds the name of every constant except NONE, in declaration order, and is
         * passed to j.W0, whose result is returned. A new constant must be added to this array by
         * hand.
         */
        public final List<String> getAsList() {
            ConnectionType connectionType = MDOC_BLE_PERIPHERAL;
            ConnectionType connectionType2 = MDOC_BLE_CENTRAL;
            ConnectionType connectionType3 = NFC;
            ConnectionType connectionType4 = WIFIAWARE;
            return j.W0(new String[]{"MDOC_BLE_PERIPHERAL", "MDOC_BLE_CENTRAL", "NFC", "WIFIAWARE"});
        }
    }
}
