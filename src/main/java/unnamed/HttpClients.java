/*
 * Builds a preconfigured OkHttp client builder and adds a request-id header pair to header arrays;
 * any exception during setup is rethrown unchanged and unchecked.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public abstract class HttpClients {
  public static OkHttpClient.Builder createHttpClient() {
    try {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // 60000 ms, that is 60 seconds, used for connect, read and write timeouts alike.
      long timeout = 60000;
      TimeUnit unit = TimeUnit.MILLISECONDS;
      builder.connectTimeout(timeout, unit);
      builder.readTimeout(timeout, unit);
      builder.writeTimeout(timeout, unit);
      Dispatcher dispatcher = new Dispatcher();
      // A dispatcher of its own caps this client at five requests running at once.
      dispatcher.setMaxRequests(5);
      builder.dispatcher(dispatcher);
      ClientTrustManager trustManager = new ClientTrustManager();
      SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
      SSLSocketFactory socketFactory = sslContext.getSocketFactory();
      builder.sslSocketFactory(socketFactory, trustManager);
      DelegatingHostnameVerifier hostnameVerifier = new DelegatingHostnameVerifier();
      builder.hostnameVerifier(hostnameVerifier);
      return builder;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Prepends a new Jt-Request-Id header pair unless the headers already contain one.
  public static String[] ensureRequestId(String... headerAndValues) {
    // The check matches any element, name or value; e.g. ["Accept", "json"] becomes
    // ["Jt-Request-Id", <random UUID>, "Accept", "json"], and an empty array becomes just the new
    // pair.
    if (!ArraysKt.contains(headerAndValues, "Jt-Request-Id")) {
      return (String[]) CollectionsKt.plus(CollectionsKt.listOf("Jt-Request-Id", UUID.randomUUID().toString()), (Collection) ArraysKt.toList(headerAndValues))
          .toArray(new String[0]);
    }
    return headerAndValues;
  }

  /**
   * Casting to the type parameter lets a checked Throwable escape without a throws clause; the
   * RuntimeException return type only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
