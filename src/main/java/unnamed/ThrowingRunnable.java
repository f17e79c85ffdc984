package unnamed;

/**
 * Like Runnable, but run may throw the checked TaskException, which callers must handle.
 */
public interface ThrowingRunnable {
    void run() throws TaskException;
}
