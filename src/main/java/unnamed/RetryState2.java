/*
 * Holds a shared counter and the current Future; volatile lets other threads see replacements.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class RetryState2 {
    public final AtomicInteger refCount = new AtomicInteger(0);
    public volatile Future future;
}
