package unnamed;


import io.reactivex.ObservableSource;
import io.reactivex.Observable;

/**
 * Converts a Observable into a ObservableSource; as RxJava's ObservableTransformer it is handed to
 * Observable.compose.
 */
public interface ResultConverter extends io.reactivex.ObservableTransformer {
    ObservableSource convert(Observable single);

    @Override
    default ObservableSource apply(Observable upstream) {
        return convert(upstream);
    }
}
