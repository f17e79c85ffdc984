package unnamed;

import com.zenrimex.cyvabex.rx.JTRxBus;

import io.reactivex.Observable;

/**
 * The app's Rx event bus (JTRxBus) as the screens reach it: one shared instance, to post an event
 * and to observe the events of one type.
 */
public final class EventBusProvider {

    public static final EventBusProvider bus = new EventBusProvider();
    public static final EventBusProvider BUS = bus;
    public static final EventBusProvider INSTANCE = bus;
    public static final EventBusProvider instance = bus;

    private EventBusProvider() {
    }

    public void post(Object event) {
        JTRxBus.INSTANCE.post(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return JTRxBus.INSTANCE.toObservable(type);
    }

    public <T> Observable<T> ofType(Class<T> type) {
        return toObservable(type);
    }

    public <T> Observable<T> observe(Class<T> type) {
        return toObservable(type);
    }

    public <T> Observable<T> get(Class<T> type) {
        return toObservable(type);
    }

    public <T> Observable<T> getEventOf(Class<T> type) {
        return toObservable(type);
    }

    public <T> Observable<T> getBus(Class<T> type) {
        return toObservable(type);
    }
}
