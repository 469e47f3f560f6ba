/*
 * Generic Cloneable interface over T with cancel(); v takes a d<T>, and h() returns another
 * b_2<T>.
 */
package d6;

public interface b_2<T> extends Cloneable {

  x5.e0 a();

  void v(d<T> callback);

  void cancel();

  boolean f();

  b_2<T> h();
}
