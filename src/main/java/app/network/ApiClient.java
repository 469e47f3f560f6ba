/*
 * Builds one OkHttpClient and a Retrofit instance around it from a Configuration's headers and
 * host. The constructor adds a header interceptor for config.headers, then an
 * HttpLoggingInterceptor from a Lazy field, and binds the client, a Gson converter and config.host
 * into Retrofit; both results stay in final fields.
 */
package app.network;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Map;

import k2.d.logger.Configuration;

import p.a.a.b.g.j;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 * The [ApiClient] builds the HTTP client and Retrofit instance for the configured API endpoint.
 *
 * @param config Configuration data holding the API host and the request headers.
 *
 */
public final class ApiClient {

  /**
   * Holds a single reflected reference to the loggingInterceptor property, filled once in the
   * static block.
   */
  public static final KProperty[] $$delegatedProperties;

  public final Lazy loggingInterceptorLazy;

  public final OkHttpClient client;

  public final Retrofit retrofit;

  static {
    KProperty[] properties = new KProperty[1];
    PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClient.class), "loggingInterceptor",
        "getLoggingInterceptor()Lokhttp3/logging/HttpLoggingInterceptor;");
    Reflection.property1(property);
    properties[0] = property;
    $$delegatedProperties = properties;
  }

  public ApiClient(Configuration config) {
    Intrinsics.checkNotNullParameter(config, "config");
    this.loggingInterceptorLazy = j.U0(LoggingInterceptorFactory.INSTANCE);

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    Map<String, String> headers = config.headers;
    LoggingHeaderInterceptor interceptor = new LoggingHeaderInterceptor(headers);
    Intrinsics.checkNotNullParameter(interceptor, "interceptor");
    builder.interceptors().add(interceptor);

    KProperty property = $$delegatedProperties[0];
    // getValue returns Object, so the cast assumes the Lazy produces an HttpLoggingInterceptor;
    // anything else throws ClassCastException.
    HttpLoggingInterceptor netInterceptor = (HttpLoggingInterceptor) this.loggingInterceptorLazy.getValue();
    Intrinsics.checkNotNullParameter(netInterceptor, "interceptor");
    // Application interceptors run in the order added, so this logging interceptor sees requests
    // that already carry the configured headers.
    builder.interceptors().add(netInterceptor);

    this.client = builder.build();

    // Retrofit.Builder, as the original inlined it: Gson converter, this client, config.host as
    // base URL (which must end in /).
    Gson gson = new Gson();
    String host = config.host;
    Intrinsics.checkNotNullParameter(host, "$this$toHttpUrl");
    // baseUrl throws IllegalArgumentException if the host string does not parse as an HTTP URL.
    Retrofit build = new Retrofit.Builder().client(this.client).baseUrl(host)
        .addConverterFactory(GsonConverterFactory.create(gson)).build();
    Intrinsics.checkNotNullExpressionValue(build, "Retrofit.Builder()\n     \u2026ost)\n            .build()");
    retrofit = build;
  }
}
