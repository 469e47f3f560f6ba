package app.network;

import q5.w.c.k;
import q5.w.c.l;

/**
 *
 * Creates the HTTP logging interceptor with its level set to NONE.
 *
 */
public final class LoggingInterceptorFactory extends l implements q5.w.b.a {
  /**
   * A single shared instance, passed to ApiClient as the source of its logging interceptor.
   */
  public static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

  @Override
  public Object invoke() {
    x5.o0.a interceptor = new x5.o0.a(null, 1);
    // The interceptor is always created at level NONE. Its level must be raised explicitly to log
    // anything.
    x5.o0.a.a_2 level = x5.o0.a.a_2.NONE;
    k.f(level, "<set-?>");
    interceptor.b = level;
    return interceptor;
  }

  public LoggingInterceptorFactory() {
    super(0);
  }
}
