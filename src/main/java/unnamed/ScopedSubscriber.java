/*
 * Wraps a ScopedSource. For each downstream subscriber it subscribes a new ScopedObserver
 * upstream, passing the limit, a retain flag that is always true, and a computation scheduler.
 */
package unnamed;

public final class ScopedSubscriber extends SubscriberBase {
    public final int count;
    public final boolean retain;
    public final ComputationScheduler scheduler;


    public ScopedSubscriber(ScopedSource scopedSource, int limit) {
        super(scopedSource);
        this.count = limit;
        this.retain = true;
        // The static scheduler reference is copied at construction, so this instance keeps the
        // same scheduler even if SchedulerHolder.computation is later reassigned.
        this.scheduler = SchedulerHolder.computation;
    }

    @Override
    public final void subscribeActual(Subscriber subscriber) {
        boolean equals = this.retain;
        ComputationScheduler scheduler = this.scheduler;
        int count = this.count;
        ScopedObserver wrapper = new ScopedObserver(subscriber, count, equals, scheduler);
        this.upstream.subscribe(wrapper);
    }
}
