/*
 * Declares value conversion, a retry decision for failures, and readiness.
 */
package unnamed;

public interface Listener {

    Object convert(Object value);

    boolean shouldRetry(Throwable error);

    boolean isReady();
}
