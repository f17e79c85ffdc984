/*
 * Creates threads that share a name prefix, a fixed priority and the creating thread's group. Each
 * factory takes the next pool id from a static counter when it is constructed, and then numbers
 * its own threads from 1. Both counters are atomic, so concurrent construction or thread creation
 * never reuses a number.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public static final AtomicInteger POOL_ID = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final int priority;
    public final AtomicInteger threadNumber;

    public NamedThreadFactory2(int priority, String prefix) {
        this.threadNumber = new AtomicInteger(1);
        this.priority = priority;
        this.group = Thread.currentThread().getThreadGroup();
        // Names run prefix, pool id, "-thread-", counter. For example, the third thread of the
        // first factory is prefix + "1-thread-3".
        this.namePrefix = StringFormatter.newBuilder(prefix).append(POOL_ID.getAndIncrement()).append("-thread-").toString();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // A stack size of 0 leaves the choice to the platform default.
        Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        // A new thread inherits daemon status from the thread that creates it, so the flag is
        // cleared here. As a result, these threads keep the JVM alive until they finish.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // The priority is applied as given, so a value outside the thread group's maximum is
        // capped, or rejected if it is out of Thread's range.
        thread.setPriority(this.priority);
        return thread;
    }
}
