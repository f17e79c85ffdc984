/*
 * Scheduler that runs work synchronously on the calling thread and returns EmptyDisposable once
 * that work has finished.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

public final class DirectScheduler extends Scheduler {
    public static final DirectScheduler instance;

    @Override
    public final Worker createWorker() {
        return new ImmediateWorker();
    }

    @Override
    public final Disposable scheduleDirect(Runnable run) {
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Blocks the caller for the delay before running. On interrupt the task is skipped, the
        // interrupt flag is restored and the error is reported.
        try {
            unit.sleep(delay);
            run.run();
        } catch(InterruptedException ie) {
            Thread.currentThread().interrupt();
            RxPlugins.reportError(ie);
        }
        return EmptyDisposable.INSTANCE;
    }

    static {
        instance = new DirectScheduler();
    }
}
