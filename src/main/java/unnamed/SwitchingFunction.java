package unnamed;

import com.zenrimex.cyvabex.exception.JTException;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The retry rule of AuthFlows' code check (kind 26), as RxAuthCode has it: on reason 2 the shared
 * index steps back to the previous way the code was sent and the check runs again; when none is
 * left, or on any other reason, the error passes on.
 */
public final class SwitchingFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final int kind;
    public final AtomicInteger remaining;
    public final Object extra;

    public SwitchingFunction(int kind, AtomicInteger remaining, Object extra) {
        this.kind = kind;
        this.remaining = remaining;
        this.extra = extra;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> ((JTException) error).getReason() == 2 && remaining.decrementAndGet() >= 0
                ? Observable.just(true) : Observable.error(error));
    }
}
