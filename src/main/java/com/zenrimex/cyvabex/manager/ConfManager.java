/*
 * Bridges the JCConference SDK and the app's conference model. It takes the SDK callbacks, applies
 * them to the ConfInfo at the head of confInfoList, and offers create, recreate, answer, join,
 * rejoin, leave and media controls that drive the SDK through RxConf. Results of asynchronous SDK
 * operations are matched by operation id to the RxJava emitters that RxConf.poolEmitter hands
 * back, so each result callback completes or fails the stream that made the request. Lifecycle
 * changes are mirrored into Realm call logs and conversations on the realm scheduler, and into the
 * foreground service, the incoming-session tracking and the float windows. Start failures pass
 * through ConfJoinFailRunnable, which updates the schedule logs, marks the ConfInfo ended and
 * removes it from the queue.
 */
package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cloud.JCConference;
import com.zenrimex.cloud.JCConferenceCallback;
import com.zenrimex.cloud.JCConferenceCommandInfo;
import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cloud.JCConferenceInviteInfo;
import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cloud.JCConferenceQueryConfResult;
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.bean.ConfExtraInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.camera.JTCameraManager;
import com.zenrimex.cyvabex.conf.ConfUtils;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.conf.window.ConfFloatWindow;
import com.zenrimex.cyvabex.conf.window.ConfScreenFloatWindow;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.events.ConfTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.im.ShareManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.risk.JTRiskControlKt;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxPredicate;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is meant to exist, built through SingletonHolder. The constructor creates the
 * JCConference with this object as its callback, so the SDK's conference events arrive in the
 * overridden methods below.
 */
@SuppressWarnings("ConstantConditions")
public class ConfManager implements JCConferenceCallback {

    /**
     * SDK conference handle created in the constructor. Every control method and every
     * getConferenceInfo() lookup in this class goes through it.
     */
    public final JCConference conf;

    /**
     * FIFO of the conferences the app knows about. Participant, media and command handlers treat
     * the head (peek) as the current conference. create, recreate, join (for a new number), rejoin
     * (for an absent number) and the invite flow offer to the tail. onConferenceLeave polls the
     * head, while reject, ConfJoinFailRunnable and the confEnd branch of onConfInviteReceived
     * remove specific entries.
     */
    public final Queue<ConfInfo> confInfoList = new LinkedList<>();
    /**
     * Conference float windows now shown. showFloatWindow adds at most one per ConfInfo, matched
     * through isPermissionGranted, and dismissFloatWindow removes every window that matches.
     */
    public final List<ConfFloatWindow> confFloatWindowList = new ArrayList<>();
    /**
     * Screen-share float windows now shown, kept under the same one-per-ConfInfo rule by
     * showScreenFloatWindow and dismissScreenFloatWindow.
     */
    public final List<ConfScreenFloatWindow> confScreenFloatWindowList = new ArrayList<>();
    /**
     * Conference numbers already seen by checkConfReceived. Nothing in this class removes entries,
     * so once a number is added it is reported as seen from then on.
     */
    public final List<String> confNumberList = new ArrayList<>();

    /**
     * Participant currently highlighted as loudest. onConferenceParticipantVolumeChanged compares
     * each new loudest speaker against it to decide whether the highlight moves.
     */
    public JCConferenceParticipant mCurrentMaxVolumeParticipant;

    /**
     * Hands a raw engine notification (name, event code, payload) to the SDK for parsing through
     * dealNotify.
     */
    public void onMtcNotify(String name, int what, String value) {
        conf.dealNotify(name, what, value);
    }

    public JCConference getConf() {
        return conf;
    }

    /**
     * Only logs. The state transitions come from the join, leave and participant callbacks
     * instead, and the second argument is printed under the label oldState.
     */
    @Override
    public void onConferenceStateChange(int state, int reason) {
        log("onConferenceStateChange: state=" + state + ", oldState=" + reason);
    }

    /**
     * Handles the SDK join result for conferenceId. It posts a JTConfEvent and reports the outcome
     * to ConfTracker according to the head ConfInfo's state. On success it copies conference
     * metadata into the ConfInfo, reconciles media upload and starts the foreground service. On
     * failure it schedules a ConfJoinFailRunnable 2000 ms later with an app reason taken from the
     * SDK reason.
     */
    @Override
    public void onConferenceJoin(boolean result, int reason, int conferenceId) {
        // The participant list is added to the log line only when result is true.
        log("onConferenceJoin: result=" + result + ", reason=" + reason
                + (result ? ConfUtils.participant2String((JCConferenceParticipant[]) conf.getConferenceInfo().getParticipants().toArray(new JCConferenceParticipant[0])) : ""));
        // Type 1 means success and type 2 failure. The event goes out before the queue is checked,
        // so listeners such as the share step in create() get it even when the queue is empty or
        // its head is not active.
        if (result) {
            JTRxBus.INSTANCE.post(new JTConfEvent(conferenceId, 1));
        } else {
            JTRxBus.INSTANCE.post(new JTConfEvent(conferenceId, 2));
        }
        // Works on the head of the queue, not on a lookup by conferenceId. An empty queue or a
        // head whose state fails isActive stops processing here.
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        // The state at join time selects the tracker call: 1 is a create and 2 a recreate
        // (recreate() sets 2). State 3 is a join (rejoin() sets 3) and 4 an accept (answer() sets
        // 4). Other states are not reported.
        if (confInfo.getInfoState() == 1) {
            ConfTracker.createResult(confInfo, result, reason);
        } else if (confInfo.getInfoState() == 2) {
            ConfTracker.recreateResult(confInfo, result, reason);
        } else if (confInfo.getInfoState() == 3) {
            ConfTracker.joinResult(confInfo, result, reason);
        } else if (confInfo.getInfoState() == 4) {
            ConfTracker.acceptResult(confInfo, result, reason);
        }
        if (result) {
            // The log id is assigned only once. A conference with an SDK uuid gets a scheduled log
            // id built from number and uuid; otherwise it gets a discover log id from number and
            // create time.
            if (TextUtils.isEmpty(confInfo.getUid())) {
                String scheduledId = conf.getConferenceInfo().getUuid();
                if (TextUtils.isEmpty(scheduledId)) {
                    confInfo.setUid(JTDiscoverConfLog.getDiscoverLogId(
                            conf.getConferenceInfo().getConfNumber(),
                            conf.getConferenceInfo().getCreateTime())
                    );
                } else {
                    confInfo.setUid(JTDiscoverConfLog.getScheduledLogId(
                            conf.getConferenceInfo().getConfNumber(),
                            scheduledId)
                    );
                }
            }
            // Creator and chairman fields are refreshed from the SDK on every successful join and
            // overwrite whatever the ConfInfo held.
            confInfo.setCreateTime(conf.getConferenceInfo().getCreateTime());
            confInfo.setCreatorUid(conf.getConferenceInfo().getCreator());
            confInfo.setCreatorName(conf.getConferenceInfo().getCreatorName());
            // The local user is checked first. Otherwise the first participant flagged as chairman
            // wins, and when nobody is flagged the chairman fields keep their earlier values.
            boolean isSelfChairman = false;
            JCConferenceParticipant self = conf.getConferenceInfo().getSelf();
            if (self != null && self.isChairman()) {
                confInfo.setChairmanUid(self.getUserId());
                confInfo.setChairmanName(self.getDisplayName());
                isSelfChairman = true;
            } else {
                for (JCConferenceParticipant participant : (List<JCConferenceParticipant>) conf.getConferenceInfo().getParticipants()) {
                    if (participant.isChairman()) {
                        confInfo.setChairmanUid(participant.getUserId());
                        confInfo.setChairmanName(participant.getDisplayName());
                        break;
                    }
                }
            }
            // The local participant's chairman flag is true only when self was the chairman found
            // above.
            confInfo.getSelfConfParticipant().setChairman(isSelfChairman);
            // 没有 uuid 时默认为 true
            confInfo.setAllowJoinBeforeChairman(
                    TextUtils.isEmpty(conf.getConferenceInfo().getUuid()) ||
                            conf.getConferenceInfo().getAllowJoinBeforeChairman()
            );
            // Screen sharer, number and lock state are copied so the model matches the conference
            // actually joined.
            confInfo.setScreenShareUid(conf.getConferenceInfo().getScreenUserId());
            confInfo.setConfNumber(conf.getConferenceInfo().getConfNumber());
            confInfo.setLocked(conf.getConferenceInfo().getLock());

            // Passes the SDK's full participant list to the ConfInfo so its participant model is
            // rebuilt from the joined conference.
            confInfo.onConfParticipantsNotifyRefresh(conf.getConferenceInfo().getParticipants());

            // Only a group conference still in a creating state waits here. For example, a
            // non-group create moves at once to state 6 with its base time set, while a group
            // create stays as it is until a later participant-join callback moves it.
            boolean isTalking = !(ConfInfo.isCreating(confInfo.getInfoState()) && confInfo.isGroupConf());
            // 立即创建，此时已经开始通话。
            if (isTalking) {
                // stateBaseTime marks the moment talking began. confInfoToMeetingCallLog and
                // onHandleConfEnd subtract it from elapsedRealtime to get the duration.
                confInfo.setStateBaseTime(SystemClock.elapsedRealtime());
                confInfo.setInfoState(6);
                JTAudioSystem.INSTANCE.setMode(ServiceUtilKt.getAudioManager(JTApp.sContext), AudioManager.MODE_IN_COMMUNICATION);
            }
            // Points the SDK's video source at the app camera stream id before the upload flags
            // are reconciled.
            conf.setVideoStream("JTCamera@");
            // 设置上传流
            ConfParticipant selfParticipant = confInfo.getSelfConfParticipant();
            // Upload is toggled only when the local choice in the ConfInfo differs from what the
            // SDK reports for self, so calls that would change nothing are skipped. Example: the
            // model wants video, the SDK self has none, so enableUploadVideoStream(true) is
            // called.
            boolean selfVideo = conf.getConferenceInfo().getSelf().isVideo();
            boolean isVideo = selfParticipant.isVideo();
            if (isVideo != selfVideo) {
                conf.enableUploadVideoStream(isVideo);
            }
            boolean selfAudio = conf.getConferenceInfo().getSelf().isAudio();
            boolean isAudio = selfParticipant.isAudio();
            if (isAudio != selfAudio) {
                conf.enableUploadAudioStream(isAudio);
            }
            // If the SDK names the local user as the screen sharer right after joining, that share
            // is switched off.
            String screenUserId = conf.getConferenceInfo().getScreenUserId();
            if (!TextUtils.isEmpty(screenUserId)) {
                if (TextUtils.equals(screenUserId, JTProfileManager.getInstance().getUeUid())) {
                    conf.enableScreenShare(false);
                }
            }
            // 创建的情况下，需要同步创建指的 IM

            if (confInfo.isGroupConf() && confInfo.getSelfConfParticipant().isChairman()) {
                // Only the chairman of a group conference announces the creation through
                // MtcUserManager, so an ordinary member's join sends nothing.
                MtcUserManager.confCreate(confInfo);
            }

            // The join-ok step always writes the active call log. The talking step writes it again
            // only for group conferences, as decided in onHandleConfTalking.
            onHandleConfJoinOk(confInfo);
            if (isTalking) {
                onHandleConfTalking(confInfo);
            }
            // Risk control runs over every participant after the join bookkeeping. A single
            // blocked participant makes the local user leave with reason 2, which also sets state
            // 7 before the SDK leave.
            boolean isLegal = true;
            for (ConfParticipant participant : confInfo.getConfParticipantList()) {
                if (JTRiskControlKt.shouldBlockParticipant(participant)) {
                    isLegal = false;
                    break;
                }
            }
            if (!isLegal) {
                getInstance().leave(confInfo, 2);
            }
            // Started for every successful join, even when the risk check above has just called
            // leave.
            JTConfForegroundService.startService(JTApp.sContext, confInfo);
        } else {
            // Failure handling. While creating, SDK reason 13 gives app reason 1 and anything else
            // 11. Otherwise 11 gives 4, 12 gives 5, and 15 or 17 give 8, which also makes the
            // runnable mark the logs for this number ended. Any other reason gives 11.
            if (ConfInfo.isCreating(confInfo.getInfoState())) {
                int errorReason = 11;
                if (reason == 13) {
                    errorReason = 1;
                }
                MtcDelegate.sMainHandler.postDelayed(
                        new ConfJoinFailRunnable(confInfoList, confInfo, errorReason), 2000);
            } else {
                if (reason == 11) {
                    MtcDelegate.sMainHandler.postDelayed(
                            new ConfJoinFailRunnable(confInfoList, confInfo, 4),
                            2000
                    );
                } else if (reason == 12) {
                    MtcDelegate.sMainHandler.postDelayed(
                            new ConfJoinFailRunnable(confInfoList, confInfo, 5),
                            2000
                    );
                } else if (reason == 15 || reason == 17) {
                    MtcDelegate.sMainHandler.postDelayed(
                            new ConfJoinFailRunnable(confInfoList, confInfo, 8),
                            2000
                    );
                } else {
                    MtcDelegate.sMainHandler.postDelayed(
                            new ConfJoinFailRunnable(confInfoList, confInfo, 11),
                            2000
                    );
                }
            }
        }
    }

