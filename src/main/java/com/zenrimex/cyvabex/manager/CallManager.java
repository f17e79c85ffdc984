/*
 * Keeps the app's live calls in a queue and turns the native call engine's JSON notifications into
 * state changes on the matching JTCall. A call is found by engine call id, or by server call id as
 * a fallback. States advance 2 outgoing, 3 trying, 4 alerted, 6 answering, 7 connecting, 8
 * talking, and 10 is set on termination. Incoming calls are checked for duplicates, earlier
 * handling and blocking before a JTCall is queued. Local hang-ups go through term and onDidTerm,
 * remote ones through onMtcCallTermedNotify and onTermed. Both end by posting a type-2 CallEvent
 * and calling onHandleCallEnd, which undoes onHandleCallStart's registrations and dequeues the
 * call.
 */
package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.audio.JTAudioInput;
import com.zenrimex.cyvabex.audio.JTAudioManagerKt;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.zenrimex.cyvabex.audio.JTRingManager;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.manager.GameManager;
import com.zenrimex.cyvabex.call.notification.JTCallForegroundService;
import com.zenrimex.cyvabex.call.window.CallFloatWindow;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.CallLogStorage;
import com.zenrimex.cyvabex.event.CallEvent;
import com.zenrimex.cyvabex.events.CallEventsTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.risk.JTRiskControlKt;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.utils.BlockImplKt;
import com.zenrimex.cyvabex.utils.CallUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import org.json.JSONObject;

/**
 * description：呼叫管理
 */
public class CallManager {

    private static final String TAG = "CallManager";
    /**
     * Raw queue of JTCall objects in arrival order; getTopJTCall peeks its head and every lookup
     * below scans it front to back, so the first match wins. Within this class, entries leave it
     * in onHandleCallEnd.
     */
    public final Queue mJTCallList = new LinkedList<>();
    /**
     * CallFloatWindow instances currently shown, added by showFloatWindow and removed by
     * dismissFloatWindow.
     */
    public final List callFloatWindowList = new ArrayList<>();
    /**
     * Server call ids already seen by handleCallIncomingNotify. Nothing in this class removes
     * them, so a later notification with the same id always takes the duplicate path.
     */
    public final List callServerIdList = new ArrayList<>();

    /**
     * Parses the engine's incoming-call JSON and fills it out from engine queries keyed by the
     * engine call id. A payload that does not parse is dropped without a reply to the engine.
     */
    public void onMtcCallIncomingNotify(String rawData) {
        CallIncomingInfo incomingInfo = JSONHelper.fromJson(rawData, CallIncomingInfo.class);
        if (incomingInfo == null) {
            return;
        }
        incomingInfo.setServerCallId(MtcCallExt.Mtc_CallGetServerCallId(incomingInfo.getMtcCallIdKey()));
        incomingInfo.setCallerUid(MtcCallExt.Mtc_CallGetPeerUid(incomingInfo.getMtcCallIdKey()));
        incomingInfo.setCallerName(MtcCall.Mtc_CallGetPeerDisplayName(incomingInfo.getMtcCallIdKey()));
        // The user data arrives as a nested JSON string and is parsed separately. A missing or bad
        // one is replaced by an empty UserData so the getUserData() calls below and in later
        // methods never see null.
        incomingInfo.setUserData(JSONHelper.fromJson(incomingInfo.getMtcUserDataKey(), CallIncomingInfo.UserData.class));
        if (incomingInfo.getUserData() == null) {
            incomingInfo.setUserData(new CallIncomingInfo.UserData());
        }
        // Call type 0 means the caller sent none, so it is derived from whether the peer offered
        // video: 3 for video, 2 for voice. The same 3/2 values are written by callOut and read as
        // "video"/"voice" below.
        if (incomingInfo.getUserData().getCallTypeKey() == 0) {
            boolean isPeerOfferVideo = MtcCall.Mtc_CallPeerOfferVideo(incomingInfo.getMtcCallIdKey());
            incomingInfo.getUserData().setCallTypeKey(isPeerOfferVideo ? 3 : 2);
        }
        MtcCall.Mtc_CallAlert(incomingInfo.getMtcCallIdKey(), 0L, 2001L, false);
        handleCallIncomingNotify(incomingInfo);
    }

