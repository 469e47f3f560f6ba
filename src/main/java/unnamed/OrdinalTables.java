/*
 * Static int tables indexed by StateType ordinal and filled once at class load; any ordinal left
 * unassigned maps to 0. StateType needs at least five constants, or these initializers index past
 * the end of the arrays.
 */
package unnamed;

/**
 * Ordinal lookup tables over {@link StateType}, one table per switch that uses them.
 */
public final class OrdinalTables {

    public static final int[] levelMap;
    static {
        levelMap = new int[StateType.values().length];
        levelMap[1] = 1;
        levelMap[2] = 2;
        levelMap[3] = 3;
        levelMap[4] = 4;
    }

    /**
     * Only ordinals 1 and 3 are mapped, to 1 and 2.
     */
    public static final int[] modeMap;
    static {
        modeMap = new int[StateType.values().length];
        modeMap[1] = 1;
        modeMap[3] = 2;
    }

    public static final int[] typeMap;
    static {
        typeMap = new int[StateType.values().length];
        typeMap[1] = 1;
        typeMap[2] = 2;
        typeMap[3] = 3;
        typeMap[4] = 4;
    }

    public static final int[] flagMap;
    static {
        flagMap = new int[StateType.values().length];
        flagMap[1] = 1;
        flagMap[2] = 2;
        flagMap[3] = 3;
        flagMap[4] = 4;
    }
}
