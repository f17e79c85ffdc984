package unnamed;

/**
 * The empty stack trace that StacklessCancellationException sets.
 */
public final class BlankStackTrace {
    public static final StackTraceElement[] ELEMENTS = new StackTraceElement[0];
}
