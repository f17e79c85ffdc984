package unnamed;


import io.reactivex.ObservableSource;
import io.reactivex.Observable;

/**
 * Converts a Observable into a ObservableSource.
 */
public interface ResultConverter {
    ObservableSource convert(Observable single);
}
