/*
 * Lists four transport choices, each with a display label. getValue and getName both return that
 * label, not the constant's identifier: mDOC_CENTRAL has name() "mDOC_CENTRAL" but getName() "BLE
 * - mDoc Central Client".
 */
package app.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectionType2 {
    mDOC_CENTRAL("BLE - mDoc Central Client"),
    mDoc_PERIPHERAL("BLE - mDoc Peripheral Server"),
    NFC("NFC"),
    WifiAware("WIFI Aware");
    
    public static final Companion Companion = new Companion(null);
    public final String value;

    private ConnectionType2(String value2) {
        this.value = value2;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