    /**
     * Removes the head ConfInfo with poll(), reports the leave and decides the final reason. The
     * finally block runs onHandleConfEnd on every path once a ConfInfo was polled, including both
     * early returns.
     */
    @Override
    public void onConferenceLeave(int reason, int conferenceId) {
        log("onConferenceLeave: reason=" + reason);
        // Type 3 is posted for every leave, even when the queue is empty.
        JTRxBus.INSTANCE.post(new JTConfEvent(conferenceId, 3));
        ConfInfo confInfo = confInfoList.poll();
        if (confInfo == null) {
            return;
        }
        ConfTracker.leave(confInfo, reason);
        try {
            // A ConfInfo still in a creating state ends with reason 3 and state 7, whatever the
            // SDK reason was.
            if (ConfInfo.isCreating(confInfo.getInfoState())) {
                confInfo.setReason(3);
                confInfo.setInfoState(7);
                return;
            }
            // A ConfInfo that is not active keeps whatever reason and state it already has, such
            // as the ones set by leave() or stop() before they called the SDK.
            if (!ConfInfo.isActive(confInfo.getInfoState())) {
                return;
            }
            // SDK reasons 6 and 7 pass through unchanged, 9 becomes 8 and any other reason becomes
            // 12. Example: SDK reason 9 leaves the ConfInfo with reason 8 and state 7.
            if (reason == 6) {
                confInfo.setReason(6);
            } else if (reason == 7) {
                confInfo.setReason(7);
            } else if (reason == 9) {
                confInfo.setReason(8);
            } else {
                confInfo.setReason(12);
            }
            confInfo.setInfoState(7);
        } finally {
            onHandleConfEnd(confInfo);
        }
    }

