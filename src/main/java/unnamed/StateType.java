package unnamed;

/**
 * Written from its callers (OrdinalTables, LevelTable), which only size their lookup tables by
 * values().length: one constant per LevelValues value (1 to 5), in that order.
 */
public enum StateType {
    VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5
}
