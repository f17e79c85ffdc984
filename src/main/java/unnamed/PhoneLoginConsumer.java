package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * A step of the phone log-in page's streams: runs its action for each item (the taps), or tests
 * each item with its result function (the dialog's answer).
 */
public final class PhoneLoginConsumer implements Consumer<Object>, Predicate<Object> {

    public final int kind;
    public final Object target;

    public PhoneLoginConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object item) throws Exception {
        ((Action) target).run();
    }

    @Override
    public boolean test(Object item) throws Exception {
        return ((PhoneLoginResultFunction) target).test(item);
    }
}
