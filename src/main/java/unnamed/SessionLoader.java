package unnamed;

import android.content.Context;

import java.util.ArrayList;
import io.reactivex.Observable;

public abstract class SessionLoader extends TabAdCache {

    /**
     * Static lists shared by every caller of this class; fetchCached reads pendingCalls.
     */
    public static final ArrayList pendingCalls = new ArrayList();

    public static final ArrayList retryCalls = new ArrayList();

    /**
     * Combines the cached lookup (keyed by the uid only when canCreate is set)
     * with the remote account for the uid.
     */
    public static Observable loadAccount(Context context, String loadUid, boolean canCreate) {
        gk7 cache = fetchCached(canCreate ? loadUid : "");
        var remote = AccountHelper.fetchAccount(context, null, loadUid);
        return Observable.zip(cache, remote, new Assertions(4))
                .q(new AccountFunction(13));
    }

    /**
     * Looks up the default entry; yields false on error.
     */
    public static gk7 loadDefault() {
        // Uses the empty token, the same key loadAccount uses when canCreate is false.
        gk7 def = fetchCached("");
        Boolean defaultVal = Boolean.FALSE;
        return def
                .w(new AccountFunction(14))
                .D(defaultVal);
    }

    public static gk7 fetchCached(String token) {
        ArrayList names = SessionLoader.pendingCalls;
        var pending = zh7.t(names);
        var key = Observable.just(token);
        // The size is read once, when the chain is built, not each time it runs.
        var countFn = key.E(SessionLoader.pendingCalls.size());
        CallLogActions2 mapOp = new CallLogActions2(29);
        var merged = Observable.zip(pending, countFn, mapOp);
        var unwrap = merged.q(new AccountFunction(12));
        var noError = unwrap.p();
        Observable full = noError.g();
        AccountAction action = new AccountAction(20, token, null);
        return new gk7(full, action, 1);
    }

    /**
     * Cached lookup for the token; yields false on error.
     */
    public static gk7 fetchOrFallback(String token) {
        gk7 cache = SessionLoader.fetchCached(token);
        var remote = Observable.just(token);
        // Joins the cached result with the token using CallLogActions2(29), the same combiner
        // fetchCached uses.
        var combined = Observable.zip(cache, remote, new CallLogActions2(29));
        var mapped = combined.q(new AccountFunction(11));
        return mapped.D(Boolean.FALSE);
    }
}
