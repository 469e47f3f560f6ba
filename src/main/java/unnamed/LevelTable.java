package unnamed;

/** Ordinal lookup table over {@link StateType}. */
public final class LevelTable {
    /**
     * Ordinal 0 is never assigned, so it maps to 0. Ordinals 1 to 4 map to themselves.
     */
    public static final int[] levelMap;
    static {
        levelMap = new int[StateType.values().length];
        levelMap[1] = 1;
        levelMap[2] = 2;
        levelMap[3] = 3;
        levelMap[4] = 4;
    }
}
