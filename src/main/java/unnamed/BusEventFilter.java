package unnamed;

import io.reactivex.functions.Predicate;

/**
 * The filter of the main screen's bus subscription (MainSupportActivity): the bus has already
 * picked the event type, so every event of it that is present passes. The kind only tells the call
 * sites apart.
 */
public final class BusEventFilter implements Predicate<Object> {

    public final int kind;

    public BusEventFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object event) {
        return event != null;
    }
}
