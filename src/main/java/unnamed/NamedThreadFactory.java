/*
 * Thread factory that names its threads "WM.task-N" or "androidx.work-N" according to the
 * constructor flag. N counts from 1 for each factory instance. The AtomicInteger keeps numbers
 * unique when threads are created concurrently, so the second thread of a task factory is
 * "WM.task-2". The threads are returned unstarted.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount;
    public final boolean isTaskExecutor;

    public NamedThreadFactory(boolean isTaskExecutor) {
        this.threadCount = new AtomicInteger(0);
        this.isTaskExecutor = isTaskExecutor;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        StringBuilder builder = StringFormatter.newBuilder(this.isTaskExecutor ? "WM.task-" : "androidx.work-").append(this.threadCount.incrementAndGet());
        return new Thread(runnable, builder.toString());
    }
}
