/*
 * Dispatches one of many small moment-screen operations chosen by the integer given at
 * construction, each taking one argument and returning a value or an RxJava Observable. Many
 * branches only null-check their argument and pass a Boolean through or return TRUE. The others
 * read and update Realm moment logs, show a copy toast, record a delete analytics event, cancel
 * moment notifications, or build upload and mark-read request chains. Case 11 creates further
 * instances for ops 28 and 29, linking the mark-read step with the notification-cancel default
 * branch.
 */
package unnamed;

import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.moment.ui.MomentDetailSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentPublishSupportFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;

import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.http.model.oss.OSSListBody;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmList;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import io.reactivex.Observable;
import kotlin.text.StringsKt;
import kotlin.reflect.KProperty;
import kotlin.Unit;

public final class MomentActionFunction implements Function1 {

    /**
     * Selects the branch in invoke; any value without its own case, such as 29, runs the default
     * branch that cancels notifications.
     */
    public final int opIndex;

    public MomentActionFunction(int opIndex) {
        this.opIndex = opIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        int opIndex = this.opIndex;
        // No-op error consumer and completion actions fill the remaining slots of each
        // ObservableDoOnEach built below, so only its next-item callback does work.
        io.reactivex.functions.Action defaultAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        io.reactivex.functions.Consumer defaultCallback = io.reactivex.internal.functions.Functions.emptyConsumer();
        Unit unit = Unit.INSTANCE;
        switch (opIndex) {
            case 28: {
                // Marks the moment logs as read and collects their ids
                ArrayList ids = (ArrayList) obj;
                Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance();
                try {
                    RealmResults logs = MomentUtilsKt.getMomentLogNotReadList(realm, false);
                    // All read-flag changes share one transaction, so a failure partway through
                    // the loop can be rolled back together by cancelTransaction.
                    realm.beginTransaction();
                    try {
                        Iterator iterator = logs.iterator();
                        while (iterator.hasNext()) {
                            MomentLog log = (MomentLog) iterator.next();
                            ids.add(log.getId());
                            log.setRead(true);
                        }
                        realm.commitTransaction();
                    } catch (Throwable e) {
                        // The transaction is cancelled only if still open, and the error is logged
                        // rather than rethrown, so the caller still gets Unit; ids appended before
                        // the failure stay in the list.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        Logger.error("JTMoment", "onNewPostMarkReadObservable fail", e);
                    }
                } catch (Throwable e) {
                    // Errors thrown outside the transaction block close the realm through
                    // closeFinally before propagating, while the normal path closes it below, so
                    // the instance is released either way.
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(realm, e);
                    }
                }
                realm.close();
                return unit;
            }
            // Calling getClass() here and in later branches serves only as a null check: a null
            // argument throws NullPointerException.
            case 27: {
                ((CommentBean) obj).getClass();
                return Boolean.TRUE;
            }
            case 25: {
                ArrayList pending = (ArrayList) obj;
                pending.getClass();
                // toArray with an empty typed array returns a correctly sized MomentComment array;
                // fromArray then emits each comment in list order, and an empty list gives an
                // Observable that completes without items.
                MomentComment[] comments = (MomentComment[]) pending.toArray(new MomentComment[0]);
                return Observable.fromArray(Arrays.copyOf(
                        comments,
                        comments.length
                ));
            }
            case 23: {
                ((ArrayList) obj).getClass();
                return Boolean.TRUE;
            }
            case 21:
                ((List) obj).getClass();
                return Boolean.TRUE;
            // Branches 18, 15, 12, 8 and 5 null-check the Boolean and return it unchanged; the
            // Companion local is only read.
            case 18: {
                Boolean value = (Boolean) obj;
                MomentPublishSupportFragment.Companion state = MomentPublishSupportFragment.Companion;
                value.getClass();
                return value;
            }
            case 15: {
                Boolean value = (Boolean) obj;
                MomentListSupportFragment.Companion properties = MomentListSupportFragment.Companion;
                value.getClass();
                return value;
            }
            // The Boolean argument is not examined; the copy-success toast shows for any value, as
            // in case 6.
            case 13: {
                Boolean value = (Boolean) obj;
                MomentListSupportFragment.Companion properties = MomentListSupportFragment.Companion;
                ToastUtils.show(R.string.Copy_successfully);
                return unit;
            }
            case 12: {
                Boolean value = (Boolean) obj;
                MomentListSupportFragment.Companion properties = MomentListSupportFragment.Companion;
                value.getClass();
                return value;
            }
            case 11: {
                List moments = (List) obj;
                MomentListSupportFragment.Companion properties = MomentListSupportFragment.Companion;
                moments.getClass();
                // Unread logs are counted in a separate realm that is closed in finally before any
                // chain is built, so this instance does not outlive the count.
                Realm logRealm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance();
                int notReadCount;
                try {
                    notReadCount = MomentUtilsKt.getMomentLogNotReadList(logRealm, false).size();
                } finally {
                    logRealm.close();
                }
                // With no unread logs the result is an Observable of FALSE; with, say, three
                // unread logs a mark-read chain is returned instead.
                if (notReadCount > 0) {
                    // A fresh empty ArrayList is the emitted item, and its next-item callback
                    // wraps op 28, which appends the ids of the logs it marks read.
                    Observable markRead = new io.reactivex.internal.operators.observable.ObservableDoOnEach(
                            Observable.just(new ArrayList()),
                            new CallbackAdapter3(
                                    new MomentActionFunction(28),
                                    10
                            ),
                            defaultCallback,
                            defaultAction, defaultAction
                    );
                    LinkedHashMap registry = SyncRegistry.entries;
                    // Schedulers are applied to the mark-read stage before a second callback
                    // wrapping op 29, which reaches the default branch and cancels a notification
                    // per id, and the final map through IndexedFunction and ResultMapper(1)
                    // produces what subscribers receive.
                    return new io.reactivex.internal.operators.observable.ObservableDoOnEach(
                            RequestChain.applySchedulers(markRead),
                            new CallbackAdapter3(
                                    new MomentActionFunction(29),
                                    11
                            ),
                            defaultCallback,
                            defaultAction, defaultAction
                    )
                            .map(
                                    new IndexedFunction(
                                            23,
                                            new ResultMapper(1)
                                    )
                            );
                }
                return Observable.just(Boolean.FALSE);
            }
            case 10: {
                List moments = (List) obj;
                MomentDetailSupportFragment.Companion state = MomentDetailSupportFragment.Companion;
                moments.getClass();
                // An empty list throws IndexOutOfBoundsException here.
                return (MomentBean) moments.get(0);
            }
            case 8: {
                Boolean value = (Boolean) obj;
                MomentDetailSupportFragment.Companion state = MomentDetailSupportFragment.Companion;
                value.getClass();
                return value;
            }
            case 7: {
                Boolean confirmed = (Boolean) obj;
                MomentDetailSupportFragment.Companion state = MomentDetailSupportFragment.Companion;
                // TRUE logs action=delete and FALSE logs action=cancel; a null Boolean throws
                // NullPointerException on booleanValue.
                String action = confirmed.booleanValue() ? "delete" : "cancel";
                Analytics.track("newMomentsDelete_action", "from", "momentsDetail", "action", action, "type", "moments");
                return unit;
            }
            case 6: {
                Boolean value = (Boolean) obj;
                MomentDetailSupportFragment.Companion state = MomentDetailSupportFragment.Companion;
                ToastUtils.show(R.string.Copy_successfully);
                return unit;
            }
            case 5: {
                Boolean value = (Boolean) obj;
                MomentDetailSupportFragment.Companion state = MomentDetailSupportFragment.Companion;
                value.getClass();
                return value;
            }
            // Any non-null MomentBean yields TRUE.
            case 4: {
                MomentBean momentBean = (MomentBean) obj;
                MomentDetailSupportFragment.Companion state = MomentDetailSupportFragment.Companion;
                momentBean.getClass();
                return Boolean.TRUE;
            }
            case 1: {
                List items = (List) obj;
                items.getClass();
                // e.g. a list of two items gives TRUE and an empty list gives FALSE.
                return Boolean.valueOf(items.size() > 0);
            }
            case 0: {
                RealmList records = (RealmList) obj;
                records.getClass();
                // Each MomentFile becomes an OSSFile carrying its md5, suffix, size, duration,
                // width and height, in the RealmList's order.
                ArrayList<OSSListBody.OSSFile> files = new ArrayList<>();
                for (MomentFile record : (Iterable<MomentFile>) records) {
                    files.add(
                            new OSSListBody.OSSFile(
                                    record.getMd5(),
                                    record.getSuffix(),
                                    record.getSize(),
                                    record.realmGet$duration(),
                                    record.getWidth(),
                                    record.getHeight()
                            )
                    );
                }
                // The supported storage types come from OSSHelper.sSupportOSSList, one OSSType per
                // entry in its order.
                ArrayList<OSSListBody.OSSType> types = new ArrayList<>();
                // Every entry of OSSHelper.sSupportOSSList must be a String, or the cast throws.
                for (Object type : com.zenrimex.cyvabex.oss.OSSHelper.sSupportOSSList) {
                    types.add(
                            new OSSListBody.OSSType((String) type)
                    );
                }
                // The body, tagged "moment", goes through RequestChain.prepare, is flat-mapped by
                // FunctionAdapter over ApiRequestMapper(17), and each emitted item then reaches
                // FunctionAdapter over ApiRequestMapper(18) as the next-item callback.
                Observable source = new io.reactivex.internal.operators.observable.ObservableDoOnEach(
                        RequestChain.prepare(
                                false,
                                Observable.just(
                                        new OSSListBody("moment", types, files)
                                )
                        ).flatMap(
                                new FunctionAdapter(
                                        9,
                                        new ApiRequestMapper(17)
                                )
                        ),
                        new FunctionAdapter(
                                new ApiRequestMapper(18),
                                13
                        ),
                        defaultCallback,
                        defaultAction, defaultAction
                );
                LinkedHashMap registry = SyncRegistry.entries;
                // GroupSyncTask(3) is composed onto that chain before schedulers are applied, and
                // Observable.wrap returns the result as a plain Observable.
                return Observable.wrap(
                        RequestChain.applySchedulers(source.compose(new GroupSyncTask(3)))
                );
            }
            default: {
                // Each element is cast to String and passed as a notification id to
                // JTMomentNotificationManager.cancel with the application context; a non-String
                // element throws ClassCastException, and an empty list cancels nothing.
                ArrayList ids = (ArrayList) obj;
                ids.getClass();
                Iterator iterator = ids.iterator();
                while (iterator.hasNext()) {
                    com.zenrimex.cyvabex.notification.JTMomentNotificationManager.cancel(AppContext2.getApplication(), (String) iterator.next());
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The DefaultConstructorMarker is ignored; this behaves exactly like the one-argument
     * constructor.
     */
    public MomentActionFunction(kotlin.jvm.internal.DefaultConstructorMarker marker, int opIndex) {
        this.opIndex = opIndex;
    }
}
