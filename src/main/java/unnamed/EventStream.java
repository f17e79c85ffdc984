package unnamed;

import io.reactivex.Observable;

/**
 * The app's next return to the foreground on a stream of the bus's RxBus.Event, once: the talkie
 * guide waits with it for the user to come back from a settings page.
 */
public final class EventStream {
    private final Observable source;

    public EventStream(Observable source) {
        this.source = source;
    }

    public Observable toObservable() {
        return source.filter(event -> ((com.zenrimex.cyvabex.rx.RxBus.Event) event).foreground).take(1);
    }
}
