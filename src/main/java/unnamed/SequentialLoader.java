/*
 * Pairs every pending source with the same id, maps and deduplicates the results into one shared
 * stream, and on error switches to the stream supplied by a callback built with the id. The id is
 * repeated as many times as the list holds entries when observe is called.
 */
package unnamed;

import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import java.util.ArrayList;
import io.reactivex.Observable;

public abstract class SequentialLoader extends TabAdCache {

    public static final ArrayList pendingSources = new ArrayList();
    public static final ArrayList completedSources = new ArrayList();

    public static Observable observe(String id) {
        ArrayList pendingSources = SequentialLoader.pendingSources;
        Observable source = Observable.zip(Observable.fromIterable(pendingSources), Observable.just(id).repeat(pendingSources.size()), new CallLogActions2(29)).map(new SourceMapper(18)).distinct().share();
        SourceCallback callback = new SourceCallback(22, id, null);
        return new ObservableOnErrorNext(source, callback, false);
    }
}
