/*
 * Base type for capture parameters made of an int key and a typed value.
 */
package unnamed;

public abstract class KeyValuePair<T> implements CaptureParameter {
    public final int key;
    public final T value;

    public KeyValuePair(int key, T value, byte b) {
        this.key = key;
        this.value = value;
    }

    /**
     * Prints, for example, "key: 3 value: 7".
     */
    @Override
    public String toString() {
        return "key: " + key + " value: " + value;
    }
}
