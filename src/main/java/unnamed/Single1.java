/*
 * Wraps an RxJava Observable so the calls tab's steps can build on it: just and merge give a new
 * Single1, zip and delay wrap their result in other wrapper types, compose returns a plain
 * Observable, and subscribe hands observers to the wrapped source.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;

import java.util.concurrent.TimeUnit;

/**
 * A one-value stream as the calls tab's group-call check builds it: just a value, its schedulers
 * (compose), delayed, merged with another or zipped with another.
 */
public final class Single1 implements ObservableSource<Object> {
    public final Observable<Object> source;

    public Single1(Observable<Object> source) {
        this.source = source;
    }

    public static Single1 just(Object value) {
        return new Single1(Observable.just(value));
    }

    public static Single1 merge(ObservableSource first, ObservableSource second) {
        // The merged stream emits the items of both sources as they arrive, so it can carry two
        // values.
        return new Single1(Observable.merge(first, second));
    }

    @SuppressWarnings("unchecked")
    public static ZipObservable zip(ObservableSource first, ObservableSource second, BiFunction zipper) {
        // Zip pairs the n-th items of both sources and stops with the shorter one.
        return new ZipObservable(Observable.zip(first, second, zipper));
    }

    public Observable compose(ObservableTransformer transformer) {
        return source.compose(transformer);
    }

    public DelayedObservable delay(long time, TimeUnit unit, Scheduler scheduler) {
        return new DelayedObservable(source.delay(time, unit, scheduler));
    }

    @Override
    public void subscribe(Observer<? super Object> observer) {
        // The observer receives the source's items, error and completion unchanged.
        source.subscribe(observer);
    }
}
