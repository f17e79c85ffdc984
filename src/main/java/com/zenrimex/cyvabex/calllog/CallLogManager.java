package com.zenrimex.cyvabex.calllog;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.risk.JTRiskControlKt;
import com.zenrimex.cyvabex.rx.RxCallLog;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.BlockImplKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public abstract class CallLogManager {

    public static boolean sPushErrorFeedback;

    public static CallLog jtCallToCallLog(JTCall call) {
        CallLog callLog = new CallLog();
        callLog.setServerCallId(call.getServerCallId());
        callLog.setTimestamp(call.getTimestamp());

        callLog.setUid(call.getServerFriend().getUid());
        callLog.setName(call.getServerFriend().getDisplayName());

        callLog.setIncoming(call.isIncomingCall());
        callLog.setState(0);
        callLog.setType(call.isVideoCall() ? "VideoCall" : "AudioCall");

        callLog.setReadState(2);
        callLog.setSenderUid(call.isIncomingCall() ? call.getServerFriend().getUid() :
                JTProfileManager.getInstance().getUeUid());
        callLog.setSenderName(call.isIncomingCall() ? call.getServerFriend().getDisplayName() :
                JTProfileManager.getInstance().getNickName());
        return callLog;
    }

    public static void onCallInit(final JTCall call) {
        Observable.just(jtCallToCallLog(call)).doOnNext(d -> {
            Realm realm = null;
            try {
                realm = RealmHelper.getInstance();
                realm.beginTransaction();
                try {
                    CallLog callLog = MessageStorage.addMessage(realm, d);
                    if (callLog != null) {
                        CallConversationManager.updateToConversationInTransaction(realm, d);
                        JTConversationManager.INSTANCE.updateToConversationInTransaction(realm, callLog);
                    }
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    LogUtils.e("CallLogManager", "onCallInit.commit fail", e);
                }

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .zipWith(Observable.just(call), (d, cc) -> {
                    cc.setCallLogId(d.getLogId());
                    return d;
                })
                .subscribe();
    }

    public static void onCallTalking(final JTCall call) {
        Observable.just(call).doOnNext(d -> {
            Realm realm = null;
            try {
                realm = RealmHelper.getInstance();
                CallLog callLog = realm.where(CallLog.class)
                        .equalTo("logId", d.getCallLogId())
                        .or()
                        .beginGroup()
                        .isNotNull("serverCallId")
                        .isNotEmpty("serverCallId")
                        .equalTo("serverCallId", d.getServerCallId())
                        .endGroup()
                        .findFirst();
                realm.beginTransaction();
                try {
                    if (callLog == null) {
                        callLog = CallLogManager.jtCallToCallLog(d);
                        callLog = MessageStorage.addMessage(realm, callLog);
                        Objects.requireNonNull(callLog);
                    }
                    callLog.setServerCallId(d.getServerCallId());
                    callLog.setType(d.isVideoCall() ? "VideoCall" : "AudioCall");
                    callLog.setState(4);
                    CallConversationManager.updateToConversationInTransaction(realm, callLog);
                    JTConversationManager.INSTANCE.updateToConversationInTransaction(realm, callLog);
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    LogUtils.e("CallLogManager", "onCallTalking.commit fail", e);
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .subscribe();
    }

    public static void onCallTermed(final JTCall jtCall, int oldState) {
        if (jtCall.getReason() == -202 || jtCall.getReason() == -203) {
            MtcUserManager.sendLocalInfoAsync(Person.create(jtCall.getServerFriend()), "CallStrangerForbid");
        }
        Observable<CallLog> observable = Observable.just(new RxSource<>(jtCall, oldState))
                .flatMap(src -> {
                    final JTCall d = src.getParamX();
                    Realm realm = null;
                    try {
                        realm = RealmHelper.getInstance();
                        CallLog callLog = realm.where(CallLog.class)
                                .equalTo("logId", d.getCallLogId())
                                .or()
                                .beginGroup()
                                .isNotNull("serverCallId")
                                .isNotEmpty("serverCallId")
                                .equalTo("serverCallId", d.getServerCallId())
                                .endGroup()
                                .findFirst();
                        realm.beginTransaction();
                        try {
                            if (callLog == null) {
                                callLog = CallLogManager.jtCallToCallLog(d);
                                if (src.getParamY() == 8) {
                                    callLog.setState(4);
                                }
                                callLog = MessageStorage.addMessage(realm, callLog);
                                Objects.requireNonNull(callLog);
                            }
                            callLog.setServerCallId(d.getServerCallId());
                            callLog.setType(d.isVideoCall() ? "VideoCall" : "AudioCall");

                            if (callLog.getState() == 4) {
                                callLog.setDuration(SystemClock.elapsedRealtime() - d.getStateBaseTime());
                                callLog.setState(1);
                            } else {
                                final int callLogReason = CallLogManager.callReason2CallLogReason(d);
                                //通话接通前
                                if (callLog.isIncoming()) {
                                    callLog.setState(3);
                                    // Only reason -200 is stored as read; other failures count toward the unread count
                                    final int readState = d.getReason() != -200 ? 0 : 2;
                                    callLog.setReadState(readState);
                                    callLog.setReason(callLogReason);
                                } else {
                                    callLog.setState(2);
                                    callLog.setReason(callLogReason);
                                }
                            }
                            CallConversationManager.updateToConversationInTransaction(realm, callLog);
                            JTConversationManager.INSTANCE.updateToConversationInTransaction(realm, callLog);
                            if (!callLog.isRead()) {
                                // 通话失败，增加覆盖的未读数
                                CallConversationManager.increaseUnreadInTransaction(realm, callLog);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e("CallLogManager", "onCallTermed.commit fail", e);
                        }
                        return callLog != null && !callLog.isRead() ? Observable.just(realm.copyFromRealm(callLog)) : Observable.empty();
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread());
        JTNotificationManager notificationManager = JTNotificationManager.INSTANCE;
        Objects.requireNonNull(notificationManager);
        observable.doOnNext(notificationManager::notify)
                .subscribe();
    }

    public static void onCallMissed(String termResult) {
        Observable<CallLog> observable = Observable.just(termResult)
                .map((String t) -> {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(t);
                    } catch (Exception e) {
                        throw Exceptions.propagate(new JTException("onCallMissed fail:" + e.getMessage()));
                    }
                    final String MTC_CALL_TERM_REASON_KEY = "MtcCallTermReasonKey";
                    String reason = jsonObject.optString(MTC_CALL_TERM_REASON_KEY);
                    if ("User Terminate:1109".equals(reason)) {
                        // 取消通话无提示
                        throw Exceptions.propagate(new JTException("onCallMissed fail:reason not match - " + reason));
                    }
                    if (!sPushErrorFeedback) {
                        if (reason.contains("push-error:403")) {
                            sPushErrorFeedback = true;
                            LogUtils.feedback("push_error:" + 403, "push_error");
                        } else if (reason.contains("push-error:404")) {
                            JSONObject usrObj = null;
                            try {
                                final String MTC_USRE_DATA_KEY = "MtcUserDataKey";
                                String userData = jsonObject.optString(MTC_USRE_DATA_KEY);
                                usrObj = new JSONObject(userData);
                            } catch (Throwable ignored) {
                            }
                            if (usrObj != null) {
                                long fcmTokenTime = MMKVUtils.getFcmTokenTime();
                                if (fcmTokenTime > 0) {
                                    long pushTime = usrObj.optLong("call_time_key");
                                    if (pushTime > fcmTokenTime) {
                                        sPushErrorFeedback = true;
                                        LogUtils.feedback("push_error:" + 404, "push_error");
                                        JusHelper.getInstance().stopPush(JTApp.sContext, true);
                                        MtcDelegate.sMainHandler.postDelayed(() -> {
                                            if (MtcDelegate.isLogined() && MMKVUtils.getFcmTokenTime() == 0) {
                                                JusHelper.getInstance().startPush(JTApp.sContext);
                                            }
                                        }, 2000);
                                    }
                                }
                            }
                        }
                    }
                    CallLog callLog;
                    try (Realm realm = RealmHelper.getInstance()) {
                        final String MTC_CALL_SERVER_ID_KEY = "MtcCallServerIdKey";
                        String serverCallId = jsonObject.optString(MTC_CALL_SERVER_ID_KEY);
                        callLog = CallLogStorage.getManagedCallLog(realm, serverCallId);
                        if (callLog != null) {
                            if (callLog.getState() == 0) {
                                throw Exceptions.propagate(new JTException(-138, serverCallId));
                            }
                            throw Exceptions.propagate(new JTException("onCallMissed fail:call exist, and state is " + callLog.getState()));
                        }
                        final String MTC_USRE_DATA_KEY = "MtcUserDataKey";
                        String userData = jsonObject.optString(MTC_USRE_DATA_KEY);
                        int callType = 0;
                        if (!TextUtils.isEmpty(userData)) {
                            JSONObject usrObj = new JSONObject(userData);
                            callType = usrObj.optInt("call_type_key");
                        }
                        if (callType == 0) {
                            boolean video = jsonObject.optBoolean("MtcCallIsVideoKey");
                            callType = video ? 3 : 2;
                        }
                        long startAt = jsonObject.optLong("MtcCallStartTimeKey") * 1000;
                        final String MTC_CALL_PEER_NAME_KEY = "MtcCallPeerNameKey";
                        String displayName = jsonObject.optString(MTC_CALL_PEER_NAME_KEY);
                        final String MTC_CALL_PEER_URI_KEY = "MtcCallPeerUriKey";
                        String uri = jsonObject.optString(MTC_CALL_PEER_URI_KEY);
                        final String MTC_CALL_PEER_UID_KEY = "MtcCallPeerUidKey";
                        String uid = jsonObject.optString(MTC_CALL_PEER_UID_KEY);
                        ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(uri, uid, displayName));
                        if (friend != null) {
                            if (BlockImplKt.shouldBlock(friend) || JTRiskControlKt.shouldBlockFriend(friend)) {
                                throw Exceptions.propagate(new JTException("onCallMissed fail:user is blocked"));
                            }
                            if (!TextUtils.isEmpty(friend.getDisplayName())) {
                                displayName = friend.getDisplayName();
                            }
                            if (TextUtils.isEmpty(uid) && MtcExtUtils.Mtc_UserIsValidUid(friend.getUid())) {
                                uid = friend.getUid();
                            }
                        }
                        callLog = new CallLog();
                        callLog.setServerCallId(serverCallId);
                        callLog.setType(callType == 3 ? "VideoCall" : "AudioCall");
                        callLog.setTimestamp(startAt);
                        callLog.setName(displayName);
                        callLog.setUri(uri);
                        callLog.setUid(uid);
                        callLog.setIncoming(true);
                        callLog.setState(3);
                        callLog.setReadState(0);
                        callLog.setSenderUid(uid);
                        callLog.setSenderName(displayName);
                    }
                    return callLog;
                })
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof JTException && ((JTException) throwable).getReason() == -138) {
                        return Observable.just(throwable.getMessage())
                                .observeOn(RxSchedulers.Companion.mainThread())
                                .doOnNext(serverCallId -> {
                                    JTCall call = CallManager.getInstance().getJTCallByServerCallId(serverCallId);
                                    if (call != null && JTCall.isActive(call.getCallState())) {
                                        CallManager.getInstance().term(call, 1000, "auto");
                                    }
                                })
                                .flatMap(serverCallId -> Observable.empty());
                    }
                    return Observable.empty();
                })
                .doOnNext(d -> {
                    Realm realm = null;
                    try {
                        realm = RealmHelper.getInstance();
                        realm.beginTransaction();
                        try {
                            CallLog callLog = MessageStorage.addMessage(realm, d);
                            if (callLog != null) {
                                CallConversationManager.updateToConversationInTransaction(realm, d);
                                JTConversationManager.INSTANCE.updateToConversationInTransaction(realm, callLog);
                                // 未接来电，增加该会话的未读数
                                CallConversationManager.increaseUnreadInTransaction(realm, d);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e("CallLogManager", "onCallInit.commit fail", e);
                        }
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                })
                .flatMap(d -> {
                    if (d.isRead()) {
                        return Observable.empty();
                    }
                    return Observable.just(d);
                })
                .subscribeOn(RxSchedulers.Companion.realmThread());
        JTNotificationManager notificationManager = JTNotificationManager.INSTANCE;
        Objects.requireNonNull(notificationManager);
        observable.doOnNext(notificationManager::notify)
                .subscribe();
    }

    public static void markUserAsRead(String uid) {
        Observable.zip(Observable.just(uid), RxCallLog.markCallAsRead(uid).compose(RxUtilsKt.realmTransformer()), (id, b) -> id)
                .doOnNext(userId ->
                        RealmTask.execute(new RealmRunnable<String>(userId) {
                            @Override
                            public void run(Realm realm, String param) {
                                CallConversation conversation = CallConversationManager.getConversationByUidOrUri(realm, param);
                                if (conversation == null || conversation.getUnreadCount() == 0) {
                                    return;
                                }
                                realm.beginTransaction();
                                try {
                                    conversation.setUnreadCount(0);
                                    realm.commitTransaction();
                                } catch (Throwable t) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                } finally {
                                    JTNotificationManager.INSTANCE.cancelCall(param);
                                }
                            }
                        })
                )
                .subscribe();
    }

    public static void markAllAsRead() {
        Observable<String> observable = Observable
                .<String>create(e -> {
                    Realm realm = null;
                    try {
                        realm = RealmHelper.getInstance();

                        final RealmResults<CallLog> results = realm.where(CallLog.class)
                                .lessThan("readState", 2)
                                .in("type", new String[]{"VideoCall", "AudioCall"})
                                .findAll();
                        final RealmResults<CallConversation> conversations = CallConversationManager.findAllUnread(realm, false);

                        final List<String> uids = new ArrayList<>();
                        if (results.size() > 0 || conversations.size() > 0) {
                            realm.beginTransaction();
                            try {

                                for (CallLog callLog : results) {
                                    callLog.setReadState(2);
                                    uids.add(callLog.getUid());
                                }

                                for (CallConversation conversation : conversations) {
                                    conversation.setUnreadCount(0);
                                    uids.add(conversation.getUid());
                                }
                                realm.commitTransaction();
                            } catch (Throwable ex) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                if (!e.isDisposed()) {
                                    e.onError(new JTException(ex));
                                }
                                return;
                            }
                        }
                        for (String uid : uids) {
                            e.onNext(uid);
                        }
                        e.onComplete();
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                })
                .distinct()
                .compose(RxUtilsKt.realmTransformer());

        JTNotificationManager notificationManager = JTNotificationManager.INSTANCE;
        Objects.requireNonNull(notificationManager);
        observable.doOnNext(notificationManager::cancelCall)
                .onErrorResumeNext(Observable.empty())
                .subscribe();

    }

    public static void markInvitationAsAccepted(int callLogId) {
        Observable.create(new RxObservableOnSubscribe<Integer>(callLogId) {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                Realm realm = null;
                try {
                    realm = RealmHelper.getInstance();
                    CallLog callLog = realm.where(CallLog.class)
                            .equalTo("logId", getParamX())
                            .findFirst();
                    if (callLog == null) {
                        if (!e.isDisposed()) {
                            e.onError(new JTException());
                        }
                        return;
                    }
                    ServerGroupInviteInfo inviteInfo = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
                    Objects.requireNonNull(inviteInfo);
                    inviteInfo.setInvitationAccept(true);
                    realm.beginTransaction();
                    try {
                        callLog.setContent(JSONHelper.toJson(inviteInfo));
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        if (!e.isDisposed()) {
                            e.onError(new JTException(t));
                        }
                        return;
                    }

                    e.onNext(getParamX());
                    e.onComplete();

                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static void updateDisplayName(Realm realm, RealmObject object) {
        if (object instanceof ServerMember) {
            ServerMember m = (ServerMember) object;
            RealmResults<CallLog> results = realm.where(CallLog.class)
                    .equalTo("uid", m.getIdPrefix())
                    .equalTo("senderUid", m.getUid())
                    .notEqualTo("senderName", m.getDisplayName())
                    .findAll();

            for (CallLog d : results) {
                d.setSenderName(m.getDisplayName());
            }
        } else if (object instanceof ServerFriend) {
            ServerFriend f = (ServerFriend) object;
            String displayName = f.getDisplayName();
            RealmResults<CallLog> results = realm.where(CallLog.class)
                    .beginGroup()
                    .equalTo("uid", f.getUid())
                    .notEqualTo("name", displayName)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .like("uid", "9999-*")
                    .equalTo("senderUid", f.getUid())
                    .notEqualTo("senderName", displayName)
                    .endGroup()
                    .findAll();
            for (CallLog d : results) {
                if (d.getUid().equals(f.getUid())) {
                    d.setName(displayName);
                }
                d.setSenderName(displayName);
            }
        } else if (object instanceof ServerGroup) {
            ServerGroup group = (ServerGroup) object;
            String name = group.getName();
            RealmResults<CallLog> results = realm.where(CallLog.class)
                    .equalTo("uid", group.getId())
                    .notEqualTo("name", name)
                    .findAll();
            for (CallLog d : results) {
                d.setName(group.getName());
            }
        }
    }

    // Maps a call termination reason to the reason code stored in the call log
    public static int callReason2CallLogReason(JTCall call) {
        int reason;
        switch (call.getReason()) {
            case -9:
                reason = 16;
                break;
            case -2:
            case -1:
            case -208:
            case -207:
            case -199:
                reason = MtcDelegate.checkNet() ? 17 : 16;
                break;
            case -211:
                reason = 13;
                break;
            case -210:
                reason = 15;
                break;
            case -209:
                reason = 14;
                break;
            case -206:
                reason = MtcDelegate.checkNet() ? 3 : 16;
                break;
            case -205:
                reason = 5;
                break;
            case -204:
                reason = 4;
                break;
            case -203:
                reason = 11;
                break;
            case -202:
                reason = 10;
                break;
            case -201:
                reason = 1;
                break;
            case -200:
                reason = call.isIncomingCall() ? 2 : 1;
                break;
            default:
                reason = 0;
        }
        return reason;
    }
}
