/*
 * Turns three kinds of JTRxBus events into app actions: push payloads (JTNotifyPush), SDK
 * notifications (JTNotifyMtc) and network changes (JTNotifyNet). The three getters only build
 * streams; init merges them and subscribes, and its retry resubscribes all three whenever any
 * handler throws. Push events are sorted by their JSON fields into MessageManager, the conference
 * foreground service or CallManager, and each branch emits true when it acts and false when it
 * skips. SDK notifications are switched by name, and network changes reach MtcCli only once the
 * app is visible, busy or started.
 */
package com.zenrimex.cyvabex.notify;

import android.app.Application;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.bean.ImGroupInviteInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.event.JTAppStartEvent;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.JTMessager;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.JTGlobalManager;
import com.zenrimex.cyvabex.manager.KeepWakeUpManager;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.rx.JTMtcIm;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JTNotifyHelper {

    /**
     * Each call adds one more subscription to the merged stream. The Disposable returned by
     * subscribe is dropped, so nothing here ever stops listening.
     */
    public static void init() {
        Observable.merge(
                getPushObservable(),
                getMtcObservable(),
                getNetObservable()
        )
                .retry(throwable -> {
                    LogUtils.e("JTError", "JTNotifyHelper listening fail, retry it", (Throwable) throwable);
                    LogUtils.post((Throwable) throwable);
                    return true;
                })
                .subscribe();
    }

    /**
     * Emits one Boolean per push: true when handled, false when skipped. Checks run in a fixed
     * order: a non-empty "Type" makes it a server message, and sender uid "0_1" makes it a system
     * message. Only after those does MtcImInfoTypeKey choose Text, Conf, Call, P2PApply, OrgInvite
     * or a MessageManager.INFO_TYPES entry; any other type yields false.
     */
    public static Observable getPushObservable() {
        return JTRxBus.INSTANCE
                .toObservable(JTNotifyPush.class)
                .flatMap(notify -> {
                    // Throws JSONException when the payload is not a JSON object. The error ends
                    // the stream, and init's retry resubscribes.
                    JSONObject info = new JSONObject(notify.getInfo());
                    String mtcCliType = info.optString("Type");
                    if (!TextUtils.isEmpty(mtcCliType)) {
                        // Packs the type and the whole payload into one JSON string. This is the
                        // same single-string input that mtcCliServerMessageReceived takes on the
                        // SDK path in getMtcObservable, except that it carries this push's from
                        // value instead of 0.
                        JSONObject mtcCliParams = new JSONObject();
                        mtcCliParams.put("MtcCliTypeKey", mtcCliType);
                        mtcCliParams.put("MtcCliParamesKey", info);
                        try {
                            MessageManager.mtcCliServerMessageReceived(notify.getContext(), mtcCliParams.toString(), notify.getFrom());
                        } catch (JSONException e) {
                            // Ignore
                        }
                        // Counts as handled even when the call above threw a JSONException that
                        // was swallowed.
                        return Observable.just(true);
                    }
                    String senderUid = info.optString("MtcImSenderUidKey");
                    if ("0_1".equals(senderUid)) {
                        return MessageManager.mtcImSystemDidReceive(notify.getInfo(), notify.getFrom());
                    }
                    String type = info.optString("MtcImInfoTypeKey");
                    if ("Text".equals(type)) {
                        return MessageManager.mtcImTextDidReceive(notify.getContext(), notify.getInfo(), notify.getFrom());
                    }
                    // Conf pushes pass four gates in turn, and each failed gate logs and emits
                    // false: group support, from not equal to 2, app not visible, and notification
                    // channel 3 enabled.
                    if ("Conf".equals(type)) {
                        if (!FeatureUtilsKt.isSupportGroup()) {
                            LogUtils.d(notify.getPushTag(), "Not support group also conf, ignore it");
                            return Observable.just(false);
                        }
                        if (notify.getFrom() == 2) {
                            LogUtils.d(notify.getPushTag(), "Notification push conf, ignore it");
                            return Observable.just(false);
                        }
                        if (MtcUtils.isAppOnVisible()) {
                            LogUtils.d(notify.getPushTag(), "App is on visible, ignore it");
                            return Observable.just(false);
                        }
                        if (!JTNotificationHelper.isChannelEnabled(notify.getContext(), 3)) {
                            LogUtils.e(notify.getPushTag(), "Notification is disabled, ignore it");
                            return Observable.just(false);
                        }
                        String content;
                        // The conference data is encoded twice: MtcImInfoContentKey holds a JSON
                        // string whose "content" field is again JSON for ConfContentInfo. Any
                        // failure to parse the outer layer, including a missing key, is caught
                        // here and skips the push.
                        try {
                            JSONObject contentJson = new JSONObject(info.optString("MtcImInfoContentKey"));
                            content = contentJson.optString("content");
                        } catch (Throwable e) {
                            LogUtils.e(notify.getPushTag(), "Parse conf content fail", e);
                            return Observable.just(false);
                        }
                        ConfContentInfo confContentInfo = JSONHelper.fromJson(content, ConfContentInfo.class);
                        if (confContentInfo == null) {
                            LogUtils.e(notify.getPushTag(), "Invalid conf push");
                            return Observable.just(false);
                        }
                        // Only confStart and confEnd go on. Any other value, including a missing
                        // one, stops here.
                        if (!"confStart".equals(confContentInfo.getMtcConfInfoContentKey())
                                && !"confEnd".equals(confContentInfo.getMtcConfInfoContentKey())) {
                            LogUtils.d(notify.getPushTag(), "Invalid conf type " + confContentInfo.getMtcConfInfoContentKey());
                            return Observable.just(false);
                        }
                        if ("confEnd".equals(confContentInfo.getMtcConfInfoContentKey())) {
                            // Its result is not used on this branch. On the start branch, a true
                            // result marks the push as a duplicate.
                            ConfManager.getInstance().checkConfReceived(confContentInfo.getMtcConfNumberKey());
                            // An empty confNumber means no conference foreground service is
                            // running, so there is nothing to stop.
                            if (TextUtils.isEmpty(JTConfForegroundService.confNumber)) {
                                LogUtils.d(notify.getPushTag(), "JTConfForegroundService not started, ignore it");
                                return Observable.just(false);
                            }
                            JTConfForegroundService.stopService((Application) notify.getContext().getApplicationContext(), confContentInfo.getMtcConfNumberKey());
                            return Observable.just(true);
                        } else {
                            if (ConfManager.getInstance().checkConfReceived(confContentInfo.getMtcConfNumberKey())) {
                                LogUtils.d(notify.getPushTag(), "Duplicated conf start, ignore it");
                                return Observable.just(false);
                            }
                            if (!TextUtils.isEmpty(JTConfForegroundService.confNumber)) {
                                LogUtils.d(notify.getPushTag(), "JTConfForegroundService is started, ignore it");
                                return Observable.just(false);
                            }
                            // Ensure current user in conf
                            if (!confContentInfo.includeMyself()) {
                                LogUtils.d(notify.getPushTag(), "Invalid conf start push");
                                return Observable.just(false);
                            }
                            // Process conf start
                            String label = info.optString("MtcImLabelKey");
                            // Example: "Org/abc" becomes "abc", since 4 is the length of "Org/".
                            // Other labels pass unchanged.
                            if (!TextUtils.isEmpty(label) && label.startsWith("Org/")) {
                                label = label.substring(4);
                            }
                            ConfInfo confInfo = ConfInfo.newPushConf(
                                    label,
                                    confContentInfo.getMtcConfDisplayNameKey(),
                                    info.optString("MtcImSenderUidKey"),
                                    info.optString("MtcImDisplayNameKey"),
                                    confContentInfo,
                                    info.optInt("MtcImMsgIdKey")
                            );
                            // Emits true at once and then moves to the main thread. There the
                            // device is woken and background work is started before the foreground
                            // service is launched with the built ConfInfo.
                            return Observable.just(true)
                                    .observeOn(RxSchedulers.Companion.mainThread())
                                    .doOnNext(hasInternet -> {
                                        MtcExtUtils.wakeUp(true, 0, "pushRefresh");
                                        JTApp.doBackgroundTask(true);
                                        JTConfForegroundService.startService(notify.getContext(), confInfo);
                                    });
                        }
                    } else if ("Call".equals(type)) {
                        // Uses the same from check as conf pushes, but call pushes need no group
                        // support.
                        if (notify.getFrom() == 2) {
                            LogUtils.d(notify.getPushTag(), "Notification push call, ignore it");
                            return Observable.just(false);
                        }
                        // createTime is in seconds; for example, 1700 becomes 1,700,000 ms.
                        long callTime = info.optLong("createTime") * 1000;
                        // Drops calls created more than 300,000 ms (five minutes) before
                        // ApiTimestamp's current time. A missing createTime reads as 0, so such a
                        // push is always dropped. A createTime ahead of that clock gives a
                        // negative gap and passes.
                        if (ApiTimestamp.INSTANCE.getCurrentTimeMillis() - callTime > 5 * 60 * 1000) {
                            LogUtils.d(notify.getPushTag(), "Incoming push call timeout, ignore it");
                            return Observable.just(false);
                        }
                        String serverCallId = info.optString("callid");
                        String callerUid = info.optString("callerUid");
                        String callerName = info.optString("caller");
                        boolean isAudio = "Voice".equals(info.optString("callTypeString"));
                        // "Voice" maps to 2; any other value, or none, maps to 3.
                        int callTypeKey = isAudio ? 2 : 3;
                        CallIncomingInfo.UserData userData = new CallIncomingInfo.UserData()
                                .setCallTypeKey(callTypeKey)
                                .setCallTimeKey(callTime);
                        CallIncomingInfo incomingInfo = new CallIncomingInfo()
                                .setServerCallId(serverCallId)
                                .setCallerUid(callerUid)
                                .setCallerName(callerName)
                                .setUserData(userData);
                        // Makes the same main-thread hop as the conf start branch, but ends in
                        // CallManager instead of the foreground service.
                        return Observable.just(true)
                                .observeOn(RxSchedulers.Companion.mainThread())
                                .doOnNext(hasInternet -> {
                                    MtcExtUtils.wakeUp(true, 0, "pushRefresh");
                                    JTApp.doBackgroundTask(true);
                                    CallManager.getInstance().handleCallIncomingNotify(incomingInfo);
                                });
                    } else if ("P2PApply".equals(type)) {
                        // MsgIdx fills both applyId and msgId. TargetType is passed through raw,
                        // whereas the OrgInvite branch converts it with
                        // ServerGroup.transRelationTypeFromServer2SDK.
                        ImBuddyApplyInfo applyInfo = new ImBuddyApplyInfo()
                                .setFrom(notify.getFrom())
                                .setApplyId(info.optInt("MsgIdx"))
                                .setMsgId(info.optInt("MsgIdx"))
                                .setBox(info.optString("Box"))
                                .setRid(info.optString("TargetId"))
                                .setInviteeUid(info.optString("GroupId"))
                                .setRelationType(info.optInt("TargetType"))
                                .setDisplayName(info.optString("ApplicantName"))
                                .setDescription(info.optString("Desc"))
                                .setTime(info.optLong("Time"));
                        return MessageManager.mtcBuddyApplyReceived(notify.getContext(), applyInfo);
                    } else if ("OrgInvite".equals(type)) {
                        if (!FeatureUtilsKt.isSupportGroup()) {
                            LogUtils.d(notify.getPushTag(), "Not support group, ignore it");
                            return Observable.just(false);
                        }
                        ImGroupInviteInfo inviteInfo = new ImGroupInviteInfo()
                                .setFrom(notify.getFrom())
                                .setInviteId(info.optInt("MsgIdx"))
                                .setMsgId(info.optInt("MsgIdx"))
                                .setBox(info.optString("Box"))
                                .setRid(info.optString("TargetId"))
                                .setUserUid(info.optString("GroupId"))
                                .setRelationType(ServerGroup.transRelationTypeFromServer2SDK(info.optInt("TargetType")))
                                .setDisplayName(info.optString("TargetName"))
                                .setInviterId(info.optString("ApplicantId"))
                                .setInviterName(info.optString("ApplicantName"))
                                .setDescription(info.optString("Desc"))
                                .setServerTime(info.optLong("Time"));
                        return MessageManager.mtcGroupInviteReceived(notify.getContext(), inviteInfo);
                    } else if (MessageManager.INFO_TYPES.contains(type)) {
                        return MessageManager.mtcImInfoDidReceive(notify.getContext(), notify.getInfo(), notify.getFrom());
                    }
                    return Observable.just(false);
                });
    }

    /**
     * Maps an SDK call notification name to the matching CallManager handler. Any unlisted name
     * falls to onMtcCallInfoReceivedNotify; from getMtcObservable, the only such name is
     * MtcCallInfoReceivedNotification.
     */
    private static void onMtcCallNotify(String name, String info) {
        CallManager manager = CallManager.getInstance();
        switch (name) {
            case "MtcCallIncomingNotification": manager.onMtcCallIncomingNotify(info); break;
            case "MtcCallOutgoingNotification": manager.onMtcCallOutgoingNotify(info); break;
            case "MtcCallTryingNotification": manager.onMtcCallTryingNotify(info); break;
            case "MtcCallAlertedNotification": manager.onMtcCallAlertedNotify(info); break;
            case "MtcCallConnectingNotification": manager.onMtcCallConnectingNotify(info); break;
            case "MtcCallTalkingNotification": manager.onMtcCallTalkingNotify(info); break;
            case "MtcCallTermedNotification": manager.onMtcCallTermedNotify(info); break;
            case "MtcCallStreamDataReceivedNotification": manager.onMtcCallStreamDataReceivedNotify(info); break;
            case "MtcCallStreamFileReceivedNotification": manager.onMtcCallStreamFileReceivedNotify(info); break;
            default: manager.onMtcCallInfoReceivedNotify(info);
        }
    }

    /**
     * Switches on the notification name, so a null name throws and triggers init's retry. Handlers
     * given subscribeOn run on the realm thread. The others run on the thread that posted the
     * event, because flatMap subscribes to them directly.
     */
    public static Observable getMtcObservable() {
        return JTRxBus.INSTANCE
                .toObservable(JTNotifyMtc.class)
                .flatMap(notify -> {
                    switch (notify.getName()) {
                        case "MtcImTextDidReceiveNotification":
                            return MessageManager.mtcImTextDidReceive(JTApp.sContext, notify.getInfo(), 0)
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        case "MtcImMessageMarkReadNotification":
                            return MessageManager.mtcImMessageMarkRead(JTApp.sContext, notify.getInfo())
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        case "MtcGroupSyncNotification":
                            return MessageManager.mtcGroupSync(JTApp.sContext, notify.getInfo());
                        case "MtcGroupInviteReceivedNotification":
                            return MessageManager.mtcGroupInviteReceived(JTApp.sContext, notify.getInfo())
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        case "MtcGroupInviteCompletedNotification":
                            return MessageManager.mtcGroupInviteCompleted(JTApp.sContext, notify.getInfo());
                        case "MtcBuddyApplyReceivedNotification":
                            return MessageManager.mtcBuddyApplyReceived(JTApp.sContext, notify.getInfo())
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        case "MtcBuddyApplyCompletedNotification":
                            return MessageManager.mtcBuddyApplyCompleted(JTApp.sContext, notify.getInfo())
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        case "MtcBuddyChangedNotification":
                            return MessageManager.mtcBuddyChanged(JTApp.sContext, notify.getInfo());
                        case "MtcGroupChangedNotification":
                            return MessageManager.mtcGroupChanged(JTApp.sContext, notify.getInfo(), false);
                        case "MtcCliServerMessageReceivedNotification":
                            // Wrapping the arguments in RxSource defers the call into doOnNext on
                            // the realm thread. onErrorReturnItem turns any exception it throws
                            // into false, so these failures never reach init's retry.
                            return Observable.just(new RxSource<>(JTApp.sContext, notify.getInfo(), 0))
                                    .doOnNext(rx -> MessageManager.mtcCliServerMessageReceived(rx.getParamX(), rx.getParamY(), rx.getParamZ()))
                                    .map(rx -> true)
                                    .onErrorReturnItem(false)
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        case "MtcImInfoDidReceiveNotification":
                            return MessageManager.mtcImInfoDidReceive(JTApp.sContext, notify.getInfo(), 0)
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        case "MtcImRefreshOkNotification":
                            // Emits the notification itself rather than a Boolean. init's
                            // subscriber ignores the values, so the type does not matter there.
                            return Observable.just(notify)
                                    .doOnNext(wrapper -> JTMessager.INSTANCE.imRefreshDidOk(wrapper.getInfo()));
                        case "MtcImRefreshDidFailNotification":
                            // The failure JSON is converted to an exception before
                            // imRefreshDidFail receives it.
                            return Observable.just(notify.getInfo())
                                    .doOnNext(failJson -> JTMessager.INSTANCE.imRefreshDidFail(JTMtcIm.failNotification2Exception(failJson)));
                        case "MtcImSystemDidReceiveNotification":
                            return MessageManager.mtcImSystemDidReceive(notify.getInfo(), 0)
                                    .subscribeOn(RxSchedulers.Companion.realmThread());
                        // A call's events go to CallManager, each to its onMtcCall...Notify.
                        case "MtcCallIncomingNotification":
                        case "MtcCallOutgoingNotification":
                        case "MtcCallTryingNotification":
                        case "MtcCallAlertedNotification":
                        case "MtcCallConnectingNotification":
                        case "MtcCallTalkingNotification":
                        case "MtcCallTermedNotification":
                        case "MtcCallInfoReceivedNotification":
                        case "MtcCallStreamDataReceivedNotification":
                        case "MtcCallStreamFileReceivedNotification":
                            // Dispatch happens in doOnNext, and then the item becomes true.
                            return Observable.just(notify).doOnNext(call -> onMtcCallNotify(call.getName(), call.getInfo())).map(call -> true);
                        default:
                            // The conference layer's events (the SDK's MtcConf*, MtcSgw*) go to
                            // ConfManager, which hands them to its JCConference.
                            if (notify.getName().startsWith("MtcConf") || notify.getName().startsWith("MtcSgw")) {
                                ConfManager.getInstance().onMtcNotify(notify.getName(), notify.cookie, notify.getInfo());
                            }
                            // This point is also reached for conference events after ConfManager
                            // has received them, so false here does not mean the event was
                            // dropped.
                            return Observable.just(false);
                    }
                });
    }

    /**
     * Forwards network changes to MtcCli.Mtc_CliNetworkChanged, but only once a gate opens. Events
     * whose net is -1 are dropped first. switchMap cancels a change still waiting at the gate when
     * a newer one arrives, so only the latest change is delivered.
     */
    public static Observable getNetObservable() {
        return JTRxBus.INSTANCE
                .toObservable(JTNotifyNet.class)
                .filter(notify -> notify.getNet() != -1)
                .switchMap(notify -> Observable.just(notify)
                        .flatMap(net -> Observable.merge(
                                Observable.just(MtcUtils.isAppOnVisible()),
                                Observable.just(JTGlobalManager.isAnyCalling(true) || KeepWakeUpManager.isAwake()),
                                JTRxBus.INSTANCE
                                        .toObservable(JTAppStartEvent.class)
                                        .map(event -> true)
                        ))
                        .filter(have -> have)
                        .firstElement()
                        .toObservable()
                        .zipWith(Observable.just(notify), (have, net) -> net)
                        .doOnNext(net -> LogUtils.d("MtcDelegate", "Mtc_CliNetworkChanged:" + MtcDelegate.toNetName(net.getNet())))
                        .doOnNext(net -> MtcCli.Mtc_CliNetworkChanged(net.getNet())));
    }
}
