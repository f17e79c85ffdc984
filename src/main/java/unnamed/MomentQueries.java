package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The moments' shared state: the running upload of each moment (by id, so that it can be
 * cancelled), an empty id set, and the schedulers that the moment work runs and reports on.
 */
public final class MomentQueries {
    /** The running upload of each moment, by moment id. */
    public static final LinkedHashMap disposables = new LinkedHashMap();
    public static final LinkedHashSet EMPTY_IDS = new LinkedHashSet();

    private MomentQueries() {
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public static Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
