package unnamed;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Ends a stream quietly: its values and its end pass, an error ends it as a completion (the
 * subscriber, which has no error handler, is not failed).
 */
public final class StreamOperator implements ObservableOperator<Object, Object> {
    public static final StreamOperator INSTANCE = new StreamOperator();

    @Override
    public Observer<? super Object> apply(Observer<? super Object> downstream) {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(Object value) {
                downstream.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onComplete();
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        };
    }
}
