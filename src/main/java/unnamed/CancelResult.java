/*
 * Wraps a cancellation cause. Two shared static instances are built at class load, and whether
 * they exist depends on DebugFlags.isDebug. When they are built, both carry a null error.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelResult {

    public static CancelResult EMPTY_RESULT;

    static {
        // When DebugFlags.isDebug is set both shared results are null, so callers must handle
        // null.
        if (DebugFlags.isDebug) {
            EMPTY_RESULT = null;
        } else {
            EMPTY_RESULT = new CancelResult(null);
        }
    }

    public static CancelResult EMPTY_FAILURE;

    static {
        if (DebugFlags.isDebug) {
            EMPTY_FAILURE = null;
        } else {
            EMPTY_FAILURE = new CancelResult(null);
        }
    }

    /**
     * Holds the CancellationException passed to the constructor, or null for both shared
     * instances.
     */
    public final Throwable error;

    public CancelResult(final CancellationException cause) {
        super();
        error = cause;
    }
}
