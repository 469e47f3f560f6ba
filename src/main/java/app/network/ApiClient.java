package app.network;

import com.google.gson.Gson;

import d6.a0;
import d6.f0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import k2.d.logger.Configuration2;

import p.a.a.b.g.j;

import q5.a0.h;
import q5.w.c.k;
import q5.w.c.o;
import q5.w.c.t;

import retrofit2.Utils;

import x5.b0;
import x5.x_2;

/**
 *
 * The [ApiClient] builds the HTTP client and Retrofit instance for the configured API endpoint.
 *
 * @param config Configuration data holding the API host and the request headers.
 *
 */
public final class ApiClient {

  public static final h[] $$delegatedProperties;

  public final q5.d loggingInterceptorLazy;

  public final b0 client;

  public final f0 retrofit;

  static {
    h[] properties = new h[1];
    o property = new o(t.a(ApiClient.class), "loggingInterceptor",
        "getLoggingInterceptor()Lokhttp3/logging/HttpLoggingInterceptor;");
    t.b(property);
    properties[0] = property;
    $$delegatedProperties = properties;
  }

  public ApiClient(Configuration2 config) {
    k.f(config, "config");
    this.loggingInterceptorLazy = j.U0(LoggingInterceptorFactory.INSTANCE);

    b0.a builder = new b0.a();
    Map<String, String> headers = config.headers;
    LoggingHeaderInterceptor interceptor = new LoggingHeaderInterceptor(headers);
    k.f(interceptor, "interceptor");
    builder.c_3.add(interceptor);

    h property = $$delegatedProperties[0];
    x5.o0.a netInterceptor = (x5.o0.a) this.loggingInterceptorLazy.getValue();
    k.f(netInterceptor, "interceptor");
    builder.c_3.add(netInterceptor);

    this.client = new b0(builder);

    a0 platform = a0.a;
    ArrayList converterFactories = new ArrayList<>();
    ArrayList callAdapterFactories = new ArrayList<>();
    Gson gson = new Gson();
    d6.j0.a.a converterFactory = new d6.j0.a.a(gson);
    Utils.b(converterFactory, "factory == null");
    converterFactories.add(converterFactory);

    b0 callFactory = this.client;
    Utils.b(callFactory, "client == null");
    Utils.b(callFactory, "factory == null");

    String host = config.host;
    Utils.b(host, "baseUrl == null");
    k.f(host, "$this$toHttpUrl");
    x_2.a urlBuilder = new x_2.a();
    urlBuilder.d(null, host);
    x_2 baseUrl = urlBuilder.a();
    Utils.b(baseUrl, "baseUrl == null");
    List<String> pathSegments = baseUrl.g;
    // The base URL's last path segment must be empty, so the host has to end in a slash. A host
    // ending in /v1/ passes, and one ending in /v1 throws here.
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      String message = "baseUrl must end in /: " + baseUrl;
      throw new IllegalArgumentException(message);
    }

    // The platform's adapters for this executor go after any custom call adapter factories. This
    // list is empty here.
    Executor callbackExecutor = platform.b();
    ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
    adapterFactories.addAll(platform.a(callbackExecutor));
    // The extra slot is for the converter added first. For example, one Gson factory plus one
    // gives 2, and the platform's count is added to that.
    int size = converterFactories.size() + 1;
    int capacity = platform.d() + size;
    ArrayList allConverterFactories = new ArrayList<>(capacity);
    // The order matters, because earlier converters are tried before later ones: the built-in one
    // first, then Gson, then the platform defaults.
    allConverterFactories.add(new d6.a());
    allConverterFactories.addAll(converterFactories);
    allConverterFactories.addAll(platform.c());
    // Wrapped as unmodifiable so the built instance cannot be changed through these lists.
    List converters = Collections.unmodifiableList(allConverterFactories);
    List adapters = Collections.unmodifiableList(adapterFactories);
    f0 build = new f0(callFactory, baseUrl, converters, adapters, callbackExecutor, false);
    k.b(build, "Retrofit.Builder()\n     \u2026ost)\n            .build()");
    retrofit = build;
  }
}
