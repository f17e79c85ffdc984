package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/** The background work of a check: the stream and its steps run on the I/O scheduler. */
public final class DelegateEmptySet {
    private DelegateEmptySet() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }
}
