package unnamed;

import com.zenrimex.cyvabex.moment.db.Moment;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The moments' shared state and the query of the stored moments: the running upload of each moment (by id, so that it can be
 * cancelled), an empty id set, and the schedulers that the moment work runs and reports on.
 */
public final class MomentQueries {
    /** The running upload of each moment, by moment id. */
    public static final LinkedHashMap disposables = new LinkedHashMap();
    public static final LinkedHashSet EMPTY_IDS = new LinkedHashSet();
    /** The keys of the moments being published. */
    public static final LinkedHashSet activeKeys = new LinkedHashSet();
    /** The ids of the moments whose like waits to be sent. */
    public static final LinkedHashSet pendingLikeIds = new LinkedHashSet();

    public final Realm realm;

    private MomentQueries(Realm realm) {
        this.realm = realm;
    }

    /** The moment queries of realm. */
    public static MomentQueries forRealm(Realm realm) {
        return new MomentQueries(realm);
    }

    /** A query over the stored moments. */
    public RealmQuery query() {
        return this.realm.where(Moment.class);
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public static Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
