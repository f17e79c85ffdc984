/*
 * Bundles several unrelated RxJava callbacks in one class, chosen by the integer kind fixed at
 * construction. Each interface method switches on that kind, and any unlisted kind falls to the
 * default branch. As a consumer it refreshes a friend, deletes group members in Realm, or shows a
 * share-failure toast. It also maps a cursor to whether it has rows, unboxes Boolean items as a
 * filter, picks threading for a stream, and combines two results. Static helpers throw exceptions
 * with built messages.
 */
package unnamed;

import io.reactivex.Observable;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.Iterator;

public final class GroupSyncTask implements ItemPredicate, ResultConverter, io.reactivex.functions.Function, io.reactivex.functions.Predicate, io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction {
    // Selects which of the bundled behaviours this instance performs.
    public final int kind;

    public GroupSyncTask(int kind) {
        this.kind = kind;
    }

    public static void fail() {
        throw new IllegalArgumentException();
    }

    /**
     * Joins the string forms of both values, so a null argument appears as "null".
     */
    public static void failWith(Object a, Object b) {
        String message = "" + a + b;
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The message is the key followed by the value.
     */
    public static void failWithMessage(Object value, String key) {
        throw new AmazonClientException(new StringBuilder(key).append(value).toString());
    }

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 10:
                // The triple's third component is cast to String; any other type throws
                // ClassCastException.
                ServerFriend.refreshIfStale((String) ((Pair3) arg).third);
                return;
            // The triple's first component is the group id and the second a list of member uids;
            // matching members of that group's member list are logged and then deleted in one
            // transaction.
            case 16: {
                Pair3 pair = (Pair3) arg;
                Realm session = RealmHelper.getRealm();
                try {
                    RealmQuery<ServerGroup> gQuery = session.where(ServerGroup.class);
                    // Exact, case-sensitive id match; if no group has this id, nothing happens.
                    gQuery.equalTo("id", (String) pair.first, Case.SENSITIVE);
                    ServerGroup serverGroup = (ServerGroup) gQuery.findFirst();
                    if (serverGroup != null) {
                        RealmQuery mQuery = serverGroup.getVipInfo().where();
                        // The list becomes an array for the in-clause, so ["a", "b"] selects
                        // members whose uid is a or b.
                        mQuery.in("uid", (String[]) ((List) pair.second).toArray(new String[0]));
                        RealmResults mResults = mQuery.findAll();
                        // With no matches no transaction is opened.
                        if (!mResults.isEmpty()) {
                            Iterator mIterator = mResults.iterator();
                            while (mIterator.hasNext()) {
                                ServerMember serverMember = (ServerMember) mIterator.next();
                                Logger.log(Log.DEBUG, "JTServerGroup", "ServerGroup(" + serverGroup.getId() + ") delete serverMember(" + serverMember.getUid() + ")");
                            }

                            // Logging happens first because deleted Realm objects can no longer be
                            // read.
                            session.beginTransaction();

                            try {
                                mResults.deleteAllFromRealm();
                                session.commitTransaction();
                            } catch (Throwable e) {
                                // The transaction is cancelled only if still open, then the
                                // original error is rethrown to the outer handler.
                                if (session.isInTransaction()) {
                                    session.cancelTransaction();
                                }
                                throw e;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Closes the session on failure and attaches any close error as suppressed, so
                    // the first error is the one that propagates.
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    throw e;
                }
                // On the normal path the session is closed here; each exit closes it exactly once.
                session.close();
                return;
            }
            case 24: {
                Throwable throwable = (Throwable) arg;
                // The throwable is not inspected; kind 24 and the default branch both just show
                // the same toast.
                com.zenrimex.cyvabex.utils.ToastUtils.show(R.string.Share_failed);
                return;
            }
            default: {
                Throwable throwable = (Throwable) arg;
                com.zenrimex.cyvabex.utils.ToastUtils.show(R.string.Share_failed);
            }
        }
    }

    @Override
    public final Object apply(Object arg) {
        int currentKind = this.kind;
        boolean hasRows = false;
        Cursor cursor = null;
        switch (currentKind) {
            default:
                // For any kind, yields true when the cursor holds at least one row; a count of 0
                // gives false.
                if (((Cursor) arg).getCount() > 0) {
                    hasRows = true;
                }

                return hasRows;
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Every branch behaves alike: getClass() throws NullPointerException for null, then the
        // item is cast to Boolean and unboxed.
        switch (this.kind) {
            case 0:
                obj.getClass();
                return (Boolean) obj;
            case 23:
                obj.getClass();
                return (Boolean) obj;
            case 26:
                obj.getClass();
                return (Boolean) obj;
            case 27:
                obj.getClass();
                return (Boolean) obj;
            case 28:
                obj.getClass();
                return (Boolean) obj;
            default:
                obj.getClass();
                return (Boolean) obj;
        }
    }

    @Override
    public final ObservableSource convert(Observable stream) {
        switch (this.kind) {
            case 1:
                // Each item waits until the app is in the foreground (the login, verify and call
                // start chains go on to navigate or ask for permissions).
                return stream.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.appStartTransformer());
            case 2:
                // Subscription work runs on the IO scheduler and results arrive on the main
                // thread.
                return stream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            default:
                // The default branch uses the computation scheduler instead, still delivering on
                // the main thread.
                io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
                scheduler.getClass();
                return stream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public final Object apply(Object arg1, Object arg2) {
        switch (this.kind) {
            case 19:
                // Packs the list and the refresh info into a triple whose third component is null.
                return new Pair3((List) arg1, (GroupRefreshInfo) arg2, null);
            default:
                // The first argument must be a Boolean or the cast throws; only the refresh info
                // is returned.
                Boolean result = (Boolean) arg1;
                return (GroupRefreshInfo) arg2;
        }
    }

    public GroupSyncTask(int kind, Function1 function) {
        this.kind = kind;
    }
}
