package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class FutureCanceller implements Cancellable {
    public final ScheduledFuture future;

    public FutureCanceller(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public final void cancel() {
        // Passes false, so a task already running is not interrupted.
        future.cancel(false);
    }

    @Override
    public final void complete() {
        // A future that has run holds nothing to release.
    }
}
