/*
 * Keeps scheduled-conference records in Realm in step with the WorkManager reminder jobs tied to
 * them. Most public methods return cold Observables built on RxObservableOnSubscribe, which holds
 * the call's arguments for subscribe() to read back through getParamX/getParamY, so nothing runs
 * until someone subscribes. Each write runs in its own Realm transaction, which is cancelled if
 * anything throws. Reminder jobs are tagged with the record's uuid, so adding, editing, removing
 * and connected-time updates write the database first and then cancel or re-enqueue work by that
 * tag through addWorkRequest. markAsRead is the one method that subscribes to its own pipeline.
 */
package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 预约逻辑处理类
 */
public abstract class ConfScheduledManager {

    /**
     * 添加预约会议
     * @param context   用于向 WorkManager 添加通知任务
     */
    public static Observable addConfScheduled(Context context, ConfScheduledLog confScheduledLog) {
        // The context becomes getParamX and the record getParamY; subscribe() casts them back, so
        // their order must match the constructor arguments.
        return Observable.create(new RxObservableOnSubscribe(context, confScheduledLog) {
            @Override
            public void subscribe(ObservableEmitter e) {
                // Try-with-resources closes the Realm instance on every exit path, including the
                // early return after onError.
                try (Realm realm = RealmHelper.getInstance()) {
                    realm.beginTransaction();
                    try {
                        // Inserts the record, or replaces the stored one with the same primary
                        // key, so calling add twice with the same record leaves one row.
                        realm.copyToRealmOrUpdate((ConfScheduledLog) getParamY());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        // The transaction is cancelled only while it is still open, because the
                        // throwable may come from commitTransaction itself.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        // A failed write reaches subscribers as onError, and no reminder work is
                        // scheduled.
                        e.onError(t);
                        return;
                    }
                    // Only after a successful write is the reminder scheduled and true emitted.
                    if (!((ConfScheduledLog) getParamY()).shouldNotRemind()) {
                        addWorkRequest((Context) getParamX(), (ConfScheduledLog) getParamY());
                    }
                    e.onNext(true);
                    e.onComplete();
                }
            }
        });
    }