    /**
     * Completes the stream that RxConf registered for operationId: it emits true on success and
     * errors with JTException(reason) on failure. When no emitter is returned for the id, the
     * result is dropped.
     */
    @Override
    public void onConferenceTerm(int operationId, boolean result, int reason) {
        log("onConferenceTerm: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            // The isDisposed check drops the failure once the subscriber is gone, instead of
            // letting RxJava route an undeliverable error to its global handler.
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * A remote participant joined. It may move a prepared conference into talking, and it always
     * runs the new participant through risk control.
     */
    @Override
    public void onConferenceParticipantJoin(JCConferenceParticipant participant) {
        log("onConferenceParticipantJoin: " + ConfUtils.participant2String(participant));
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        // 准备开始的会议在有人加入后转为通话状态
        if (ConfInfo.isPrepareStart(confInfo.getInfoState())) {
            // Same talking transition as a successful join: base time set, state 6, foreground
            // service, communication audio mode, and the group call-log update in
            // onHandleConfTalking.
            confInfo.setStateBaseTime(SystemClock.elapsedRealtime());
            confInfo.setInfoState(6);
            JTConfForegroundService.startService(JTApp.sContext, confInfo);
            JTAudioSystem.INSTANCE.setMode(ServiceUtilKt.getAudioManager(JTApp.sContext), AudioManager.MODE_IN_COMMUNICATION);
            onHandleConfTalking(confInfo);
        }
        boolean isLegal = true;
        // The participant is merged into the ConfInfo first, and the ConfParticipant that comes
        // back is the one risk-checked. A blocked one makes the local user leave with reason 2.
        ConfParticipant participant1 = confInfo.onConfParticipantNotifyJoin(participant);
        if (JTRiskControlKt.shouldBlockParticipant(participant1)) {
            isLegal = false;
        }
        if (!isLegal) {
            getInstance().leave(confInfo, 2);
        }
    }

    @Override
    public void onConferenceParticipantLeft(JCConferenceParticipant participant) {
        log("onConferenceParticipantLeft: " + ConfUtils.participant2String(participant));
        ConfInfo confInfo = confInfoList.peek();
        // Besides the usual checks on an empty queue and an inactive head, a null participant is
        // ignored.
        if (confInfo == null || participant == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        confInfo.onConfParticipantNotifyLeft(participant);
    }

    @Override
    public void onConferenceParticipantUpdate(JCConferenceParticipant participant, JCConferenceParticipant.ChangedParam changedParam) {
        // changedParam is read while the log line is built, before any check, so it must be
        // non-null.
        log("onConferenceParticipantUpdate: " + ConfUtils.participant2String(participant)
                + ", volumeStatusChanged=" + changedParam.volumeStatusChanged
                + ", netStatusChanged=" + changedParam.netStatusChanged
                + ", isVideoChanged=" + changedParam.isVideoChanged
                + ", isAudioChanged=" + changedParam.isAudioChanged
                + ", isMuteChanged=" + changedParam.isMuteChanged);
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        confInfo.onConfParticipantNotifyChange(participant, changedParam);
    }

    @Override
    public void onConferenceCandidatesChanged(List addUserList, List rejectUserList) {
        log("onConferenceCandidatesChanged:"
                + (addUserList != null ? ("addList:" + addUserList + ", ") : "")
                + (rejectUserList != null ? ("removeList:" + rejectUserList) : ""));
        // Acts only while the head ConfInfo passes isStart, a different check from the isActive
        // used by the other participant callbacks.
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isStart(confInfo.getInfoState())) {
            return;
        }
        List<JCConferenceParticipant> participants = null;
        // Each added user id is resolved to an SDK participant. participants stays null when
        // addUserList is null or empty, and rejectUserList is passed on as received.
        for (int i = 0; addUserList != null && i < addUserList.size(); i++) {
            JCConferenceParticipant p = conf.getConferenceInfo().getParticipant(
                    (String) addUserList.get(i)
            );
            if (participants == null) {
                participants = new ArrayList<>();
            }
            participants.add(p);
        }
        confInfo.onConfParticipantNotifyCandidatesChanged(participants, rejectUserList);
    }

    /**
     * Moves the loudest-speaker highlight with hysteresis. A different participant takes the
     * highlight only when louder than the current one by more than 10. Example: current at 40, new
     * loudest at 48 gives a difference of 8, so nothing changes; at 51 the difference of 11 moves
     * it.
     */
    @Override
    public void onConferenceParticipantVolumeChanged(List<JCConferenceParticipant> participants) {
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        JCConferenceParticipant maxVolumeParticipant = null;
        int maxVolume = 0;
        // Only participants reporting isTalking count. Because maxVolume starts at 0, a talking
        // participant at volume 0 never wins, and the first of equal volumes is kept.
        for (JCConferenceParticipant p : participants) {
            if (p.isTalking()) {
                if (p.getVolume() > maxVolume) {
                    maxVolume = p.getVolume();
                    maxVolumeParticipant = p;
                }
            }
        }
        // Nobody is talking above 0, so an existing highlight is cleared and the stored
        // participant reset.
        if (maxVolumeParticipant == null) {
            if (mCurrentMaxVolumeParticipant != null) {
                confInfo.onConferenceParticipantVolumeChanged(mCurrentMaxVolumeParticipant, false);
                mCurrentMaxVolumeParticipant = null;
            }
            return;
        }
        // With no current highlight, the loudest talker takes it at once with no threshold.
        if (mCurrentMaxVolumeParticipant == null) {
            mCurrentMaxVolumeParticipant = maxVolumeParticipant;
            confInfo.onConferenceParticipantVolumeChanged(mCurrentMaxVolumeParticipant, true);
        } else {
            // The comparison uses the stored participant object's getVolume, not a value from this
            // notification's list.
            if (!TextUtils.equals(maxVolumeParticipant.getUserId(),
                    mCurrentMaxVolumeParticipant.getUserId())
                    && maxVolumeParticipant.getVolume() - mCurrentMaxVolumeParticipant.getVolume() > 10) {
                if (mCurrentMaxVolumeParticipant != null) {
                    confInfo.onConferenceParticipantVolumeChanged(mCurrentMaxVolumeParticipant, false);
                }
                mCurrentMaxVolumeParticipant = maxVolumeParticipant;
                confInfo.onConferenceParticipantVolumeChanged(mCurrentMaxVolumeParticipant, true);
            }
        }
    }

    /**
     * Reserved-conference start notices are not handled.
     */
    @Override
    public void onReserveConfStart(JCConferenceReserveInfo info) {

    }

    /**
     * Emits the JCConferenceReserveInfo returned for a reservation request, or errors with the SDK
     * reason.
     */
    @Override
    public void onReserveResult(int operationId, boolean result, int reason, JCConferenceReserveInfo reserveInfo) {
        log("onReserveResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<JCConferenceReserveInfo> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(reserveInfo);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Completes a cancel-reservation request with true or a JTException carrying the reason.
     */
    @Override
    public void onCancelReserveResult(int operationId, boolean result, int reason) {
        log("onCancelReserveResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Completes an edit-reservation request with true or a JTException carrying the reason.
     */
    @Override
    public void onEditReserveResult(int operationId, boolean result, int reason) {
        log("onEditReserveResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Completes a delete-reservation request with true or a JTException carrying the reason.
     */
    @Override
    public void onDeleteReserveResult(int operationId, boolean result, int reason) {
        log("onDeleteReserveResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Completes an add-member request on a reservation with true or a JTException carrying the
     * reason.
     */
    @Override
    public void onReserveAddMemberResult(int operationId, boolean result, int reason) {
        log("onReserveAddMemberResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Completes a request to remove the local user from a reservation, using the same emitter
     * pattern.
     */
    @Override
    public void onReserveRemoveSelfResult(int operationId, boolean result, int reason) {
        log("onReserveRemoveSelfResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * On success emits one map holding the three change lists and the server time, under the keys
     * add, update, remove and lastUpdateTime. The lists are passed on as received, including null,
     * and time is stored as a boxed Long.
     */
    @Override
    public void onRefreshReservedConfResult(int operationId, boolean result, int reason, long time, List addConfList, List updateConfList, List removeConfList) {
        log("onRefreshReservedConfResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Map<String, Object>> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            Map<String, Object> map = new HashMap<>();
            map.put("add", addConfList);
            map.put("update", updateConfList);
            map.put("remove", removeConfList);
            map.put("lastUpdateTime", time);
            emitter.onNext(map);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Chairman changes reach the model through command type 4 in onCommandReceivedResult, not
     * here.
     */
    @Override
    public void onChangeChairmanResult(int operationId, boolean result, int reason) {

    }

    /**
     * Lock and delay results are only logged; no emitter is completed for these operation ids.
     */
    @Override
    public void onLockResult(int operationId, boolean result, int reason) {
        log("onLockResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
    }

    @Override
    public void onDelayResult(int operationId, boolean result, int reason) {
        log("onDelayResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
    }

    /**
     * Invite results are not handled.
     */
    @Override
    public void onInviteResult(int operationId, boolean result, int reason) {

    }

    /**
     * SDK invites are not handled here; invitations arrive as IM content through
     * onConfInviteReceived.
     */
    @Override
    public void onInviteReceived(JCConferenceInfo info, JCConferenceParticipant inviter, JCConferenceInviteInfo inviteContext) {

    }

    /**
     * Completes an import-candidates request with true or a JTException carrying the reason.
     */
    @Override
    public void onImportCandidatesResult(int operationId, boolean result, int reason) {
        log("onImportCandidatesResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * SIP invite results are not handled.
     */
    @Override
    public void onInviteSipUserResult(int operationId, boolean result, int reason) {

    }

    /**
     * Completes a send-chat-info request with true or a JTException carrying the reason.
     */
    @Override
    public void onSendChatInfoResult(int operationId, boolean result, int reason) {
        log("onSendChatInfoResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Boolean> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Results of participant expand-info updates are not handled.
     */
    @Override
    public void onUpdateParticipantExpandInfoResult(int operationId, boolean result, int reason) {

    }

    /**
     * Emits the query result for reserved conferences, or a JTException with the reason.
     */
    @Override
    public void onQueryReservedConfResult(int operationId, boolean result, int reason, JCConferenceQueryConfResult queryResult) {
        log("onQueryReservedConfResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<JCConferenceQueryConfResult> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(queryResult);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Emits the single JCConferenceReserveInfo asked for, or a JTException with the reason.
     */
    @Override
    public void onQuerySingleConfResult(int operationId, boolean result, int reason, JCConferenceReserveInfo confInfo) {
        log("onQuerySingleConfResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<JCConferenceReserveInfo> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(confInfo);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new JTException(reason));
            }
        }
    }

    /**
     * Applies a conference command to the head ConfInfo by type. 1 updates the lock and 2 the mute
     * state of the changed participants. 3 applies all-mute to both the conference and every
     * participant, and 4 updates the chairman. 6 and 7 turn screen share on and off, and 9 calls
     * conf.delay(15). Any other type is ignored.
     */
    @Override
    public void onCommandReceivedResult(JCConferenceCommandInfo info) {
        log("onCommandReceivedResult: JCConferenceCommandInfo.type = " + info.type);
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        switch (info.type) {
            case 1:
                confInfo.setLocked(info.changedConfInfo.getLock());
                break;
            case 2:
                confInfo.onConfParticipantNotifyMute(info.changedParticipants);
                break;
            case 3:
                confInfo.onAllMuteResult(info.changedConfInfo.getAllMute());
                confInfo.onConfParticipantNotifyAllMute(info.changedConfInfo.getAllMute());
                break;
            case 4:
                confInfo.onConfParticipantNotifyChairman(info.changedParticipants);
                break;
            case 6:
                confInfo.onScreenShareResult(true);
                break;
            case 7:
                confInfo.onScreenShareResult(false);
                break;
            case 9:
                conf.delay(15);
                break;
        }
    }

    /**
     * A successful reply still counts as a failure when conference info is null or the participant
     * list is null or empty.
     */
    @Override
    public void onQueryGoingConfResult(int operationId, boolean result, int reason, JCConferenceInfo conferenceInfo, List participantList) {
        log("onQueryGoingConfResult: operationId=" + operationId
                + ", result=" + result
                + ", reason=" + reason
                + ", conferenceInfo=" + ConfUtils.conferenceInfo2String(conferenceInfo)
                + ", memberList=" + (participantList == null ? "null" : participantList.size()));
        ObservableEmitter<ConfQuery> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (!result
                || conferenceInfo == null
                || participantList == null
                || participantList.size() <= 0) {
            // tryOnError does nothing and returns false when the emitter is already disposed, so
            // no separate isDisposed check is needed here.
            emitter.tryOnError(new JTException(reason));
        } else {
            emitter.onNext(new ConfQuery(conferenceInfo, participantList));
            emitter.onComplete();
        }
    }

    /**
     * Chat info and message notifications from the SDK are not handled here.
     */
    @Override
    public void onChatInfoReceived(String groupId, String msgId, boolean isNeedResp) {

    }

    @Override
    public void onMessageReceive(String confInfo, String imdnId, String timestamp) {

    }

    /**
     * Handles a conference IM whose JSON content selects the action. Only confStart, confEnd and
     * confInvite pass; each records its conference number through checkConfReceived, whose result
     * is ignored here. The message is stored as an outgoing or incoming call log. confEnd ends the
     * matching queue entries, while a confStart or confInvite that includes the local user starts
     * the incoming-ring pipeline.
     */
    public final void onConfInviteReceived(String uid, String name, String senderUid, String senderName, String content, long timestamp, int msgId, String imdnId) {
        ConfContentInfo info = JSONHelper.fromJson(content, ConfContentInfo.class);
        // When fromJson yields null the message is dropped before it is logged.
        if (info == null) return;
        log("onConfInviteReceived: serverGroupId=" + uid + ", serverGroupName=" + name + ", senderUid=" + senderUid
                + ", senderName=" + senderName + ", timestamp=" + timestamp
                + ", msgId=" + msgId + ", imdnId=" + imdnId);
        if (TextUtils.equals("confStart", info.getMtcConfInfoContentKey())
                || TextUtils.equals("confEnd", info.getMtcConfInfoContentKey())
                || TextUtils.equals("confInvite", info.getMtcConfInfoContentKey())) {
            getInstance().checkConfReceived(info.getMtcConfNumberKey());
        } else {
            return;
        }
        // An invite that does not include the local user stops after its number is recorded, with
        // no call log written.
        if (TextUtils.equals("confInvite", info.getMtcConfInfoContentKey())
                && !info.includeMyself()) {
            return;
        }
        // mCreatingConf is true for confStart and confInvite. createNewConf is its negation, so it
        // is true only for confEnd, which takes the cancel branch below.
        boolean mCreatingConf = TextUtils.equals("confStart", info.getMtcConfInfoContentKey())
                || TextUtils.equals("confInvite", info.getMtcConfInfoContentKey());
        boolean createNewConf = !mCreatingConf;

        // Messages the local user sent become outgoing logs. All others become incoming logs whose
        // read state depends on includeMyself, the message kind and the foreground chat.
        if (TextUtils.equals(senderUid, JTProfileManager.getInstance().getUeUid())) {
            handleGroupConfOutIm(uid, name, msgId, imdnId, content);
        } else {
            // The Realm opened here is used only to build the incoming log and is closed by
            // try-with-resources. The write itself runs later on RealmTask.
            try (Realm realm = RealmHelper.getInstance()) {
                handleGroupConfIncomingIm(realm, uid, name, senderUid, senderName, mCreatingConf, content, timestamp, msgId, imdnId, info.includeMyself());
            }
        }
        if (createNewConf) {
            // 取消会议
            boolean shouldStop = true;
            // Every queued entry with this number is ended with reason 12 and state 7 and removed
            // through the iterator, which keeps the loop valid while it removes.
            for (Iterator<ConfInfo> iterator = confInfoList.iterator(); iterator.hasNext();) {
                ConfInfo confInfo = iterator.next();
                if (TextUtils.equals(confInfo.getConfNumber(), info.getMtcConfNumberKey())) {
                    confInfo.setReason(12);
                    confInfo.setInfoState(7);
                    onHandleConfEnd(confInfo);
                    iterator.remove();
                    shouldStop = false;
                }
            }
            // onHandleConfEnd already stops the service for each match, so the direct stop is
            // needed only when no queued entry matched.
            if (shouldStop) {
                JTConfForegroundService.stopService(JTApp.sContext, info.getMtcConfNumberKey());
            }
            return;
        }
        if (info.includeMyself()) {
            // Waits for connectivity, builds a join ConfInfo from the invite, then queries the
            // running conference by the ConfInfo's uid. A reply is kept only when its number still
            // equals the ConfInfo's; it then supplies the video flag and participant list.
            Observable<ConfInfo> observable = Observable.just(true)
                    .compose(RxUtilsKt.connectTransformer())
                    .zipWith(Observable.just(ConfInfo.newJoinConf(uid, name, senderUid, senderName, info, msgId)), (ignore, s) -> s)
                    // 判断一下此时 ConfNumber 是否准确，如果已经被修改，则忽略回调
                    .flatMap(confInfo -> RxConf.queryByGroupID(confInfo.getUid())
                            .filter(new RxPredicate<ConfQuery>(confInfo) {
                                @Override
                                public boolean test(ConfQuery query) {
                                    return TextUtils.equals(query.getConfNumber(), ((ConfInfo) getParam()).getConfNumber());
                                }
                            })
                            .zipWith(Observable.just(confInfo), (q, i) -> i.setVideo(q.isVideo()).setConfParticipantList(q.getParticipantList())))
                    .doOnNext(confInfo -> {
                        // The first participant flagged isSelf becomes the self participant. If
                        // there is none, the filter below drops the item and no ring starts.
                        for (int i = 0; i < confInfo.getConfParticipantList().size(); i++) {
                            ConfParticipant participant = confInfo.getConfParticipantList().get(i);
                            if (participant.isSelf()) {
                                confInfo.setSelfConfParticipant(participant);
                                break;
                            }
                        }
                    })
                    .filter(confInfo -> confInfo.getSelfConfParticipant() != null)
                    .timeout(5L, TimeUnit.MINUTES)
                    .doOnNext(confInfo -> confInfo.setInfoState(5))
                    .doOnNext(confInfo -> confInfo.startTimeOut());
            // Only an item that passed every step is queued, given a foreground service,
            // registered as an incoming session and written as an active call log. doOnSubscribe
            // counts a received invite even when nothing is queued in the end.
            observable.doOnNext(confInfoList::offer)
                    .doOnNext(confInfo -> JTConfForegroundService.startService(JTApp.sContext, confInfo))
                    .doOnNext(confInfo -> JTGlobalManager.addIncomingSession(confInfo))
                    .doOnNext(confInfo -> updateCallConversationWhenConfActive(confInfo))
                    .doOnSubscribe(disposable -> ConfTracker.received())
                    .doOnError(throwable -> ConfTracker.missed())
                    .onErrorResumeNext(Observable.empty())
                    .subscribe();
        }
    }

    /**
     * Stores the local user's own conference IM as an outgoing Conf call log with state 104 and
     * links it to its conversation. The write runs on RealmTask, and the conversation is not
     * updated when addMessage returns null.
     */
    public static void handleGroupConfOutIm(String groupId, String groupName, int msgId, String imdnId, String content) {
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "Conf",
                content);
        callLog.setMsgId(msgId);
        callLog.setImdnId(imdnId);
        callLog.setState(104);
        RealmTask.execute(new RealmRunnable<CallLog>(callLog) {
            @Override
            public void run(Realm realm, CallLog callLog) {
                CallLog log = MessageStorage.addMessage(realm, callLog);
                if (log == null) {
                    return;
                }
                JTConversationManager.INSTANCE.updateToConversation(realm, log);
            }
        });
    }

    /**
     * Builds the incoming Conf call log with the caller's Realm, then writes it asynchronously the
     * same way as the outgoing one. Called from onConfInviteReceived, isNotify is true for
     * confStart and confInvite.
     */
    public static void handleGroupConfIncomingIm(Realm realm, String groupId, String groupName,
                                                 String senderUid, String senderName, boolean isNotify,
                                                 String content, long timestamp, int msgId,
                                                 String imdnId, boolean includeMyself) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, groupId, null, groupName,
                "Conf", content, null, timestamp, senderUid, senderName, imdnId, false);
        // readState is 0 only when the message includes the local user, isNotify is set and the
        // group's chat is not in the foreground; otherwise it is 2. Example: a confEnd message,
        // with isNotify false, always gets 2.
        int readState = includeMyself
                && isNotify
                && !TextUtils.equals(ChatSupportFragment.Companion.getForegroundUid(), groupId)
                ? 0 : 2;
        callLog.setReadState(readState);
        RealmTask.execute(new RealmRunnable<CallLog>(callLog) {
            @Override
            public void run(Realm realm, CallLog callLog) {
                CallLog log = MessageStorage.addMessage(realm, callLog);
                if (log == null) {
                    return;
                }
                JTConversationManager.INSTANCE.updateToConversation(realm, log);
            }
        });
    }

    /**
     * Maps the info state to a call-log state: below 6 gives 0 and exactly 6 gives 4. Above 6 the
     * previous state decides: 6 gives 1, 4 or 5 gives 3 and anything else 2. Example: state 7 with
     * previous state 5 gives 3, which confInfoToMeetingCallLog stores with read state 0.
     */
    public static int getCallLogState(ConfInfo confInfo) {
        if (confInfo.getInfoState() < 6) {
            return 0;
        } else if (confInfo.getInfoState() == 6) {
            return 4;
        } else {
            if (confInfo.getPreInfoState() == 6) {
                return 1;
            } else if (confInfo.getPreInfoState() == 4
                    || confInfo.getPreInfoState() == 5) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    /**
     * Reason 3 stays 3, reason 10 (set by reject) becomes 2 and every other reason becomes 0.
     */
    public static int getCallLogReason(ConfInfo confInfo) {
        if (confInfo.getReason() == 3) {
            return 3;
        } else if (confInfo.getReason() == 10) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Builds a new CallLog that is not yet stored. Each call gives it a fresh random imdnId, the
     * current API time and the local user as sender, and read state is 0 only for call-log state
     * 3. Duration is filled only once a talking base time exists. Example: base 100000 ms and now
     * 160000 ms give a duration of 60000.
     */
    public static CallLog confInfoToMeetingCallLog(ConfInfo confInfo, Realm realm) {
        int callLogState = getCallLogState(confInfo);
        CallLog callLog = new CallLog();
        callLog.setUid(confInfo.getUid());
        callLog.setName(confInfo.getName());
        callLog.setType(confInfo.isVideo() ? "VideoCall" : "AudioCall");
        callLog.setTimestamp(ApiTimestamp.INSTANCE.getCurrentTimeMillis());
        callLog.setImdnId(UUID.randomUUID().toString());
        callLog.setState(callLogState);
        callLog.setReadState(callLogState == 3 ? 0 : 2);
        callLog.setSenderUid(JTProfileManager.getInstance().getUeUid());
        callLog.setSenderName(JTProfileManager.getInstance().getNickName());
        if (confInfo.getStateBaseTime() > 0) {
            callLog.setDuration(SystemClock.elapsedRealtime() - confInfo.getStateBaseTime());
        }
        // Non-group conferences embed a JTDiscoverConfLog as JSON user data, with status 10 when
        // the reason is 8 (as set by stop()) and 0 otherwise. Group conferences instead take the
        // sender name from the local user's ServerMember when a Realm is passed.
        if (!confInfo.isGroupConf()) {
            JTDiscoverConfLog conf = new JTDiscoverConfLog();
            conf.setId(confInfo.getUid());
            conf.setConfNumber(confInfo.getConfNumber());
            conf.setCreateTime(confInfo.getCreateTime());
            conf.setCreatorUid(confInfo.getCreatorUid());
            conf.setCreatorName(confInfo.getCreatorName());
            conf.setChairmanUid(confInfo.getChairmanUid());
            conf.setChairmanName(confInfo.getChairmanName());
            conf.setStatus(confInfo.getReason() == 8 ? 10 : 0);
            callLog.setUserData(JSONHelper.toJson(conf));
        } else if (realm != null) {
            ServerMember member = realm.where(ServerMember.class)
                    .equalTo("id", ServerMember.generateId(confInfo.getUid(), JTProfileManager.getInstance().getUeUid()))
                    .findFirst();
            if (member != null) {
                callLog.setSenderName(member.getName());
            }
        }
        return callLog;
    }

    /**
     * Writes the active-state call log on the realm scheduler in one transaction. Group
     * conferences only update the conversation; others must first be stored by addMessage and are
     * skipped when it returns null. Any failure cancels the transaction and is logged, and the
     * Realm is always closed.
     */
    public final void updateCallConversationWhenConfActive(ConfInfo confInfo) {
        Observable.just(confInfo)
                .doOnNext(info -> {
                    Realm realm = RealmHelper.getInstance();
                    try {
                        realm.beginTransaction();
                        try {
                            CallLog callLog = confInfoToMeetingCallLog(confInfo, realm);
                            if (info.isGroupConf() || MessageStorage.addMessage(realm, callLog) != null) {
                                CallConversationManager.updateToConversationInTransaction(realm, callLog);
                            }
                            realm.commitTransaction();
                        } catch (Throwable th) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e(Tag, "onConfStart.commit fail", th);
                        }
                    } finally {
                        realm.close();
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .subscribe();
    }

    /**
     * Same write as the active one, plus the mapped call-log reason and an unread-count increment
     * when the log is not read. Nothing happens when the ConfInfo has an empty uid.
     */
    public final void updateCallConversationByConfEnd(ConfInfo confInfo) {
        if (TextUtils.isEmpty(confInfo.getUid())) {
            return;
        }
        Observable.just(confInfo)
                .doOnNext(info -> {
                    Realm realm = RealmHelper.getInstance();
                    try {
                        realm.beginTransaction();
                        try {
                            CallLog callLog = confInfoToMeetingCallLog(confInfo, realm);
                            callLog.setReason(getCallLogReason(confInfo));
                            if (info.isGroupConf() || MessageStorage.addMessage(realm, callLog) != null) {
                                CallConversationManager.updateToConversationInTransaction(realm, callLog);
                                if (!callLog.isRead()) {
                                    CallConversationManager.increaseUnreadInTransaction(realm, callLog);
                                }
                            }
                            realm.commitTransaction();
                        } catch (Throwable th) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e(Tag, "onConfEnd.commit fail", th);
                        }
                    } finally {
                        realm.close();
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .subscribe();
    }

    /**
     * 将该会议号对应的预约记录和发现会议记录标记为已结束。
     *
     * @param confNumber confNumber
     * @return 是否有记录被修改
     */
    public static Observable<Boolean> correctConfLogEnded(final String confNumber) {
        // Looks up the first scheduled log and the first discover log with this number. Only logs
        // not yet ended are changed, in one transaction: a scheduled log that is not expired goes
        // to state 100, and a discover log whose status is not 10 goes to status 10. The stream
        // emits false when neither qualifies.
        return Observable.create(new RxObservableOnSubscribe<Boolean>(confNumber) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Realm realm = RealmHelper.getInstance();
                try {
                    ConfScheduledLog confLog = realm.where(ConfScheduledLog.class)
                            .equalTo("confNumber", (String) getParamX()).findFirst();
                    JTDiscoverConfLog discoverConfLog = realm.where(JTDiscoverConfLog.class)
                            .equalTo("confNumber", (String) getParamX()).findFirst();
                    boolean isConfLogChanged = confLog != null && !confLog.isExpiration();
                    boolean isDiscoverLogChanged = discoverConfLog != null && discoverConfLog.getStatus() != 10;
                    if (isConfLogChanged || isDiscoverLogChanged) {
                        realm.beginTransaction();
                        try {
                            if (isConfLogChanged) {
                                confLog.setState(100);
                            }
                            if (isDiscoverLogChanged) {
                                discoverConfLog.setStatus(10);
                            }
                            realm.commitTransaction();
                        } catch (Throwable th) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                } finally {
                    realm.close();
                }
            }
        });
    }

    /**
     * Shorthand for the check without an excluded conference.
     */
    public boolean isCalling(boolean active) {
        return isCalling(active, null);
    }

    /**
     * True as soon as any queued ConfInfo other than exclude passes the chosen check: isActive
     * when active is true, isCalling otherwise. Under the equals contract, equals(null) is false,
     * so a null exclude skips nothing.
     */
    public boolean isCalling(boolean active, ConfInfo exclude) {
        boolean calling = false;
        for (Iterator<ConfInfo> iterator = confInfoList.iterator(); iterator.hasNext();) {
            ConfInfo confInfo = iterator.next();
            if (confInfo.equals(exclude)) {
                continue;
            }
            int state = confInfo.getInfoState();
            boolean isCalling = active ? ConfInfo.isActive(state) : ConfInfo.isCalling(state);
            if (isCalling) {
                calling = true;
                break;
            }
        }
        return calling;
    }

    /**
     * Builds the string parameters for RxConf.start. Capacity and max senders are 50 for a large
     * meeting and 16 otherwise, and video sets both confExpand and the upload-video flag. A valid
     * server group id enables close-when-alone and adds ConfMoreInfo, which holds the group id
     * plus the start and end IM payloads.
     */
    public final Map<String, String> getConfInfoCreateParam(boolean video, String serverGroupId,
            String title, String displayName, List<Map<String, String>> maps,
            boolean isLargeMeeting, String password, String imdnId) {
        boolean hasServerGroup = MtcExtUtils.Mtc_GroupIsValidGroupId(serverGroupId);
        Map<String, String> cliParams = new HashMap<>();
        cliParams.put("ConfCloseWhenAlone",
                hasServerGroup ? "1" : "0");
        cliParams.put("maxResolution", String.valueOf(0));
        cliParams.put("VideoSquare", String.valueOf(1));
        cliParams.put("title", title);
        cliParams.put("capacity",
                isLargeMeeting ? String.valueOf(50) : String.valueOf(16));
        cliParams.put("maxSender",
                isLargeMeeting ? String.valueOf(50) : String.valueOf(16));
        cliParams.put("confExpand",
                JSONHelper.toJson(new ConfExtraInfo(video)));
        cliParams.put("partDisplayName", displayName);
        cliParams.put("partUploadAudio", String.valueOf(1));
        cliParams.put("partUploadVideo", String.valueOf(video ? 1 : 0));
        cliParams.put("SmoothMode", String.valueOf(1));
        // A null or empty password leaves the key out entirely.
        if (!TextUtils.isEmpty(password)) {
            cliParams.put("password", password);
        }
        if (hasServerGroup) {
            // 邀请的数据
            JSONArray candList = new JSONArray();
            // Each candidate map becomes one JSON object in the start payload. A put that throws
            // JSONException is skipped, leaving that key out.
            for (Map<String, String> map : maps) {
                JSONObject jsonObject = new JSONObject();
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    try {
                        jsonObject.put(key, map.get(key));
                    } catch (JSONException e) {
                        // ignore
                    }
                }
                candList.put(jsonObject);
            }
            // 用于邀请
            Map<String, Object> startInfo = new HashMap<>();
            // confStart and confEnd are the content values that onConfInviteReceived dispatches
            // on. The end payload gets its own random imdnId, separate from the start message's
            // imdnId.
            startInfo.put("MtcConfInfoContentKey", "confStart");
            startInfo.put("MtcConfCandListKey", candList);
            startInfo.put("MtcConfDisplayNameKey", title);
            startInfo.put("confVideo", video ? "1" : "0");
            startInfo.put("confImdnId", imdnId);
            // 用于结束
            Map<String, String> endInfo = new HashMap<>();
            endInfo.put("MtcConfInfoContentKey", "confEnd");
            endInfo.put("confImdnId", UUID.randomUUID().toString());

            Map<String, String> allStartInfo = new HashMap<>();
            allStartInfo.put("MtcConfInfoTypeKey", "Conf");
            allStartInfo.put("MtcConfGroupIdKey", serverGroupId);
            allStartInfo.put("MtcConfStartInfoKey", new JSONObject(startInfo).toString());
            allStartInfo.put("MtcConfEndInfoKey", new JSONObject(endInfo).toString());
            allStartInfo.put("MtcImDisplayNameKey", displayName);
            cliParams.put("ConfMoreInfo", new JSONObject(allStartInfo).toString());
        }
        return cliParams;
    }

    /**
     * Join parameters upload audio but no video, set CanJoinTerminatedConf 0 and
     * CanJoinConfBeforeChairman 1, and use capacity 16. A password is added only when non-empty.
     */
    public final Map<String, String> getConfInfoJoinParam(String displayName, String password) {
        Map<String, String> cliParams = new HashMap<>();
        cliParams.put("partDisplayName", displayName);
        cliParams.put("partUploadAudio", String.valueOf(1));
        cliParams.put("partUploadVideo", String.valueOf(0));
        cliParams.put("CanJoinTerminatedConf", String.valueOf(0));
        cliParams.put("CanJoinConfBeforeChairman", String.valueOf(1));
        cliParams.put("capacity", String.valueOf(16));
        cliParams.put("maxSender", String.valueOf(16));
        if (!TextUtils.isEmpty(password)) {
            cliParams.put("password", password);
        }
        return cliParams;
    }

    /**
     * One candidate entry for the start payload: user id and display name.
     */
    public final Map<String, String> getConfParticipantParam(String uid, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("MtcConfInfoUserIdKey", uid);
        map.put("MtcConfDisplayNameKey", name);
        return map;
    }

    /**
     * Payload for inviting into a running conference: content key confInvite, the video flag as 1
     * or 0, and the message id.
     */
    public static Map<String, String> getConfInfoInviteParam(boolean video, String imdnId) {
        Map<String, String> map = new HashMap<>();
        map.put("MtcConfInfoContentKey", "confInvite");
        map.put("confVideo", video ? "1" : "0");
        map.put("confImdnId", imdnId);
        return map;
    }

    /**
     * 创建会议
     *
     * @param video          是否视频会议
     * @param uid            群组 id
     * @param name           群组名称
     * @param maps           参会人
     * @param isLargeMeeting 是否为大型会议
     * @param password       会议密码
     * @param person         向谁分享会议信息
     */
    public void create(boolean video, String uid, String name,
                       List maps,
                       boolean isLargeMeeting, String password,
                       Person person) {
        log("create, uid=" + uid);
        // The ConfInfo is queued and the session screen launched in the chain below before risk
        // control and connectivity. A start refused at those steps therefore still has a queue
        // entry, which ConfJoinFailRunnable removes after 500 ms.
        ConfInfo confInfo = ConfInfo.newCreateConf(uid, name, video, maps, isLargeMeeting, password);
        String selfUid = JTProfileManager.getInstance().getUeUid();
        String username = JTProfileManager.getInstance().getNickName();
        // The local user is left out of the candidates. If the local user is among the
        // participants, that entry's display name replaces the profile nickname as the name shown
        // in the conference.
        List<Map<String, String>> cand = new ArrayList<>();
        for (ConfParticipant participant : confInfo.getConfParticipantList()) {
            if (TextUtils.equals(selfUid, participant.getPerson().getUid())) {
                username = participant.getPerson().getDisplayName();
                continue;
            }
            cand.add(getConfParticipantParam(participant.getPerson().getUid(), participant.getPerson().getDisplayName()));
        }
        // 开始进行会议
        Observable.just(confInfo)
                .doOnNext(info -> ConfTracker.create(info))
                .doOnNext(confInfoList::offer)
                .doOnNext(info -> SessionActivity.launch(JTApp.sContext, info))
                .doOnNext(info -> onHandleConfStart(info))
                // 会议创建（可能涉及拨打电话），风控
                .compose(JTRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                // 判断 info 是否已经被被动处理（电话等）变为结束状态
                .map(info -> {
                    if (!ConfInfo.isActive(info.getInfoState())) {
                        throw Exceptions.propagate(new JTException("Conf is not active"));
                    }
                    return info;
                })
                .zipWith(Observable.just(getConfInfoCreateParam(
                        video,
                        uid,
                        name,
                        username,
                        cand,
                        isLargeMeeting,
                        password,
                        confInfo.getImdnId())),
                        (info, params) -> params)
                .flatMap(params -> RxConf.start(params))
                .flatMap(integer -> {
                    // A start result of -1 becomes JTException(-102), which the error handler maps
                    // to reason 11.
                    if (integer == -1) {
                        throw Exceptions.propagate(new JTException(-102));
                    }
                    // Without a share target the chain completes at once. Otherwise it waits for
                    // the first JTConfEvent for the started id, and only type 1, posted by
                    // onConferenceJoin on success, shares the invite text with PIN and link.
                    if (person == null) {
                        return Observable.just(true);
                    }
                    // 会议加入成功后向 person 分享会议信息
                    return JTRxBus.INSTANCE.toObservable(JTConfEvent.class)
                            .filter(event -> event.getConfId() == integer)
                            .firstElement()
                            .toObservable()
                            .doOnNext(event -> {
                                if (event.getType() == 1) {
                                    // The number is read from the SDK conference info when the
                                    // event arrives.
                                    String confNumber = conf.getConferenceInfo().getConfNumber();
                                    String title = JTApp.sContext.getString(R.string.Conf_invite_title)
                                            + "\n"
                                            + JTApp.sContext.getString(R.string.colon_format_translate, JTApp.sContext.getString(R.string.Pin), ConfNumberFormatUtils.format(confNumber))
                                            + "\n"
                                            + JTApp.sContext.getString(R.string.discover_conf_invite_url, confNumber);
                                    ShareManager.shareTextToIm(title, person);
                                }
                            });
                })
                .doOnError(new RxConsumer<Throwable>(confInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        // SDK reason -140 maps to failure reason 2 and anything else to 11. Both
                        // run after 500 ms, sooner than the 2000 ms used by onConferenceJoin.
                        if (throwable instanceof JTException
                                && ((JTException) throwable).getReason() == -140) {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 2),
                                    500
                            );
                        } else {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 11),
                                    500
                            );
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * 重新发起会议
     *
     * @param info 详情
     */
    public void recreate(ConfInfo info) {
        log("recreate, uid=" + info.getUid() + ", name=" + info.getName());
        // Clearing the number and drawing a new imdnId make the restart carry a new start message.
        // State 2 makes onConferenceJoin report it as a recreate.
        info.setConfNumber(null);
        info.setImdnId(UUID.randomUUID().toString());
        info.setInfoState(2);
        // Unlike create(), this path launches no SessionActivity and has no share step. The group
        // id is passed only for group conferences, so a non-group restart gets no ConfMoreInfo.
        String selfUid = JTProfileManager.getInstance().getUeUid();
        String username = JTProfileManager.getInstance().getNickName();
        List<Map<String, String>> cand = new ArrayList<>();
        // Same candidate rule as create(): the local user is excluded, and their participant
        // display name is used as the conference name when present.
        for (ConfParticipant participant : info.getConfParticipantList()) {
            if (TextUtils.equals(selfUid, participant.getPerson().getUid())) {
                username = participant.getPerson().getDisplayName();
                continue;
            }
            cand.add(getConfParticipantParam(participant.getPerson().getUid(), participant.getPerson().getDisplayName()));
        }
        Observable.just(info)
                .doOnNext(confInfo -> ConfTracker.recreate(confInfo))
                .doOnNext(confInfoList::offer)
                .doOnNext(confInfo -> onHandleConfStart(confInfo))
                // 会议创建（可能涉及拨打电话），风控
                .compose(JTRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                .map(confInfo -> {
                    // info 是否已经被被动处理（电话等）变为结束状态
                    if (!ConfInfo.isActive(confInfo.getInfoState())) {
                        throw Exceptions.propagate(new JTException("Conf is not active"));
                    }
                    return confInfo;
                })
                .zipWith(Observable.just(
                        getConfInfoCreateParam(
                                info.isVideo(),
                                info.isGroupConf() ? info.getUid() : null,
                                info.getName(),
                                username,
                                cand,
                                info.isLargeMeeting(),
                                info.getPassword(),
                                info.getImdnId()
                        )
                ), (info1, params) -> params)
                .flatMap(params -> RxConf.start(params))
                .doOnError(new RxConsumer<Throwable>(info) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same failure mapping as create(): -140 gives reason 2, everything else
                        // 11.
                        if (throwable instanceof JTException
                                && ((JTException) throwable).getReason() == -140) {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 2),
                                    500
                            );
                        } else {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 11),
                                    500
                            );
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * 接听会议
     *
     * @param info 会议信息
     */
    public void answer(ConfInfo info) {
        log("answer, uid=" + info.getUid() + ", name=" + info.getName() + ", number=" + info.getConfNumber());
        // State 4 is set first so onConferenceJoin reports an accept. After the SDK join is
        // requested, changeConfScheduleInConf(number, true) runs under the realm transformer.
        Observable.just(info)
                .doOnNext(confInfo -> confInfo.setInfoState(4))
                .doOnNext(confInfo -> ConfTracker.accept())
                .doOnNext(confInfo -> onHandleConfStart(confInfo))
                .compose(JTRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                .map(confInfo -> {
                    // info 是否已经被被动处理（电话等）变为结束状态
                    if (!ConfInfo.isActive(confInfo.getInfoState())) {
                        throw Exceptions.propagate(new JTException("Conf is not active"));
                    }
                    return confInfo;
                })
                .flatMap(info1 -> {
                    // The display name comes from the local user's member entry in the group when
                    // there is one, else the profile nickname. The Realm is closed before the join
                    // observable is returned.
                    String name = null;
                    try (Realm mRealm = RealmHelper.getInstance()) {
                        ServerGroup group = ServerGroupHelpers.getGroupById(mRealm, info1.getUid());
                        if (group != null) {
                            ServerMember member = group.getServerMembers()
                                    .where()
                                    .equalTo("uid", JTProfileManager.getInstance().getUeUid())
                                    .findFirst();
                            if (member != null) {
                                name = member.getDisplayName();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = JTProfileManager.getInstance().getNickName();
                    }
                    return RxConf.join(info1.getConfNumber(), getConfInfoJoinParam(name, null));
                })
                .zipWith(Observable.just(info.getConfNumber()), (integer, s) -> s)
                .flatMap(s -> ConfScheduledManager.changeConfScheduleInConf(s, true)
                        .compose(RxUtilsKt.realmTransformer())
                )
                .doOnError(new RxConsumer<Throwable>(info) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same failure mapping: -140 gives reason 2, everything else 11, delivered
                        // after 500 ms.
                        if (throwable instanceof JTException
                                && ((JTException) throwable).getReason() == -140) {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 2),
                                    500
                            );
                        } else {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 11),
                                    500
                            );
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * 通过会议号加入会议
     *
     * @param query 详情（群组 uid）
     */
    public void join(ConfQuery query) {
        log("join, uid=" + query.getServerGroupId() + ", number=" + query.getConfNumber());
        // 检查当前会议中是否存在当前会议列表中
        ConfInfo confInfo = null;
        // An entry with the same number, such as one queued by the invite flow, is reused and set
        // to state 4. Otherwise a new join ConfInfo is queued, so this path adds no second entry
        // for a number already queued.
        for (Iterator<ConfInfo> iterator = confInfoList.iterator(); iterator.hasNext();) {
            ConfInfo info = iterator.next();
            if (TextUtils.equals(info.getConfNumber(), query.getConfNumber())) {
                confInfo = info;
                break;
            }
        }
        if (confInfo != null) {
            confInfo.setInfoState(4);
        } else {
            confInfo = ConfInfo.newJoinConf(query);
            confInfoList.offer(confInfo);
        }
        // Started before the pipeline runs, even if the join fails later; ConfJoinFailRunnable
        // then stops it.
        JTConfForegroundService.startService(JTApp.sContext, confInfo);
        ConfInfo finalConfInfo = confInfo;
        // Here connectivity is awaited before risk control, the reverse of the other start paths.
        // The join uses the profile nickname and no password.
        Observable.just(confInfo)
                .doOnNext(info -> ConfTracker.join(info.isGroupConf()))
                .doOnNext(info -> SessionActivity.launch(JTApp.sContext, info))
                .doOnNext(info -> onHandleConfStart(info))
                .compose(RxUtilsKt.connectTransformer())
                .compose(JTRiskControlKt.confRiskTransformer())
                .map(info -> {
                    if (!ConfInfo.isActive(info.getInfoState())) {
                        throw Exceptions.propagate(new JTException("Conf is not active"));
                    }
                    return info;
                })
                .flatMap(info -> RxConf.join(
                        info.getConfNumber(),
                        getConfInfoJoinParam(JTProfileManager.getInstance().getNickName(), null)
                ))
                .zipWith(Observable.just(finalConfInfo.getConfNumber()), (integer, s) -> s)
                .flatMap(s -> ConfScheduledManager.changeConfScheduleInConf(s, true)
                        .compose(RxUtilsKt.realmTransformer())
                )
                .doOnError(new RxConsumer<Throwable>(finalConfInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same failure mapping as the other start paths, applied to the reused or
                        // newly queued entry.
                        if (throwable instanceof JTException
                                && ((JTException) throwable).getReason() == -140) {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 2),
                                    500
                            );
                        } else {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 11),
                                    500
                            );
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * 重新加入会议，保证会议列表不重复
     *
     * @param confInfo 之前的会议信息
     */
    public void rejoin(ConfInfo confInfo) {
        log("rejoin, uid=" + confInfo.getUid() + ", number=" + confInfo.getConfNumber());
        // Resets the reason to 0 and the state to 3, and queues the ConfInfo only when no entry
        // has the same number. It then joins with the self participant's display name and the
        // stored password.
        Observable.just(confInfo)
                .map(info -> {
                    boolean contains = false;
                    // The match is by conference number, not by object identity, so a different
                    // ConfInfo with the same number prevents queuing this one.
                    for (ConfInfo tmp : confInfoList) {
                        if (TextUtils.equals(tmp.getConfNumber(), info.getConfNumber())) {
                            contains = true;
                            break;
                        }
                    }
                    info.setReason(0);
                    info.setInfoState(3);
                    if (contains) {
                        log("rejoin, confInfo has added");
                    } else {
                        confInfoList.offer(info);
                    }
                    JTConfForegroundService.startService(JTApp.sContext, info);
                    return info;
                })
                .doOnNext(info -> ConfTracker.rejoin(info.isGroupConf()))
                .doOnNext(info -> onHandleConfStart(info))
                // 会议创建（可能涉及拨打电话），风控
                .compose(JTRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                // 判断 info 是否已经被被动处理（电话等）变为结束状态
                .map(info -> {
                    if (!ConfInfo.isActive(info.getInfoState())) {
                        throw Exceptions.propagate(new JTException("Conf is not active"));
                    }
                    return info;
                })
                .flatMap(info -> RxConf.join(
                        info.getConfNumber(),
                        getConfInfoJoinParam(info.getSelfConfParticipant().getPerson().getDisplayName(), info.getPassword())
                ))
                .zipWith(Observable.just(confInfo.getConfNumber()), (integer, s) -> s)
                .flatMap(s -> ConfScheduledManager.changeConfScheduleInConf(s, true)
                        .compose(RxUtilsKt.realmTransformer())
                )
                .doOnError(new RxConsumer<Throwable>(confInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same failure mapping: -140 gives reason 2, everything else 11.
                        if (throwable instanceof JTException
                                && ((JTException) throwable).getReason() == -140) {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 2),
                                    500
                            );
                        } else {
                            MtcDelegate.sMainHandler.postDelayed(
                                    new ConfJoinFailRunnable(confInfoList, (ConfInfo) getParamX(), 11),
                                    500
                            );
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * 以指定原因离开会议
     *
     * @param confInfo confInfo
     * @param reason reason
     */
    public void leave(ConfInfo confInfo, int reason) {
        // Reason and state 7 are stored before the SDK call. conf.leave() takes no argument, so it
        // leaves whatever conference the SDK is in, whichever ConfInfo was passed.
        confInfo.setReason(reason);
        confInfo.setInfoState(7);
        conf.leave();
    }

    /**
     * 离开会议
     *
     * @param info 详情
     */
    public void leave(ConfInfo info) {
        log("leave, uid=" + info.getUid() + ", name=" + info.getName() + ", number=" + info.getConfNumber());
        // A user-requested leave is recorded with reason 9.
        leave(info, 9);
    }

    /**
     * 结束会议
     *
     * @param info 详情
     */
    public void stop(ConfInfo info) {
        log("stop, uid=" + info.getUid() + ", name=" + info.getName() + ", " + info.getConfNumber());
        // Reason 8 is what confInfoToMeetingCallLog turns into discover status 10, and what
        // onHandleConfEnd passes on as true to the connected-time update.
        info.setReason(8);
        info.setInfoState(7);
        conf.stop();
    }

    /**
     * 静音|取消静音
     */
    public boolean mute(boolean mute, String uid) {
        // Returns the SDK's boolean result directly.
        return conf.mute(mute, uid);
    }

    /**
     * Raises or lowers the hands of these participants (uris): the conference's "handUp" user
     * deal (command type 12), sent like mute's.
     */
    public boolean setHandsUp(List<String> uris, boolean handsUp) {
        JCConferenceInfo info = conf.getConferenceInfo();
        // Without conference info there is no conference id to address, so false is returned and
        // the engine is not called.
        if (info == null) {
            return false;
        }
        // The boolean goes in the deal's mute field. The uris are appended to the deal's own list,
        // and the result is the engine's succ flag.
        com.zenrimex.cloud.JCParam.Conf2UserDeal deal = new com.zenrimex.cloud.JCParam.Conf2UserDeal();
        deal.type = 12;
        deal.confId = info.getConfId();
        deal.uris.addAll(uris);
        deal.mute = handsUp;
        return com.zenrimex.cloud.MtcEngine.getInstance().conf2UserDeal(deal).succ;
    }

    /**
     * 全部静音|取消全部静音
     *
     * @param mute true 为执行静音, false 为取消静音
     */
    public void muteAll(boolean mute) {
        // Applied through the SDK; the model changes when command type 3 comes back in
        // onCommandReceivedResult.
        conf.muteAll(mute);
    }

    /**
     * 更换主持人
     *
     * @param nuid nuid
     */
    public void changeChairman(String nuid) {
        // The model changes when command type 4 comes back.
        conf.changeChairman(nuid);
    }

    /**
     * 执行 lock 命令
     */
    public boolean lock() {
        return conf.lock();
    }

    /**
     * 踢出参会人
     *
     * @param participant 人的信息
     * @return 是否成功
     */
    public boolean kick(ConfParticipant participant) {
        // The single uid is wrapped in a mutable ArrayList for the SDK's list parameter.
        return conf.kick(new ArrayList<>(Collections.singletonList(participant.getPerson().getUid())));
    }

    /**
     * 拒绝会议邀请
     *
     * @param confInfo 详情
     */
    public void reject(ConfInfo confInfo) {
        // Ends the ConfInfo locally with reason 10 and state 7, removes it from the queue and runs
        // the end handling before telling the SDK to reject the candidate.
        confInfo.setReason(10);
        confInfo.setInfoState(7);
        confInfoList.remove(confInfo);
        onHandleConfEnd(confInfo);
        conf.rejectCandidate(confInfo.getConfNumber());
    }

    /**
     * 切换音频
     *
     * @param audio 是否启用音频
     */
    public void enableSelfAudio(boolean audio) {
        // Acts on the head ConfInfo only and does nothing with an empty queue. The local model and
        // its change notice (flag 2) are updated before the SDK upload is switched.
        ConfInfo info = confInfoList.peek();
        if (info == null) {
            return;
        }
        ConfParticipant selfParticipant = info.getSelfConfParticipant();
        selfParticipant.setAudio(audio);
        info.onConfParticipantNotifyChangeManual(selfParticipant, 2);
        conf.enableUploadAudioStream(audio);
    }

    /**
     * 切换视频
     *
     * @param video 是否启用视频
     */
    public void enableSelfVideo(boolean video) {
        // Same as enableSelfAudio for video, with change flag 4.
        ConfInfo info = confInfoList.peek();
        if (info == null) {
            return;
        }
        ConfParticipant selfParticipant = info.getSelfConfParticipant();
        selfParticipant.setVideo(video);
        info.onConfParticipantNotifyChangeManual(selfParticipant, 4);
        conf.enableUploadVideoStream(video);
    }

    /**
     * 开启|关闭摄像头
     *
     * @param info 摄像头需要作用的会议 ID
     * @param open 是否打开摄像头
     */
    public void enableCamera(ConfInfo info, boolean open) {
        // The camera is started or stopped by the ConfInfo id. Video upload then follows through
        // enableSelfVideo, which acts on the head ConfInfo rather than on info.
        if (open) {
            JTCameraManager.INSTANCE.start(info.getId());
        } else {
            JTCameraManager.INSTANCE.stop(info.getId());
        }
        getInstance().enableSelfVideo(open);
    }

    /** 请求视频的质量
     *
     * @param info 要请求的人
     * @param quality quality
     */
    public void requestVideoStream(ConfParticipant info, int quality) {
        // Requests only for remote participants whose cached picture size differs. The cache is
        // updated only when the SDK accepts, so a refused request is tried again on the next call.
        if (!info.isSelf()
                && info.getPictureSize() != quality
                && conf.requestVideo(info.getPerson().getUid(), quality)) {
            info.setPictureSize(quality);
        }
    }

    /**
     * Returns false without calling the SDK when no conference is queued. Disabling updates the
     * model at once; enabling leaves the model to command type 6 in onCommandReceivedResult.
     */
    public boolean enableScreenShare(boolean enable) {
        ConfInfo info = confInfoList.peek();
        if (info == null) {
            return false;
        }
        if (!enable) {
            info.onScreenShareResult(false);
        }
        return conf.enableScreenShare(enable);
    }

    public void requestScreenVideo(int quality) {
        // The render id may be null when the SDK has no conference info.
        conf.requestScreenVideo(getScreenRenderId(), quality);
    }

    public String getScreenRenderId() {
        // Null-safe: null while the SDK has no conference info.
        return conf.getConferenceInfo() != null ? conf.getConferenceInfo().getScreenRenderId() : null;
    }

    public String getScreenUserId() {
        // Null-safe like getScreenRenderId.
        return conf.getConferenceInfo() != null ? conf.getConferenceInfo().getScreenUserId() : null;
    }

    /** 展示浮窗，屏幕共享时不展示
     */
    public void showFloatWindow(Context context, ConfInfo info) {
        // Shows at most one conference float window per ConfInfo. Nothing is shown for null, for a
        // ConfInfo that is not active or is screen sharing, or when an existing window already
        // matches. The window is dark when the isLight resource is false.
        if (info == null) {
            return;
        }
        if (!ConfInfo.isActive(info.getInfoState())) {
            return;
        }
        if (info.isScreenShareEnable()) {
            return;
        }
        for (int i = 0; i < confFloatWindowList.size(); i++) {
            ConfFloatWindow f = confFloatWindowList.get(i);
            if (f.isPermissionGranted(info)) {
                return;
            }
        }
        boolean isDarkColor = !context.getResources().getBoolean(R.bool.isLight);
        ConfFloatWindow floatWindow = new ConfFloatWindow(context, info, isDarkColor);
        floatWindow.show();
        confFloatWindowList.add(floatWindow);
    }

    /** 关闭浮窗
     */
    public void dismissFloatWindow(ConfInfo confInfo) {
        if (confInfo == null) {
            return;
        }
        // Walks backwards so removing a window keeps the remaining indices valid; every matching
        // window is dismissed.
        for (int i = confFloatWindowList.size() - 1; i >= 0; i--) {
            ConfFloatWindow floatWindow = confFloatWindowList.get(i);
            if (floatWindow.isPermissionGranted(confInfo)) {
                floatWindow.dismiss();
                confFloatWindowList.remove(floatWindow);
            }
        }
    }

    /** 显示会议的屏幕共享
     * @param info 会议信息
     */
    public void showScreenFloatWindow(Context context, ConfInfo info) {
        // Same one-window rule as showFloatWindow, without the screen-share check.
        if (info == null) {
            return;
        }
        if (!ConfInfo.isActive(info.getInfoState())) {
            return;
        }
        for (int i = 0; i < confScreenFloatWindowList.size(); i++) {
            ConfScreenFloatWindow f = confScreenFloatWindowList.get(i);
            if (f.isPermissionGranted(info)) {
                return;
            }
        }
        ConfScreenFloatWindow floatWindow = new ConfScreenFloatWindow(context, info);
        floatWindow.show();
        confScreenFloatWindowList.add(floatWindow);
    }

    /** 屏幕共享界面的关闭
     * @param info info
     */
    public void dismissScreenFloatWindow(ConfInfo info) {
        if (info == null) {
            return;
        }
        // Backward walk for the same reason as dismissFloatWindow.
        for (int i = confScreenFloatWindowList.size() - 1; i >= 0; i--) {
            ConfScreenFloatWindow floatWindow = confScreenFloatWindowList.get(i);
            if (floatWindow.isPermissionGranted(info)) {
                floatWindow.dismiss();
                confScreenFloatWindowList.remove(floatWindow);
            }
        }
    }

    /** 处理会话开始
     * @param info info
     */
    public final void onHandleConfStart(ConfInfo info) {
        // Runs at the start of every start path, before risk control. It drops any
        // incoming-session entry for this ConfInfo and stamps joinBaseTime.
        JTGlobalManager.removeIncomingSession(info);
        info.setJoinBaseTime(SystemClock.elapsedRealtime());
    }

    /** 处理会话加入成功
     */
    public final void onHandleConfJoinOk(ConfInfo info) {
        // Every successful join writes the active call log.
        updateCallConversationWhenConfActive(info);
    }

    /**
     * 处理会话进行中
     */
    public final void onHandleConfTalking(ConfInfo info) {
        // Only group conferences write again when talking begins, so a non-group conference gets
        // one active write per join.
        if (info.isGroupConf()) {
            updateCallConversationWhenConfActive(info);
        }
    }

    /** 处理会话结束
     */
    public final void onHandleConfEnd(ConfInfo info) {
        // Central end handling, reached from onConferenceLeave, reject and the confEnd branch of
        // onConfInviteReceived. It clears the incoming session, cancels the incoming notification
        // and stops the foreground service by number. It also ends any screen share, records
        // connected time once talking had started, and writes the end call log.
        JTApp.doBackgroundTask(true);
        JTGlobalManager.removeIncomingSession(info);
        ConfInfo.cancelIncomingNotification(JTApp.sContext, info.getConfNumber());
        JTConfForegroundService.stopService(JTApp.sContext, info.getConfNumber());
        // doInBackground only returns its argument, so the work happens in onPostExecute, which
        // AsyncTask runs on the main thread.
        new android.os.AsyncTask<ConfInfo, Void, ConfInfo>() {
            @Override
            protected ConfInfo doInBackground(ConfInfo... params) {
                return params[0];
            }
            @Override
            protected void onPostExecute(ConfInfo info) {
                if (ConfInfo.isReadyToStart(info.getPreInfoState())) {
                    // 会议结束，弹出会议 Log
                    try (Realm realm = RealmHelper.getInstance()) {
                        // Newest Conf log for this uid with readState below 2, looked up only when
                        // the previous state passes isReadyToStart. copyFromRealm detaches it so
                        // it stays usable after the Realm closes.
                        CallLog item = realm.where(CallLog.class)
                                .equalTo("uid", info.getUid())
                                .equalTo("type", "Conf")
                                .lessThan("readState", 2)
                                .sort("timestamp", Sort.DESCENDING)
                                .findFirst();
                        if (item != null) {
                            item = realm.copyFromRealm(item);
                            JTNotificationManager.INSTANCE.notify(item);
                        }
                    }
                }
            }
        }.execute(info);
        // 分享的结束
        if (info.isScreenShareEnable()) {
            info.onScreenShareResult(false);
        }
        // 用于更新日历 connectedTime
        if (info.getStateBaseTime() > 0) {
            // Connected time is elapsedRealtime minus stateBaseTime. The flags passed are whether
            // the reason is 8 and true, and the update runs on the realm scheduler.
            ConfScheduledManager.updateConfScheduleConnectedTime(info, SystemClock.elapsedRealtime() - info.getStateBaseTime(),
                    info.getReason() == 8, true)
                    .subscribeOn(RxSchedulers.Companion.realmThread())
                    .subscribe();
        }
        updateCallConversationByConfEnd(info);
    }

    public ConfInfo getTopConfInfo() {
        // The same entry the SDK callbacks act on; null when the queue is empty.
        return confInfoList.peek();
    }

    public ConfInfo getConfInfo(int confId) {
        // Linear search by ConfInfo id; null when nothing matches.
        for (Iterator<ConfInfo> iterator = confInfoList.iterator(); iterator.hasNext();) {
            ConfInfo confInfo = iterator.next();
            if (confInfo.getId() == confId) {
                return confInfo;
            }
        }
        return null;
    }

    public boolean checkConfReceived(String confNumber) {
        // Returns true if the number was seen before; otherwise it records the number and returns
        // false. Example: the first call with a number returns false and a second call with it
        // returns true.
        if (confNumberList.contains(confNumber)) {
            return true;
        } else {
            confNumberList.add(confNumber);
        }
        return false;
    }

    /**
     * Holds an incoming conference IM so it can be run later through the singleton's
     * onConfInviteReceived. Each field maps to one parameter of that method, with content kept as
     * info.
     */
    public static class ConfInviteReceivedRunnable implements Runnable {

        public final String serverGroupId;
        public final String serverGroupName;
        public final String senderUid;
        public final String senderName;
        public final String info;
        public final long timestamp;
        public final int msgId;
        public final String imdnId;

        public ConfInviteReceivedRunnable(String uid, String name, String senderUid, String senderName, String content, long timestamp, int msgId, String imdnId) {
            this.serverGroupId = uid;
            this.serverGroupName = name;
            this.senderUid = senderUid;
            this.senderName = senderName;
            this.info = content;
            this.timestamp = timestamp;
            this.msgId = msgId;
            this.imdnId = imdnId;
        }

        @Override
        public void run() {
            getInstance().onConfInviteReceived(serverGroupId, serverGroupName, senderUid, senderName, info, timestamp, msgId, imdnId);
        }
    }

    /**
     * 会话加入失败
     */
    public static class ConfJoinFailRunnable implements Runnable {

        /**
         * Queue to remove the ConfInfo from; every caller in this class passes confInfoList.
         */
        public final Queue confInfoList;
        public final ConfInfo confInfo;
        /**
         * Failure reason written into the ConfInfo. 8 also marks the logs for this number ended
         * before anything else.
         */
        public final int reason;

        public ConfJoinFailRunnable(Queue confInfoList, ConfInfo confInfo, int reason) {
            this.confInfoList = confInfoList;
            this.confInfo = confInfo;
            this.reason = reason;
        }

        @Override
        public void run() {
            // When the reason is 8 the logs are marked ended first; in every case
            // changeConfScheduleInConf(number, false) follows under the realm transformer. Only
            // then are the reason and state 7 applied and the entry removed. The end call log is
            // written only when the previous state is 4, and the foreground service is stopped
            // last. onHandleConfEnd is not called on this path.
            Observable.just(reason == 8)
                    .flatMap(stop -> {
                        if (stop) {
                            return ConfManager.correctConfLogEnded(confInfo.getConfNumber());
                        }
                        return Observable.just(false);
                    })
                    .flatMap(b -> ConfScheduledManager.changeConfScheduleInConf(confInfo.getConfNumber(), false))
                    .compose(RxUtilsKt.realmTransformer())
                    .doOnNext(b -> {
                        confInfo.setReason(reason);
                        confInfo.setInfoState(7);
                        confInfoList.remove(confInfo);
                        if (confInfo.getPreInfoState() == 4) {
                            getInstance().updateCallConversationByConfEnd(confInfo);
                        }
                    })
                    .doOnNext(b -> JTConfForegroundService.stopService(JTApp.sContext, confInfo.getConfNumber()))
                    .subscribe();
        }
    }

    public JCConference getJCConference() {
        // Same handle as getConf().
        return conf;
    }

    public static void log(String msg) {
        // Debug log under the ConfManager tag.
        LogUtils.d(Tag, msg);
    }

    public static ConfManager getInstance() {
        // Lazy holder: the instance is created when SingletonHolder is first initialized, on first
        // use.
        return ConfManager.SingletonHolder.INSTANCE;
    }

    public abstract static class SingletonHolder {
        public static final ConfManager INSTANCE = new ConfManager();
    }

    public ConfManager() {
        // Creates the SDK conference with this object as callback and turns on participant volume
        // notifications for onConferenceParticipantVolumeChanged.
        conf = JCConference.create(this);
        conf.enableParticipantVolumeChangedNotify(true);
    }

    /**
     * Tag used by log() and by the error logs of the Realm writes.
     */
    private static final String Tag = "ConfManager";

}
