/*
 * Subscribes to the upstream source on a worker taken from the given scheduler, passing delayError
 * to the runnable that performs the subscription.
 */
package unnamed;

public final class SubscribeOnTask extends UpstreamOperator {
    public final TaskScheduler scheduler;
    public final boolean delayError;

    public SubscribeOnTask(UpstreamSource source, TaskScheduler scheduler, boolean delayError) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public final void subscribeActual(DownstreamSubscriber observer) {
        SchedulerWorker worker = scheduler.createWorker();
        SubscribeOnRunnable parent = new SubscribeOnRunnable(observer, worker, source, delayError);
        // The observer receives parent through onSubscribe before the worker is asked to run it.
        observer.onSubscribe(parent);
        worker.schedule(parent);
    }
}
