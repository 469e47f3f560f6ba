/*
 * Lookup table from BiometricKind ordinal to the case number used by switch statements over that
 * enum.
 */
package unnamed;

public final class BiometricTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$BiometricType = new int[BiometricKind.values().length];

    static {
        BiometricKind face = BiometricKind.FACE;
        // Slots are written by fixed index 0 to 3 rather than by each constant's ordinal, so the
        // table relies on FACE, FINGER, IRIS and UNKNOWN keeping that declaration order.
        $SwitchMap$unnamed$BiometricType[0] = 1;
        BiometricKind finger = BiometricKind.FINGER;
        $SwitchMap$unnamed$BiometricType[1] = 2;
        BiometricKind iris = BiometricKind.IRIS;
        $SwitchMap$unnamed$BiometricType[2] = 3;
        BiometricKind unknownType = BiometricKind.UNKNOWN;
        $SwitchMap$unnamed$BiometricType[3] = 4;
    }
}
