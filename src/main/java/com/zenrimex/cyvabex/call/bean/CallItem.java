/*
 * CallItem holds the client-side state of one call with a friend: the engine and server call ids,
 * a numeric call state, camera and video status, recording negotiation, and in-call data streams
 * such as doodles, games and image sharing. Instances start through createIncoming (state 4) or
 * createOutgoing (state 1), and setState then drives most side effects: notifications, the badge,
 * camera attach and detach, call statistics, and cleanup once the state reaches 8 to 10. Engine
 * callbacks arrive in onStreamData, onCallReasonChanged, onCallCommand and onMediaStatusChanged,
 * each ignoring events for other call ids. Stream data is classified by handleStreamData and then
 * either sent straight to registered DataListeners or buffered for a later flushBuffered replay.
 * Every change is reported to the registered CallListeners, and the object can be written to a
 * Parcel and restored from one.
 */
package com.zenrimex.cyvabex.call.bean;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.content.ContextCompat;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.Mtc;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.CallInviter;
import com.cyvabex.ui.ResourceDownloader;
import com.zenrimex.cyvabex.App;
import com.zenrimex.cyvabex.BasicConfirmActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.CallEventLogger;
import com.zenrimex.cyvabex.analytics.CallRecordingReporter;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.game.model.GameScore;
import com.zenrimex.cyvabex.call.game.parser.GameInvitationParser;
import com.zenrimex.cyvabex.call.game.session.GameSessionManager;
import com.zenrimex.cyvabex.call.message.CallMessageKeys;
import com.zenrimex.cyvabex.call.notification.CallNotificationService;
import com.zenrimex.cyvabex.conf.CallAudioManager;
import com.zenrimex.cyvabex.doodle.CallFileStorage;
import com.zenrimex.cyvabex.doodle.DoodleKeys;
import com.zenrimex.cyvabex.doodle.DoodleManager;
import com.zenrimex.cyvabex.doodle.model.DoodleStroke;
import com.zenrimex.cyvabex.error.ApiException;
import com.zenrimex.cyvabex.event.CallJoinedEvent;
import com.zenrimex.cyvabex.event.CallReadyEvent;
import com.zenrimex.cyvabex.event.VideoModeChangedEvent;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.CallBadgeManager;
import com.zenrimex.cyvabex.manager.CallCameraManager;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.CallMessageStore;
import com.zenrimex.cyvabex.manager.CallNotificationIdManager;
import com.zenrimex.cyvabex.manager.CallStateStore;
import com.zenrimex.cyvabex.manager.CallUnreadManager;
import com.zenrimex.cyvabex.model.AppLauncher;
import com.zenrimex.cyvabex.model.CallNotificationData;
import com.zenrimex.cyvabex.model.CallStats;
import com.zenrimex.cyvabex.notification.NotificationFactory;
import com.zenrimex.cyvabex.realm.RealmFriendChecker;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.session.SessionInfo;
import com.zenrimex.cyvabex.settings.SettingsCallActivity;
import com.zenrimex.cyvabex.settings.TrafficModeActivity;
import com.zenrimex.cyvabex.utils.DateUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.doodle.ColorSelectPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CallItem extends SessionInfo implements CallInviter.ForegroundListener, AppUtils.CallAlertListener {

    /**
     * True for every state below 8 except 4. For example, state 7 gives true, state 4 gives false
     * and state 9 gives false. setState uses it to decide whether the session is counted on the
     * badge.
     */
    public static boolean isTalking(int state) {
        return isOngoingState(state) && !isConnectedState(state);
    }

    @Override
    public boolean isCall() {
        // Uses the same test as isConnectedState; state 4 is also the state createIncoming puts a
        // new incoming item in.
        return getState() == 4;
    }

    /**
     * Final and set only at construction or from the parcel. Recording saves, game invitations,
     * recording prompts and the capability check all read the peer's user id, display name or
     * capabilities from it.
     */
    private final ServerFriend serverFriend;

    /**
     * A value of -1 means no engine call is bound yet. attachCamera and detachCamera return early
     * on -1, and setState raises the call alert on entering state 4 only when the id is known.
     * Every engine callback compares its call id against this field.
     */
    private int callId = -1;
    private String serverCallId;
    private int callLogId;
    private boolean incomingCall;
    private boolean videoCall;
    private boolean recordingEnabled;
    private boolean reconnecting;
    private int networkQuality;
    /**
     * The last remote reason code taken from onCallReasonChanged. While media is running, a value
     * of -3 or lower gives display state 5 and arms the timeout, and -2 gives display state 6.
     * resume resets it to 0.
     */
    private int errorCode;
    /**
     * The numeric call state, grouped by the static helpers at the end: 1 outgoing, 2 and 3
     * outgoing progress, 4 and 5 call progress, 6 and 7 media running, and 8 or higher no longer
     * ongoing.
     */
    private int state = 0;

    private boolean cameraOn = false;
    private boolean sharing;
    /**
     * A bit set written by handleStreamData: bit 1 marks doodle sync, bit 2 a game and bit 4 image
     * sharing. dispatchData checks bits 2 and 4 to decide whether to buffer or to discard.
     */
    private int flags;
    /**
     * A value of -1 means the video state is still unknown, and setState(7) then sets it from the
     * call type. isVideoSending treats both -1 and 1668245094 as not sending.
     */
    private int videoState = -1;
    private boolean videoPaused;
    /**
     * Copy-on-write lists iterate over a snapshot, so a listener can add or remove itself from
     * inside a callback without breaking the loop that is notifying it.
     */
    private final List<CallListener> callbacks = new CopyOnWriteArrayList<>();
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<>();
    private boolean notifyHold = false;
    private boolean onHold = false;
    private CallRecordingState recordingState = CallRecordingState.CallRecordingStateStopped;
    private boolean localMuted;
    private boolean remoteMuted;
    private boolean visible = true;
    private boolean lockedScreen = false;
    private String recordingPath;
    private int videoSessionId = -1;
    private String statusText;
    private long connectTime;
    private boolean durationRecorded = false;
    private boolean interrupted;
    private boolean paused;
    private boolean inBackground;
    private long recordingStartTime;
    private long startRealtime;
    private int redialCount;
    /**
     * Non-null exactly while a timeout is posted on AppUtils.handler. scheduleTimeout checks it so
     * that only one timeout is pending at a time.
     */
    private Runnable timeoutRunnable;
    private Disposable notifyDisposable;
    private boolean forceNotify = false;
    /**
     * Counts the views currently showing this call. While it is above zero, the repeating
     * notification is suppressed and a peer request to show a web game does not start
     * CallActivity.
     */
    private int activeViews;
    private int doodleColor;
    private Bitmap snapshot;
    private List<DoodleStroke> doodleStrokes = com.google.common.collect.Lists.newArrayList();
    /**
     * The doodle, game and image-share buffers are created lazily in dispatchData. They are filled
     * only when no DataListener is registered, and flushBuffered replays them later.
     */
    private StreamBuffer doodleMessages;
    private StreamBuffer gameMessages;
    /**
     * Holds only the latest stopped-stream event received while no listener was registered; each
     * new one replaces the previous one.
     */
    private PendingStream pendingMessage;
    private StreamBuffer imageShareMessages;
    private String localRenderId;
    private String callName;
    private boolean showingLocal = false;
    private String redialReason;
    private boolean pendingVoiceSwitch;
    private final CallStats callStats = new CallStats();
    /**
     * Set by markRedialIfMatch. While it is true, setVideoState accepts any value, and it clears
     * again once the video state becomes 1668245094.
     */
    private boolean recallPending = false;
    private int videoMode = 0;
    private float videoScaleX = 0.5f;
    private float videoScaleY = 0.5f;
    private int pendingAction = -1;
    public boolean showLocalPreview = false;
    public boolean showRemotePreview = false;
    private boolean recordingVideo;
    private String cameraRecordPath;

    private CallItem(Context context, ServerFriend serverFriend, boolean incomingCall) {
        this.serverFriend = serverFriend;
        this.incomingCall = incomingCall;
        // Random color
        int row = new Random().nextInt(2);
        int column = new Random().nextInt(9);
        // The first two colors of the first row are taken from the second row instead
        if (row == 0 && column < 2) {
            row = 1;
        }
        doodleColor = ContextCompat.getColor(context, ColorSelectPagerAdapter.COLORS[row][column]);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the superclass part.
     * A field added to one method must be added to the other at the same position, or every later
     * value is read into the wrong field. Fields not in the parcel, such as onHold, remoteMuted,
     * recordingState, the buffers, the snapshot and the listeners, start from their defaults.
     */
    protected CallItem(Parcel in) {
        super(in);
        callId = in.readInt();
        serverCallId = in.readString();
        callLogId = in.readInt();
        incomingCall = in.readByte() != 0;
        videoCall = in.readByte() != 0;
        recordingEnabled = in.readByte() != 0;
        reconnecting = in.readByte() != 0;
        networkQuality = in.readInt();
        errorCode = in.readInt();
        state = in.readInt();
        cameraOn = in.readByte() != 0;
        sharing = in.readByte() != 0;
        flags = in.readInt();
        videoState = in.readInt();
        videoPaused = in.readByte() != 0;
        notifyHold = in.readByte() != 0;
        localMuted = in.readByte() != 0;
        recordingPath = in.readString();
        videoSessionId = in.readInt();
        statusText = in.readString();
        durationRecorded = in.readByte() != 0;
        interrupted = in.readByte() != 0;
        paused = in.readByte() != 0;
        inBackground = in.readByte() != 0;
        startRealtime = in.readLong();
        redialCount = in.readInt();
        forceNotify = in.readByte() != 0;
        activeViews = in.readInt();
        doodleColor = in.readInt();
        localRenderId = in.readString();
        callName = in.readString();
        showingLocal = in.readByte() != 0;
        redialReason = in.readString();
        pendingVoiceSwitch = in.readByte() != 0;
        recallPending = in.readByte() != 0;
        serverFriend = in.readParcelable(ServerFriend.class.getClassLoader());
    }

    /**
     * Recreates items through the parcel constructor so the superclass state and the call fields
     * are restored together.
     */
    public static final Parcelable.Creator<CallItem> CREATOR = new Parcelable.Creator<CallItem>() {
        @Override
        public CallItem createFromParcel(Parcel in) {
            return new CallItem(in);
        }

        @Override
        public CallItem[] newArray(int size) {
            return new CallItem[size];
        }
    };

    @Override
    public void reconnect() {
        // Below state 7, CallManager is asked for state 1001 when the call is in progress (states
        // 4 or 5) and for 1000 otherwise, both with reason "auto". From state 7 on, the stored
        // state, messages and unread entries for the session are dropped, the engine is sent the
        // "Call Interrupt" info, and the display state is recomputed.
        if (state < 7) {
            if (isCallProgress(state)) {
                CallManager.getInstance().changeState(this, 1001, "auto");
            } else {
                CallManager.getInstance().changeState(this, 1000, "auto");
            }
        } else {
            CallStateStore.getInstance().remove(getSessionId());
            CallMessageStore.getInstance().remove(getSessionId());
            CallUnreadManager.getInstance(App.getInstance()).remove(getSessionId());
            MtcCall.Mtc_CallInfo(callId, "Call Interrupt");
            refreshState(inBackground);
        }
    }

    @Override
    public void resume() {
        // After a one-second delay on the main thread, and only if the state is still 7 or lower,
        // the stored state and messages for the session are reloaded and it is marked read. The
        // subscription's disposable is not kept, so nothing cancels it.
        Observable.just(App.getInstance())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(app -> state <= 7)
                .flatMap(app -> Observable.merge(
                        CallStateStore.getInstance().load(getSessionId()),
                        CallMessageStore.getInstance().load(getSessionId()),
                        Observable.just(app)
                                .doOnNext(application -> CallUnreadManager.getInstance(application).markRead(getSessionId()))))
                .subscribe();
        // Sends the same "Call Resume" command string that onCallCommand handles.
        MtcCall.Mtc_CallInfo(callId, "Call Resume");
        // A drop reported before the resume, with a code of -3 or lower, keeps a 30-second timeout
        // armed. scheduleTimeout does nothing if a timeout is already pending.
        if (errorCode <= -3) {
            scheduleTimeout();
        }
        // Clearing the code before refreshState keeps getDisplayState from reporting states 5 or 6
        // again right after the resume.
        errorCode = 0;
        refreshState(inBackground);
    }

    @Override
    public void onNetworkChanged(int newState, int oldState) {
        // Only a new network state of -2 forces the background check to treat the call as
        // interrupted; other values fall back to the screen-on test in updateForeground.
        refreshState(newState == -2);
        if (inBackground) {
            return;
        }
        // A visible app fires onSpeakerChanged(true) only when recording is enabled and the
        // video-call prompt setting is on. An app that is not visible always fires
        // onSpeakerChanged(false). A visible app that fails either condition fires no callback at
        // all.
        if (AppUtils.isAppVisible(App.getInstance())) {
            if (isRecordingEnabled() && SettingsCallActivity.isVideoCallPromptEnabled()) {
                for (CallListener callback : callbacks) {
                    callback.onSpeakerChanged(true);
                }
            }
        } else {
            for (CallListener callback : callbacks) {
                callback.onSpeakerChanged(false);
            }
        }
    }

    public void addCallback(CallListener callback) {
        // The contains check keeps each listener registered once, so it receives each event once.
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
    }

    public void removeCallback(CallListener callback) {
        callbacks.remove(callback);
    }

    public void addDataListener(DataListener callback) {
        if (dataListeners.contains(callback)) {
            return;
        }
        dataListeners.add(callback);
    }

    public void removeDataListener(DataListener callback) {
        dataListeners.remove(callback);
    }

    /**
     * handleStreamData always runs first, so flags, recording negotiation and remote actions are
     * processed even when listeners are attached. Listeners then get the data live with replay set
     * to false. With no listener, dispatchData buffers it by type; for example, a doodle key with
     * no listener returns type 1 and is stored in doodleMessages.
     */
    public void onStreamData(int mtcCall, String key, String value) {
        if (mtcCall != callId) {
            return;
        }
        int type = handleStreamData(key, value);
        if (dataListeners.isEmpty()) {
            dispatchData(type, mtcCall, key, value);
        } else {
            for (DataListener callback : dataListeners) {
                callback.onStreamDataReceived(mtcCall, key, value, false);
            }
        }
    }

    /**
     * Stop events are not classified. With no listener, only the latest one is kept under
     * TYPE_PENDING, and flushBuffered(4) later replays it.
     */
    public void onStreamDataStopped(int mtcCall, String key, String value) {
        if (mtcCall != callId) {
            return;
        }
        if (dataListeners.isEmpty()) {
            dispatchData(TYPE_PENDING, mtcCall, key, value);
        } else {
            for (DataListener callback : dataListeners) {
                callback.onStreamDataStopped(mtcCall, key, value, false);
            }
        }
    }

    public void onCallReasonChanged(int mtcCall, boolean isUserData, boolean local, int errorCode) {
        // Reasons that carry user data, or that belong to another call, are ignored.
        if (isUserData || callId != mtcCall) {
            return;
        }
        // Local reasons never change errorCode; they only cancel a pending timeout when the code
        // is above -3.
        if (local) {
            if (errorCode > -3) {
                cancelTimeout();
            }
            return;
        }
        // Repeated remote codes are ignored, so refreshState and redial counting run once per
        // change. For example, a remote -3 during media arms the timeout through refreshState. A
        // later -1 cancels it and clears durationRecorded, so the next drop is counted as a new
        // redial.
        if (this.errorCode == errorCode) {
            return;
        }
        this.errorCode = errorCode;
        refreshState(inBackground);
        if (this.errorCode > -3) {
            cancelTimeout();
        }
        if (this.errorCode > -2) {
            durationRecorded = false;
        }
    }

    public void onCallCommand(int mtcCall, String action) {
        if (callId != mtcCall) {
            return;
        }
        // Only these three command strings change anything; any other action is ignored. Interrupt
        // and pause also stop audio playback, and resume refreshes only when something was
        // actually interrupted or paused.
        switch (action) {
            case "Call Interrupt":
                this.interrupted = true;
                refreshState(inBackground);
                CallAudioManager.getInstance().stopPlayback();
                break;
            case "Call Resume":
                if (interrupted || paused) {
                    this.interrupted = false;
                    this.paused = false;
                    refreshState(inBackground);
                }
                break;
            case "Call Pause":
                this.paused = true;
                refreshState(inBackground);
                CallAudioManager.getInstance().stopPlayback();
                break;
        }
    }

    public void onMediaStatusChanged(int mtcCall, int mediaStatus) {
        if (mtcCall != callId) {
            return;
        }
        // Unless a recall is pending, any status other than the two accepted values is replaced by
        // 1668245094, so setVideoState does not reject it. For example, status 5 with no pending
        // recall becomes setVideoState(1668245094).
        if (!recallPending && mediaStatus != 1852992876 && mediaStatus != 1668245094) {
            setVideoState(1668245094);
        } else {
            setVideoState(mediaStatus);
        }
    }

    private void updateForeground(boolean interrupt) {
        boolean oldInBackground = inBackground;
        int visibilityState = AppUtils.getVisibilityState();
        // The call counts as backgrounded only when the visibility state is -2 and either an
        // interrupt was requested or the screen is off.
        inBackground = visibilityState == -2 && (interrupt || !AppUtils.isScreenOn(App.getInstance()));

        // Stop playing sound when the call goes to the background.
        if (inBackground && !oldInBackground) {
            CallAudioManager.getInstance().stopPlayback();
        }
    }

    private void refreshState(boolean interrupt) {
        // The background flag must be updated first because getDisplayState reads it.
        updateForeground(interrupt);
        int displayState = getDisplayState();
        // Recording is offered only in display states 1, 2 and 5; states 0, 3, 4 and 6 disable it,
        // as does recordingEnabled being false.
        boolean enabled = recordingEnabled &&
                (displayState != 0)
                && displayState != 6
                && displayState != 4
                && displayState != 3;
        for (CallListener callback : callbacks) {
            callback.onRecordingEnabledChanged(enabled);
        }
        // The first time display state 5 or 6 appears after durationRecorded was cleared, one
        // redial is counted and logged. A repeated 6 is then reported to listeners as 0. Display
        // state 5 re-arms the timeout on every refresh.
        if (displayState == 5 || displayState == 6) {
            if (!durationRecorded) {
                redialCount++;
                CallEventLogger.logRedial(App.getInstance(), redialCount, errorCode);
                durationRecorded = true;
            } else if (displayState == 6) {
                displayState = 0;
            }
            if (displayState == 5) {
                scheduleTimeout();
            }
        } else if (displayState == 1 && errorCode <= -3) {
            scheduleTimeout();
        }
        for (CallListener callback : callbacks) {
            callback.onDisplayStateChanged(displayState);
        }
    }

    /**
     * State shown while media is running: 0 none, 1 in background, 2 interrupted, 3 inviting,
     * 4 paused, 5 quit, 6 ended.
     */
    public int getDisplayState() {
        // Always 0 outside states 6 and 7. The conditions are checked in priority order and the
        // first match wins; for example, an item that is both interrupted and paused reports 2.
        int displayState = 0;
        if (isMediaRunning(state)) {
            if (inBackground) {
                displayState = 1;
            } else if (interrupted) {
                displayState = 2;
            } else if (CallInviter.isInviting()) {
                displayState = 3;
            } else if (paused) {
                displayState = 4;
            } else if (errorCode <= -3) {
                displayState = 5;
            } else if (errorCode == -2) {
                displayState = 6;
            }
        }
        return displayState;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        // Also caches the engine's name for the call, which markRedialIfMatch and
        // updateVideoSource compare against. Listeners are notified even when the id is unchanged.
        this.callId = callId;
        this.callName = MtcCall.Mtc_CallGetName(callId);
        for (CallListener callback : callbacks) {
            callback.onCallIdChanged(callId);
        }
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public void setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
    }

    public int getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(int callLogId) {
        this.callLogId = callLogId;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public boolean isIncoming() {
        return incomingCall;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
        // Recording availability follows the call type. A voice call therefore disables recording,
        // which also clears video pause and stops any recording.
        setRecordingEnabled(videoCall);
    }

    public boolean isRecordingEnabled() {
        return recordingEnabled;
    }

    public void setRecordingEnabled(boolean recordingEnabled) {
        // Runs only when the value changes. Disabling clears video pause, listeners get
        // onCameraChanged, and any request or recording is moved to stopped with origin "auto".
        // That step does nothing if recording is already stopped.
        if (this.recordingEnabled != recordingEnabled) {
            this.recordingEnabled = recordingEnabled;
            if (!recordingEnabled) {
                setVideoPaused(false);
            }
            for (CallListener callback : callbacks) {
                callback.onCameraChanged(recordingEnabled);
            }
            setRecordingState(CallRecordingState.CallRecordingStateStopped, recordingVideo, "auto");
        }
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public int getNetworkQuality() {
        return networkQuality;
    }

    public void setNetworkQuality(int networkQuality) {
        this.networkQuality = networkQuality;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        int oldState = this.state;
        // Setting the same state again returns early, so every side effect below runs once per
        // transition.
        if (state == oldState) {
            return;
        }
        this.state = state;
        // Entering state 6 starts the clock that state 7 logs against. For example, entering 6 at
        // 10000 ms and 7 at 12500 ms logs 2500 ms.
        if (state == 6) {
            startRealtime = SystemClock.elapsedRealtime();
            CallEventLogger.logStart(App.getInstance(), incomingCall ? "" : "");
        } else if (state == 7) {
            CallEventLogger.logEnd(App.getInstance(), incomingCall ? "" : "", SystemClock.elapsedRealtime() - startRealtime);
        }
        for (CallListener callback : callbacks) {
            callback.onCallStateChanged(oldState, state);
        }
        // Leaving state 4 releases the audio acquired for it.
        if (isConnectedState(oldState)) {
            CallAudioManager.getInstance().releaseAudio(App.getInstance());
        }
        // States below 8 keep a notification id registered, and forceNotify shows the service
        // notification right away. Any state of 8 or higher hides it and drops the id.
        if (isOngoingState(state)) {
            CallNotificationIdManager.getInstance().add(getSessionId(), App.getInstance());
            if (forceNotify) {
                CallNotificationService.showNotification(App.getInstance(), this);
            }
        } else {
            CallNotificationService.hideNotification(App.getInstance(), this);
            CallNotificationIdManager.getInstance().remove(getSessionId());
        }
        // Entering state 4 with a known call id applies the traffic mode, logs event 2001 and
        // sends the engine alert. Leaving state 4 stops the repeating notification and, if the
        // call is still ongoing with no view open, shows the service notification instead.
        if (state == 4 && callId != -1) {
            TrafficModeActivity.applyCurrentMode(App.getInstance());
            CallEventLogger.logEvent(App.getInstance(), 2001);
            MtcCall.Mtc_CallAlert(callId, 0L, 2001, false);
        } else if (oldState == 4) {
            restartNotification();
            if (isOngoingState(state) && !hasActiveViews()) {
                CallNotificationService.showNotification(App.getInstance(), this);
            }
        }
        // States 1 and 5 register for foreground and call-alert callbacks; states 8 to 10
        // unregister them.
        if (state == 1 || state == 5) {
            AppUtils.register(this);
            CallInviter.register(this);
        } else if (state == 7) {
            // A voice switch requested before media ran is sent now, and the camera is detached.
            // Otherwise an unknown video state is set from the call type, and the camera is
            // attached or detached to match cameraOn.
            if (pendingVoiceSwitch) {
                switchToVoice();
                detachCamera();
            } else {
                if (videoState == -1) {
                    setVideoState(videoCall ? 1852992876 : 1668245094);
                }
                if (cameraOn) {
                    attachCamera();
                } else {
                    detachCamera();
                }
            }
            callStats.start(callId);
        } else if (state >= 8 && state <= 10) {
            if (videoCall) {
                AppLauncher.showVideoCallResult(isTimedOut());
            } else {
                AppLauncher.showVoiceCallResult(isTimedOut());
            }
            callStats.stop();
            setRecordingState(CallRecordingState.CallRecordingStateStopped, recordingVideo, "auto");
            if (oldState == 7 && cameraOn) {
                detachCamera();
            }
            CallInviter.unregister(this);
            AppUtils.unregister(this);
            // Remove the stored call records after a delay
            Observable
                    .just(App.getInstance())
                    .delay(2500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(app -> CallStateStore.getInstance().remove(getSessionId()))
                    .doOnNext(app -> CallMessageStore.getInstance().remove(getSessionId()))
                    .doOnNext(app -> CallUnreadManager.getInstance(app).remove(getSessionId()))
                    .subscribe();
            DoodleManager.getInstance().clearDoodle(callId);
            if (snapshot != null) {
                // The bitmap is recycled and the reference cleared, so getSnapshot returns null
                // afterwards.
                snapshot.recycle();
                snapshot = null;
            }
            doodleStrokes.clear();
            CallAudioManager.getInstance().stopAll();
            CallAudioManager.getInstance().reset();
            if (cameraOn) {
                CallCameraManager.getInstance().remove(getSessionId());
            }
        }
        // Only states for which isTalking holds keep the session on the badge.
        if (isTalking(state)) {
            CallBadgeManager.getInstance().add(getSessionId());
        } else {
            CallBadgeManager.getInstance().remove(getSessionId());
        }

        // Any state above 7, including values above 10, cancels a pending timeout.
        if (state > 7) {
            cancelTimeout();
        }
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
        if (cameraOn) {
            // If the camera cannot be opened, the flag is reset, listeners hear false once, and
            // the attach and recording steps below are skipped.
            if (!CallCameraManager.getInstance().openCamera(App.getInstance(), getSessionId(), CallCameraManager.getInstance().getCameraFacing(), videoSessionId)) {
                this.cameraOn = false; // Camera could not be opened
                for (CallListener callback : callbacks) {
                    callback.onCameraOnChanged(this.cameraOn);
                }
                return;
            }
            // On success the camera render id is stored, and the camera index becomes
            // videoSessionId for the next openCamera call.
            this.localRenderId = "JusCamera@";
            videoSessionId = CallCameraManager.getInstance().getCameraIndex();
            for (CallListener callback : callbacks) {
                callback.onVideoSourceChanged();
            }
        } else {
            // Turning the camera off removes the session's camera and clears the render id, so
            // attachCamera returns early until a new one is set.
            CallCameraManager.getInstance().remove(getSessionId());
            this.localRenderId = null;
        }
        if (this.cameraOn) {
            attachCamera();
        } else {
            detachCamera();
        }

        updateLocalShowing(false);
        // Recording availability follows the camera only while no video is being sent; otherwise
        // the video state already decides it.
        if (!isVideoSending()) {
            setRecordingEnabled(this.cameraOn);
        }
        for (CallListener callback : callbacks) {
            callback.onCameraOnChanged(this.cameraOn);
        }
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public boolean hasFlag(int flag) {
        // All bits of the mask must be set, so hasFlag(0) is always true.
        return (flags & flag) == flag;
    }

    public void addFlag(int flag) {
        this.flags |= flag;
    }

    public void removeFlag(int flag) {
        // The XOR runs only after hasFlag confirms the bits are set, so it clears them rather than
        // toggling. For example, flags 5 with removeFlag(4) gives 1, and removeFlag(2) on 1 leaves
        // 1.
        if (hasFlag(flag)) {
            this.flags ^= flag;
        }
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        // Without a pending recall, only the two accepted media values are stored; anything else
        // is dropped.
        if (!recallPending && videoState != 1852992876 && videoState != 1668245094) {
            return;
        }
        int oldState = this.videoState;
        if (oldState == videoState) {
            return;
        }
        this.videoState = videoState;
        // Moving into or out of 1668245094 re-evaluates which video is shown. Moving into it also
        // ends a pending recall.
        if (videoState == 1668245094 || oldState == 1668245094) {
            if (this.videoState == 1668245094) {
                this.recallPending = false;
            }
            updateLocalShowing(true);
        }
        // With the camera off, recording availability follows whether video is being sent.
        if (!cameraOn) {
            setRecordingEnabled(isVideoSending());
        }
        for (CallListener callback : callbacks) {
            callback.onNetworkChanged(callId, this.videoState, oldState);
            if (isVideoSending()) {
                callback.onVideoSourceChanged();
            }
        }
        // Once nothing is sent, any recording or request is stopped with origin "auto".
        if (this.videoState == 1668245094) {
            setRecordingState(CallRecordingState.CallRecordingStateStopped, recordingVideo, "auto");
        }
    }

    public boolean isVideoPaused() {
        return videoPaused;
    }

    public void setVideoPaused(boolean videoPaused) {
        this.videoPaused = videoPaused;
        for (CallListener callback : callbacks) {
            callback.onVideoPausedChanged(videoPaused);
        }
    }

    public boolean isNotifyHold() {
        return notifyHold;
    }

    public void setNotifyHold(boolean notifyHold) {
        this.notifyHold = notifyHold;
    }

    public boolean isOnHold() {
        return onHold;
    }

    public void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    public void setRecordingState(CallRecordingState state, boolean recordVideo, String from) {
        CallRecordingState oldState = this.recordingState;
        // Same-state calls return before any report, engine call or callback.
        if (state == oldState) {
            return;
        }
        this.recordingState = state;
        this.recordingVideo = recordVideo;
        // Send request to peer to request authorization for recording
        if (state == CallRecordingState.CallRecordingStateRequesting) {
            CallRecordingReporter.reportRequest(recordVideo ? "video" : "voice");
            String key = recordVideo ? "video_record_key" : "voice_record_key";
            String value = recordVideo ? "video_record_value_request_permission" : "voice_record_value_request_permission";
            int ret = MtcCall.Mtc_CallSendStreamData(getCallId(), true, key, value);
            if (ret != Mtc.ZOK) {
                this.recordingState = oldState;
                CallRecordingReporter.reportResult(recordVideo ? "video" : "voice", "invokeFail", from);
                return;
            }
        } else if (state == CallRecordingState.CallRecordingStateRecording) {
            // The start time is taken before the engine starts, so reportDuration measures from
            // the moment of the state change.
            recordingStartTime = SystemClock.elapsedRealtime();
            if (recordVideo) {
                startVideoRecord();
            } else {
                startVoiceRecord();
            }
            // Only a start that follows a request records the current seconds with AccountManager:
            // add for video and remove for voice.
            if (oldState == CallRecordingState.CallRecordingStateRequesting) {
                int current = DateUtils.currentSeconds();
                if (recordVideo) {
                    AccountManager.getInstance().add(current);
                } else {
                    AccountManager.getInstance().remove(current);
                }
            }
        } else if (oldState == CallRecordingState.CallRecordingStateRequesting) {
            if ("peer".equals(from)) {// The peer rejected the recording request
                CallRecordingReporter.reportResult(recordVideo ? "video" : "voice", "deny", from);
            } else {
                CallRecordingReporter.reportResult(recordVideo ? "video" : "voice", "cancel", from);
            }
        } else if (oldState == CallRecordingState.CallRecordingStateRecording) {
            CallRecordingReporter.reportDuration(recordVideo ? "video" : "voice", SystemClock.elapsedRealtime() - recordingStartTime, from);
            recordingStartTime = 0;
            if (recordVideo) {
                stopVideoRecord();
            } else {
                stopVoiceRecord();
            }
        }
        for (CallListener callback : callbacks) {
            callback.onRecordingStateChanged(oldState, recordingState, recordingVideo);
        }
    }

    private void resetRecordingState() {
        // Sets the state to stopped without any report, engine call or listener callback; used
        // when the peer answers "not_support" to a request.
        this.recordingState = CallRecordingState.CallRecordingStateStopped;
    }

    public CallRecordingState getRecordingState() {
        return recordingState;
    }

    public boolean isRecordingVideo() {
        return recordingVideo;
    }

    public boolean isLocalMuted() {
        return localMuted;
    }

    public void setMuted(boolean local, boolean remote) {
        // Both flags are set together. handleStreamData calls this with true when the peer starts
        // recording and with false when it stops, with the second value telling whether the
        // recording is video.
        localMuted = local;
        this.remoteMuted = remote;
        for (CallListener callback : callbacks) {
            callback.onMuteChanged(localMuted, remote);
        }
    }

    public boolean isRemoteMuted() {
        return remoteMuted;
    }

    public boolean isTimerEnabled() {
        // Returns the visible field, which a peer "record_value_stop" message clears through
        // setTimerEnabled(false).
        return visible;
    }

    public void setTimerEnabled(boolean visible) {
        this.visible = visible;
    }

    public boolean isLockedScreen() {
        return lockedScreen;
    }

    public void setLockedScreen(boolean lockedScreen) {
        this.lockedScreen = lockedScreen;
    }

    public long getRecordingStartTime() {
        return recordingStartTime;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public long getStartRealtime() {
        return startRealtime;
    }

    public int getRedialCount() {
        return redialCount;
    }

    public void setForceNotify(boolean forceNotify) {
        this.forceNotify = forceNotify;
    }

    public boolean isFriendInRealm() {
        return RealmFriendChecker.isFriend(serverFriend);
    }

    public boolean hasActiveViews() {
        return activeViews > 0;
    }

    public void incrementActiveViews() {
        // A view attaching stops the repeating notification and cancels any posted notification.
        // decrementActiveViews undoes this count only and posts nothing.
        activeViews++;
        if (hasActiveViews()) {
            restartNotification();
        }
    }

    public void decrementActiveViews() {
        activeViews--;
    }

    public int getDoodleColor() {
        return doodleColor;
    }

    public void setDoodleColor(int doodleColor) {
        this.doodleColor = doodleColor;
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Bitmap snapshot) {
        this.snapshot = snapshot;
    }

    public List<DoodleStroke> getDoodleStrokes() {
        return doodleStrokes;
    }

    public void setDoodleStrokes(List<DoodleStroke> doodleStrokes) {
        this.doodleStrokes = doodleStrokes;
    }

    public String getLocalRenderId() {
        return localRenderId;
    }

    public String getCallName() {
        return callName;
    }

    public boolean isShowingLocal() {
        return showingLocal;
    }

    public void setShowingLocal(boolean showingLocal) {
        if (this.showingLocal != showingLocal) {
            this.showingLocal = showingLocal;
            for (CallListener callback : callbacks) {
                callback.onShowingLocalChanged(showingLocal);
            }
        }
    }

    public String getRedialReason() {
        return redialReason;
    }

    public void setRedialReason(String redialReason) {
        this.redialReason = redialReason;
    }

    public boolean supportsVideo() {
        return AccountManager.hasCapability(serverFriend.getCapabilities());
    }

    public boolean markRedialIfMatch(String displayName) {
        // Matches only once per pending recall. TextUtils.equals also treats two null names as
        // equal. A match re-evaluates the local view as if for a new peer.
        if (!recallPending && TextUtils.equals(callName, displayName)) {
            recallPending = true;
            updateLocalShowing(true);
            return true;
        }
        return false;
    }

    public boolean isRecallPending() {
        return recallPending;
    }

    private void scheduleTimeout() {
        // Posts at most one 30-second timeout. When it fires, onTimeout asks CallManager for state
        // -3 and clears the field, so a later call can arm it again.
        if (timeoutRunnable == null) {
            timeoutRunnable = this::onTimeout;
            AppUtils.handler.postDelayed(timeoutRunnable, 30000L);
        }
    }

    private void onTimeout() {
        CallManager.getInstance().changeState(this, -3, "auto");
        timeoutRunnable = null;
    }

    private void cancelTimeout() {
        // Removes the posted runnable and clears the field so scheduleTimeout can post again.
        if (timeoutRunnable != null) {
            AppUtils.handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    public void startNotifying(final Context context) {
        // The first tick is skipped. Each later tick downloads resource type 2 and passes only
        // when shouldNotify agrees. Zipping with a single-item Observable.just(context) lets only
        // the first passing tick through, so each startNotifying call posts at most one
        // notification. Errors end the stream silently, and the disposable is kept for
        // restartNotification.
        notifyDisposable = RxTransformers
                .interval(2500L, 2500L)
                .skip(1L)
                .compose(RxTransformers.applySchedulers())
                .map(aLong -> context)
                .flatMap(context2 -> ResourceDownloader.download(context2, 2))
                .filter(this::shouldNotify)
                .zipWith(Observable.just(context), (aBoolean, aContext) -> aContext)
                .flatMap(this::createNotification)
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    private boolean shouldNotify(Boolean downloaded) throws Exception {
        // Ignores the download result. A notification is posted only when no view is open,
        // forceNotify is off and the state is 4.
        return !hasActiveViews() && !forceNotify && isConnectedState(state);
    }

    private Observable<Boolean> createNotification(Context context) {
        // The first pair carries the context and data and gains the loaded Person as its third
        // element. The built Builder then goes into a fresh pair as the third element, and the
        // finished Notification is paired with the context for postNotification.
        CallNotificationData data = new CallNotificationData(this);
        // The pair carries (context, notification data) and gets the person, then the builder, as third element
        return Observable.zip(Observable.just(new RxPair(context, data)),
                        NotificationFactory.loadPerson(context, data.getPeer()), RxPair::withThird)
                .map(CallItem::buildNotification)
                .zipWith(Observable.just(new RxPair(context, data)), (builder, pair) -> pair.withThird(builder))
                .flatMap(CallItem::attachLargeIcon)
                .zipWith(Observable.just(context), RxPair::new)
                .map(this::postNotification);
    }

    private static NotificationCompat.Builder buildNotification(RxPair pair) {
        // The pair layout is (context, notification data, person), as assembled in
        // createNotification.
        Context context = (Context) pair.first();
        CallNotificationData data = (CallNotificationData) pair.second();
        Person person = (Person) pair.third();
        String title = data.getTitle(context);
        String text = data.getText(context);
        long time = data.getTime();
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(person);
        style.addMessage(new NotificationCompat.MessagingStyle.Message(text, time, person));
        PendingIntent intent = data.getContentIntent(context);
        // The notification is ongoing, not auto-cancelled, and uses the content intent as a
        // full-screen intent. It carries decline and answer actions in that order, and visibility
        // 1 is NotificationCompat.VISIBILITY_PUBLIC.
        return NotificationFactory.createBuilder(context, 2, title, text, System.currentTimeMillis())
                .setCategory("call")
                .setTicker(text)
                .setAutoCancel(false)
                .setOngoing(true)
                .setStyle(style)
                .setContentIntent(intent)
                .setFullScreenIntent(intent, true)
                .addAction(NotificationFactory.createDeclineAction(context, data.getPeer()))
                .addAction(NotificationFactory.createAnswerAction(context, data.getPeer()))
                .setVisibility(1)
                .setGroup(null);
    }

    private static Observable<Notification> attachLargeIcon(RxPair pair) {
        NotificationCompat.Builder builder = (NotificationCompat.Builder) pair.third();
        CallNotificationData data = (CallNotificationData) pair.second();
        // With an avatar, the notification is built only after loadAvatar emits a bitmap; if it
        // emits nothing, zip emits nothing and no notification is posted.
        if (data.hasAvatar()) {
            return Observable.zip(Observable.just(pair),
                    NotificationFactory.loadAvatar((Context) pair.first(), data.getPeer()),
                    (aPair, bitmap) -> {
                        builder.setLargeIcon(bitmap);
                        return builder.build();
                    });
        }
        return Observable.just(builder.build());
    }

    private Boolean postNotification(RxPair pair) {
        // Here the pair is (notification, context). The tag is the server call id and the id is
        // the same fixed value cancelNotification uses, so a cancel removes exactly this
        // notification.
        NotificationManagerCompat.from((Context) pair.second()).notify(getServerCallId(), 190738, (Notification) pair.first());
        return true;
    }

    private void restartNotification() {
        // Despite the name, this only stops the repeating stream and cancels the posted
        // notification; it does not start a new one.
        if (notifyDisposable != null && !notifyDisposable.isDisposed()) {
            notifyDisposable.dispose();
        }
        notifyDisposable = null;
        cancelNotification(App.getInstance(), getServerCallId());
    }

    public static void cancelNotification(Context context, String serverCallId) {
        NotificationManagerCompat.from(context).cancel(serverCallId, 190738);
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public float getVideoScaleX() {
        return videoScaleX;
    }

    public void setVideoScaleX(float videoScaleX) {
        this.videoScaleX = videoScaleX;
    }

    public float getVideoScaleY() {
        return videoScaleY;
    }

    public void setVideoScaleY(float videoScaleY) {
        this.videoScaleY = videoScaleY;
    }

    public int getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * Lies outside handleStreamData's return values (0, 1, 2, 4 and 8), so dispatchData can tell
     * stop events apart from received data.
     */
    private static final int TYPE_PENDING = 16;

    // Returns the data type: 1 doodle, 2 game, 4 image share, 8 game score, 0 handled here
    private int handleStreamData(String key, String value) {
        // The checks run from top to bottom and the first match decides the type. A start key with
        // "sync_doodle" returns 1 before the game check, while a start key with any other value is
        // parsed as a game invitation. Recording keys, "record_key", "not_support" and remote
        // actions are handled here and return 0.
        if (DoodleKeys.isDoodleKey(key) || TextUtils.equals("doodle_state", key)) {
            return 1;
        }
        if (CallMessageKeys.isStartKey(key) && TextUtils.equals("sync_doodle", value)) {
            addFlag(1);
            return 1;
        }
        if (CallMessageKeys.isStopKey(key) && TextUtils.equals("sync_doodle", value)) {
            removeFlag(1);
            return 0;
        }
        // Game data
        if (TextUtils.equals("game_invitation", key)) {
            addFlag(2);
            // A received invitation sets the game flag and registers the session with the peer's
            // user id, so dispatchData buffers the later game messages.
            String sessionId = CallMessageKeys.buildGameSessionKey(key, value);
            GameSessionManager.getInstance().sendInvitation(sessionId, serverFriend.getUserId(), true);
            return 2;
        }
        if (CallMessageKeys.isStartKey(key)) {
            String gameId = GameInvitationParser.parseGameId(value);
            if (!TextUtils.isEmpty(gameId)) {
                addFlag(2);
                String sessionId = CallMessageKeys.buildGameSessionKey(key, value);
                GameSessionManager.getInstance().sendInvitation(sessionId, serverFriend.getUserId(), true);
                return 2;
            }
        }
        // A game stop clears the flag but still returns 2, so dispatchData empties the game
        // buffer.
        if (CallMessageKeys.isStopKey(key) && TextUtils.equals("sync_game_flappy_2015", value)) {
            removeFlag(2);
            return 2;
        }
        if (TextUtils.equals("flappy_game_key", key)) {
            return 8;
        }
        // A start message sets flag 4 before returning 4, so dispatchData buffers the start
        // message itself. A stop message clears the flag first, so the buffer and the pending
        // event are dropped.
        if (CallMessageKeys.isStartKey(key) && "sync_image_share".equals(value)) {
            addFlag(4);
            return 4;
        }
        if (CallMessageKeys.isStopKey(key) && "sync_image_share".equals(value)) {
            removeFlag(4);
            return 4;
        }
        // Recording negotiation
        if ("video_record_key".equals(key) || "voice_record_key".equals(key)) {
            boolean video = "video_record_key".equals(key);
            // A permission request opens a confirm screen with the call id and media kind in its
            // arguments; the answer is not handled here.
            if ("video_record_value_request_permission".equals(value)
                    || "voice_record_value_request_permission".equals(value)) {
                Bundle args = new Bundle();
                args.putBoolean("extra_call_is_video", video);
                args.putInt("extra_call_item_id", getCallId());
                BasicConfirmActivity.show(App.getInstance(), App.getInstance().getString(video ? R.string.recordVideoRequest : R.string.recordVoiceRequest, serverFriend.getDisplayName()),
                        App.getInstance().getString(R.string.cancel),
                        1, App.getInstance().getString(R.string.confirm),
                        args);
                return 0;
            } else if ("video_record_value_permission_granted".equals(value)
                    || "voice_record_value_permission_granted".equals(value)) {
                // Peer agrees. Start recording.
                setRecordingState(CallRecordingState.CallRecordingStateRecording, video, "peer");
                return 0;
            } else if ("video_record_value_permission_denied".equals(value)
                    || "voice_record_value_permission_denied".equals(value)) {
                // Peer denies recording
                setRecordingState(CallRecordingState.CallRecordingStateStopped, video, "peer");
                return 0;
            } else if ("video_record_value_start".equals(value)
                    || "voice_record_value_start".equals(value)) {
                // Peer begins recording
                setMuted(true, video);
                return 0;
            } else if ("video_record_value_stop".equals(value)
                    || "voice_record_value_stop".equals(value)) {
                // Peer stops recording
                setMuted(false, video);
                return 0;
            } else {
                // An unknown recording value is echoed back under "not_support" with its key and
                // value as JSON, which the "not_support" branch below reads on the receiving side.
                // JSON errors are ignored.
                try {
                    JSONObject json = new JSONObject();
                    json.put("name", key);
                    json.put("value", value);
                    MtcCall.Mtc_CallSendStreamData(callId, true, "not_support", json.toString());
                } catch (Exception e) {
                    // ignore
                }
            }
        } else if ("record_key".equals(key)) {
            // Only the stop value is handled: it clears the timer flag and stops recording using
            // the current recordingVideo.
            if ("record_value_stop".equals(value)) {
                setTimerEnabled(false);
                setRecordingState(CallRecordingState.CallRecordingStateStopped, recordingVideo, "peer");
            }
        } else if ("not_support".equals(key)) {
            // Reply to a message the peer doesn't support
            try {
                JSONObject json = new JSONObject(value);
                String from = json.optString("name");
                String state = json.optString("value");
                // A "not_support" reply to a recording request clears the request state without
                // callbacks and then notifies onRecordRequestChanged. Any "not_support" reply for
                // a recording key also fires onPeerUpdated.
                if ("voice_record_key".equals(from) || "video_record_key".equals(from)) {
                    if ("voice_record_value_request_permission".equals(state)
                            || "video_record_value_request_permission".equals(state)) {
                        resetRecordingState();
                        for (CallListener callback : callbacks) {
                            callback.onRecordRequestChanged(recordingVideo);
                        }
                    }
                    // The peer does not support recording
                    for (CallListener callback : callbacks) {
                        callback.onPeerUpdated();
                    }
                    return 0;
                }
            } catch (JSONException e) {
                // ignore
            }
        } else if ("key_request_show_web_game".equals(key)) {
            // The peer's request opens CallActivity with the received value only when no view is
            // already showing the call.
            if (!hasActiveViews()) {
                CallActivity.start(App.getInstance(), this, value);
            }
        } else if ("remote_action".equals(key)) {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            // If parsing fails, json stays null and action stays null, so none of the branches
            // below match. The json.optInt call further down is therefore reached only after a
            // successful parse.
            JSONObject json = null;
            String feature = null;
            String action = null;
            try {
                json = new JSONObject(value);
                feature = json.optString("remote_op_json_key_feature");
                action = json.optString("remote_op_json_key_action");
            } catch (JSONException e) {
                // ignore
            }
            // Every incoming request gets the same answer: the feature is echoed back with result
            // -2.
            if ("remote_op_json_value_action_request".equals(action)) {
                JSONObject respone = new JSONObject();
                try {
                    respone.put("remote_op_json_key_feature", feature);
                    respone.put("remote_op_json_key_action", "remote_action_json_value_action_respone");
                    respone.put("remote_op_json_key_result", -2);
                    MtcCall.Mtc_CallSendStreamData(callId, true, "remote_action", respone.toString());
                } catch (JSONException e) {
                    // ignore
                }
            } else if ("remote_action_json_value_action_respone".equals(action)) {
                // Only night-vision start and stop responses report a result, and success means a
                // result of exactly 0. Any other feature reaches the listeners with all three
                // flags false.
                boolean isNightVisionFeature = false;
                boolean isNightVisionOn = false;
                boolean success = false;
                if ("remote_op_json_value_feature_night_vision_start".equals(feature)) {
                    isNightVisionFeature = true;
                    isNightVisionOn = true;
                } else if ("remote_op_json_value_feature_night_vision_stop".equals(feature)) {
                    isNightVisionFeature = true;
                }

                if (isNightVisionFeature) {
                    int result = json.optInt("remote_op_json_key_result", -2);
                    success = (result == 0);
                }

                for (DataListener listener : dataListeners) {
                    listener.onNightVisionChanged(isNightVisionFeature, isNightVisionOn, success);
                }
            } else if ("remote_op_json_value_action_switch_to_voice".equals(action)) {
                setCameraOn(false);
                setVideoState(1668245094);
            }
        }
        return 0;
    }

    private void dispatchData(int type, int mtcCall, String key, String value) {
        // Called only when no DataListener is registered. Doodle data is always buffered, while
        // game and image-share data are buffered only while their flag is set and otherwise cause
        // the buffer to be emptied. Score data is applied immediately, and type 0 is dropped.
        switch (type) {
            case 1:
                if (doodleMessages == null) {
                    doodleMessages = new StreamBuffer();
                }
                handleDoodleData(mtcCall, key, value);
                break;
            case 2:
                if (gameMessages == null) {
                    gameMessages = new StreamBuffer();
                }
                if (hasFlag(2)) {
                    gameMessages.add(mtcCall, key, value);
                } else {
                    gameMessages.clear();
                }
                break;
            case 8:
                handleScore(value);
                break;
            case TYPE_PENDING:
                storePending(mtcCall, key, value);
                break;
            case 4:
                if (imageShareMessages == null) {
                    imageShareMessages = new StreamBuffer();
                }
                if (hasFlag(4)) {
                    imageShareMessages.add(mtcCall, key, value);
                } else {
                    imageShareMessages.clear();
                    pendingMessage = null;
                }
                break;
        }
    }

    private void handleDoodleData(int mtcCall, String key, String value) {
        if (TextUtils.equals("data_name_clean", key)) {
            // Clear doodle stream. Only keep the start message if it's currently doodling
            StreamEntry startMessage = doodleMessages.next();
            doodleMessages.clear();
            if (startMessage != null && TextUtils.equals("sync_start_key", startMessage.getKey()) && TextUtils.equals("sync_doodle", startMessage.getValue())) {
                doodleMessages.add(startMessage);
            }
        }
        doodleMessages.add(mtcCall, key, value);
    }

    private void handleScore(String value) {
        try {
            JSONObject json = new JSONObject(value);
            int versionCode = json.optInt("versionCode");
            // A missing versionCode reads as 0, so messages without one are ignored. Only
            // "update_score" is handled, and it can only raise the current score; for example, 12
            // replaces 10 but 8 does not.
            if (versionCode == 0) {
                return;
            }
            String action = json.optString("action");
            if ("update_score".equals(action)) {
                int score = json.optInt("score");
                GameScore currentScore = GameSessionManager.getInstance().getCurrentScore();
                if (currentScore != null && score > currentScore.score) {
                    // Only update a higher score
                    currentScore.score = score;
                }
            }
        } catch (JSONException e) {
            // ignore
        }
    }

    private void storePending(int mtcCall, String key, String value) {
        pendingMessage = new PendingStream(mtcCall, key, value);
    }

    public StreamEntry getBufferedData(int type) {
        // Peeks at the buffer for type 1, 2 or 4. It returns null for any other type or when that
        // buffer was never created.
        switch (type) {
            case 1:
                if (doodleMessages != null) {
                    return doodleMessages.peek();
                }
                break;
            case 2:
                if (gameMessages != null) {
                    return gameMessages.peek();
                }
                break;
            case 4:
                if (imageShareMessages != null) {
                    return imageShareMessages.peek();
                }
                break;
        }
        return null;
    }

    public void flushBuffered(int type) {
        // Each listener gets a replay with replay set to true. For type 4, the pending stop event
        // is also replayed, but it is cleared inside the loop, so only the first listener receives
        // it.
        for (DataListener listener : dataListeners) {
            switch (type) {
                case 1:
                    replayBuffer(doodleMessages, listener);
                    break;
                case 2:
                    replayBuffer(gameMessages, listener);
                    break;
                case 4:
                    replayBuffer(imageShareMessages, listener);
                    replayPending(pendingMessage, listener);
                    pendingMessage = null;
                    break;
            }
        }
    }

    private void replayBuffer(StreamBuffer buffer, DataListener listener) {
        if (buffer == null || listener == null) {
            return;
        }
        // The size is read once, and next is called that many times.
        int n = buffer.size();
        for (int i = 0; i < n; i ++) {
            StreamEntry entry = buffer.next();
            if (entry != null) {
                listener.onStreamDataReceived(entry.getType(), entry.getKey(), entry.getValue(), true);
            }
        }
    }

    private void replayPending(PendingStream pending, DataListener listener) {
        if (pending == null || listener == null) {
            return;
        }
        // Replays the stored stop event with replay set to true, so listeners can tell it from a
        // live one.
        listener.onStreamDataStopped(pending.getType(), pending.getKey(), pending.getValue(), true);
    }

    private void startVoiceRecord() {
        // Records the call audio to a new voice file and then tells the peer, which a receiving
        // CallItem turns into setMuted(true, false).
        recordingPath = CallFileStorage.getVoiceFile(App.getInstance()).getAbsolutePath();
        MtcCall.Mtc_CallRecCallStart(callId, recordingPath, (short) 7);
        MtcCall.Mtc_CallSendStreamData(callId, true, "voice_record_key", "voice_record_value_start");
    }

    private void startVideoRecord() {
        // The received video is recorded to recordingPath at 480 by 640 with the remote options.
        // The local camera is recorded to a separate file only while the camera is on.
        recordingPath = CallFileStorage.getVideoFile(App.getInstance()).getAbsolutePath();
        // Remote video option
        JSONObject remoteOption = new JSONObject();
        try {
            remoteOption.put("MtcMediaFileTypeKey", 12);
            remoteOption.put("MtcMediaVideoRecordOptionKey", 4);
            remoteOption.put("MtcMediaVideoQualityKey", 2);
            remoteOption.put("MtcMediaVideoFillModeKey", 0);
            remoteOption.put("MtcMediaVideoFrameRateKey", 30);
        } catch (JSONException e) {
            // ignore
        }
        // Local video option
        JSONObject cameraOption = new JSONObject();
        try {
            cameraOption.put("MtcMediaFileTypeKey", 12);
            cameraOption.put("MtcMediaVideoRecordOptionKey", 0);
            cameraOption.put("MtcMediaVideoQualityKey", 2);
            cameraOption.put("MtcMediaVideoFillModeKey", 0);
            cameraOption.put("MtcMediaVideoFrameRateKey", 30);
        } catch (JSONException e) {
            // ignore
        }
        MtcCall.Mtc_CallRecRecvVideoStart(callId, recordingPath, 480, 640, remoteOption.toString());
        // Clearing the path first keeps stopVideoRecord from reporting a camera file from an
        // earlier recording.
        cameraRecordPath = null;
        if (cameraOn) {
            cameraRecordPath = CallFileStorage.getCameraFile(App.getInstance()).getAbsolutePath();
            MtcCall.Mtc_CallRecCameraStart(callId, cameraRecordPath, localRenderId, 480, 640, cameraOption.toString());
        }
        MtcCall.Mtc_CallSendStreamData(callId, true, "video_record_key", "video_record_value_start");
    }

    private void stopVoiceRecord() {
        // Stop local recording
        MtcCall.Mtc_CallRecCallStop(callId);
        // Tell the peer that recording stopped
        MtcCall.Mtc_CallSendStreamData(callId, true, "voice_record_key", "voice_record_value_stop");
        // Only the file name is passed on, together with the peer's user id and display name, and
        // the recording is saved as "voice".
        File tempFile = new File(recordingPath);
        CallFileStorage.saveRecording(serverFriend.getUserId(), "voice", tempFile.getName(), null, serverFriend.getDisplayName());
    }

    private void stopVideoRecord() {
        // Stop local recording
        MtcCall.Mtc_CallRecRecvVideoStop(callId);
        // The camera recording is stopped only when a render id exists.
        if (!TextUtils.isEmpty(localRenderId)) {
            MtcCall.Mtc_CallRecCameraStop(callId, localRenderId);
        }
        // Tell the peer that recording stopped
        MtcCall.Mtc_CallSendStreamData(callId, true, "video_record_key", "video_record_value_stop");
        File tempFile = new File(recordingPath);
        // A camera file name is passed only when startVideoRecord recorded the camera.
        File cameraFile = TextUtils.isEmpty(cameraRecordPath) ? null : new File(cameraRecordPath);
        CallFileStorage.saveRecording(serverFriend.getUserId(), "video", tempFile.getName(), cameraFile != null ? cameraFile.getName() : null, serverFriend.getDisplayName());
    }

    private void attachCamera() {
        // Needs both an engine call and a camera render id. A failed attach is only logged, and
        // the send setting is still updated.
        if (callId == -1 || TextUtils.isEmpty(localRenderId)) {
            return;
        }
        int ret = MtcCall.Mtc_CallCameraAttach(callId, localRenderId);
        if (ret != Mtc.ZOK) {
            LogUtils.warn("CallItem", "Mtc_CallCameraAttach failed, ret = " + ret + ", localRenderId = " + localRenderId);
        }
        updateVideoSend();
    }

    private void detachCamera() {
        // Without an engine call there is nothing to detach.
        if (callId == -1)  {
            return;
        }
        MtcCall.Mtc_CallCameraDetach(callId);
        updateVideoSend();
    }

    private void updateVideoSend() {
        // The send setting is applied only during states 6 and 7; setState(7) attaches or detaches
        // the camera again, which calls this once media runs.
        if (!isMediaRunning(state)) {
            return;
        }
        // Send video only while the camera is on
        MtcCall.Mtc_CallVideoSetSend(callId, cameraOn ? 1852992876 : 1668245094);
    }

    public int[] getVideoSize() {
        // The size is returned as width then height, taken from the local or the remote video
        // depending on showingLocal.
        MtcNumber w = new MtcNumber();
        MtcNumber h = new MtcNumber();
        if (showingLocal) {
            MtcCallExt.Mtc_CallGetVideoLocalSize(callId, w, h);
        } else {
            MtcCallExt.Mtc_CallGetVideoRemoteSize(callId, w, h);
        }
        return new int[] {w.getValue(), h.getValue()};
    }

    /**
     * Snapshot the shown video
     */
    public boolean takeSnapshot(String path) {
        // The local case uses the render snapshot and the remote case the capture snapshot. Only
        // Mtc.ZOK counts as success.
        int ret;
        if (showingLocal) {
            ret = MtcCall.Mtc_CallRenderSnapshot(callId, path);
        } else {
            ret = MtcCall.Mtc_CallCaptureSnapshot(callId, path);
        }
        return ret == Mtc.ZOK;
    }

    public boolean isVideoSending() {
        // Both the unknown value -1 and 1668245094 count as not sending.
        return videoState != -1 && videoState != 1668245094;
    }

    public boolean updateVideoSource() {
        // Video modes 1 and 2 post a VideoModeChangedEvent when the camera is on or video is being
        // sent. Otherwise showingLocal is kept when both sides have video, cleared when only the
        // camera is available, and set when only the video state is sending. The fields are
        // assigned directly, so listeners are notified even without a change, and false means
        // there is nothing to show.
        if (videoMode == 1 || videoMode == 2) {
            if (!cameraOn && !isVideoSending()) {
                return false;
            }
            RxBus.getInstance().post(new VideoModeChangedEvent(videoMode));
            return true;
        } else if (!TextUtils.isEmpty(localRenderId) && cameraOn && !TextUtils.isEmpty(callName) && isVideoSending()) {
            for (CallListener callback : callbacks) {
                callback.onShowingLocalChanged(showingLocal);
                callback.onVideoSourceChanged();
            }
        } else if (!TextUtils.isEmpty(localRenderId) && cameraOn) {
            this.showingLocal = false;
            for (CallListener callback : callbacks) {
                callback.onShowingLocalChanged(showingLocal);
                callback.onVideoSourceChanged();
            }
        } else if (!TextUtils.isEmpty(callName) && isVideoSending()) {
            this.showingLocal = true;
            for (CallListener callback : callbacks) {
                callback.onShowingLocalChanged(showingLocal);
                callback.onVideoSourceChanged();
            }
        } else {
            return false;
        }
        return true;
    }

    public void refreshCameraSession() {
        // Re-reads the camera index after the refresh so the next openCamera uses the current
        // camera.
        CallCameraManager.getInstance().refresh();
        videoSessionId = CallCameraManager.getInstance().getCameraIndex();
    }

    public void reset() {
        // Clears per-call fields for another attempt while keeping the peer, the call type, the
        // doodle color and the state. The redial reason becomes "redial", and a video call reopens
        // the camera through setCameraOn after cameraOn was cleared above.
        this.callId = -1;
        this.serverCallId = null;
        this.incomingCall = false;
        setSharing(false);
        this.flags = 0;
        this.doodleMessages = null;
        this.gameMessages = null;
        this.imageShareMessages = null;
        this.pendingMessage = null;
        this.videoState = -1;
        this.cameraOn = false;
        this.videoPaused = false;
        this.notifyHold = false;
        this.localMuted = false;
        this.startRealtime = 0;
        this.redialCount = 0;
        this.setNetworkQuality(0);
        this.setStatusText((String) null);
        this.redialReason = "redial";
        this.pendingVoiceSwitch = false;

        if (videoCall) {
            setCameraOn(true);
        }
    }

    public void stopCameraRender() {
        // Unlike setCameraOn(false), this neither detaches the camera from the engine nor changes
        // recording availability; it only drops the render and notifies listeners.
        this.cameraOn = false;
        CallCameraManager.getInstance().remove(getSessionId());
        this.localRenderId = null;
        updateLocalShowing(false);
        for (CallListener callback : callbacks) {
            callback.onCameraOnChanged(cameraOn);
        }
    }

    public void switchToVoice() {
        // Before media runs, only the request is remembered, and setState(7) sends it later.
        if (!isMediaRunning(state)) {
            pendingVoiceSwitch = true;
            return;
        }
        pendingVoiceSwitch = false;
        // Ask the peer to switch to a voice call
        int result = -10;
        try {
            JSONObject json = new JSONObject();
            json.put("remote_op_json_key_action", "remote_op_json_value_action_switch_to_voice");
            result = MtcCall.Mtc_CallSendStreamData(callId, true, "remote_action", json.toString());
        } catch (JSONException e) {
            // ignore
        }
        if (result != Mtc.ZOK) {
            LogUtils.warn("CallItem", "sendToVoiceCall failed, ret = " + result);
        }
    }

    private void updateLocalShowing(boolean newPeer) {
        // The local view is cleared when it is shown with the camera on but media is not running
        // or no video is sent, or when neither the camera is on nor video is sent. It is set only
        // during media with video sending and a pending recall, and then only when the camera is
        // off or newPeer is true.
        if (showingLocal && cameraOn && (!isMediaRunning(state) || !isVideoSending())
                || !cameraOn && !isVideoSending()) {
            setShowingLocal(false);
        } else if (!showingLocal && isMediaRunning(state) && isVideoSending() && recallPending) {
            if (!cameraOn || newPeer) {
                setShowingLocal(true);
            }
        }
    }

    private boolean canShowLocalVideo() {
        // Local video is allowed only for a video call while the unread count is at most 1.
        return videoCall && CallUnreadManager.getInstance(App.getInstance()).getCount() <= 1;
    }

    public Observable<Boolean> connect(Context context) {
        // Merges the reloads of stored state and messages with a wait of up to three seconds for
        // CallReadyEvent, which also marks the session read and updates the unread manager. The
        // doOnNext check covers every merged item, so any false value, including a timeout, fails
        // the stream with ApiException -163. takeLast(1) emits only the final value after all
        // sources complete.
        return Observable.merge(
                CallStateStore.getInstance().load(getSessionId()),
                CallMessageStore.getInstance().load(getSessionId()),
                Observable.zip(
                        RxBus.getInstance().toObservable(CallReadyEvent.class).firstElement().toObservable() // Wait for the call to be ready
                                .timeout(3L, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(event -> true)
                                .onErrorReturnItem(false),
                        Observable.just(context)
                                .doOnNext(application -> CallUnreadManager.getInstance(application).markRead(getSessionId()))
                                .doOnNext(application -> CallUnreadManager.getInstance(application).setActive(canShowLocalVideo()))
                                .doOnNext(application -> CallUnreadManager.getInstance(application).clear()),
                        (ready, aContext) -> ready
                )
        ).doOnNext(ready -> {
            if (!ready) {
                throw Exceptions.propagate(new ApiException(-163, "start audio fail"));
            }
        }).takeLast(1);
    }

    private boolean isTimedOut() {
        // The duration runs from the superclass timestamp and is 0 when none is set. For example,
        // a timestamp of 10000 ms at a current time of 75000 ms gives 65000 ms, which passes the
        // 60000 ms test if the statistics show a status of 0 or more and an error above -3.
        int duration = getTimestamp() <= 0L ? 0 : (int) (SystemClock.elapsedRealtime() - getTimestamp());
        return callStats.getStatus() >= 0 && callStats.getErrorCode() > -3 && duration > 60000;
    }

    /**
     * Receives stream data live with replay false or from buffers with replay true, and
     * night-vision results from remote-action responses.
     */
    public interface DataListener {
        void onStreamDataReceived(int sessionId, String key, String value, boolean replay);
        void onStreamDataStopped(int sessionId, String key, String value, boolean replay);
        void onNightVisionChanged(boolean isNightVisionFeature, boolean isNightVisionOn, boolean success);
    }

    /**
     * Every callback has an empty body, so subclasses override only the events they need.
     */
    public static class CallListener {
        public void onCallIdChanged(int sessionId) {}
        public void onCallStateChanged(int oldState, int newState) {}
        public void onNetworkChanged(int mtcCall, int mediaStatus, int previousStatus) {}
        public void onMuteChanged(boolean local, boolean remote) {}
        public void onRecordingEnabledChanged(boolean enabled) {}
        public void onRecordingStateChanged(CallRecordingState oldState, CallRecordingState newState, boolean recordVideo) {}
        public void onDisplayStateChanged(int displayState) {}
        public void onSpeakerChanged(boolean speaker) {}
        public void onCameraOnChanged(boolean cameraOn) {}
        public void onCameraChanged(boolean enabled) {}
        public void onVideoPausedChanged(boolean videoPaused) {}
        public void onShowingLocalChanged(boolean showingLocal) {}
        public void onVideoSourceChanged() {}
        public void onPeerUpdated() {}
        public void onRecordRequestChanged(boolean recordVideo) {}
    }

    @Override
    public void onSessionUpdated(int addedSessions, int removedSessions) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CallItem{serverFriend=" + serverFriend + ", callId=" + callId + ", serverCallId='" + serverCallId
                + "', callLogId=" + callLogId + ", incomingCall=" + incomingCall + ", isVideoCall=" + videoCall
                + ", " + super.toString() + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor field for field; serverFriend is
        // written last.
        super.writeToParcel(dest, flags);
        dest.writeInt(callId);
        dest.writeString(serverCallId);
        dest.writeInt(callLogId);
        dest.writeByte((byte) (incomingCall ? 1 : 0));
        dest.writeByte((byte) (videoCall ? 1 : 0));
        dest.writeByte((byte) (recordingEnabled ? 1 : 0));
        dest.writeByte((byte) (reconnecting ? 1 : 0));
        dest.writeInt(networkQuality);
        dest.writeInt(errorCode);
        dest.writeInt(state);
        dest.writeByte((byte) (cameraOn ? 1 : 0));
        dest.writeByte((byte) (sharing ? 1 : 0));
        dest.writeInt(this.flags);
        dest.writeInt(videoState);
        dest.writeByte((byte) (videoPaused ? 1 : 0));
        dest.writeByte((byte) (notifyHold ? 1 : 0));
        dest.writeByte((byte) (localMuted ? 1 : 0));
        dest.writeString(recordingPath);
        dest.writeInt(videoSessionId);
        dest.writeString(statusText);
        dest.writeByte((byte) (durationRecorded ? 1 : 0));
        dest.writeByte((byte) (interrupted ? 1 : 0));
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeByte((byte) (inBackground ? 1 : 0));
        dest.writeLong(startRealtime);
        dest.writeInt(redialCount);
        dest.writeByte((byte) (forceNotify ? 1 : 0));
        dest.writeInt(activeViews);
        dest.writeInt(doodleColor);
        dest.writeString(localRenderId);
        dest.writeString(callName);
        dest.writeByte((byte) (showingLocal ? 1 : 0));
        dest.writeString(redialReason);
        dest.writeByte((byte) (pendingVoiceSwitch ? 1 : 0));
        dest.writeByte((byte) (recallPending ? 1 : 0));
        dest.writeParcelable(serverFriend, flags);
    }

    public static CallItem createIncoming(Context context, CallIncomingInfo callIncomingInfo, ServerFriend serverFriend) {
        CallItem callItem = new CallItem(context, serverFriend, true);
        // The call id is set only when one is known, so the default -1 stays and no call name is
        // requested otherwise.
        if (callIncomingInfo.getMtcCallIdKey() != -1) {
            callItem.setCallId(callIncomingInfo.getMtcCallIdKey());
        }
        callItem.setServerCallId(callIncomingInfo.getServerCallId());
        // Call type 3 means video. The type is set before setState(4), which then raises the alert
        // when the id is known.
        callItem.setVideoCall(callIncomingInfo.getUserData().getCallTypeKey() == 3);
        callItem.setConnectTime(callIncomingInfo.getUserData().getCallTimeKey());
        callItem.setState(4);
        return callItem;
    }

    public static CallItem createOutgoing(Context context, boolean video, ServerFriend serverFriend, String redialReason) {
        CallItem callItem = new CallItem(context, serverFriend, false);
        callItem.setVideoCall(video);
        callItem.setRedialReason(redialReason);
        // State 1 registers the foreground and call-alert callbacks in setState.
        callItem.setState(1);
        return callItem;
    }

    public void updateFromIncoming(CallIncomingInfo callIncomingInfo) {
        setCallId(callIncomingInfo.getMtcCallIdKey());
        boolean videoCall = callIncomingInfo.getUserData().getCallTypeKey() == 3;
        // A downgrade from video to voice turns the camera off before the call type changes.
        if (isVideoCall() && !videoCall) {
            setCameraOn(false);
        }
        setVideoCall(videoCall);
        setConnectTime(callIncomingInfo.getUserData().getCallTimeKey());
        // In any ongoing state this repeats the traffic-mode, logging and alert steps of entering
        // state 4, and then posts CallJoinedEvent with both ids.
        if (isOngoingState(state)) {
            TrafficModeActivity.applyCurrentMode(App.getInstance());
            CallEventLogger.logEvent(App.getInstance(), 2001);
            MtcCall.Mtc_CallAlert(callId, 0L, 2001, false);
        }
        RxBus.getInstance().post(new CallJoinedEvent(1).setCallId(getCallId()).setServerCallId(getServerCallId()));
    }

    public static boolean isConnectedState(int state) {
        return state == 4;
    }

    public static boolean isOngoingState(int state) {
        // Every state below 8 counts as ongoing, including 0 and negative values.
        return state < 8;
    }

    public static boolean isMediaRunning(int state) {
        return state >= 6 && state <= 7;
    }

    public static boolean isInitialState(int state) {
        // The initial states are 1 for outgoing items and 4 for incoming items, matching
        // createOutgoing and createIncoming.
        return state == 1 || state == 4;
    }

    public static boolean isOutgoingState(int state) {
        return state == 1;
    }

    public static boolean isOutgoingProgress(int state) {
        return state >= 2 && state <= 3;
    }

    public static boolean isCallProgress(int state) {
        return state >= 4 && state <= 5;
    }

    public static boolean isOutgoingConnecting(int state) {
        return state == 2;
    }

}
