/*
 * Abstract base that pairs a per-thread value with a shared atomic counter starting at 0.
 * Subclasses define how a ThreadState is acquired, released and restored, and report whether the
 * holder is busy and its depth.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadStateHolder {

    public final ThreadLocal currentValue = new ThreadLocal<>();
    public final AtomicInteger refCount = new AtomicInteger(0);

    public abstract ThreadState acquire();

    public abstract void release();

    public abstract void restore(ThreadState item);

    public abstract boolean isBusy();

    public abstract int getDepth();
}
