/*
 * queryLong builds a RecordQuery for the key and runs it with the stored mutex through
 * ResultUtils.run, casting the result to Long.
 */
package unnamed;

public final class RecordLookup {
    public final Mutex mutex;
    public final ThreadPool threadPool;

    public RecordLookup(Mutex mutex) {
        this.mutex = mutex;
        this.threadPool = new ThreadPool(1);
    }

    public final Long queryLong(String key) {
        RecordQuery lookup = new RecordQuery(key, 0);
        return (Long) ResultUtils.run(this.mutex, true, false, lookup);
    }
}
