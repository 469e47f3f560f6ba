/*
 * Chooses one platform object when the class loads and publishes it as a0.a. The platform classes
 * differ in the list a(...) builds from an executor, the list c() returns with its size d(),
 * whether f(...) accepts a method, how e(...) invokes it, and the executor b() gives. Only
 * subclass a supplies an executor, which posts to the main looper.
 */
package d6;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class a0 {
  public static final a0 a;

  // The platform is picked from the classes available at runtime
  static {
    a0 platform;
    try {
      Class.forName("android.os.Build");
      // Checked first, so Android wins even when java.util.Optional is also present.
      platform = new a();
    } catch (ClassNotFoundException ignored) {
      try {
        Class.forName("java.util.Optional");
        platform = new b_2();
      } catch (ClassNotFoundException ignoredAgain) {
        platform = new a0();
      }
    }
    a = platform;
  }

  public List<? extends c.a> a(
          @Nullable Executor callbackExecutor) {
    // The base version returns a single k built from the executor, which may be null here.
    return Collections.singletonList(new k(callbackExecutor));
  }

  public List<? extends j.a> c() {
    return Collections.emptyList();
  }

  public boolean f(Method method) {
    // The base f(...) rejects every method, and the base e(...) throws for every call.
    return false;
  }

  @Nullable
  public Object e(
          Method method, Class<?> declaringClass, Object object, @Nullable Object... args)
          throws Throwable {
    throw new UnsupportedOperationException();
  }

  @Nullable
  public Executor b() {
    return null;
  }

  public int d() {
    // d() equals the size of c()'s list: 0 here and 1 in both subclasses.
    return 0;
  }

  @IgnoreJRERequirement
  public static class b_2 extends a0 {

    @Override
    public List<? extends c.a> a(
            @Nullable Executor callbackExecutor) {
      // The order is g.a, then k. The list is unmodifiable, and k receives the executor even when
      // it is null.
      List<c.a> factories = new ArrayList<>(2);
      factories.add(g.a);
      factories.add(new k(callbackExecutor));
      return Collections.unmodifiableList(factories);
    }

    @Override
    public List<? extends j.a> c() {
      return Collections.singletonList(w.a);
    }

    @Override
    public int d() {
      return 1;
    }

    @Override
    public boolean f(Method method) {
      // Accepts exactly the interface default methods.
      return method.isDefault();
    }

    @Override
    public Object e(
            Method method, Class<?> declaringClass, Object object, @Nullable Object... args)
            throws Throwable {
      // Reaches the private Lookup(Class, int) constructor through reflection and passes mode -1.
      // unreflectSpecial then calls declaringClass's own body of method on object, with args,
      // instead of any override.
      Constructor<MethodHandles.Lookup> constructor =
              MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
      constructor.setAccessible(true);
      return constructor
              .newInstance(declaringClass, -1)
              .unreflectSpecial(method, declaringClass)
              .bindTo(object)
              .invokeWithArguments(args);
    }
  }

  public static class a extends a0 {
    @Override
    public List<? extends c.a> a(
            @Nullable Executor callbackExecutor) {
      // This platform needs an executor; null raises AssertionError, not an empty list.
      if (callbackExecutor == null) throw new AssertionError();
      k executorFactory = new k(callbackExecutor);
      // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it.
      return Arrays.asList(new c.a[] {g.a, executorFactory});
    }

    @Override
    public Executor b() {
      // A new executor on each call, each with its own Handler.
      return new a_2();
    }

    @Override
    @IgnoreJRERequirement
    public boolean f(Method method) {
      return method.isDefault();
    }

    @Override
    public List<? extends j.a> c() {
      return Collections.singletonList(w.a);
    }

    @Override
    public int d() {
      return 1;
    }

    public static class a_2 implements Executor {
      /**
       * The Handler is bound to the main looper, so execute queues r to run later on the main
       * thread, not inline.
       */
      public final Handler a = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable r) {
        a.post(r);
      }
    }
  }
}
