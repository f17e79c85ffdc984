/*
 * Keeps cache spans in a TreeSet ordered by SpanComparator and removes spans from the cache,
 * starting at the first span in that order, while the tracked total exceeds 536870912 bytes (512
 * MiB). trimToSize makes room ahead of an incoming size, and addAndTrim records a new span and
 * then trims.
 */
package unnamed;

import java.util.TreeSet;

public final class LeastRecentlyUsedEvictor {
    public final TreeSet spans;
    /**
     * This is the running sum of the lengths of all spans passed to addAndTrim.
     */
    public long totalSize;

    public LeastRecentlyUsedEvictor() {
         spans = new TreeSet<>(new SpanComparator(21));
    }

    // Evicts the oldest spans until the required size fits within 512 MiB.
    public final void trimToSize(Cache cache, long requiredSize) {
        TreeSet spans = this.spans;
        while (totalSize + requiredSize > 536870912L && !spans.isEmpty()) {
            CacheSpan span = (CacheSpan) spans.first();
            // Each removal holds the cache's lock, and checkState fails if the cache has already
            // been released.
            synchronized (cache) {
                Assertions3.checkState(!cache.released);
                cache.removeSpan(span);
            }
        }
    }

    public final void addAndTrim(Cache cache, CacheSpan span) {
        this.spans.add(span);
        // For example, a total of 536870000 plus a span of 2000 gives 536872000, which exceeds the
        // limit, so trimming begins.
        totalSize += span.length;
        TreeSet spans = this.spans;
        while (totalSize > 536870912L && !spans.isEmpty()) {
            CacheSpan oldest = (CacheSpan) spans.first();
            synchronized (cache) {
                Assertions3.checkState(!cache.released);
                cache.removeSpan(oldest);
            }
        }
    }
}
