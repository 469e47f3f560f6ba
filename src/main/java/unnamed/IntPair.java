/*
 * Key-value capture parameter whose int value is boxed to Integer.
 */
package unnamed;

public final class IntPair extends KeyValuePair<Integer> {
    public IntPair(int key, int value) {
        super(key, value, (byte) 0);
    }
}