    /**
     * 移除预约
     */
    public static Observable removeConfScheduled(Context context, String uuid) {
        // The context is getParamX and the uuid is getParamY, which is both the record key and the
        // WorkManager tag.
        return Observable.create(new RxObservableOnSubscribe(context, uuid) {
            @Override
            public void subscribe(ObservableEmitter e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    String uuid = (String) getParamY();
                    ConfScheduledLog confScheduledLog = realm.where(ConfScheduledLog.class).equalTo("uuid", uuid).findFirst();
                    // With no record for this uuid, the method emits false and leaves any queued
                    // work alone.
                    if (confScheduledLog == null) {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                    // The linked conversation is found by an id built from the record's conference
                    // number and uuid.
                    String uid = JTDiscoverConfLog.getScheduledLogId(confScheduledLog.getConfNumber(), confScheduledLog.getUuid());
                    CallConversation conversation = realm.where(CallConversation.class).equalTo("uid", uid).findFirst();
                    // A record already at status 10 that still has a conversation is left as it
                    // is, and false is emitted without cancelling work.
                    if (confScheduledLog.getStatus() == 10 && conversation != null) {
                        // 如果只有 scheduledLog 没有 callConversation，则需要一并删除
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                    realm.beginTransaction();
                    try {
                        // With no conversation the row is deleted outright; with a conversation
                        // the row is kept and only marked with status 10.
                        if (conversation == null) {
                            LogUtils.d("ConfLog", "delete conf scheduled log by delete schedule:" + confScheduledLog.getUuid() + ", uid:" + uid);
                            confScheduledLog.deleteFromRealm();
                        } else if (confScheduledLog.getStatus() != 10) {
                            confScheduledLog.setStatus(10);
                        }
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // 先删除数据库再取消 work
                        WorkManager.getInstance((Context) getParamX()).cancelAllWorkByTag(uuid);
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 编辑预约信息
     * @param context   用于向 WorkManager 添加通知任务
     */
    public static Observable editConfScheduled(Context context, ConfScheduledLog info) {
        // Follows the same argument layout as addConfScheduled: getParamX is the context and
        // getParamY is the edited record.
        return Observable.create(new RxObservableOnSubscribe(context, info) {
            @Override
            public void subscribe(ObservableEmitter e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    realm.beginTransaction();
                    try {
                        realm.copyToRealmOrUpdate((ConfScheduledLog) getParamY());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        e.onError(t);
                        return;
                    }
                    // 先更新数据库再取消 work
                    WorkManager.getInstance((Context) getParamX()).cancelAllWorkByTag(info.getUuid());
                    if (!((ConfScheduledLog) getParamY()).shouldNotRemind()) {
                        addWorkRequest((Context) getParamX(), (ConfScheduledLog) getParamY());
                    }
                    e.onNext(true);
                    e.onComplete();
                }
            }
        });
    }

    /**
     * 更新预约查看状态
     */
    public static Observable updateConfScheduledRead(ConfScheduledLog log) {
        // Records that should not remind never change read state and emit false.
        if (log.shouldNotRemind()) {
            return Observable.just(false);
        }
        boolean start = false;
        long currentTime = System.currentTimeMillis();
        // An unread record whose start time has passed gets state 2. An unread record starting
        // within REMIND_CONF_SCHEDULED_START_TIME gets state 1. For example, a start three minutes
        // away with a window of at least three minutes gives state 1. Any read record falls to the
        // final branch and emits false.
        if (currentTime >= log.getStartTime() && !log.isReadState()) {
            start = true;
        } else if (log.getStartTime() - currentTime <= ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME && !log.isReadState()) {
            start = false;
        } else {
            return Observable.just(false);
        }
        // Whichever state is picked, the record is also marked read.
        return updateConfScheduledRead(log.getUuid(), start ? 2 : 1, true);
    }

    /**
     * 更新预约查看状态
     */
    public static Observable updateConfScheduledRead(String uuid, int state, boolean read) {
        // The three arguments are packed into one RxSource: X is the uuid, Y is the state and Z is
        // the read flag.
        return Observable.create(new RxObservableOnSubscribe(new RxSource(uuid, state, read)) {
            @Override
            public void subscribe(ObservableEmitter e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    ConfScheduledLog confScheduledLog = realm.where(ConfScheduledLog.class)
                            .equalTo("uuid", (String) ((RxSource) getParamX()).getParamX())
                            .findFirst();
                    // An unknown uuid emits false; otherwise true is emitted even if the write
                    // below fails.
                    if (confScheduledLog == null) {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }

                    realm.beginTransaction();
                    try {
                        confScheduledLog.setState((Integer) ((RxSource) getParamX()).getParamY());
                        confScheduledLog.setReadState((Boolean) ((RxSource) getParamX()).getParamZ());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });

    }

    /**
     * 根据会议信息更新预约信息
     * @param confInfo       会议信息
     * @param connectedTime  本次连接时长
     * @param end            会议是否结束
     * @param inConf         是否仍在会议中
     */
    public static Observable updateConfScheduleConnectedTime(ConfInfo confInfo, long connectedTime, boolean end, boolean inConf) {
        // A group conference is filtered out, so the returned Observable completes without any
        // item instead of emitting true or false.
        return Observable.just(confInfo)
                .filter(it -> !it.isGroupConf())            // 群会议不用更新预约信息
                .map(it -> {
                    // 筛选出预约不存在的，区分是一次性会议还是预约会议
                    try (Realm realm = RealmHelper.getInstance()) {
                        // The map yields true when no local record has this conference number,
                        // meaning the conference was never scheduled on this device.
                        ConfScheduledLog confScheduledLog = realm.where(ConfScheduledLog.class).equalTo("confNumber", it.getConfNumber()).findFirst();
                        return confScheduledLog == null;
                    }
                })
                .zipWith(Observable.just(new RxSource(new RxSource(confInfo, connectedTime, end), inConf)),
                        (it1, it2) -> new RxSource(it1, it2.getParamX(), it2.getParamY()))
                .flatMap(it -> {
                    // 一次性会议
                    if ((Boolean) it.getParamX()) {
                        // The uuid comes from the conference ConfManager currently holds, not from
                        // confInfo.
                        String uuid = ConfManager.getInstance().getConf().getConferenceInfo().getUuid();
                        // 存在 uuid 时查询服务端的预约信息
                        if (!TextUtils.isEmpty(uuid)) {
                            // The server's reservation is turned into a new log whose state is set
                            // from the server state; if the query fails, the chain ends in
                            // onErrorReturnItem and emits false.
                            return Observable.just(uuid)
                                    .flatMap(RxConf::querySingleReserveConf)
                                    .map(reserveInfo -> {
                                        ConfScheduledLog log = ConfScheduledLog.fromScheduleInfo((JCConferenceReserveInfo) reserveInfo);
                                        updateConfScheduleStateByJCConferenceReserveInfo(log, (JCConferenceReserveInfo) reserveInfo);
                                        return log;
                                    })
                                    .zipWith(Observable.just(it), (log, rxSource) -> new RxSource(rxSource, log));
                        } else {
                            // Without a uuid, a local record is built from the current conference.
                            // It gets a random uuid and type 1, and its start time is the
                            // conference creation time.
                            return Observable.just((RxSource) it.getParamY())
                                    .map(rxSource -> {
                                        String chairmanName = ConfManager.getInstance().getConf().getConferenceInfo().getCreatorName();
                                        String title;
                                        if (!TextUtils.isEmpty(((ConfInfo) rxSource.getParamX()).getName())) {
                                            title = ((ConfInfo) rxSource.getParamX()).getName();
                                        } else {
                                            // An unnamed conference is titled with the localized
                                            // template filled in with the creator's name.
                                            title = JTApp.sContext.getString(R.string.conf_scheduled_title_noramal, chairmanName);
                                        }
                                        return new ConfScheduledLog()
                                                .setUuid(UUID.randomUUID().toString())
                                                .setConfNumber(((ConfInfo) rxSource.getParamX()).getConfNumber())
                                                .setTitle(title)
                                                .setChairmanUid(ConfManager.getInstance().getConf().getConferenceInfo().getCreator())
                                                .setChairmanName(chairmanName)
                                                .setStartTime(ConfManager.getInstance().getConf().getConferenceInfo().getCreateTime())
                                                .setPassword(((ConfInfo) rxSource.getParamX()).getPassword())
                                                .setType(1);
                                    })
                                    .zipWith(Observable.just(it), (log, rxSource) -> new RxSource(rxSource, log));
                        }
                    }
                    // A conference that already has a record carries no log, so the next step sees
                    // an empty second slot and loads the record by conference number.
                    return Observable.just(new RxSource(it));
                })
                .flatMap(it -> Observable.just(it)
                        // 更新日志
                        .doOnNext(rxSource -> {
                            try (Realm realm = RealmHelper.getInstance()) {
                                ConfScheduledLog confScheduledLog;
                                // The second slot holds either a freshly built unmanaged log or
                                // nothing, in which case the stored record is queried.
                                if (rxSource.getParamY() == null) {
                                    confScheduledLog = realm.where(ConfScheduledLog.class)
                                            .equalTo("confNumber", ((ConfInfo) ((RxSource) ((RxSource) it.getParamX()).getParamY()).getParamX()).getConfNumber())
                                            .findFirst();
                                } else {
                                    confScheduledLog = (ConfScheduledLog) rxSource.getParamY();
                                }
                                realm.beginTransaction();
                                try {
                                    // 设置会议是否结束
                                    if ((Boolean) ((RxSource) ((RxSource) it.getParamX()).getParamY()).getParamZ()) {
                                        confScheduledLog.setState(100);
                                    } else {
                                        confScheduledLog.setState(2);
                                        confScheduledLog.setReadState(true);
                                        confScheduledLog.setInConf(!(Boolean) ((RxSource) it.getParamX()).getParamZ());
                                    }
                                    confScheduledLog.setLastJoinTime(System.currentTimeMillis());
                                    long connectedTime1 = confScheduledLog.getConnectedTime();
                                    // Connected time adds up across joins. For example, 120000 ms
                                    // already stored plus a 30000 ms session gives 150000 ms.
                                    confScheduledLog.setConnectedTime(connectedTime1 + (Long) ((RxSource) ((RxSource) it.getParamX()).getParamY()).getParamY());
                                    // copyToRealmOrUpdate covers both cases: it inserts the
                                    // unmanaged log built above, or writes back the managed record
                                    // that was queried.
                                    realm.copyToRealmOrUpdate(confScheduledLog);
                                    realm.commitTransaction();
                                } catch (Throwable t) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                } finally {
                                    // 先更新数据库再取消 work，保证不会有通知提醒
                                    WorkManager.getInstance(JTApp.sContext).cancelAllWorkByTag(confScheduledLog.getUuid());
                                }
                            }
                        }))
                .map(it -> true)
                .onErrorReturnItem(false);
    }

    /**
     * 添加通知任务
     */
    public static void addWorkRequest(Context context, ConfScheduledLog info) {
        // Let D be the time until start, R be REMIND_CONF_SCHEDULED_START_TIME and C be
        // CONF_SCHEDULED_NOTIFICATION_CHECK_TIME. A start at or before now gives D <= 0, and
        // nothing is enqueued.
        long currentTime = System.currentTimeMillis();
        long delayStartTime = info.getStartTime() - currentTime;
        OneTimeWorkRequest notRequest = null;
        long notEndTime = 0;  // 提醒通知任务的延时
        // Both workers get the same input: the record converted with log2Info and serialised to
        // JSON, plus the current profile's uid.
        Data userData = new Data.Builder()
                .putString("key_user_data", JSONHelper.toJson(ConfScheduledUtils.log2Info(info)))
                .putString("key_owner_uid", JTProfileManager.getInstance().getUeUid())
                .build();
        // A reminder job is built only when the start is further away than R. It waits D - R - C,
        // clamped at zero.
        if (delayStartTime > ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME) {
            notEndTime = Math.max(delayStartTime - ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME - ConfScheduledUtils.CONF_SCHEDULED_NOTIFICATION_CHECK_TIME, 0);
            notRequest = new OneTimeWorkRequest.Builder(ConfScheduledRemindNotificationWorker.class)
                    .setInputData(userData)
                    .addTag(info.getUuid())
                    .setInitialDelay(notEndTime, TimeUnit.MILLISECONDS)
                    .build();
        }

        OneTimeWorkRequest startRequest = null;
        if (delayStartTime > 0) {
            // In a chain, the start job's delay counts from when the reminder finishes, so it
            // waits D - (D - R - C) - C = R. For example, with D = 60 min, R = 10 min and C = 1
            // min, the reminder runs after 49 min and the start job about 10 min later, near the
            // start time.
            long startDelay = Math.max(delayStartTime - notEndTime - ConfScheduledUtils.CONF_SCHEDULED_NOTIFICATION_CHECK_TIME, 0);
            startRequest = new OneTimeWorkRequest.Builder(ConfScheduledStartNotificationWorker.class)
                    .setInputData(userData)
                    .addTag(info.getUuid())
                    .setInitialDelay(startDelay, TimeUnit.MILLISECONDS)
                    .build();
        }

        if (notRequest != null) {
            // The start job is chained after the reminder, so WorkManager runs it only after the
            // reminder has succeeded; both jobs share the uuid tag and can be cancelled together.
            WorkManager.getInstance(context).beginWith(notRequest).then(Objects.requireNonNull(startRequest)).enqueue();
        } else if (startRequest != null){
            // With no reminder, for example when the start is within R, only the start job is
            // enqueued, and its delay is D - C clamped at zero.
            WorkManager.getInstance(context).enqueue(startRequest);
        }
    }

    /**
     * 更新 schedule log 相关信息
     */
    public static void updateByJCConferenceReserveInfo(ConfScheduledLog log, JCConferenceReserveInfo reserveInfo) {
        // Copies the server reservation's title, time, duration, password and chairman options
        // onto the log without opening a transaction, so for a managed object the caller must
        // already be inside one.
        log.setTitle(reserveInfo.title)
                .setStartTime(reserveInfo.startTime)
                .setDuration(reserveInfo.duration)
                .setPassword(reserveInfo.password)
                .setChairmanVideoOpen(reserveInfo.chairmanVideoOpen)
                .setAllowJoinBeforeChairman(reserveInfo.allowJoinBeforeChairman);

        // The first member flagged as chairman sets the chairman uid and name; if no member is
        // flagged, the existing chairman fields stay as they are.
        for (JCConferenceReserveInfo.ReserveMember user : (List<JCConferenceReserveInfo.ReserveMember>) reserveInfo.members) {
            if (user.chairman) {
                log.setChairmanUid(user.identify)
                        .setChairmanName(user.displayName);
                break;
            }
        }
    }

    /**
     * 更新 schedule log state 相关信息
     */
    public static void updateConfScheduleStateByJCConferenceReserveInfo(ConfScheduledLog log, JCConferenceReserveInfo reserveInfo) {
        // Server states 2 and 4 both map to 100, and state 1 maps to 2. Any other state is decided
        // by time in the same way as updateConfScheduledRead: already started gives 2, within R of
        // the start gives 1, and later gives 0.
        switch (reserveInfo.state) {
            case 4:
            case 2:
                log.setState(100);
                break;
            case 1:
                log.setState(2);
                break;
            default:
                long currentTime = System.currentTimeMillis();
                if (currentTime >= log.getStartTime()) {
                    log.setState(2);
                } else if (log.getStartTime() - currentTime <= ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME){
                    log.setState(1);
                } else {
                    log.setState(0);
                }
        }
    }

    /**
     * 设置会议是否进入
     * 注：当有多个会议通知进来时，需要设置上一个会议的状态
     */
    public static Observable changeConfScheduleInConf(String confNumber, boolean inConf) {
        // getParamX is the conference number and getParamY is the new in-conference flag.
        return Observable.create(new RxObservableOnSubscribe(confNumber, inConf) {
            @Override
            public void subscribe(ObservableEmitter e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    ConfScheduledLog log = realm.where(ConfScheduledLog.class).equalTo("confNumber", (String) getParamX()).findFirst();
                    // True is emitted only when a record exists and its flag actually changes; a
                    // missing record or an unchanged flag emits false.
                    if (log != null && ((Boolean) getParamY()).booleanValue() != log.isInConf()) {
                        realm.beginTransaction();
                        try {
                            log.setInConf((Boolean) getParamY());
                            realm.commitTransaction();
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
                            e.onNext(true);
                            e.onComplete();
                        }
                    } else {
                        e.onNext(false);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 标记所有预约为已读
     */
    public static void markAsRead() {
        // The pipeline subscribes itself, so callers get no result and see no error;
        // realmTransformer is applied before the subscription.
        Observable.just(true)
                .doOnNext(it -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        RealmResults<ConfScheduledLog> results = realm.where(ConfScheduledLog.class).equalTo("readState", false).findAll();
                        // With no unread records, no write transaction is opened.
                        if (results.isEmpty()) {
                            return;
                        }
                        realm.beginTransaction();
                        try {
                            // Every unread record is flagged read inside one transaction, so
                            // either all of them change or none do.
                            for (ConfScheduledLog result : results) {
                                result.setReadState(true);
                            }
                            realm.commitTransaction();
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .subscribe();
    }

    /**
     * 群组中更新创建人信息
     * 注：客户端单次创建一个群会议
     */
    public static Observable updateChairman(String confNumber, String uid, String name) {
        // The packed RxSource holds the conference number as X, the chairman uid as Y and the
        // chairman name as Z.
        return Observable.create(new RxObservableOnSubscribe(new RxSource(confNumber, uid, name)) {

            @Override
            public void subscribe(ObservableEmitter e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    // Only the first record with this conference number is updated, matching the
                    // note that one group conference is created at a time.
                    ConfScheduledLog confScheduledLog = realm.where(ConfScheduledLog.class).equalTo("confNumber", (String) ((RxSource) getParamX()).getParamX()).findFirst();
                    // A missing record emits false; otherwise true is emitted whether or not the
                    // commit succeeded.
                    if (confScheduledLog != null) {
                        realm.beginTransaction();
                        try {
                            confScheduledLog.setChairmanUid((String) ((RxSource) getParamX()).getParamY());
                            confScheduledLog.setChairmanName((String) ((RxSource) getParamX()).getParamZ());
                            realm.commitTransaction();
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
                            e.onNext(true);
                            e.onComplete();
                        }
                    } else {
                        e.onNext(false);
                        e.onComplete();
                    }
                }
            }
        });
    }
}
