/*
 * b turns a b_2<R> into a T, a() returns a Type, and the nested factory may return null.
 */
package d6;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface c<R, T> {

  Type a();

  T b(b_2<R> call);

  abstract class a {
    @Nullable
    public abstract c<?, ?> a(Type returnType, Annotation[] annotations,
                              f0 retrofit);
  }
}