    /**
     * Filters an incoming notification before any call object exists: duplicates, calls already in
     * the call log, and blocked callers stop here. Only a new, allowed call reaches
     * onIncomingNotifyImpl.
     */
    public void handleCallIncomingNotify(CallIncomingInfo incomingInfo) {
        String serverCallId = incomingInfo.getServerCallId();

        if (callServerIdList.contains(serverCallId)) {
            // An engine call id of -1 means the notification carried no engine session, so there
            // is nothing to hang up or attach.
            if (incomingInfo.getMtcCallIdKey() != -1) {
                try (Realm realm = RealmHelper.getInstance()) {
                    CallLog callLog = CallLogStorage.getManagedCallLog(realm, incomingInfo.getServerCallId());
                    // 该通话已被处理过，直接挂断
                    if (callLog != null && callLog.getState() > 0) {
                        LogUtils.d(TAG, "receive incoming call but already proceed, decline or ignore it");
                        MtcCall.Mtc_CallTerm(incomingInfo.getMtcCallIdKey(), 1002L, "");
                        return;
                    }
                }
                // Otherwise the already-queued call for this server id takes the engine details of
                // this later notification.
                JTCall jtCall = getJTCallByServerCallId(serverCallId);
                if (jtCall != null) {
                    jtCall.applyIncomingInfo(incomingInfo);
                }
            }

            LogUtils.d(TAG, "receive exists incoming call, ignore it");
            return;
        }

        ServerFriend friend;
        try (Realm realm = RealmHelper.getInstance()) {
            CallLog callLog = CallLogStorage.getManagedCallLog(realm, incomingInfo.getServerCallId());
            // Any existing log entry stops processing, but the engine session is ended only when
            // one exists and the logged state is above 0.
            if (callLog != null) {
                LogUtils.d(TAG, "receive incoming call but already proceed, decline or ignore it");
                // 该通话已被处理过，直接挂断
                if (incomingInfo.getMtcCallIdKey() != -1) {
                    if (callLog.getState() > 0) {
                        MtcCall.Mtc_CallTerm(incomingInfo.getMtcCallIdKey(), 1002L, "");
                    }
                }
                return;
            }

            // copyFromRealm detaches the friend from the Realm instance, so it stays usable after
            // try-with-resources closes the realm.
            friend = realm.copyFromRealm(ServerFriendManager.getFriend(realm,
                    Person.create(null, incomingInfo.getCallerUid(), incomingInfo.getCallerName())));

            CallEventsTracker.incoming(friend, incomingInfo.getUserData().getCallTypeKey() == 3
                    ? "video" : "voice");
            CallEventsTracker.alert(2003, friend.getLoginCountry());

            if (BlockImplKt.shouldBlock(friend) || JTRiskControlKt.shouldBlockFriend(friend)) {
                LogUtils.d(TAG, "receive incoming call but blocked");
                if (incomingInfo.getMtcCallIdKey() != -1) {
                    // Termination reason for a blocked caller: 1104 for a blocked person, 1200 for
                    // a friend, 1103 otherwise. trackCallEnd records it with state 5 and
                    // incomingCall true, which it labels "incoming".
                    int reason = 1103;
                    if (friend.isBlockedPeople()) {
                        reason = 1104;
                    } else if (friend.isFriendPeople()) {
                        reason = 1200;
                    }

                    MtcCall.Mtc_CallTerm(incomingInfo.getMtcCallIdKey(), reason, "");
                    trackCallEnd(5, "auto", reason, true, 0L, friend.getLoginCountry());
                }
                return;
            }
        } finally {
            // 放在finally中，保证无论如何都记录该serverCallId，避免重复处理
            callServerIdList.add(incomingInfo.getServerCallId());
        }

        // Reached only when no log entry exists and the caller is not blocked; friend is always
        // assigned by then.
        onIncomingNotifyImpl(incomingInfo, friend);
    }

    /**
     * Resolves a clash with a queued call from the same caller under a different server call id,
     * then queues the new call. A talking call is ended with 1000 in favour of the new one. An
     * earlier still-ringing incoming call loses to the newer of the two. A call that is ending is
     * replaced. A call being placed outward (incoming false, state 4 or lower) keeps priority, and
     * the new incoming call is dropped.
     */
    private void onIncomingNotifyImpl(CallIncomingInfo incomingInfo, ServerFriend friend) {
        String callerUid = incomingInfo.getCallerUid();
        String serverCallId = incomingInfo.getServerCallId();
        long incomingCallTime = incomingInfo.getUserData().getCallTimeKey();
        JTCall sameCall = getJTCallByUid(callerUid);
        if (sameCall != null && !TextUtils.equals(sameCall.getServerCallId(), serverCallId)) {
            if (JTCall.isTalking(sameCall.getCallState())) {
                //当前通话
                LogUtils.d(TAG, "receive incoming call when call talking");
                term(sameCall, 1000, "auto");
            } else if (sameCall.isIncomingCall() || sameCall.getCallState() > 4) {
                if (JTCall.isIncomingBeforeTalking(sameCall)) {
                    //进入通话前
                    long oldIncomingCallTime;
                    long newIncomingCallTime;
                    if (sameCall.getTimestamp() > 0 && incomingCallTime > 0) {
                        // 优先使用呼叫时间
                        oldIncomingCallTime = sameCall.getTimestamp();
                        newIncomingCallTime = incomingCallTime;
                    } else {
                        // 否则从serverCallId中解析时间
                        String oldServerId = sameCall.getServerCallId();
                        Objects.requireNonNull(oldServerId);
                        // Both ids must be decimal numbers: a non-numeric id makes Long.parseLong
                        // throw, and a null old id makes requireNonNull throw, before any call is
                        // ended.
                        long oldIncomingCallTimeServer = Long.parseLong(oldServerId);
                        long newIncomingCallTimeServer = Long.parseLong(serverCallId);
                        oldIncomingCallTime = getTimestampFromServerId(oldIncomingCallTimeServer);
                        newIncomingCallTime = getTimestampFromServerId(newIncomingCallTimeServer);
                    }

                    LogUtils.d(TAG, "receive incoming call when call incoming, oldIncomingTime:"
                            + oldIncomingCallTime + ", newIncomingTime:" + newIncomingCallTime);

                    // Equal times count as stale too, so a repeated notification never ends the
                    // existing call.
                    if (newIncomingCallTime <= oldIncomingCallTime) {
                        //以前的更大的话,代表过来的是旧消息,不处理；否则挂断之前的
                        return;
                    }
                    term(sameCall, 1001, "auto");
                } else {
                    LogUtils.d(TAG, "receive incoming call when call ending");
                    //通话结束
                }
            } else {
                //发起通话时
                LogUtils.d(TAG, "receive incoming call when call out");
                return;
            }
        }

        // Unlike callOut and redial, onHandleCallStart is not called here; the call is only queued
        // and registered as an incoming session.
        JTCall jtCall = JTCall.createInComing(incomingInfo, friend);
        if (incomingInfo.getMtcCallIdKey() != -1) {
            jtCall.applyIncomingInfo(incomingInfo);
        }
        LogUtils.d(TAG, "incoming jtCall:" + jtCall);
        mJTCallList.offer(jtCall);
        JTGlobalManager.addIncomingSession(jtCall);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
    }
    */
    public void onMtcCallOutgoingNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        // optInt returns 0 when the key is missing, so such a payload looks up engine call id 0
        // and usually finds nothing.
        int callId = jo.optInt("MtcCallIdKey");
        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        CallEventsTracker.outgoing(jtCall.getServerFriend().getLoginCountry());

