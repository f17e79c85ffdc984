/*
 * Decorates an EventBus source so that each subscriber is wrapped in a callback holding the value,
 * error and completion handlers given at construction, plus the computation scheduler.
 * subscribeActual picks the wrapper type from the subscriber's type and subscribes it to the
 * source, so no work starts until someone subscribes.
 */
package unnamed;

public final class EventDispatchHandler extends SourceOperator {
    public final Consumer2 onValue;
    public final Consumer2 onError;
    public final CompletionAction onComplete;
    public final ComputationScheduler scheduler;

    public EventDispatchHandler(EventBus eventBus, Consumer2 function1, Consumer2 function12, CompletionAction action) {
        super(eventBus);
        this.onValue = function1;
        this.onError = function12;
        this.onComplete = action;
        // Fixed at construction to the shared computation scheduler; the constructor offers no way
        // to pass a different one.
        this.scheduler = SchedulerHolder2.COMPUTATION;
    }

    @Override
    public final void subscribeActual(EventSubscriber observer2) {
        // Conditional subscribers get a ConditionalEventCallback and all others a plain
        // EventCallback. Both receive the same three handlers and scheduler, and each subscription
        // creates a new wrapper.
        if (observer2 instanceof ConditionalEventSubscriber) {
            ConditionalEventSubscriber observer = (ConditionalEventSubscriber) observer2;
            EventBus eventBus = this.source;
            Consumer2 consumer2 = this.onValue;
            Consumer2 consumer22 = this.onError;
            CompletionAction action = this.onComplete;
            ComputationScheduler scheduler = this.scheduler;
            eventBus.subscribe(new ConditionalEventCallback(observer, consumer2, consumer22, action, scheduler));
            return;
        }
        EventBus eventBus2 = this.source;
        Consumer2 consumer23 = this.onValue;
        Consumer2 consumer24 = this.onError;
        CompletionAction action2 = this.onComplete;
        ComputationScheduler scheduler2 = this.scheduler;
        eventBus2.subscribe(new EventCallback(observer2, consumer23, consumer24, action2, scheduler2));
    }
}
