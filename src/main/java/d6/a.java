/*
 * Picks converters by type. a(...) returns the pass-through b_2 when x5.h0 is assignable from the
 * class that Utils.g gives for the type. b(...) matches exact types: j0 yields c or a_2, chosen by
 * whether Utils.j finds d6.k0.t among the annotations; Void yields f; q5.o yields e. Any other
 * type gives null. Each nested converter is a stateless singleton kept in its field a.
 */
package d6;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

import x5.j0;

/**
 * Converter factory for raw request and response bodies, {@link Void} and {@code q5.o}.
 */
public final class a extends j.a {

  /**
   * Read and cleared only by b(...). Once cleared, it is never set back to true.
   */
  public boolean a_5 = true;

  @Override
  public @Nullable j<?, x5.h0> a(
          Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, f0 retrofit) {

    if (x5.h0.class.isAssignableFrom(Utils.g(type))) {
      return b_2.a;
    }

    return null;
  }

  @Override
  public @Nullable j<j0, ?> b(
          Type type, Annotation[] annotations, f0 retrofit) {

    // An identity check, so a subclass of j0 matches none of these branches.
    if (type == j0.class) {
      return Utils.j(annotations, d6.k0.t.class) ? c.a : a_2.a;
    }

    if (type == Void.class) {
      return f.a;
    }

    if (a_5) {
      try {
        if (type == q5.o.class) {
          return e.a;
        }
      } catch (NoClassDefFoundError ignored) {
        // q5.o is missing at runtime, so it is not checked again
        a_5 = false;
      }
    }
    return null;
  }

  public static final class f implements j<j0, Void> {
    public static final f a = new f();

    @Override
    public Void a(j0 value) {
      // Closes the value and returns null for Void without reading the content.
      value.close();
      return null;
    }
  }

  public static final class e implements j<j0, q5.o> {
    public static final e a = new e();

    @Override
    public q5.o a(j0 value) {
      // Like f, it closes without reading and returns the shared q5.o.a instance.
      value.close();
      return q5.o.a;
    }
  }

  public static final class d implements j<Object, String> {
    public static final d a = new d();

    @Override
    public String a(Object value) {
      // The result is whatever toString() gives; a null value throws NullPointerException.
      return value.toString();
    }
  }

  public static final class c
          implements j<j0, j0> {
    public static final c a = new c();

    @Override
    public j0 a(j0 value) {
      // Returns the same instance unchanged, open and not closed.
      return value;
    }
  }

  public static final class a_2
          implements j<j0, j0> {
    public static final a_2 a = new a_2();

    @Override
    public j0 a(j0 value) {

      try {
        // value is closed in finally, after Utils.a returns or throws. The caller gets Utils.a's
        // result, never the original object.
        return Utils.a(value);
      } finally {
        value.close();
      }
    }
  }

  public static final class b_2 implements j<x5.h0, x5.h0> {
    public static final b_2 a = new b_2();

    @Override
    public x5.h0 a(x5.h0 value) {
      // Identity pass-through for x5.h0 values.
      return value;
    }
  }
}
