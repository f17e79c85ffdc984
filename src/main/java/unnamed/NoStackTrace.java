package unnamed;

/**
 * The empty stack trace that StacklessCancellationException sets.
 */
public final class NoStackTrace {
    public static final StackTraceElement[] ELEMENTS = new StackTraceElement[0];
}
