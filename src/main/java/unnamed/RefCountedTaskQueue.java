package unnamed;

/**
 * A task queue with a use count.
 *
 * The count packs two kinds of users into one long: weak users in the upper
 * 32 bits and other users in the lower 32 bits. Once a non-weak user has been
 * added and the count drops to zero or below, shutdown() is called.
 */
public abstract class RefCountedTaskQueue extends CoroutineContext2 {

    public static final int sNativeTaskRunnerInfo = 0;

    public long refCount = 0;
    public boolean shutdownRequested = false;
    public ObserverList pendingTasks;

    /**
     * Adds a task to the end of the queue, creating the queue on first use.
     */
    public final void enqueue(QueuedTask task) {
        ObserverList pendingTasks = this.pendingTasks;
        if (pendingTasks == null) {
            pendingTasks = new ObserverList();
            this.pendingTasks = pendingTasks;
        }
        pendingTasks.addLast(task);
    }

    /**
     * Weak users add 1 << 32, so they count in the upper half; one weak plus one strong acquire
     * gives 0x100000001. Only a non-weak acquire arms shutdown.
     */
    public final void acquire(boolean isWeak) {
        refCount += isWeak ? (1L << 32) : 1L;
        if (!isWeak) {
            shutdownRequested = true;
        }
    }

    public final boolean runNext() {
        ObserverList pendingTasks = this.pendingTasks;
        if (pendingTasks != null) {
            // An empty queue yields null, so the method returns false without running anything.
            QueuedTask task = (QueuedTask) (pendingTasks.isEmpty() ? null : pendingTasks.removeFirst());
            if (task != null) {
                task.run();
                return true;
            }
        }
        return false;
    }

    public final void release(boolean isWeak) {
        refCount -= isWeak ? (1L << 32) : 1L;
        // Shutdown runs only after some non-weak acquire, so weak-only use never triggers it. One
        // strong acquire then release gives 0 and shuts down.
        if (refCount <= 0L && shutdownRequested) {
            shutdown();
        }
    }

    public abstract long getActiveCount();

    public abstract void shutdown();
}
