/*
 * A ThreadFactory that names its threads prefix-N from its own AtomicLong counter. Each thread
 * gets the given priority and is a daemon. The one-argument constructor uses normal priority and
 * plain Thread objects.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {

    public final String a;
    public final int b;
    public final boolean c;

    public RxThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }

    public RxThreadFactory(String prefix, int priority, boolean trackThreads) {
        super();
        this.a = prefix;
        this.b = priority;
        this.c = trackThreads;
    }

    @Override
    public Thread newThread(Runnable thisRunnable) {
        // incrementAndGet makes the first thread "prefix-1" and gives distinct numbers even when
        // threads are created concurrently.
        String name = a + '-' + incrementAndGet();
        Thread t;
        if (c) {
            t = new xr3(thisRunnable, name, 2);
        } else {
            t = new Thread(thisRunnable, name);
        }
        t.setPriority(b);
        // Daemon threads do not keep the JVM alive.
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + a + "]";
    }
}
