package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** Ends the delayed progress step of a chat photo share (kind 29) without a value of its own. */
public final class ShareDelayMapper implements Function {
    public final int kind;

    public ShareDelayMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return Observable.empty();
    }
}
