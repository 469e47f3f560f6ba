package unnamed;

public final class BiometricTypeSwitchMap {
    /**
     * Maps a BiometricType ordinal to switch cases 1 to 4. Indices 0 to 3 are hardcoded, so
     * reordering the enum breaks this mapping.
     */
    public static final int[] $SwitchMap$unnamed$BiometricType = new int[BiometricType.values().length];

    static {
        BiometricType face = BiometricType.FACE;
        $SwitchMap$unnamed$BiometricType[0] = 1;
        BiometricType finger = BiometricType.FINGER;
        $SwitchMap$unnamed$BiometricType[1] = 2;
        BiometricType iris = BiometricType.IRIS;
        $SwitchMap$unnamed$BiometricType[2] = 3;
        BiometricType unknownType = BiometricType.UNKNOWN;
        $SwitchMap$unnamed$BiometricType[3] = 4;
    }
}
