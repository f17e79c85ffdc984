/*
 * Shuts down an executor unless it is the shared fork-join pool on API levels above M, and wraps a
 * read-only collection in a spliterator with fixed characteristics.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ForkJoinPool;

public abstract class ConcurrentCompat {

    /**
     * The executor is shut down on API level M or lower, or when it is not the common pool;
     * otherwise the call returns without touching it.
     */
    public static void shutdownExecutorCompat(@NonNull ShutdownableExecutor executor) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || executor != ForkJoinPool.commonPool()) {
            executor.shutdown();
            // Always fails once the executor has been shut down.
            throw null;
        }
    }

    public static Spliterator toSpliterator(@NonNull ReadOnlyCollection collection) {
        Spliterator spliterator;

        // The characteristics are fixed at immutable, non-null and ordered, and the size comes
        // from the collection when traversal starts.
        spliterator = Spliterators.spliterator(collection, Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.ORDERED);

        return spliterator;
    }

}
