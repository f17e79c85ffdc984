/*
 * Carries out one of several fixed jobs for an emitter passed to dispatch, picked by the final
 * type field. Types 4 to 7 share one pattern: the emitter joins a static pending list, and only
 * the call that finds that list empty builds and subscribes a native ad load chain, which is
 * handed the same list. Types 10 and 12 write a ConfScheduledLog in a Realm transaction, then
 * schedule its notification and emit TRUE, or pass the failure to onError. Type 24 queues a
 * request task in a static queue shared with ChatMessageSender and starts a runner only when none
 * is set.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.realm.RealmHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import org.json.JSONException;
import io.realm.Realm;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Runs one fixed operation, chosen by type, when dispatch is called. primary, secondary and extra
 * are cast differently per type, so the constructor arguments must match what the chosen case
 * expects. For example, cases 4 to 7 need a Context and two ad unit id Strings.
 */
public final class UrlSource extends Task2 {

    /**
     * Selects the branch in dispatch: 4 to 7, 10, 12 and 24 (the ones the sources build); any
     * other value does nothing.
     */
    public final int type;

    public UrlSource(int i, Object obj, Object obj2) {
        super(obj, obj2);
        this.type = i;
    }

    public UrlSource(Object obj, int i) {
        super(obj);
        this.type = i;
    }

    /** Cases 4 to 7 use this form. */
    public UrlSource(Context context, Object obj, Object obj2, int i) {
        super(context, obj, obj2);
        this.type = i;
    }

