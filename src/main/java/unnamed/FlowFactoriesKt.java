/*
 * Builds RxJava Observables for a Moment, a MomentComment or a list by wrapping a source in
 * side-effect hooks. Each builder adds an onNext hook through ObservableDoOnEach and a second one
 * through doOnNext, then wraps the chain in ObservableDoOnLifecycle so that another hook runs when
 * a subscriber attaches. The hooks are built from the record's local id or from the comment
 * itself. Nothing runs until the returned Observable is subscribed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.text.StringsKt;

public abstract class FlowFactoriesKt {
    public static final Observable sourceFlow(Moment momentRealm) {
        // getClass() is called only to throw NullPointerException at once on a null record.
        momentRealm.getClass();
        String localId = momentRealm.getMomentUuid();
        String serverId = momentRealm.getMomentId();
        Action io = Functions.EMPTY_ACTION;
        Observable u;
        // A null or blank server id means no remote source: the flow just emits TRUE and runs an
        // extra hook on subscribe, so an id of "  " also takes this branch.
        if (serverId != null && !StringsKt.isBlank(serverId)) {
            u = Observable.create(new TaskDispatcher2(serverId, 24));
        } else {
            u = new ObservableDoOnLifecycle(
                    Observable.just(Boolean.TRUE),
                    new ConsumerAdapter(new TaskInvoker2(localId, 4), 14), io);
        }
        Observable tracked = new ObservableDoOnEach(
                u,
                new ConsumerAdapter(new TaskInvoker2(localId, 5), 24),
                Functions.emptyConsumer(),
                io, io);
        // Both onNext hooks sit upstream of onErrorReturnItem, so neither runs for the FALSE
        // emitted in place of an error, and the error itself never reaches subscribers.
        Observable fallback = tracked
                .doOnNext(new ConsumerAdapter(new TaskInvoker2(localId, 6), 25))
                .onErrorReturnItem(Boolean.FALSE);
        // This outermost hook runs on subscription in both branches.
        return new ObservableDoOnLifecycle(
                fallback,
                new ConsumerAdapter(new TaskInvoker2(localId, 7), 26), io);
    }

    public static final Observable streamFlow(MomentComment momentCommentRealm) {
        momentCommentRealm.getClass();
        long serverId = momentCommentRealm.getCommentId();
        Action io = Functions.EMPTY_ACTION;
        // A comment id of -1 skips CommentCallable and emits TRUE with a subscribe hook. Unlike
        // the local branch of sourceFlow, it returns here without the onNext hooks or the error
        // fallback.
        if (serverId == -1L) {
            return new ObservableDoOnLifecycle(
                    Observable.just(Boolean.TRUE),
                    new IndexedConsumer(2, new CommentTask(momentCommentRealm, 1)), io);
        }
        Observable tracked = new ObservableDoOnEach(
                Observable.create(new CommentCallable(momentCommentRealm, 0)),
                new IndexedConsumer(3, new CommentTask(momentCommentRealm, 2)),
                Functions.emptyConsumer(),
                io, io);
        Observable fallback = tracked
                .doOnNext(new IndexedConsumer(4, new CommentTask(momentCommentRealm, 3)))
                .onErrorReturnItem(Boolean.FALSE);
        return new ObservableDoOnLifecycle(
                fallback,
                new IndexedConsumer(5, new CommentTask(momentCommentRealm, 4)), io);
    }

    public static final Observable filteredFlow(Moment momentRealm, boolean z, String str) {
        momentRealm.getClass();
        // Rejects a null str right away; the server id, by contrast, goes to UpdateCallable
        // without a null check.
        str.getClass();
        String localId = momentRealm.getMomentUuid();
        String serverId = momentRealm.getMomentId();
        long time = momentRealm.getServerCreateTime();
        Action io;
        Observable tracked = new ObservableDoOnEach(
                Observable.create(new UpdateCallable(time, serverId, z, str)),
                new ConsumerAdapter(new TaskInvoker2(localId, 8), 27),
                Functions.emptyConsumer(),
                io = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        Observable peeked = tracked.doOnNext(new ConsumerAdapter(new TaskInvoker2(localId, 9), 28));
        // Unlike sourceFlow and streamFlow, this chain has no onErrorReturnItem(FALSE) step.
        return new ObservableDoOnLifecycle(
                peeked,
                new ConsumerAdapter(new TaskInvoker2(localId, 10), 29), io);
    }

    public static final Observable mergeFlows(long j, List list) {
        boolean empty = list.isEmpty();
        Action io = Functions.EMPTY_ACTION;
        Consumer computation = Functions.emptyConsumer();
        // An empty list is emitted unchanged through a hook built from j and then the
        // GroupSyncTask transformer, with no flatMap or map after it.
        if (empty) {
            ObservableDoOnEach tracked = new ObservableDoOnEach(
                    Observable.just(list),
                    new IndexedConsumer(0, new DelayedAction(j, 2)),
                    computation,
                    io, io);
            // Touches the registry so its static state is initialized first.
            LinkedHashMap entries = SyncRegistry.entries;
            return tracked.compose(new GroupSyncTask(2));
        }
        // These two lists are made once per call and shared by the onNext hook and the flatMap
        // step, so FollowSyncStep sees whatever the hook leaves in them. Subscribing again to the
        // same Observable reuses the same two lists.
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        ObservableDoOnEach tracked = new ObservableDoOnEach(
                Observable.just(list),
                new IndexedConsumer(1, new PartitionTask(arrayList, list, j, arrayList2)),
                computation,
                io, io);
        // Touches the registry so its static state is initialized first.
        LinkedHashMap entries = SyncRegistry.entries;
        Observable wrapped = tracked.compose(new GroupSyncTask(2));
        Observable o = wrapped.flatMap(new FunctionAdapter(new FollowSyncStep(arrayList, arrayList2), 11));
        // The final map builds its result through ListTask from the caller's original list.
        return o.map(new FunctionAdapter(new ListTask(list, 0), 12));
    }
}
