/*
 * Holds an executor together with a lock object, a pending list and an active flag. The
 * constructor rejects a null executor through getClass().
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class SerialExecutorQueue {
    public final Executor executor;
    public final Object lock;
    public final ArrayList pending;
    public boolean active;

    public SerialExecutorQueue(Executor executor0, QueueListener listener) {
        executor0.getClass();
        this.executor = executor0;
        this.lock = new Object();
        this.pending = new ArrayList();
    }
}