    /**
     * Only cases 10 and 12 signal the emitter here. Cases 4 to 7 and 24 place it in shared state,
     * and an unlisted type returns with no event at all, so its subscriber gets nothing from this
     * call.
     */
    @Override
    public final void dispatch(ObservableEmitter observer) throws JSONException {
        // These no-op callbacks fill the error, complete and after-terminate slots of each
        // ObservableDoOnEach below, so only the onNext callback of each wrapper does work.
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        switch (type) {
            case 4: {
                ArrayList observers = PendingHolder4.observers;
                observers.add(observer);
                // The list was just added to, so a size of 1 means it was empty before. The first
                // caller builds the chain, and a second caller arriving while the first is still
                // listed sees size 2 and only stays in the list.
                if (observers.size() <= 1) {
                    // requireNonNull makes a null ad unit id throw a NullPointerException out of
                    // dispatch, before any chain exists. The trailing 3 differs from the 1 used by
                    // cases 5 to 7.
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 3);
                    // Observable.just emits once, so zip yields at most one pair of load result
                    // and ad object, then completes.
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    // ListAdder, built over PendingHolder4.results, is the onNext callback of the
                    // wrapper below, so it sees each loaded pair before the next zip.
                    ListAdder listAdder = new ListAdder(PendingHolder4.results, 0);
                    // Zipping with just(observers) attaches the live pending list rather than a
                    // copy, so emitters added after this point are in it when the item arrives.
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    // Cases 4 to 7 differ only in holder class, the ad's last argument, this
                    // callback and the ListMapper index. Keep the shared steps in step when
                    // changing any one of them.
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new RxSwitchAdapter(1), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(8, observers, null), 1);
                    // subscribe() is given no callbacks. The only links to the waiting emitters
                    // are the observers list passed to ListMapper and ListDrainer.
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            // This repeats the steps of case 4 over PendingHolder5's own lists, so a load for this
            // type never shares emitters with another type.
            case 5: {
                ArrayList observers = PendingHolder5.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 1);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder5.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new RxSwitchAdapter(11), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(10, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            // This repeats the case 4 steps over PendingHolder6's own lists.
            case 6: {
                ArrayList observers = PendingHolder6.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 1);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder6.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new RxSwitchAdapter(21), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(12, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            // This repeats the case 4 steps over PendingHolder7's own lists.
            case 7: {
                ArrayList observers = PendingHolder7.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 1);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder7.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    // IntFunction takes the place that RxSwitchAdapter has in cases 4 to 6.
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new IntFunction(1), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(14, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            // This case needs primary as a Context and secondary as a ConfScheduledLog. If the
            // Context cast fails in finally, the realm is closed and the error rethrown, but the
            // write is already committed and no TRUE is sent.
            case 10: {
                Realm realm = RealmHelper.getRealm();
                try {
                    realm.beginTransaction();
                    // committed tells the finally block whether the commit finished, because
                    // finally also runs after the catch path has reported onError.
                    boolean committed = false;
                    try {
                        realm.insertOrUpdate((ConfScheduledLog) secondary);
                        realm.commitTransaction();
                        committed = true;
                    } catch (Throwable th) {
                        // The transaction may already be over if commitTransaction itself threw,
                        // so it is cancelled only while one is still open.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        // After onError, committed stays false, so finally adds no events and the
                        // method falls through to close the realm normally.
                        observer.onError(th);
                    } finally {
                        // This acts only if the write succeeded. A log that is not expired gets its
                        // notification scheduled from the passed-in object, then TRUE is emitted.
                        if (committed) {
                            if (!((ConfScheduledLog) secondary).isExpired()) {
                                ConfScheduleNotifier.schedule((Context) primary, (ConfScheduledLog) secondary);
                            }
                            observer.onNext(Boolean.TRUE);
                            observer.onComplete();
                        }
                    }
                } catch (Throwable th2) {
                    // This catch is reached when beginTransaction or the work in finally throws. A
                    // close failure is attached as suppressed, so the first error is the one
                    // rethrown. If getRealm returned null, the resulting NullPointerException is
                    // rethrown here without a close.
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                // The normal path closes the realm here, including after onError. The catch path
                // has already closed it and rethrown, so the realm is never closed twice.
                realm.close();
                return;
            }
            case 12: {
                Realm realm = RealmHelper.getRealm();
                try {
                    realm.beginTransaction();
                    boolean committed = false;
                    try {
                        realm.insertOrUpdate((ConfScheduledLog) secondary);
                        realm.commitTransaction();
                        committed = true;
                    } catch (Throwable th) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        observer.onError(th);
                    } finally {
                        if (committed) {
                            // The notification keyed by the log's uuid is cancelled before
                            // scheduling again. An updated log thus replaces its old notification,
                            // and an expired one ends with its notification cancelled and none
                            // scheduled.
                            ConfNotificationHelper.getInstance((Context) primary).cancel(((ConfScheduledLog) secondary).getUuid());
                            if (!((ConfScheduledLog) secondary).isExpired()) {
                                ConfScheduleNotifier.schedule((Context) primary, (ConfScheduledLog) secondary);
                            }
                            observer.onNext(Boolean.TRUE);
                            observer.onComplete();
                        }
                    }
                } catch (Throwable th2) {
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                realm.close();
                return;
            }
            case 24: {
                // primary must be a String here. The task carries the emitter, so this method
                // never signals it itself.
                RequestTask requestTask = new RequestTask(observer, (String) primary);
                LinkedList pendingQueue = ChatMessageSender.pendingQueue;
                pendingQueue.offer(requestTask);
                // Start the queue only when no request is running.
                if (ChatMessageSender.listener == null) {
                    // The polled head may be an older queued task rather than the one just
                    // offered, so requests start in queue order.
                    RequestTask next = (RequestTask) pendingQueue.poll();
                    if (next != null) {
                        // listener is set before run(), so a dispatch reached during run() sees it
                        // as non-null and only queues its task.
                        ChatMessageSender.listener = new RequestRunner(next);
                        ChatMessageSender.listener.run();
                    }
                }
                return;
            }
            default:
                // The other types of this merged source are built by nothing in the sources (the
                // makers use 4 to 7, 10, 12 and 24), so their bodies, which named classes that
                // exist nowhere, are gone.
                return;
        }
    }
}
