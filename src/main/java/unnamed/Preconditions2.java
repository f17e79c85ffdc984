/*
 * Every void helper here always throws: logError, checkState and warn throw too, so a call to any
 * of them ends the caller's path. Only checkNotNull returns, handing back its argument when it is
 * not null.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * The shared throw helpers: a broken state (IllegalStateException), an exhausted iterator
 * (NoSuchElementException), an operation that is not supported, and a null argument.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void logError(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The no-argument fail throws NoSuchElementException, unlike fail(String), which throws
     * IllegalStateException.
     */
    public static void fail() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void warn(String message) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * Returns value typed as Object; a null throws NullPointerException carrying message as its
     * text.
     */
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
