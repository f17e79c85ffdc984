/*
 * Base for RxJava-style schedulers. Subclasses supply workers. Each schedule call creates a fresh
 * worker, wraps the runnable with that worker, and returns the wrapper as the Disposable. The
 * clock source and drift tolerance are read once from system properties when the class loads.
 */
package unnamed;


import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public static final boolean useNanoTime;
    public static final long driftToleranceNanos;

    static {
        // Boolean.getBoolean is true only when the property is set to "true", ignoring case.
        useNanoTime = Boolean.getBoolean("rx2.scheduler.use-nanotime");

        // Defaults to 15 minutes, which makes driftToleranceNanos 900,000,000,000 unless
        // overridden.
        long minutesToLive = Long.getLong("rx2.scheduler.drift-tolerance", 15L);
        driftToleranceNanos = TimeUnit.MINUTES.toNanos(minutesToLive);
    }

    // Current time in the given unit, from the nano clock if enabled by system property.
    public static long now(TimeUnit unit) {
        if (!useNanoTime) {
            // Converting from milliseconds to a finer unit multiplies, so nanosecond results still
            // step in 1,000,000s.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
        return unit.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    public abstract Worker createWorker();

    public void start() {
    }

    public Disposable schedule(Runnable run) {
        return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        Worker w = createWorker();
        ScheduledRunnable task = new ScheduledRunnable(run, w);
        w.schedule(task, delay, unit);
        return task;
    }

    public Disposable schedulePeriodically(Runnable run, long initialDelay,
                                        long period, TimeUnit unit) {

        Worker w = createWorker();

        PeriodicRunnable task = new PeriodicRunnable(run, w);

        Disposable d = w.schedulePeriodically(task, initialDelay, period, unit);
        // If the worker hands back EmptyDisposable.INSTANCE, that is returned in place of the
        // task.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }

        return task;
    }
}
