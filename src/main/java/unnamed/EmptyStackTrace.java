package unnamed;

/**
 * The empty stack trace that StacklessCancellationException sets.
 */
public final class EmptyStackTrace {
    public static final StackTraceElement[] ELEMENTS = new StackTraceElement[0];
}
