package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcFs2;
import com.cyvabex.kids.android.R;
import com.cyvabex.ui.MtcNotify;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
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
 * expects. For example, case 17 needs a Context, a doodle JSON String and an Integer size.
 */
public final class UrlSource extends Task2 {

    /**
     * Selects the branch in dispatch. Values 0 to 28 have their own cases; any other value runs
     * the default conference query.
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

    /**
     * Case 16 uses this form to build its type-17 render task.
     */
    public UrlSource(Context context, Object obj, Object obj2, int i) {
        super(context, obj, obj2);
        this.type = i;
    }

    @Override
    public final void dispatch(ObservableEmitter observer) throws JSONException {
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        switch (type) {
            // Cases 0 to 7 share one shape, and each keeps its own PendingHolder observer and
            // results lists. They differ only in the third AdmobNativeAd argument, the handler of
            // the second ObservableDoOnEach and the ListMapper index (0, 2, 4 ... 14). Keeping
            // each case on its own holder means waiters of one case never share another case's
            // load.
            case 0: {
                ArrayList observers = PendingHolder0.observers;
                observers.add(observer);
                // Only the first waiting observer starts the load; the others are served with its result.
                if (observers.size() <= 1) {
                    // primary must be a non-null String; null throws NullPointerException out of
                    // dispatch.
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 1);
                    // The load result is zipped with the AdmobNativeAd itself, so later steps
                    // receive both.
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder0.results, 0);
                    // The same observers list object is zipped in, so later steps see every
                    // observer that joined while the load ran.
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new IndexedFunction(20), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(0, observers, null), 1);
                    // Nothing runs until this subscribe; the lines above only assemble the chain.
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            case 1: {
                ArrayList observers = PendingHolder1.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 2);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder1.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new ResultAction(1), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(2, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            case 2: {
                ArrayList observers = PendingHolder2.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 1);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder2.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new ResultAction(11), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(4, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            case 3: {
                ArrayList observers = PendingHolder3.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 1);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder3.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new ResultAction(21), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(6, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            case 4: {
                ArrayList observers = PendingHolder4.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 3);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder4.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new RxSwitchAdapter(1), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(8, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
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
            case 7: {
                ArrayList observers = PendingHolder7.observers;
                observers.add(observer);
                if (observers.size() <= 1) {
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(Objects.requireNonNull((String) primary), (String) secondary, 1);
                    ZipSource loaded = Observable.zip(admobNativeAd.loadWithCache((Context) extra), Observable.just(admobNativeAd), new IndexedFunction(11));
                    ListAdder listAdder = new ListAdder(PendingHolder7.results, 0);
                    Observable zipped = Observable.zip(new ObservableDoOnEach(loaded, listAdder, emptyConsumer, emptyAction, emptyAction), Observable.just(observers), new IndexedFunction(19)).flatMap(new MapFunction(8));
                    ObservableDoOnEach handled = new ObservableDoOnEach(zipped, new IntFunction(1), emptyConsumer, emptyAction, emptyAction);
                    OperatorSource mapped = new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).map(new MapFunction(9));
                    OperatorSource finished = new OperatorSource(mapped, new ListMapper(14, observers, null), 1);
                    new FinalizingSource(finished, new ListDrainer(observers, 2), 2).subscribe();
                }
                return;
            }
            case 8: {
                Realm realm = RealmHelper.getRealm();
                try {
                    RealmQuery query = realm.where(CallLog.class);
                    // primary must be an Integer logId. A missing row is reported as an
                    // ApiException without a message.
                    query.equalTo("logId", (Integer) primary);
                    CallLog callLog = (CallLog) query.findFirst();
                    if (callLog == null) {
                        if (!observer.isDisposed()) {
                            observer.reportError(new ApiException());
                        }
                    } else {
                        ServerGroupInviteInfo serverGroupInviteInfo = (ServerGroupInviteInfo) JsonParser.fromJson(ServerGroupInviteInfo.class, callLog.getExtraInfo());
                        // A null parse result throws NullPointerException here, outside the inner
                        // try. The outer catch then closes the realm and rethrows, and reportError
                        // is not called.
                        Objects.requireNonNull(serverGroupInviteInfo);
                        serverGroupInviteInfo.setInvitationAccept(true);
                        realm.beginTransaction();
                        // Unlike the other Realm cases, success is emitted only after the commit
                        // goes through. A failed write is rolled back and reported as an
                        // ApiException carrying the throwable's message.
                        boolean committed = false;
                        try {
                            callLog.setExtraInfo(JsonParser.toJson(serverGroupInviteInfo));
                            realm.commitTransaction();
                            committed = true;
                        } catch (Throwable th) {
                            // Realm's cancelTransaction throws when no transaction is open, so it
                            // runs only if the failure left one open.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            if (!observer.isDisposed()) {
                                observer.reportError(new ApiException(th.getMessage()));
                            }
                        }
                        if (committed) {
                            observer.onNext((Integer) primary);
                            observer.onComplete();
                        }
                    }
                } catch (Throwable th2) {
                    // This closes the realm on the failure path and rethrows the original
                    // throwable, with any close failure attached as suppressed. The normal path
                    // closes it after the case body. Every Realm case below has the same shape.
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
            case 9: {
                Realm realm = RealmHelper.getRealm();
                try {
                    RealmQuery logQuery = realm.where(ConfScheduledLog.class);
                    logQuery.equalTo("confNumber", (String) primary, Case.SENSITIVE);
                    ConfScheduledLog confScheduledLog = (ConfScheduledLog) logQuery.findFirst();
                    RealmQuery checkerQuery = realm.where(MeetingCallChecker.class);
                    checkerQuery.equalTo("confNumber", (String) primary, Case.SENSITIVE);
                    MeetingCallChecker meetingCallChecker = (MeetingCallChecker) checkerQuery.findFirst();
                    // Both lookups use the same confNumber. A log already canceled and a checker
                    // already at status 10 need no write.
                    boolean updateLog = confScheduledLog != null && !confScheduledLog.isCanceled();
                    boolean updateChecker = meetingCallChecker != null && meetingCallChecker.getStatus() != 10;
                    // A transaction is opened only when at least one record changes. Otherwise
                    // nothing is written and the result is FALSE.
                    if (updateLog || updateChecker) {
                        realm.beginTransaction();
                        try {
                            if (updateLog) {
                                confScheduledLog.setState(100);
                            }
                            if (updateChecker) {
                                meetingCallChecker.setStatus(10);
                            }
                            realm.commitTransaction();
                        } catch (Throwable th) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
                            // This runs whether or not the commit succeeded, so TRUE means a write
                            // was attempted. A failed write is rolled back and never reported as
                            // an error. Cases 10 to 15 emit the same way from their finally
                            // blocks.
                            observer.onNext(Boolean.TRUE);
                            observer.onComplete();
                        }
                    } else {
                        observer.onNext(Boolean.FALSE);
                        observer.onComplete();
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
            case 10: {
                Realm realm = RealmHelper.getRealm();
                try {
                    realm.beginTransaction();
                    try {
                        realm.insertOrUpdate((ConfScheduledLog) secondary);
                        realm.commitTransaction();
                    } catch (Throwable th) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // This runs even if the write failed. A log that is not expired gets its
                        // notification scheduled from the passed-in object, then TRUE is emitted.
                        if (!((ConfScheduledLog) secondary).isExpired()) {
                            ConfScheduleNotifier.schedule((Context) primary, (ConfScheduledLog) secondary);
                        }
                        observer.onNext(Boolean.TRUE);
                        observer.onComplete();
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
            case 11: {
                Realm realm = RealmHelper.getRealm();
                try {
                    String uuid = (String) secondary;
                    RealmQuery logQuery = realm.where(ConfScheduledLog.class);
                    logQuery.equalTo("uuid", uuid, Case.SENSITIVE);
                    ConfScheduledLog confScheduledLog = (ConfScheduledLog) logQuery.findFirst();
                    if (confScheduledLog == null) {
                        observer.onNext(Boolean.FALSE);
                        observer.onComplete();
                    } else {
                        // Key of the matching ConfRecord, e.g. confId 7 and uuid "ab" give
                        // "conf#7#ab".
                        String uid = "conf#" + confScheduledLog.getConfId() + "#" + confScheduledLog.getUuid();
                        RealmQuery recordQuery = realm.where(ConfRecord.class);
                        recordQuery.equalTo("uid", uid, Case.SENSITIVE);
                        ConfRecord confRecord = (ConfRecord) recordQuery.findFirst();
                        // A log already at status 10 that has a record needs no change and yields
                        // FALSE.
                        if (confScheduledLog.getStatus() == 10 && confRecord != null) {
                            observer.onNext(Boolean.FALSE);
                            observer.onComplete();
                        } else {
                            realm.beginTransaction();
                            try {
                                // Without a record the log is deleted. With a record it is kept
                                // and set to status 10; that branch is reached only when its
                                // status is not already 10.
                                if (confRecord == null) {
                                    // The uuid is read into the log message before deleteFromRealm
                                    // because Realm throws on field access to a deleted managed
                                    // object. Keep this line ahead of the delete.
                                    AppLog.write(3, "ConfLog", "delete conf scheduled log by delete schedule:" + confScheduledLog.getUuid() + ", uid:" + uid);
                                    confScheduledLog.deleteFromRealm();
                                } else if (confScheduledLog.getStatus() != 10) {
                                    confScheduledLog.setStatus(10);
                                }
                                realm.commitTransaction();
                            } catch (Throwable th) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            } finally {
                                // The notification for uuid is canceled even when the write
                                // failed.
                                ConfNotificationHelper.getInstance((Context) primary).cancel(uuid);
                                observer.onNext(Boolean.TRUE);
                                observer.onComplete();
                            }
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
            case 12: {
                Realm realm = RealmHelper.getRealm();
                try {
                    realm.beginTransaction();
                    try {
                        realm.insertOrUpdate((ConfScheduledLog) secondary);
                        realm.commitTransaction();
                    } catch (Throwable th) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // Any notification for this uuid is canceled before scheduling again. An
                        // expired log is left with none.
                        ConfNotificationHelper.getInstance((Context) primary).cancel(((ConfScheduledLog) secondary).getUuid());
                        if (!((ConfScheduledLog) secondary).isExpired()) {
                            ConfScheduleNotifier.schedule((Context) primary, (ConfScheduledLog) secondary);
                        }
                        observer.onNext(Boolean.TRUE);
                        observer.onComplete();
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
            case 13: {
                Realm realm = RealmHelper.getRealm();
                try {
                    RealmQuery query = realm.where(ConfScheduledLog.class);
                    // primary is a Pair3 of uuid, new state and notified flag.
                    query.equalTo("uuid", (String) ((Pair3) primary).first, Case.SENSITIVE);
                    ConfScheduledLog confScheduledLog = (ConfScheduledLog) query.findFirst();
                    if (confScheduledLog == null) {
                        observer.onNext(Boolean.FALSE);
                        observer.onComplete();
                    } else {
                        realm.beginTransaction();
                        try {
                            confScheduledLog.setState((Integer) ((Pair3) primary).second);
                            confScheduledLog.setNotified((Boolean) ((Pair3) primary).third);
                            realm.commitTransaction();
                        } catch (Throwable th) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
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
            case 14: {
                Realm realm = RealmHelper.getRealm();
                try {
                    RealmQuery query = realm.where(ConfScheduledLog.class);
                    // primary is a Pair3 of confNumber, chairman uid and chairman name.
                    query.equalTo("confNumber", (String) ((Pair3) primary).first, Case.SENSITIVE);
                    ConfScheduledLog confScheduledLog = (ConfScheduledLog) query.findFirst();
                    if (confScheduledLog == null) {
                        observer.onNext(Boolean.FALSE);
                        observer.onComplete();
                    } else {
                        realm.beginTransaction();
                        try {
                            confScheduledLog.setChairmanUid((String) ((Pair3) primary).second);
                            confScheduledLog.setChairmanName((String) ((Pair3) primary).third);
                            realm.commitTransaction();
                        } catch (Throwable th) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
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
            case 15: {
                Realm realm = RealmHelper.getRealm();
                try {
                    RealmQuery query = realm.where(ConfScheduledLog.class);
                    query.equalTo("confNumber", (String) primary, Case.SENSITIVE);
                    ConfScheduledLog confScheduledLog = (ConfScheduledLog) query.findFirst();
                    // A missing row, or an inConf value already equal to secondary, yields FALSE
                    // without a transaction. secondary must be a non-null Boolean.
                    if (confScheduledLog == null || ((Boolean) secondary).booleanValue() == confScheduledLog.isInConf()) {
                        observer.onNext(Boolean.FALSE);
                        observer.onComplete();
                    } else {
                        realm.beginTransaction();
                        try {
                            confScheduledLog.setInConf((Boolean) secondary);
                            realm.commitTransaction();
                        } catch (Throwable th) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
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
            case 16: {
                String str = (String) primary;
                String path = DoodleFileCache.getPath(str);
                File file = new File(path);
                // File.length() is 0 for a missing file, so only a non-empty file counts as
                // already rendered and completes at once with TRUE.
                if (file.length() > 0L) {
                    observer.onNext(Boolean.TRUE);
                    observer.onComplete();
                    return;
                }
                HashMap pendingRequests = DoodleFileCache.pendingRequests;
                // Looked up by primary and stored under str, which are the same object. The first
                // caller gets a fresh list.
                List waiting = (List) pendingRequests.get(primary);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                }
                waiting.add(observer);
                pendingRequests.put(str, waiting);
                // A render for this file is already running; it will notify this observer too.
                if (waiting.size() > 1) {
                    return;
                }
                Context context = (Context) extra;
                Pair3 pair = (Pair3) secondary;
                String doodleData = (String) pair.first;
                Integer size = (Integer) pair.second;
                // The render step reuses this class with type 17, passing the Context, then the
                // doodle JSON and Integer size taken from the Pair3 in secondary.
                UrlSource renderTask = new UrlSource(context, doodleData, size, 17);
                // The rendered bitmap is zipped with the target file path, and that result is then
                // zipped with the cache key str.
                Observable saved = Observable.zip(Observable.zip(Observable.create(renderTask), Observable.just(file.getAbsolutePath()), new ModeHandler(0)).flatMap(new StepFunction(11)), Observable.just(str), new ContactManagerCallback(20)).flatMap(new StepFunction(12));
                ObservableDoOnEach handled = new ObservableDoOnEach(saved, new ModeHandler(1), emptyConsumer, emptyAction, emptyAction);
                new ObservableDoOnEach(handled, new IndexedFunction(21), emptyConsumer, emptyAction, emptyAction).subscribe();
                return;
            }
            case 17: {
                Context context = (Context) extra;
                // Layout size is bounded by the im_image_max_size dimension and the size passed in
                // secondary.
                DoodleLayout layout = DoodleFileCache.createLayout(context, context.getResources().getDimensionPixelSize(R.dimen.im_image_max_size), (Integer) secondary, 5, true);
                layout.loadDoodleJson((String) primary, true);
                // The bitmap is read before clearAllLayers and resetPlayback, so the emitted value
                // comes from the loaded doodle. Keep that order.
                Bitmap doodleCachedBitmap = layout.getDoodleCachedBitmap();
                layout.clearAllLayers();
                layout.resetPlayback();
                observer.onNext(doodleCachedBitmap);
                observer.onComplete();
                return;
            }
            case 18:
                // Cases 18 and 19 submit the same upload task with both booleans swapped: false
                // and true here, true and false in case 19.
                CallLogUploader.submit(new CallLogUploadTask(observer, (CallLog) primary, false), true);
                return;
            case 19:
                CallLogUploader.submit(new CallLogUploadTask(observer, (CallLog) primary, true), false);
                return;
            // Kinds 20 and 21 (the ad cache's waiting lists of a library copy) are built by
            // nothing here.
            case 20:
            case 21:
                return;
            case 22:
                TaskExecutor.getInstance().execute(new CallbackAdapter3(primary, 26), new ResultHolder2(observer), new ResultHolder2(observer));
                return;
            case 23: {
                String fileId = (String) primary;
                // The callback is registered first because its cookie is what Mtc_Fs2Remove
                // receives. When the call is refused at once, the callback is removed again and
                // the observer gets ServiceException -102.
                int addCallback = MtcNotify.addCallback(new NotifyCallback(observer, 0));
                long cookie = addCallback;
                if (MtcFs2.Mtc_Fs2Remove(cookie, fileId) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(cookie);
                    if (!observer.isDisposed()) {
                        observer.reportError(new ServiceException(-102, "invoke Mtc_Fs2Remove(" + addCallback + ", " + fileId + ") fail"));
                    }
                }
                return;
            }
            case 24: {
                RequestTask requestTask = new RequestTask(observer, (String) primary);
                LinkedList pendingQueue = ChatMessageSender.pendingQueue;
                // The request is queued before polling, so an idle sender starts the oldest queued
                // request. That is this one only when the queue was empty.
                pendingQueue.offer(requestTask);
                // Start the queue only when no request is running.
                if (ChatMessageSender.listener == null) {
                    RequestTask next = (RequestTask) pendingQueue.poll();
                    if (next != null) {
                        ChatMessageSender.listener = new RequestRunner(next);
                        ChatMessageSender.listener.run();
                    }
                }
                return;
            }
            case 25: {
                List ids = (List) primary;
                int cookie;
                // A null list sends nothing and ends in error -102. An empty list is still sent,
                // with the prefix "[]".
                if (ids == null) {
                    cookie = -1;
                } else {
                    TaggedLogger taggedLogger = new TaggedLogger();
                    taggedLogger.minLevel = 3;
                    JSONArray jsonArray = new JSONArray();
                    // The ids are joined as a JSON array, e.g. a and b give the prefix ["a","b"].
                    for (String id : (List<String>) ids) {
                        jsonArray.put(id);
                    }
                    taggedLogger.prefix = jsonArray.toString();
                    ReserveResult result = MtcHolder.client.sendReserve(taggedLogger);
                    // A result without special becomes -1, the failure sentinel shared by cases 25
                    // to 28 and the default branch. It leads to error -102 below.
                    cookie = result.special ? result.level : -1;
                    TraceLog.log("gi4", "deleteReserve ret:%d", cookie);
                }
                if (cookie != -1) {
                    // Nothing is emitted here for a valid cookie. The observer is only stored
                    // under that cookie in pendingCallbacks.
                    ConfCallUtils.pendingCallbacks.append(cookie, observer);
                    return;
                }
                if (!observer.isDisposed()) {
                    DialogBuilderKt.emitError(-102, null, observer);
                }
                return;
            }
            case 26: {
                String uid = JTProfileManager.getInstance().getUeUid();
                String name = JTProfileManager.getInstance().getNickName();
                String confId = (String) primary;
                int cookie;
                // TextUtils.isEmpty treats null and "" alike, so either skips the request and ends
                // in error -102.
                if (TextUtils.isEmpty(confId)) {
                    cookie = -1;
                } else {
                    TaggedLogger taggedLogger = new TaggedLogger();
                    // minLevel 3, 4 and 5 are what separate cases 25, 26 and 27 on sendReserve.
                    // Each level stays paired with its own payload: an id array, a member object,
                    // or only the tag.
                    taggedLogger.minLevel = 4;
                    taggedLogger.tag = confId;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userIdentity", uid);
                        jsonObject.put("memberName", name);
                        // Putting null into JSONObject removes the key, so memberExpand never
                        // appears. For example, uid u1 and name n give
                        // {"userIdentity":"u1","memberName":"n"}.
                        jsonObject.put("memberExpand", null);
                        taggedLogger.prefix = jsonObject.toString();
                    } catch (JSONException e) {
                        // If building the JSON fails, the request is still sent, with prefix left
                        // unset.
                        e.printStackTrace();
                    }
                    ReserveResult result = MtcHolder.client.sendReserve(taggedLogger);
                    cookie = result.special ? result.level : -1;
                    TraceLog.log("gi4", "deleteReserve ret:%d", cookie);
                }
                if (cookie != -1) {
                    ConfCallUtils.pendingCallbacks.append(cookie, observer);
                    return;
                }
                if (!observer.isDisposed()) {
                    DialogBuilderKt.emitError(-102, null, observer);
                }
                return;
            }
            case 27: {
                String confId = (String) primary;
                int cookie;
                if (TextUtils.isEmpty(confId)) {
                    cookie = -1;
                } else {
                    TaggedLogger taggedLogger = new TaggedLogger();
                    taggedLogger.minLevel = 5;
                    taggedLogger.tag = confId;
                    ReserveResult result = MtcHolder.client.sendReserve(taggedLogger);
                    cookie = result.special ? result.level : -1;
                    TraceLog.log("gi4", "deleteReserve ret:%d", cookie);
                }
                if (cookie != -1) {
                    ConfCallUtils.pendingCallbacks.append(cookie, observer);
                    return;
                }
                if (!observer.isDisposed()) {
                    DialogBuilderKt.emitError(-102, null, observer);
                }
                return;
            }
            case 28: {
                String confId = (String) primary;
                int reason = MtcConstants.ZFALSE;
                int cookie = MtcHolder.client.newCookie();
                // A fresh cookie is taken from the client. If Mtc_Conf2Term does not return ZOK,
                // the cookie is replaced by -1 so the shared error path runs.
                if (MtcConf2.Mtc_Conf2Term(cookie, confId) != MtcConstants.ZOK) {
                    cookie = -1;
                }
                if (cookie != -1) {
                    ConfCallUtils.pendingCallbacks.append(cookie, observer);
                    return;
                }
                if (!observer.isDisposed()) {
                    DialogBuilderKt.emitError(-102, null, observer);
                }
                return;
            }
            default: {
                // Reached for every type outside 0 to 28.
                String confId = (String) primary;
                int cookie = ConferenceManager.queryGoingConference(confId);
                if (cookie != -1) {
                    ConfCallUtils.pendingCallbacks.append(cookie, observer);
                } else if (!observer.isDisposed()) {
                    DialogBuilderKt.emitError(-102, null, observer);
                }
                return;
            }
        }
    }
}
