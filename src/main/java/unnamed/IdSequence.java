/*
 * Holds one static AtomicInteger, starting at zero and shared process-wide.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdSequence {
    public static final AtomicInteger counter;

    static {
        counter = new AtomicInteger(0);
    }
}
