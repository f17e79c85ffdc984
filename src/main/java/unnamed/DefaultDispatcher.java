/*
 * The process-wide default coroutine-style dispatcher. It hands tasks to one WorkScheduler that is
 * built in the static initializer from the pool sizes, keep-alive and name in SchedulerDefaults.
 */
package unnamed;

public final class DefaultDispatcher extends DispatcherBase {
    public static final DefaultDispatcher INSTANCE;
    public WorkScheduler scheduler;

    static {
        int corePoolSize = SchedulerDefaults.CORE_POOL_SIZE;
        int maxPoolSize = SchedulerDefaults.MAX_POOL_SIZE;
        long keepAliveNanos = SchedulerDefaults.KEEP_ALIVE_NANOS;
        String schedulerName = SchedulerDefaults.SCHEDULER_NAME;
        DefaultDispatcher dispatcher = new DefaultDispatcher();
        dispatcher.scheduler = new WorkScheduler(corePoolSize, maxPoolSize, schedulerName, keepAliveNanos);
        INSTANCE = dispatcher;
    }

    @Override
    public final void close() {
        // The single instance is shared through INSTANCE, so close always throws rather than
        // shutting the scheduler down.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable task) {
        // Plain and yielding dispatch go to the same scheduler and differ only in the flag passed:
        // 6 here and 2 for yielding.
        WorkScheduler.submit(scheduler, task, 6);
    }

    @Override
    public final void dispatchYielding(ExecutionContext context, Runnable task) {
        WorkScheduler.submit(scheduler, task, 2);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
