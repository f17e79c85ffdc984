/*
 * Shares one cached thread pool across the app; each holder's own executor field starts as null.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {

    public static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();

    public ExecutorService executor;
}
