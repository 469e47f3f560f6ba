/*
 * Copies every entry of a fixed header map onto each outgoing request before passing it down the
 * OkHttp chain, logging each header name at error level under the tag RemoteLogger.
 */
package app.network;

import android.util.Log;

import java.util.Map;


import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * The [LoggingHeaderInterceptor] applies headers to outgoing network requests.
 *
 * @property headers A map of headers that should be appended to all API requests.
 *
 */
public final class LoggingHeaderInterceptor implements Interceptor {

  public final Map<String, String> headers;

  @Override
  public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(chain, "chain");
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();

    // addHeader appends rather than replaces, so a name already on the request ends up sent twice
    // with both values.
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      String debugMessage = new StringBuilder("Adding header ").append(entry.getKey()).toString();
      Intrinsics.checkNotNullParameter(debugMessage, "message");
      Log.e("RemoteLogger", debugMessage);
      String key = entry.getKey();
      String value = entry.getValue();
      Intrinsics.checkNotNullParameter(key, "name");
      Intrinsics.checkNotNullParameter(value, "value");
      builder.addHeader(key, value);
    }
    // Reapplies the original method and body, so only headers differ from the incoming request.
    builder.method(request.method(), request.body());
    return chain.proceed(builder.build());
  }

  public LoggingHeaderInterceptor(Map<String, String> map) {
    Intrinsics.checkNotNullParameter(map, "headers");
    headers = map;
  }
}
