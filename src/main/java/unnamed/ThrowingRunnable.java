package unnamed;

/**
 * Like Runnable, but run may throw the checked TimestampedException, which callers must handle.
 */
public interface ThrowingRunnable {
    void run() throws TimestampedException;
}
