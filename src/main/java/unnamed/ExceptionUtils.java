package unnamed;

import java.util.Arrays;

/** Throwable helpers. */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** Drops the leading frames of Kotlin's check helpers (kotlin.jvm.internal.Intrinsics), so the trace starts at the caller. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int first = 0;
        while (first < stack.length && "kotlin.jvm.internal.Intrinsics".equals(stack[first].getClassName())) {
            first++;
        }
        throwable.setStackTrace(Arrays.copyOfRange(stack, first, stack.length));
        return throwable;
    }
}
