package unnamed;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/**
 * A chain of steps over one source: from a value, each step maps the item to the next source,
 * and two chains combine pairwise.
 */
public final class Single2 extends Observable {
    public final ObservableSource source;

    public Single2(ObservableSource source) {
        this.source = source;
    }

    /** A chain that emits value alone. */
    public static Single2 from(Object value) {
        return new Single2(Observable.just(value));
    }

    /** A chain that emits value alone. */
    public static Single2 of(Object value) {
        return from(value);
    }

    /** A chain that starts from a page whose view is ready: the page, once. */
    public static Observable ofLifecycle(Fragment page) {
        return Observable.just(page);
    }

    /** Pairs the items of first and second with combiner. */
    public static Single2 combine(ObservableSource first, ObservableSource second, BiFunction combiner) {
        return new Single2(Observable.zip(first, second, combiner));
    }

    /** The source, subscribed on subscribeOn and reporting on observeOn. */
    public static Observable delayed(ObservableSource source, Scheduler subscribeOn, Scheduler observeOn) {
        return Observable.wrap(source).subscribeOn(subscribeOn).observeOn(observeOn);
    }

    /** The next step: each item is mapped to the source whose items follow. */
    public Single2 pipe(Function step) {
        return new Single2(Observable.wrap(this.source).flatMap(step));
    }

    /** The next step: each item is mapped to the source whose items follow. */
    public Single2 chain(Function step) {
        return pipe(step);
    }

    /** The next step: each item is mapped to the source whose items follow. */
    public Single2 then(Function step) {
        return pipe(step);
    }

    @Override
    protected void subscribeActual(Observer observer) {
        this.source.subscribe(observer);
    }
}
