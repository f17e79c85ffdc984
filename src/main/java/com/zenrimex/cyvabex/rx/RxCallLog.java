/*
 * Updates the read state of CallLog rows for one uid inside a Realm transaction and reports how
 * many rows matched. Call entries, whose type is in CALL_TYPES, move to readState 2, and other
 * entries move to readState 1, optionally only up to a message id. Each method opens its own Realm
 * when the value passes through flatMap and closes it before the count is emitted. A failed write
 * is logged and cancelled, but the count is still emitted.
 */
package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class RxCallLog {
    private static final String TAG = "RxCallLog";

    public static final String[] CALL_TYPES = new String[] {"AudioCall", "VideoCall", "MinCall"};

    /**
     * Marks each call entry for the uid that has readState below 2 as 2; entries already at 2
     * don't match, so a repeated call emits 0.
     */
    public static Observable<Integer> markCallAsRead(String uid) {
        return Observable.just(uid)
            .flatMap(_uid -> {
                try (Realm realm = RealmHelper.getInstance()) {
                    RealmResults<CallLog> logs = realm.where(CallLog.class)
                            .equalTo("uid", _uid)
                            .lessThan("readState", 2)
                            .in("type", CALL_TYPES)
                            .findAll();
                    // The count is taken before the write, so it reports the matched rows even
                    // when the transaction fails and is cancelled.
                    int markCount = logs.size();
                    if (markCount > 0) {
                        realm.beginTransaction();
                        try {
                            for (CallLog callLog : logs) {
                                callLog.setReadState(2);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            LogUtils.e(TAG, "mark call as read fail", e);
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    return Observable.just(markCount);
                }
            });
    }

    /**
     * Marks non-call entries for the uid that are still below readState 1 as 1, leaving rows at 1
     * or 2 alone. Example: a maxMsgId of 50 limits the change to msgId 50 and below, while -1
     * takes every matching row.
     */
    public static Observable<Integer> markImAsNotificationInvisible(String uid, int maxMsgId) {
        return Observable.just(new RxSource(uid, maxMsgId))
                .flatMap(source -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // The type exclusion sits in its own group so that not() negates only the
                        // type test.
                        RealmQuery<CallLog> query = realm.where(CallLog.class)
                                .equalTo("uid", (String) source.getParamX())
                                .lessThan("readState", 1)
                                .beginGroup().not().in("type", CALL_TYPES).endGroup();
                        // a negative message id means no upper bound
                        int msgIdLimit = ((Integer) source.getParamY()).intValue();
                        RealmResults<CallLog> logs = (msgIdLimit >= 0
                                ? query.lessThanOrEqualTo("msgId", msgIdLimit) : query)
                                .sort("msgId", Sort.ASCENDING)
                                .findAll();
                        int markCount = logs.size();
                        if (markCount > 0) {
                            realm.beginTransaction();
                            try {
                                for (CallLog callLog : logs) {
                                    callLog.setReadState(1);
                                }
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                LogUtils.e(TAG, "mark im as notification invisible fail", e);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                        return Observable.just(markCount);
                    }
                });
    }
}
