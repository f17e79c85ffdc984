package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

/**
 * A dialog's answer on the phone log-in page: a confirmed dialog runs the action; the answer is
 * passed on.
 */
public final class PhoneLoginFunction implements Function<Object, ObservableSource<Object>> {

    public final Action action;
    public final int kind;

    public PhoneLoginFunction(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public ObservableSource<Object> apply(Object confirmed) throws Exception {
        if (Boolean.TRUE.equals(confirmed)) action.run();
        return Observable.just(confirmed);
    }
}
