/*
 * Builds one OkHttp client when the class loads and publishes it for reuse. It allows 15 seconds
 * to connect and 120 seconds each to read and to write.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class ApiClient {

    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        unit.getClass();
        builder.connectTimeout(15L, unit);
        builder.readTimeout(120L, unit);
        builder.writeTimeout(120L, unit);
        httpClient = new OkHttpClient(builder);
    }
}
