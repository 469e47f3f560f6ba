/*
 * Single-method interface that returns a value of type T on each get call.
 */
package unnamed;

public interface Supplier<T> {
   T get();
}