        // Each state change resets stateBaseTime, so it always marks the moment the current state
        // began.
        jtCall.setStateBaseTime(SystemClock.elapsedRealtime());
        jtCall.setCallState(2);
        JTRingManager.getInstance().ringOutgoing(jtCall);

        // Opens the call-log record; onDidTerm and onTermed later close it for outgoing calls only
        // when the old state was 2 or more, which matches this step.
        CallLogManager.onCallInit(jtCall);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
    }
    */
    public void onMtcCallTryingNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.setStateBaseTime(SystemClock.elapsedRealtime());
        jtCall.setCallState(3);

        // The server call id stored here is what the termination fallback, the CallEvent filters
        // in callOut and answer, and the posted end events rely on.
        String serverCallId = MtcCallExt.Mtc_CallGetServerCallId(callId);
        jtCall.setServerCallId(serverCallId);

        CallEventsTracker.trying(jtCall.getServerFriend().getLoginCountry());

        LogUtils.d(TAG, "trying jtCall:" + jtCall);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
        "MtcCallAlertTypeKey": int,
    }
    */
    public void onMtcCallAlertedNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        int alertType = jo.optInt("MtcCallAlertTypeKey");

        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.setStateBaseTime(SystemClock.elapsedRealtime());
        jtCall.setCallState(4);


        CallEventsTracker.alerted(alertType, jtCall.getServerFriend().getLoginCountry());
    }

    /* Json format
    {
        "MtcCallIdKey": int,
    }
    */
    public void onMtcCallConnectingNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }
        int callId = jo.optInt("MtcCallIdKey");
        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.setStateBaseTime(SystemClock.elapsedRealtime());
        jtCall.setCallState(7);

        // Incoming ringing is stopped by answer, so only outgoing calls need their ringback
        // stopped here.
        if (!jtCall.isIncomingCall()) {
            JTRingManager.getInstance().ringOutgoingStop(jtCall);
        }

        CallEventsTracker.connecting(jtCall);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
    }
    */
    public void onMtcCallTalkingNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        CallEventsTracker.talking(jtCall);

        jtCall.setStateBaseTime(SystemClock.elapsedRealtime());
        // The stateBaseTime set just above is read as the talk start: onDidTerm and onTermed pass
        // it to trackCallEnd when the old state is 8.
        jtCall.setCallState(8);
        // Re-applies the mute flag held on the call, so a mute chosen before connection takes
        // effect on the engine session.
        MtcCall.Mtc_CallSetMicMute(jtCall.getCallId(), jtCall.isMute());
        LogUtils.d(TAG, "Mtc_CallSetMicMute(" + jtCall.getCallId() + ", " + jtCall.isMute() + ")");

        JTAudioSystem.INSTANCE.setMode(ServiceUtilKt.getAudioManager(JTApp.sContext), AudioManager.MODE_IN_COMMUNICATION);
        CallLogManager.onCallTalking(jtCall);
        JTCallForegroundService.startService(JTApp.sContext, jtCall);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
        "MtcCallStatusCodeKey": int,
        "MtcCallDescriptionKey": String,
    }
    */
    public void onMtcCallTermedNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        int statusCode = jo.optInt("MtcCallStatusCodeKey");
        String desc = jo.optString("MtcCallDescriptionKey");

        // 状态码为1400时按描述转换为对应的状态码
        if (statusCode == 1400) {
            // Status 1400 is refined from its description text, for example "stranger_forbid"
            // becomes 1103, which onTermed maps to -202. An unlisted description keeps 1400, which
            // falls to -208 there.
            switch (desc) {
                case "block_by_blacklist":
                    statusCode = 1104;
                    break;
                case "stranger_forbid":
                    statusCode = 1103;
                    break;
                case "Inactive Call Clean":
                    statusCode = 1100;
                    break;
                case "User Terminate":
                    // No break follows, so control falls into default, which only breaks; the
                    // value stays 1000.
                    statusCode = 1000;
                default:
                    break;
            }
        }

        JTCall byCallId = getJTCallByCallId(callId);
        if (byCallId == null) {
            // 找不到则尝试使用serverCallId
            String serverCallId = MtcCallExt.Mtc_CallGetServerCallId(callId);
            byCallId = getJTCallByServerCallId(serverCallId);
        }
        final JTCall jtCall = byCallId;
        // State above 8 means the call has already ended, locally or remotely, so a late
        // termination notice does not run end handling twice.
        if (jtCall == null || jtCall.getCallState() > 8) {
            return;
        }

        onTermed(jtCall, statusCode);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
        "MtcCallDataNameKey": String,
        "MtcCallDataValueKey": String,
    }
    */
    public void onMtcCallStreamDataReceivedNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        String dataName = jo.optString("MtcCallDataNameKey");
        String dataValue = jo.optString("MtcCallDataValueKey");

        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.streamDataReceived(callId, dataName, dataValue);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
        "MtcCallFileNameKey": String,
        "MtcCallFilePathKey": String,
    }
    */
    public void onMtcCallStreamFileReceivedNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        String fileName = jo.optString("MtcCallFileNameKey");
        String filePath = jo.optString("MtcCallFilePathKey");

        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.streamFileReceived(callId, fileName, filePath);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
        "MtcCallIsVideoKey": boolean,
        "MtcCallNetworkStatusKey": int,
    }
    */
    public void onMtcCallNetworkStatusChangedNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        boolean isSend = jo.optBoolean("MtcCallIsSendKey");
        // optBoolean gives false when the key is absent, so such payloads are treated as
        // receive-side reports and forwarded.
        if (isSend) {
            // 只处理接收方的网络状态变化
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        boolean isVideo = jo.optBoolean("MtcCallIsVideoKey");
        int nwstatus = jo.optInt("MtcCallNetworkStatusKey");

        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.networkStatusReceived(isVideo, nwstatus);
    }

    /* Json format
    {
        "MtcCallIdKey": int,
        "MtcCallBodyKey": String,
    }
    */
    public void onMtcCallInfoReceivedNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        String body = jo.optString("MtcCallBodyKey");

        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.infoReceived(callId, body);

    }

    /* Json format
    {
        "MtcCallIdKey": int,
        "MtcCallVideoStatusKey": int,
    }
    */
    public void onMtcCallVideoReceiveStatusChangedNotify(String rawData) {
        JSONObject jo;
        try {
            jo = new JSONObject(rawData);
        } catch (Throwable e) {
            return;
        }

        int callId = jo.optInt("MtcCallIdKey");
        int videoStatus = jo.optInt("MtcCallVideoStatusKey");

        JTCall jtCall = getJTCallByCallId(callId);
        if (jtCall == null) return;

        jtCall.videoStatusChanged(videoStatus);
    }

    /**
     * Creates the outgoing call, queues it, and opens the call screen before onHandleCallStart
     * registers media-button, phone-state, audio and engine callbacks for it. Placing the engine
     * call is done separately by callOut(JTCall).
     */
    public void callOut(Context context, Person theOther, boolean defaultVideo, String source) {
        JTCall jtCall = JTCall.createOutGoing(defaultVideo, theOther.toServerFriend());
        CallEventsTracker.call(jtCall, source);

        LogUtils.d(TAG, "callOut: " + jtCall);

        mJTCallList.offer(jtCall);
        CallActivity.start(context, jtCall, "");
        onHandleCallStart(jtCall);
    }

    /**
     * Places the engine call through an Rx chain: a risk check, then connection handling, then a
     * state check. Next the call-info JSON is built, Mtc_CallJ is invoked and the returned engine
     * id is stored. Any error ends the call through term. The chain stops early if a type-2
     * CallEvent for this call's server id is posted first.
     */
    public void callOut(JTCall jtCall) {
        Observable.just(jtCall)
                .compose(JTRiskControlKt.callRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                .doOnNext(source -> {
                    // Only a call still in state 1 may be placed; anything else, for example a
                    // call already ended, aborts the chain into the error handlers.
                    if (source.getCallState() != 1) {
                        throw Exceptions.propagate(new JTException("call out cancelled, state=" + source.getCallState()));
                    }
                })
                .map(source -> {
                    JSONObject info = new JSONObject();
                    info.put("MtcCallInfoHasVideoKey", true);
                    info.put("MtcCallInfoDisplayNameKey", JTProfileManager.getInstance().getNickName());
                    info.put("MtcCallInfoPeerDisplayNameKey", source.getServerFriend().getDisplayName());

                    JSONObject jsonUserData = new JSONObject();
                    // The call time and type ride in the engine user data; the receiving side's
                    // onIncomingNotifyImpl compares call times to keep the newer of two calls from
                    // one caller.
                    jsonUserData.put("call_time_key", ApiTimestamp.INSTANCE.getCurrentTimeMillis());
                    jsonUserData.put("call_type_key", source.isVideoCall() ? 3 : 2);
                    info.put("MtcCallInfoUserDataKey", jsonUserData.toString());

                    info.put("Notify.CallTypeString", source.isVideoCall() ? "Video" : "Voice");
                    return new RxSource(source, info.toString());
                })
                .doOnNext(source -> TrafficModeNavFragment.applyTrafficMode(JTApp.sContext))
                .doOnNext(source -> LogUtils.d(TAG, "Mtc_CallJ = " + (String) source.getParamY()))
                .map(source -> MtcCall.Mtc_CallJ(((JTCall) source.getParamX()).getServerFriend().getUid(),
                        0L, (String) source.getParamY()))
                .doOnNext(callId -> {
                    // Mtc_CallJ returns -1 on failure, which becomes an error and ends the call
                    // with reason -1.
                    if (callId == -1L) {
                        throw Exceptions.propagate(new JTException("invoke api fail:" + callId));
                    }
                })
                .zipWith(Observable.just(jtCall), RxSource::new)
                .doOnNext(source -> ((JTCall) source.getParamY()).callId = ((Long) source.getParamX()).intValue())
                .takeUntil(
                        JTRxBus.INSTANCE.toObservable(CallEvent.class).filter(
                                callEvent -> callEvent.getType() == 2
                                        && TextUtils.equals(callEvent.getServerCallId(), jtCall.getServerCallId())
                        )
                )
                .doOnError(throwable -> LogUtils.e(TAG, "call out failed", throwable))
                .doOnError(throwable -> {
                    // JTException reason -110 becomes -9 (logged by onDidTerm as not logged in),
                    // -140 becomes -100 (risk failure), and every other error becomes -1.
                    int reason = -1;
                    if (throwable instanceof JTException) {
                        int flag = ((JTException) throwable).getReason();
                        if (flag == -110) {
                            reason = -9;
                        } else if (flag == -140) {
                            reason = -100;
                        }
                    }
                    CallManager.getInstance().term(jtCall, reason, "auto");
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Puts a finished call back in the queue at state 0 and re-registers its callbacks.
     * onHandleCallEnd had removed it from the queue, so it is added only once.
     */
    public void redial(JTCall jtCall) {
        LogUtils.d(TAG, "redial:" + jtCall.getId());
        jtCall.resetForRedial();
        mJTCallList.offer(jtCall);
        jtCall.setCallState(0);

        onHandleCallStart(jtCall);
    }

    /**
     * Marks the call as answering (state 6) at once, then answers on the engine when audio is
     * ready. If the call has no engine id yet, it waits for the type-1 CallEvent with the same
     * server id. A type-2 event for that id cancels the wait.
     */
    public void answer(JTCall jtCall) {
        CallEventsTracker.answer(jtCall);

        JTRingManager.getInstance().ringIncomingStop(jtCall);
        JTGlobalManager.removeIncomingSession(jtCall);
        jtCall.setStateBaseTime(SystemClock.elapsedRealtime());
        jtCall.setCallState(6);

        Observable.just(jtCall)
                .flatMap(source -> {
                    if (source.getCallId() != -1) {
                        return Observable.just(source);
                    }
                    // 还没有callId时，等待通话初始化事件
                    return JTRxBus.INSTANCE.toObservable(CallEvent.class)
                            .filter(callEvent -> callEvent.getType() == 1
                                    && TextUtils.equals(callEvent.getServerCallId(), source.getServerCallId()))
                            .firstElement().toObservable()
                            .zipWith(Observable.just(source), (callEvent, theCall) -> theCall);
                })
                // 通话已挂断则不再接听
                .takeUntil(JTRxBus.INSTANCE.toObservable(CallEvent.class)
                        .filter(callEvent -> callEvent.getType() == 2
                                && TextUtils.equals(callEvent.getServerCallId(), jtCall.getServerCallId()))
                )
                .doOnNext(source -> JTAudioManagerKt.startForCall(source, b -> {
                    // The flag reports whether audio could be started for the call. A rejected
                    // engine answer ends the call with -2.
                    if (b) {
                        int result = MtcCall.Mtc_CallAnswer(source.getCallId(), 0L,
                                true, true);
                        if (result != MtcConstants.ZOK) {
                            term(source, -2, "auto");
                        }
                    } else {
                        boolean isPhoneCalling = JTPhoneCallManager.INSTANCE.getPhoneCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
                        boolean isAudioInUse = JTAudioInput.INSTANCE.isAudioOccupied();
                        // -210 when a phone call is off-hook or the microphone is occupied,
                        // otherwise -209; transReason2StatusCode later turns either into -7, -6 or
                        // -5.
                        int reason = isPhoneCalling || isAudioInUse ?
                                -210
                                : -209;
                        term(source, reason, "auto");
                    }
                    return null;
                }))
                .subscribe();
    }

    /**
     * Ends a call from this side. Calls past state 8 are ignored, so repeated calls have no
     * effect. The engine is told only when an engine id exists, but onDidTerm's local cleanup
     * always runs.
     */
    public void term(final JTCall jtCall, int reason, String from) {
        if (jtCall.getCallState() > 8) {
            return;
        }
        int statusCode = transReason2StatusCode(jtCall, reason);
        if (jtCall.getCallId() != -1) {
            MtcCall.Mtc_CallTerm(jtCall.getCallId(), statusCode, "");
        }

        onDidTerm(jtCall, reason, from);
    }

    /**
     * Turns an app reason into the code sent to the engine. -211 becomes 1001. The audio reasons
     * -209 and -210 depend on direction and state: an incoming call at state 6 or below gives -7,
     * an outgoing call below state 2 gives -6, and any other gives -5. Every other reason passes
     * through unchanged.
     */
    public final int transReason2StatusCode(JTCall jtCall, int reason) {
        if (reason == -211) {
            return 1001;
        } else if (reason == -209
                || reason == -210) {
            if (jtCall.isIncomingCall() && jtCall.getCallState() <= 6) {
                return -7;
            } else if (!jtCall.isIncomingCall() && jtCall.getCallState() < 2) {
                return -6;
            } else {
                return -5;
            }
        } else {
            return reason;
        }
    }

    public void termAll() {
        // Iterates over a copy because term reaches onHandleCallEnd, which removes the call from
        // mJTCallList during the loop.
        for (Object anMJTCallList : new ArrayList<Object>(mJTCallList)) {
            JTCall jtCall = (JTCall) anMJTCallList;

            if (!JTCall.isActive(jtCall.getCallState())) continue;

            // Calls still ringing in are ended with 1001, all others with 1000.
            int reason = jtCall.isIncomingState() ? 1001
                    : 1000;
            term(jtCall, reason, "auto");
        }
    }

    /**
     * Local end handling. It records the end from the state held before the change to 10. It then
     * normalizes reason into the value stored on the call, stops any ringing, picks an error tone,
     * closes the call log, posts the type-2 end event and releases resources through
     * onHandleCallEnd.
     */
    public final void onDidTerm(JTCall jtCall, int reason, String from) {
        LogUtils.d(TAG, "onDidTerm, callId:" + jtCall.getCallId() + ", reason:" + reason + ", from:" + from);
        int oldCallState = jtCall.getCallState();
        int statusCode = transReason2StatusCode(jtCall, reason);
        // Passes the talk start time, not a duration; trackCallEnd subtracts it from the current
        // clock.
        long talkingDuration = oldCallState == 8 ? jtCall.getStateBaseTime() : 0;
        CallUtils.feedbackErrorCallTerm(jtCall, statusCode, from);
        trackCallEnd(oldCallState, from, statusCode, jtCall.isIncomingCall(), talkingDuration,
                jtCall.getServerFriend().getLoginCountry());
        if (jtCall.isVideoCall()) {
            RatingManager.setVideoCallQualityOk(jtCall.getCallQualityOk());
        } else {
            RatingManager.setVoiceCallQualityOk(jtCall.getCallQualityOk());
        }

        jtCall.setRecordingState(CallRecordingState.CallRecordingStateStopped, jtCall.isSelfVideoRecord(), "auto");

        // The call is still queued and not yet in state 10 here, so it is itself part of this
        // isCalling check.
        if (!getInstance().isCalling(false)) {
            GameManager.getInstance().clearBean();
        }

        // 0:不播放 2:通话中异常挂断音 3:未接通异常挂断音
        int ringOption = 0;
        // A call that is still ringing in keeps the audio reasons; a non-"self" source becomes 0,
        // and a user decline is tracked and becomes -200.
        if (jtCall.isIncomingState()) {
            LogUtils.d(TAG, "termed when STATE_IN_COMING");

            if (reason == -210
                    || reason == -209) {
                // 音频异常或被占用时保留原因
            } else if (!"self".equals(from)) {
                reason = 0;
            } else {
                CallEventsTracker.decline(jtCall);

                reason = -200;
            }
        } else {
            // outgoing
            if (reason == -100) {
                LogUtils.d(TAG, "call term by fail risk");
            } else if (reason == -10) {
                LogUtils.d(TAG, "call term by fail not wifi");
                reason = jtCall.isIncomingCall() ? -200 : 0;
            } else if (reason == -9) {
                LogUtils.d(TAG, "call term by fail not login");
            } else if (reason == -3) {
                LogUtils.d(TAG, "call term by fail call disconnected");
            } else if (reason == -2) {
                LogUtils.d(TAG, "call term by fail answer");
            } else if (reason == -1) {
                LogUtils.d(TAG, "call term by fail call");
            } else if (reason == -209) {
                LogUtils.d(TAG, "call term by fail audio error");
            } else if (reason == -210) {
                LogUtils.d(TAG, "call term by fail audio occupied");
            } else if (reason == -211) {
                LogUtils.d(TAG, "call term by fail permission denied");
            } else {
                switch (reason) {
                    case 1000:
                        LogUtils.d(TAG, "call term normal");
                        reason = 0;
                        break;
                    case 1002:
                        LogUtils.d(TAG, "call term by declined");
                        reason = -200;
                        break;
                    case 1001:
                        LogUtils.d(TAG, "call term by busy");
                        reason = 0;
                        break;
                    default:
                        LogUtils.d(TAG, "call term normal:" + reason);
                        reason = 0;
                        break;
                }
            }
        }


        // The thresholds follow the state flow: the notification matters below 5, incoming ringing
        // until answer (6), and outgoing ringback until connecting (7).
        if (jtCall.isIncomingCall()) {
            if (oldCallState < 5) {
                JTCall.cancelIncomingNotification(JTApp.sContext, jtCall.getServerCallId());
            }
            if (oldCallState < 6) {
                JTRingManager.getInstance().ringIncomingStop(jtCall);
            }
        } else if (oldCallState < 7) {
            JTRingManager.getInstance().ringOutgoingStop(jtCall);
        }
        JTRingManager.getInstance().toneStop();
        // 如果是其他原因导致的失败，需要直接播放错误提示音
        if (reason == -211
                || reason == -200) {
            if (!jtCall.isIncomingCall()) {
                ringOption = 3;
            } else {
                ringOption = 0;
            }
        } else if (reason != 0) {
            if (JTCall.isTalking(oldCallState)) {
                ringOption = 2;
            } else {
                ringOption = 3;
            }
        }

        switch (ringOption) {
            case 2: {
                JTRingManager.getInstance().ringTermErrorWithTalking();
                break;
            }
            case 3: {
                JTRingManager.getInstance().ringTermErrorWithoutTalking();
                break;
            }
            default:
                break;
        }

        jtCall.setReason(reason);
        jtCall.setCallState(10);
        jtCall.notifyCallEnd(oldCallState, reason, from);

        // Outgoing calls that never reached state 2 have no call-log record from onCallInit, so
        // they are skipped.
        if (jtCall.isIncomingCall() || oldCallState >= 2) {
            CallLogManager.onCallTermed(jtCall, oldCallState);
        }

        // Completes any answer or callOut chain still waiting on this call's server id.
        JTRxBus.INSTANCE.post(new CallEvent(2).setServerCallId(jtCall.getServerCallId()));
        onHandleCallEnd(jtCall);
    }

    /**
     * Remote end handling, fed by onMtcCallTermedNotify with the engine status. It mirrors
     * onDidTerm with "peer" as the source, but maps engine codes to display reasons. For example,
     * 1210 at old state 4 gives -199 and at state 8 gives -208. -12, 1407 or 1100 give -206 up to
     * state 4 and -207 after. Unknown codes give -208.
     */
    public final void onTermed(JTCall jtCall, int reason) {
        LogUtils.d(TAG, "onTermed, callId:" + jtCall.getCallId() + ", statusCode:" + reason);
        int oldCallState = jtCall.getCallState();
        long talkingDuration = oldCallState == 8 ? jtCall.getStateBaseTime() : 0;
        CallUtils.feedbackErrorCallTerm(jtCall, reason, "peer");
        trackCallEnd(oldCallState, "peer", reason, jtCall.isIncomingCall(), talkingDuration,
                jtCall.getServerFriend().getLoginCountry());
        if (jtCall.isVideoCall()) {
            RatingManager.setVideoCallQualityOk(jtCall.getCallQualityOk());
        } else {
            RatingManager.setVoiceCallQualityOk(jtCall.getCallQualityOk());
        }

        jtCall.setRecordingState(CallRecordingState.CallRecordingStateStopped, jtCall.isSelfVideoRecord(), "auto");

        if (!getInstance().isCalling(false)) {
            GameManager.getInstance().clearBean();
        }

        // 0:不播放 1:正常挂断音 2:通话中异常挂断音 3:未接通异常挂断音
        int ringOption = 0;

        // A call still ringing in when the peer ends it is recorded with reason 0.
        if (jtCall.isIncomingState()) {
            LogUtils.d(TAG, "termed when STATE_IN_COMING");
            reason = 0;
        } else if (reason == 1001) {
            LogUtils.d(TAG, "call term by busy");
            reason = -201;
        } else if (reason == 1002) {
            LogUtils.d(TAG, "call term by declined");
            reason = -200;
        } else if (reason == 1103) {
            LogUtils.d(TAG, "call term due to not friend");
            reason = -202;
        } else if (reason == 1104) {
            LogUtils.d(TAG, "call term by blocked");
            reason = -203;
        } else if (reason == 1000) {
            LogUtils.d(TAG, "call term normal");
            reason = 0;
        } else if (reason == 1102) {
            LogUtils.d(TAG, "call term due to peer not found");
            reason = -204;
        } else if (reason == 1101) {
            LogUtils.d(TAG, "call term due to peer offline");
            reason = -205;
        } else if (reason == 1210) {
            if (oldCallState <= 4) {
                LogUtils.d(TAG, "call term by error transaction fail, no internet connection");
                reason = -199;
            } else {
                LogUtils.d(TAG, "call term by error transaction fail, temporarily unavailable");
                reason = -208;
            }
        } else if (reason == -12 || reason == 1407 || reason == 1100) {
            if (oldCallState <= 4) {
                LogUtils.d(TAG, "call term by no answer");
                reason = -206;
            } else {
                LogUtils.d(TAG, "call term by timeout");
                reason = -207;
            }
        } else if (reason == 1107) {
            LogUtils.d(TAG, "call term normal");
            reason = 0;
        } else if (reason == -10) {
            LogUtils.d(TAG, "call term by fail not wifi");
            reason = -200;
        } else {
            LogUtils.d(TAG, "call term by other reason:" + reason);
            reason = -208;
        }

        if (jtCall.isIncomingCall()) {
            if (oldCallState < 5) {
                JTCall.cancelIncomingNotification(JTApp.sContext, jtCall.getServerCallId());
            }
            if (oldCallState < 6) {
                JTRingManager.getInstance().ringIncomingStop(jtCall);
            }
        } else if (oldCallState < 7) {
            JTRingManager.getInstance().ringOutgoingStop(jtCall);
        }
        JTRingManager.getInstance().toneStop();
        if (reason == -200) {
            ringOption = 3;
        } else if (reason == 0) {
            if (!jtCall.isIncomingState()) {
                ringOption = 1;
            }
        } else {
            if (JTCall.isTalking(oldCallState)) {
                ringOption = 2;
            } else {
                ringOption = 3;
            }
        }

        switch (ringOption) {
            case 1: {
                JTRingManager.getInstance().ringTermNormal();
                break;
            }
            case 2: {
                JTRingManager.getInstance().ringTermErrorWithTalking();
                break;
            }
            case 3: {
                JTRingManager.getInstance().ringTermErrorWithoutTalking();
                break;
            }
            default:
                break;
        }

        jtCall.setReason(reason);
        jtCall.setCallState(10);
        jtCall.notifyCallEnd(oldCallState, reason, "peer");

        if (jtCall.isIncomingCall() || oldCallState >= 2) {
            CallLogManager.onCallTermed(jtCall, oldCallState);
        }

        JTRxBus.INSTANCE.post(new CallEvent(2).setServerCallId(jtCall.getServerCallId()));
        onHandleCallEnd(jtCall);
    }

    /**
     * Registers the call with the media-button, foreground-service, phone-state, audio-input and
     * engine callback helpers, keyed by its id. onHandleCallEnd undoes each registration.
     */
    public void onHandleCallStart(JTCall jtCall) {
        LogUtils.d(TAG, "onHandleCallStart:" + jtCall.getId());
        AndroidMediaButtonManager.getInstance().start(jtCall.getId());
        JTCallForegroundService.startService(JTApp.sContext, jtCall);
        JTPhoneCallManager.INSTANCE.addPhoneCallback(jtCall);
        JTPhoneCallManager.INSTANCE.start(jtCall.getId());
        JTAudioInput.INSTANCE.addAudioCallback(jtCall);
        MtcDelegate.registerCallback(jtCall);
    }

    public final void onHandleCallEnd(JTCall jtCall) {
        LogUtils.d(TAG, "onHandleCallEnd:" + jtCall.getId());
        AndroidMediaButtonManager.getInstance().stop(jtCall.getId());
        JTCallForegroundService.stopService(JTApp.sContext, jtCall);
        JTPhoneCallManager.INSTANCE.removePhoneCallback(jtCall);
        JTPhoneCallManager.INSTANCE.stop(jtCall.getId());
        JTAudioInput.INSTANCE.removeAudioCallback(jtCall);
        MtcDelegate.unregisterCallback(jtCall);
        // On Bluetooth, stopping call audio waits 2000 ms and is skipped if the same call has
        // become active again by then; otherwise audio stops at once.
        if (JTAudioSystem.INSTANCE.getActiveDevice() == WebRTCAudioApi.AudioDevice.BLUETOOTH) {
            MtcDelegate.sMainHandler.postDelayed(() -> {
                if (!JTCall.isActive(jtCall.getCallState())) {
                    JTAudioManagerKt.stopFromCall(jtCall);
                }
            }, 2000L);
        } else {
            JTAudioManagerKt.stopFromCall(jtCall);
        }
        mJTCallList.remove(jtCall);
        JTGlobalManager.removeIncomingSession(jtCall);
        JTApp.doBackgroundTask(true);
    }

    /**
     * Reports the end with a label for the state the call ended in. An incoming call at state 5 or
     * below is "incoming", an outgoing call at state 0 or 1 is "calling", and states without a
     * label, such as 5 for outgoing or 9, are sent as their number.
     */
    public final void trackCallEnd(int state, String from, int showReason, boolean incomingCall, long talkingDuration, String countryCode) {
        String type = "";
        if (incomingCall && state <= 5) {
            type = "incoming";
        } else if (!incomingCall && state <= 1) {
            type = "calling";
        } else if (state == 2) {
            type = "outgoing";
        } else if (state == 3) {
            type = "trying";
        } else if (state == 4) {
            type = "alerted";
        } else if (state == 6) {
            type = "answering";
        } else if (state == 7) {
            type = "connecting";
        } else if (state == 8) {
            type = "talking";
        } else if (state == 10) {
            type = "end";
        } else {
            type = String.valueOf(state);
        }
        // A positive value is a start time from SystemClock.elapsedRealtime and becomes elapsed
        // milliseconds; anything else becomes 0.
        if (talkingDuration > 0) {
            talkingDuration = SystemClock.elapsedRealtime() - talkingDuration;
        } else {
            talkingDuration = 0;
        }
        // 不足整分钟时补足，便于按分钟向上取整
        if (talkingDuration % 60000 > 0) {
            // For example 61000 ms has a remainder of 1000 and becomes 120999, which divides by
            // 60000 to 2 whole minutes; 120000 has no remainder and stays at 2.
            talkingDuration = talkingDuration + 59999;
        }
        CallEventsTracker.termed(incomingCall ? "1" : "0", from, type, showReason, talkingDuration, countryCode);
    }

    public boolean isCalling(boolean checkIncoming) {
        return isCalling(checkIncoming, null);
    }

    /**
     * With checkIncoming true any active call counts; with false, active calls still ringing in
     * are excluded. The ignore call is skipped, and a null ignore skips none.
     */
    public boolean isCalling(boolean checkIncoming, final JTCall ignore) {
        for (Object anMJTCallList : mJTCallList) {
            JTCall jtCall = (JTCall) anMJTCallList;

            if (jtCall.equals(ignore)) continue;

            if (checkIncoming) {
                if (JTCall.isActive(jtCall.getCallState())) {
                    return true;
                }
            } else {
                if (JTCall.isActive(jtCall.getCallState()) && !jtCall.isIncomingState()) {
                    return true;
                }
            }
        }
        return false;
    }

    public JTCall getTopJTCall() {
        // Head of the queue, the longest-queued call, or null when the queue is empty.
        return (JTCall) mJTCallList.peek();
    }

    /**
     * Shows at most one floating window per active call. An existing window for which
     * isPermissionGranted(jtCall) is true blocks a second one, and the dark-style flag is the
     * inverse of R.bool.isLight.
     */
    public void showFloatWindow(Context context, JTCall jtCall) {
        if (!JTCall.isActive(jtCall.getCallState())) {
            return;
        }

        for (Object ignore : callFloatWindowList) {
            CallFloatWindow callFloatWindow = (CallFloatWindow) ignore;

            if (callFloatWindow.isPermissionGranted(jtCall)) {
                return;
            }
        }

        CallFloatWindow callFloatWindow = new CallFloatWindow(context, jtCall,
                !context.getResources().getBoolean(R.bool.isLight));
        callFloatWindow.show();
        callFloatWindowList.add(callFloatWindow);
    }

    public void dismissFloatWindow(JTCall jtCall) {
        // Walks backwards so removing an entry does not skip the next one.
        for (int i = callFloatWindowList.size() - 1; i >= 0; i--) {
            CallFloatWindow callFloatWindow = (CallFloatWindow) callFloatWindowList.get(i);

            if (callFloatWindow.isPermissionGranted(jtCall)) {
                callFloatWindow.dismiss();
                callFloatWindowList.remove(callFloatWindow);
            }
        }
    }

    public JTCall getJTCallById(int jtCallId) {
        for (Object anMJTCallList : mJTCallList) {
            JTCall jtCall = (JTCall) anMJTCallList;
            if (jtCall.getId() == jtCallId) {
                return jtCall;
            }
        }
        return null;
    }

    //传递的是MtcCallIdKey
    public JTCall getJTCallByCallId(int callId) {
        for (Object anMJTCallList : mJTCallList) {
            JTCall jtCall = (JTCall) anMJTCallList;
            if (jtCall.getCallId() == callId) {
                return jtCall;
            }
        }
        return null;
    }

    public JTCall getJTCallByServerCallId(String serverCallId) {
        for (Object anMJTCallList : mJTCallList) {
            JTCall jtCall = (JTCall) anMJTCallList;
            if (TextUtils.equals(jtCall.getServerCallId(), serverCallId)) {
                return jtCall;
            }
        }

        return null;
    }

    public final JTCall getJTCallByUid(String uid) {
        for (Object anMJTCallList : mJTCallList) {
            JTCall jtCall = (JTCall) anMJTCallList;
            if (TextUtils.equals(jtCall.getServerFriend().getUid(), uid)) {
                return jtCall;
            }
        }

        return null;
    }

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call.
     */
    public abstract static class SingletonHolder {
        public static final CallManager INSTANCE = new CallManager();
    }

    public static CallManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
	
    /**
     * 取serverCallId的低48位作为时间戳（毫秒）
     */
    public static long getTimestampFromServerId(long incomingCallTime) {
        // For example an id of (5 << 48) + 1000 yields 1000, since the upper bits are dropped.
        long mask = (1L << 48) - 1;// 得到48位1
        return incomingCallTime & mask;
    }

    /** The friend with its profile loaded (the stored copy while valid, else the server's): its user info applied. */
    public static Observable<ServerFriend> loadFriendInfo(ServerFriend friend) {
        // The returned Observable emits the value setMtcUserInfo returns for the queried user
        // properties.
        return MtcUserManager.queryMtcUserProp(friend.getUid()).map(friend::setMtcUserInfo);
    }
}
