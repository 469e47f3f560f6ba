/*
 * Acts as a no-argument function whose invoke returns a fresh HttpLoggingInterceptor set to level
 * NONE, so it logs nothing until its level is raised.
 */
package app.network;

import kotlin.jvm.internal.Lambda;
import okhttp3.logging.HttpLoggingInterceptor;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * Creates the HTTP logging interceptor with its level set to NONE.
 *
 */
public final class LoggingInterceptorFactory extends Lambda implements kotlin.jvm.functions.Function0 {
  /**
   * Shared single instance; each invoke still creates a new interceptor.
   */
  public static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

  @Override
  public Object invoke() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
    Intrinsics.checkNotNullParameter(level, "<set-?>");
    interceptor.setLevel(level);
    return interceptor;
  }

  public LoggingInterceptorFactory() {
    super(0);
  }
}
