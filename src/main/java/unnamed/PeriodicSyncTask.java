/*
 * Runs one retry step of a config sync. Under the owner's lock it starts a realtime fetch and a
 * read of the stored values, then, once both tasks finish, runs SyncContinuation on the owner's
 * executor with one fewer attempt.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ScheduledExecutorService;

public final class PeriodicSyncTask implements Runnable {

    public final SyncScheduler owner;
    public final int attempt;
    public final long startTime;

    public PeriodicSyncTask(SyncScheduler owner, int attempt, long startTime) {
        this.owner = owner;
        this.attempt = attempt;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            // For example, attempt 3 passes 1 and attempt 1 passes 3.
            Task fetchTask = ((ConfigFetcher) owner.fetcher).fetch(FetchMode.REALTIME, 3 - (attempt - 1));
            Task valuesTask = ((ConfigValues) owner.configValues).get();
            Tasks.whenAllComplete(fetchTask, valuesTask).continueWithTask((ScheduledExecutorService) owner.executor, new SyncContinuation(owner, fetchTask, valuesTask, startTime, attempt - 1));
        }
    }
}
