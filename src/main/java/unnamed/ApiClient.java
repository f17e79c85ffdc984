package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

/**
 * Shared client built once. The first timeout is 15 seconds and the other two are 120 seconds.
 */
public abstract class ApiClient {

    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().d();
        TimeUnit unit = TimeUnit.SECONDS;
        unit.getClass();
        builder.x = Util.b(15L, unit);
        builder.y = Util.b(120L, unit);
        builder.z = Util.b(120L, unit);
        OkHttpClient client = new OkHttpClient(builder);
        httpClient = client;
    }
}
