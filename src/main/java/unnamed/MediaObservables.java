package unnamed;

import io.reactivex.Observable;

/** Sources over picked media files. */
public final class MediaObservables {

    private MediaObservables() {
    }

    /** The picked file's path, once, for the steps that load or upload it. */
    public static Observable<String> fromPath(String path) {
        return Observable.just(path);
    }
}
