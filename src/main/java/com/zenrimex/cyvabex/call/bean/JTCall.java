/*
 * Holds one call's state and turns every change into MtcCall SDK calls and CallListener callbacks.
 * SDK, network, phone and microphone events write fields such as netStatus, peerBusy and
 * audioInterrupted, then call updateCallStatus, which ranks them through getCallStatus and tells
 * listeners the result. setState drives the rest: reaching talking state 8 attaches or detaches
 * the camera and starts the network monitor, and state 10 stops the log, the monitor, dual camera
 * and the camera. Ring-timeout and poor-connection watchdog runnables go through
 * MainHandler.handler. The SDK methods do nothing while callId is -1. writeToParcel and the Parcel
 * constructor must list the same fields in the same order.
 */
package com.zenrimex.cyvabex.call.bean;

import android.content.Context;
import android.app.PendingIntent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.session.SessionActivity;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;

import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenrimex.cyvabex.manager.JTPhoneCallback;
import unnamed.SlsLogUtil;
import com.zenrimex.cyvabex.audio.JTAudioManagerKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.FeatureFlags;
import unnamed.Analytics;
import com.zenrimex.cyvabex.audio.JTAudioInput;
import unnamed.ParcelCreatorDispatcher;
import com.zenrimex.cyvabex.manager.JTPhoneCallManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MainHandler;
import unnamed.NetworkUtils;
import unnamed.CallNetStatusMonitor;
import unnamed.AvatarColors;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.call.video.DualCameraController;
import unnamed.ItemIdentity;
import unnamed.Logger;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.camera.JTCameraManager;
import unnamed.DurationFormatter;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.doodle.MyFavoriteManager;
import unnamed.RingingCallNotifier;
import unnamed.DispatchingCallback;
import unnamed.EventBusProvider;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.event.CallEvent;
import unnamed.Clock;
import androidx.lifecycle.Lifecycle;
import com.zenrimex.cyvabex.call.utils.CallReporter;
import unnamed.NetworkSource;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.AppContext2;
import unnamed.StringFormatter;
import unnamed.ContactHelper;
import unnamed.DialogBuilderKt;
import com.zenrimex.cyvabex.call.video.DualCameraController.CameraLogger;
import com.zenrimex.cyvabex.call.game.bean.GameRecord;
import unnamed.StringUtils2;
import com.zenrimex.cyvabex.call.game.manager.GameManager;
import com.google.android.cameraview.CameraService.CameraLifecycleOwner;
import unnamed.CallStateSource;
import com.zenrimex.cyvabex.call.video.DualCameraController.DualCameraResolutions;

/**
 * Holds the per-call state used by the voice/video call screens.
 */
public class JTCall extends JTSession implements CallStateSource, JTPhoneCallback, MtcDelegate.Callback, JTAudioInput.JTAudioCallback {
    public static final Parcelable.Creator<JTCall> CREATOR = new ParcelCreatorDispatcher(5);
    /**
     * Created lazily by getLogSession and ended with "callEnded" when setState reaches state 10.
     */
    public CallTrace logSession;
    public DoodleDelegate doodleController;
    public WeakReference listenerRef;
    /**
     * The pending 30-second watchdog that terminates the call with -3. It is null when none is
     * pending, so scheduleDualCameraTimeout arms at most one.
     */
    public Runnable dualCameraTimeoutTask;
    public boolean recordVideo;
    public boolean remoteVideoHidden;
    /**
     * Queue for type-1 stream data. handleDataMessage creates it on first use, and
     * getInteractionData polls it for type 1 and for any type without a queue of its own.
     */
    public NetworkSource dataQueue;
    public long recordStartTime;
    /**
     * Queues for type 2, type 4, and types 32 and 64. Each is created on first use and filled only
     * while the matching callFlags bit is set.
     */
    public NetworkSource queue2;
    public NetworkSource queue4;
    public String selfRecordPath;
    /**
     * The newest type-16 message. A type-4 message that arrives while flag 4 is off clears it.
     */
    public DataMessage lastDataMessage;
    public NetworkSource queue32;
    /**
     * A non-zero value makes isAnswered true even after connected has gone back to false.
     */
    public long connectTime;
    /**
     * setState stamps holdTime, ringTime and interruptTime with Clock.now() when the state becomes
     * 4, 7 and 8.
     */
    public long holdTime;
    public long ringTime;
    public long interruptTime;
    public DoodleDelegateData videoStats;
    /**
     * Dual-camera time from finished segments. getVideoDuration adds the running segment to it.
     */
    public long accumulatedVideoTime;
    /**
     * elapsedRealtime when the running dual-camera segment started, or 0 when no segment runs.
     */
    public long dualCameraSegmentStart;
    /**
     * Start of the dual-camera period still to be reported. It is reset to 0 once reported, so
     * each period is reported once.
     */
    public long dualCameraStartTime;
    /**
     * The reason given to the latest endDualCamera call that tore down the secondary track.
     */
    public String endReason;
    /**
     * Sum of the local-video segments that setDualCameraActive closed.
     */
    public long dualCameraTotalTime;
    public long localVideoStartTime;
    /**
     * -1 means no SDK call. Every SDK call in this class first checks for it, or reaches the SDK
     * only after that check.
     */
    public int callId = -1;
    /**
     * States are compared numerically: below 8 is before talking, 8 is talking, 7 and 8 count as
     * in call, and 10 is ended.
     */
    public int callState;
    public boolean cameraOn;
    /**
     * The peer's video status. The constructors' starting value is the one that hasPeerVideo reads
     * as no peer video.
     */
    public int videoState;
    /**
     * Copy-on-write, so a listener may add or remove listeners during a dispatch. Each loop works
     * on a snapshot.
     */
    public final CopyOnWriteArrayList<CallListener> listeners;
    /**
     * Holds StreamDataCallback objects as raw elements. streamDataReceived casts each one back
     * when it dispatches.
     */
    public final CopyOnWriteArrayList observers;
    public boolean audioRouted;
    public boolean videoRouted;
    public CallRecordingState recordingState;
    public final AtomicInteger sequenceId;
    public boolean autoAnswer;
    public boolean inCall;
    public boolean poorConnectionReported;
    public boolean videoSending;
    /**
     * setState gives it callId and starts pollAudioNetState at state 8. At state 10, and when the
     * network changes while talking, its message 1 is removed.
     */
    public final CallNetStatusMonitor stateHandler;
    public boolean dualCameraActive;
    public int unusedState;
    // Preview window position (normalized 0-1).
    public float previewX;
    public float previewY;
    public boolean showPreview;
    public final AtomicBoolean[] eventDispatcher;
    /**
     * Kept in a final field because each `this::notifyTimeout` expression makes a new Runnable.
     * removeCallbacks only finds the exact instance that was posted, so setState must reuse this
     * one.
     */
    public final Runnable timeoutCheckTask;
    public final RingingCallNotifier pendingCallback;
    /**
     * Stored Runnables keep one instance per task, so a post and a later removeCallbacks refer to
     * the same object.
     */
    public final Runnable retryTask;
    /**
     * Terminates the call with reason 1000 and source "auto" when run.
     */
    public final Runnable hangupTask;
    /**
     * Also the tag of the incoming notification and the id of the log session. getLogSession uses
     * a random UUID when this is empty.
     */
    public String serverCallId;
    public int callLogId;
    public boolean incomingCall;
    public boolean isVideoCall;
    public boolean connected;
    public boolean onHold;
    public int mtcFlagL;
    /**
     * The SDK network status. -3 or lower gives call status 5 and arms the watchdog, -2 gives
     * status 6, and a phone-call resume resets it to 0.
     */
    public int netStatus;
    public boolean videoMirrored;
    /**
     * Bit set of interaction types. hasFlag requires every bit of its argument to be set.
     */
    public int callFlags;
    public boolean speakerOn;
    public boolean localVideoHidden;
    public String recordPath;
    /**
     * Set and cleared by the peer's "Call Interrupt" and "Call Resume" info bodies in
     * infoReceived.
     */
    public boolean peerBusy;
    public boolean localBusy;
    public int poorConnectionCount;
    public int avatarColor;
    /** Current render id assigned via Mtc_CallCameraAttach. */
    public String primaryRenderId;
    public String callName;
    /**
     * clearSecondaryRender empties this and tells listeners. It does not touch secondaryRenderId.
     */
    public String pendingRenderId;
    /** Render id of the secondary (dual camera) track. */
    public String secondaryRenderId;
    /**
     * Set when a switch to voice is asked for before the call is in progress. setState sends the
     * request when the call reaches state 8.
     */
    public boolean switchToVoicePending;
    public final ServerFriend serverFriend;

    /**
     * Sets the same defaults as the other constructor, then overwrites part of them from the
     * parcel. Fields not in the parcel, such as timestamp, reason, mute and the listener lists,
     * keep their defaults. The runnables are bound to this new instance.
     */
    public JTCall(Parcel parcel) {
        super(parcel);
        callState = 0;
        cameraOn = false;
        videoState = 1668245094;
        listeners = new CopyOnWriteArrayList<>();
        observers = new CopyOnWriteArrayList<>();
        audioRouted = false;
        videoRouted = false;
        recordingState = CallRecordingState.CallRecordingStateStopped;
        sequenceId = new AtomicInteger(0);
        autoAnswer = true;
        inCall = false;
        poorConnectionReported = false;
        videoSending = false;
        stateHandler = new CallNetStatusMonitor();
        dualCameraActive = false;
        unusedState = 0;
        previewX = 0.5f;
        previewY = 0.5f;
        showPreview = true;
        eventDispatcher = new AtomicBoolean[]{new AtomicBoolean(false), new AtomicBoolean(false)};
        timeoutCheckTask = this::notifyTimeout;
        pendingCallback = new RingingCallNotifier(this);
        retryTask = this::updateCallStatus;
        hangupTask = () -> CallManager.getInstance().term(this, 1000, "auto");
        // Reads right after the JTSession fields read by super. The order must match writeToParcel
        // field for field, or every later value is misread.
        callId = parcel.readInt();
        serverCallId = parcel.readString();
        callLogId = parcel.readInt();
        incomingCall = parcel.readByte() != 0;
        isVideoCall = parcel.readByte() != 0;
        connected = parcel.readByte() != 0;
        onHold = parcel.readByte() != 0;
        mtcFlagL = parcel.readInt();
        netStatus = parcel.readInt();
        callState = parcel.readInt();
        cameraOn = parcel.readByte() != 0;
        videoMirrored = parcel.readByte() != 0;
        callFlags = parcel.readInt();
        videoState = parcel.readInt();
        speakerOn = parcel.readByte() != 0;
        localVideoHidden = parcel.readByte() != 0;
        recordPath = parcel.readString();
        poorConnectionReported = parcel.readByte() != 0;
        peerBusy = parcel.readByte() != 0;
        localBusy = parcel.readByte() != 0;
        poorConnectionCount = parcel.readInt();
        avatarColor = parcel.readInt();
        primaryRenderId = parcel.readString();
        callName = parcel.readString();
        pendingRenderId = parcel.readString();
        secondaryRenderId = parcel.readString();
        videoSending = parcel.readByte() != 0;
        switchToVoicePending = parcel.readByte() != 0;
        dualCameraActive = parcel.readByte() != 0;
        // Uses ServerFriend's class loader so the nested Parcelable can be rebuilt.
        serverFriend = (ServerFriend) parcel.readParcelable(ServerFriend.class.getClassLoader());
    }

    /**
     * True for every state that has not reached 10. For example, 8 gives true and 10 gives false.
     */
    public static boolean isEarlyState(int callState) {
        return callState < 10;
    }

    public static boolean isInCallState(int callState) {
        return callState >= 7 && callState <= 8;
    }

    // Replays every queued item through the handler, emptying the queue.
    public static void drainQueue(NetworkSource source, DataMessageHandler handler) {
        if (source != null) {
            LinkedList localQueue = (LinkedList) source.items;
            if (handler != null) {
                // The size is taken once, so at most that many items are polled and null polls are
                // skipped. With a null handler or source nothing is polled and the queue stays as
                // it is.
                int size = localQueue.size();
                for (int i = 0; i < size; i++) {
                    ItemIdentity item = (ItemIdentity) localQueue.poll();
                    if (item != null) {
                        handler.onStreamData(item.rank, item.label, item.description);
                    }
                }
            }
        }
    }

    public static void postToast(Context context, String message) {
        // Posts to the main looper, so this can be called from any thread.
        MainHandler.handler.post(() -> ToastUtils.show(context, message));
    }

    /**
     * The first call fixes the trace's name from the video argument. Later calls return the same
     * trace whatever video they pass.
     */
    public final CallTrace getLogSession(boolean video) {
        if (logSession == null) {
            logSession = new CallTrace(video ? "videoCall" : "voiceCall",
                    TextUtils.isEmpty(serverCallId) ? UUID.randomUUID().toString() : serverCallId);
        }
        return logSession;
    }

    public final boolean hasSecondaryRender() {
        return !TextUtils.isEmpty(secondaryRenderId);
    }

    /**
     * Checks that all bits are set. For example, with callFlags 6, hasFlag(2) is true and
     * hasFlag(3) is false. hasFlag(0) is always true.
     */
    public final boolean hasFlag(int flags) {
        return (callFlags & flags) == flags;
    }

    public final boolean hasPeerVideo() {
        return videoState != 1668245094;
    }

    /**
     * True only before talking (state below 8), once startTime is set and at least 15 s have
     * passed. For example, with startTime 100000 and elapsedRealtime 115000, it is true.
     */
    public final boolean isRingTimeout() {
        return callState < 8 && startTime > 0L
            && SystemClock.elapsedRealtime() - startTime >= 15_000L;
    }

    /**
     * Returns false without changing local state when there is no call or the SDK refuses the
     * additional video. fromAppRtc picks which failure report and toast are used. On success it
     * starts both lenses, swaps the tracks, starts timing and tells listeners.
     */
    public final boolean startDualCamera(boolean fromAppRtc) {
        int id = this.callId;
        if (id == -1) {
            if (fromAppRtc) {
                CallReporter.reportDuoFaceStart("callTermed");
                return false;
            }
            CallReporter.reportDualCaptureStart("callTermed");
            return false;
        }
        // The SDK must accept the additional video before any local camera or render state
        // changes.
        int ret = MtcCall.Mtc_CallStartAdditionalVideo(id);
        if (ret != MtcConstants.ZOK) {
            Logger.error("JTCall", "Mtc_CallStartAdditionalVideo failed, ret = " + ret);
            ToastUtils.show(fromAppRtc
                    ? R.string.call_duoface_remote_not_supported
                    : R.string.call_dual_capture_remote_not_supported);
            if (fromAppRtc) {
                CallReporter.reportDuoFaceStart("peerNotSupported");
                return false;
            }
            CallReporter.reportDualCaptureStart("peerNotSupported");
            return false;
        }
        // The local controller is optional. The SDK track attachment below runs with or without
        // it.
        DualCameraController cameraController = DualCameraController.current;
        if (cameraController != null) {
            CameraLifecycleOwner owner = cameraController.owner;
            Size primarySize = DualCameraResolutions.primarySize;
            Size secondarySize = DualCameraResolutions.secondarySize;
            CameraLogger cameraLogger = cameraController.logger;
            if (cameraLogger != null) {
                cameraLogger.log("startDual primaryLensFacing=0 primaryResolution=" + primarySize
                        + " secondaryResolution=" + secondarySize + " simulate=false");
            }
            cameraController.primaryResolution = primarySize;
            // prepare runs before the camera lifecycle starts, and startDual runs last, once both
            // are in place.
            cameraController.prepare();
            owner.startLifecycle();
            cameraController.startDual(primarySize, secondarySize);
        }
        // The secondary lens feeds the main track, the primary lens the additional track.
        MtcCall.Mtc_CallCameraDetach(this.callId);
        MtcCall.Mtc_CallCameraAttach(this.callId, "secondary");
        MtcCall.Mtc_CallAdditionalVideoCameraAttach(this.callId, "primary");
        MtcCall.Mtc_CallAdditionalVideoSetMediaParams(this.callId, 480L, 360L, 0L, 0L, 1L, 30L);

        // A non-empty secondaryRenderId is what hasSecondaryRender, and so endDualCamera, checks.
        this.secondaryRenderId = "secondary";
        // Starts the running segment that getVideoDuration adds to accumulatedVideoTime.
        this.dualCameraSegmentStart = SystemClock.elapsedRealtime();
        // Only dual capture (not the fromAppRtc path) reports its start and records
        // dualCameraStartTime for the later duration report.
        if (!fromAppRtc) {
            CallReporter.reportDualCaptureStart(null);
            this.dualCameraStartTime = SystemClock.elapsedRealtime();
        }

        for (CallListener cb : this.listeners) {
            cb.onDualCameraChanged();
        }
        // One-time toast the first time dual capture is enabled.
        if (!fromAppRtc && JTProfileManager.getInstance().mLocalProps.optInt("dualCameraToastShownVersion", 0) < 260922) {
            // The marker is stored before the toast shows, so later starts skip the toast once the
            // stored value reaches it.
            JTProfileManager.getInstance().putProp("dualCameraToastShownVersion", 260922);
            ToastUtils.showWithIcon(R.string.call_dual_capture_enabled, R.attr.JTToastDualCaptureIcon28);
        }
        return true;
    }

    public final void removeListener(CallListener listener) {
        this.listeners.remove(listener);
    }

    // Data-message queue handling, dispatched by stream data type.
    public final void handleDataMessage(String name, int type, int index, String content) {
        // Dispatch by type: 1 always queues, 2, 4 and 32 queue while their flag is set and
        // otherwise empty their queue, 64 joins queue32 while flag 32 is set, 8 updates a game
        // score, and 16 keeps only the newest message. Other types are dropped.
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 8) {
                        if (type == 16) {
                            // Type 16 is not queued. Each message replaces lastDataMessage.
                            DataMessage record = new DataMessage();
                            DataMessage.instanceCount.incrementAndGet();
                            record.name = name;
                            record.content = content;
                            this.lastDataMessage = record;
                            return;
                        }
                        if (type == 32) {
                            if (this.queue32 == null) {
                                this.queue32 = new NetworkSource(25);
                            }
                            // With the flag off, the new message is dropped and any backlog is
                            // discarded. Turning an interaction off therefore loses what was
                            // waiting for it.
                            boolean enabled = this.hasFlag(32);
                            NetworkSource queue = this.queue32;
                            if (enabled) {
                                queue.enqueue(index, name, content);
                                return;
                            }
                            ((LinkedList) queue.items).clear();
                            return;
                        }
                        // Type 64 is queued only when flag 32 is set and queue32 already exists.
                        // Otherwise it falls through and is dropped.
                        if (type == 64 && this.hasFlag(32)) {
                            NetworkSource queue = this.queue32;
                            if (queue != null) {
                                queue.enqueue(index, name, content);
                                return;
                            }
                        }
                    } else {
                        try {
                            // Score updates need a non-zero versionCode and action "update_score".
                            // The stored peer score only rises: with peerScore 40, a score of 35
                            // is ignored and 55 is kept. Content that is not JSON is ignored.
                            JSONObject json = new JSONObject(content);
                            if (json.optInt("versionCode") != 0 && "update_score".equals(json.optString("action"))) {
                                int score = json.optInt("score");
                                GameRecord scoreHolder = GameManager.getInstance().getGameRecord();
                                if (scoreHolder != null && score > scoreHolder.peerScore) {
                                    scoreHolder.peerScore = score;
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                    return;
                }
                if (this.queue4 == null) {
                    this.queue4 = new NetworkSource(25);
                }
                boolean enabled = this.hasFlag(4);
                NetworkSource queue = this.queue4;
                if (enabled) {
                    queue.enqueue(index, name, content);
                    return;
                }
                ((LinkedList) queue.items).clear();
                // Besides emptying queue4, a type-4 message with flag 4 off also clears the kept
                // type-16 message.
                this.lastDataMessage = null;
                return;
            }
            if (this.queue2 == null) {
                this.queue2 = new NetworkSource(25);
            }
            boolean enabled = this.hasFlag(2);
            NetworkSource queue = this.queue2;
            if (enabled) {
                queue.enqueue(index, name, content);
                return;
            }
            ((LinkedList) queue.items).clear();
            return;
        }
        // Type 1 does not check a flag, so doodle data is always queued.
        if (this.dataQueue == null) {
            this.dataQueue = new NetworkSource(25);
        }

        // A clean request drops the queue but keeps a pending doodle sync start.
        if (TextUtils.equals("data_name_clean", name)) {
            // Only the head of the queue is checked. For example, [sync_start_key/sync_doodle, a,
            // b] becomes [sync_start_key/sync_doodle], and the clean message is then queued after
            // it.
            ItemIdentity data = (ItemIdentity) ((LinkedList) this.dataQueue.items).poll();
            ((LinkedList) this.dataQueue.items).clear();
            if (data != null && TextUtils.equals("sync_start_key", data.label)
                    && TextUtils.equals("sync_doodle", data.description)) {
                ((LinkedList) this.dataQueue.items).offer(data);
            }
        }

        this.dataQueue.enqueue(index, name, content);
    }

    // Sends the switch-to-voice request now, or defers it until the call is in progress.
    public final void sendSwitchToVoice() {
        // setState calls this again when the call reaches state 8, which consumes the pending
        // flag.
        if (!isInCallState(this.callState)) {
            this.switchToVoicePending = true;
            return;
        }
        this.switchToVoicePending = false;
        // Starts at a non-ZOK value so that a JSONException is also logged as a failed send.
        int ret = -10;
        try {
            JSONObject data = new JSONObject();
            data.put("remote_op_json_key_action",
                    "remote_op_json_value_action_switch_to_voice");
            ret = MtcCall.Mtc_CallSendStreamData(
                    this.callId,
                    true,
                    "remote_action",
                    data.toString());
        } catch (JSONException e) {
        }
        if (ret != MtcConstants.ZOK) {
            Logger.error("JTCall", "sendToVoiceCall failed, ret = " + ret);
        }
    }

    /**
     * Does nothing when the state is unchanged, so each transition's side effects run once.
     * Listeners are told first, then state 8 sets up the camera and the monitor, state 10 tears
     * down timing, camera and watchdog, the timestamps are taken, and the ring timeout is
     * re-armed.
     */
    public final void setState(int pState) {
        int current = this.callState;
        if (current == pState) {
            return;
        }
        this.callState = pState;
        // Listeners see the new callState before the camera work below runs.
        for (CallListener listener : this.listeners) {
            listener.onCallStateChanged(current, pState);
        }
        CallNetStatusMonitor timer = this.stateHandler;
        if (pState == 8) {
            if (this.switchToVoicePending) {
                // callState is already 8 here, so the request is sent at once instead of being
                // deferred again.
                this.sendSwitchToVoice();
                if (this.callId != -1) {
                    // A pending switch to voice detaches the camera even if cameraOn is true.
                    MtcCall.Mtc_CallCameraDetach(this.callId);
                    if (isInCallState(this.callState)) {
                        MtcCall.Mtc_CallVideoSetSend(
                                this.callId,
                                cameraOn ? 1852992876L : 1668245094L);
                    }
                }
            } else if (this.cameraOn) {
                this.attachCamera();
            } else {
                if (this.callId != -1) {
                    MtcCall.Mtc_CallCameraDetach(this.callId);
                    if (isInCallState(this.callState)) {
                        MtcCall.Mtc_CallVideoSetSend(
                                this.callId,
                                cameraOn ? 1852992876L : 1668245094L);
                    }
                }
            }
            // The monitor needs the call id before it starts polling.
            timer.callId = this.callId;
            timer.pollAudioNetState();
        } else if (pState == 10) {
            if (this.logSession != null) {
                this.logSession.end("callEnded");
            }
            timer.handler.removeMessages(1);
            // A null lensFacing detaches the additional track without stopping the local
            // controller or re-attaching the primary lens.
            this.endDualCamera(null, "callTermed");
            if (this.cameraOn) {
                JTCameraManager.INSTANCE.stop(this.sessionId);
            }
            // Cancels a pending watchdog so it cannot terminate a call that has already ended.
            if (this.dualCameraTimeoutTask != null) {
                MainHandler.handler.removeCallbacks(this.dualCameraTimeoutTask);
                this.dualCameraTimeoutTask = null;
            }
        }
        long nowMs = Clock.now();
        if (pState == 4) {
            this.holdTime = nowMs;
        } else if (pState == 7) {
            this.ringTime = nowMs;
        } else if (pState == 8) {
            this.interruptTime = nowMs;
        }
        // Re-arm the ring timeout check with the remaining budget.
        Handler handler = MainHandler.handler;
        // Any earlier check is removed first, so at most one ring-timeout check is queued.
        handler.removeCallbacks(this.timeoutCheckTask);
        if (pState < 8) {
            // Posted with the part of the 15 s still left: a call started 4000 ms ago is checked
            // after 11000 ms. Handler treats a negative delay as 0. From state 8 onward the check
            // is only removed.
            handler.postDelayed(this.timeoutCheckTask, 15_000L - (SystemClock.elapsedRealtime() - this.startTime));
        }
    }

    /**
     * videoChanged is true only when the camera goes from off to on while the peer sends video.
     * updateVideoSending uses it to start sending.
     */
    public final void setCameraOn(boolean on) {
        boolean wasOn = this.cameraOn;
        boolean hasPeerVideo = this.hasPeerVideo();
        boolean videoChanged = !wasOn && on && hasPeerVideo;
        this.cameraOn = on;
        int sessionId = this.sessionId;
        if (on) {
            JTCameraManager.INSTANCE.start(sessionId);
            this.primaryRenderId = "primary";
            for (CallListener listener : this.listeners) {
                listener.onVideoRenderNeeded();
            }
        } else {
            // Dual camera ends first, while the camera is still running, and then the camera
            // manager stops.
            this.endDualCamera(null, "cameraOff");
            JTCameraManager.INSTANCE.stop(sessionId);
            this.primaryRenderId = null;
        }
        if (this.cameraOn) {
            this.attachCamera();
        } else if (this.callId != -1) {
            MtcCall.Mtc_CallCameraDetach(this.callId);
            if (isInCallState(this.callState)) {
                // cameraOn is false on this branch, so the off value is sent.
                MtcCall.Mtc_CallVideoSetSend(this.callId, (this.cameraOn ? 1852992876L : 1668245094L));
            }
        }
        this.updateVideoSending(false, videoChanged);
        // connected stays true while either side has video. When both are off, setConnected(false)
        // clears the pending render and the speaker and stops recording.
        this.setConnected(!this.cameraOn && !this.hasPeerVideo() ? false : true);
        for (CallListener listener : this.listeners) {
            listener.onCameraChanged(this.cameraOn);
        }
    }

    // Local dual-camera segment timing.
    public final void setDualCameraActive(boolean dualCameraActive) {
        // True opens a local-video segment only when none is open. It freezes the dual-camera time
        // and reports a running dual period as "userSwitch". The dualCameraActive field is left
        // unchanged by this method.
        if (dualCameraActive) {
            if (this.localVideoStartTime == 0L) {
                this.localVideoStartTime = SystemClock.elapsedRealtime();
                // The duration is frozen before dualCameraSegmentStart is zeroed, because
                // getVideoDuration reads that start.
                this.accumulatedVideoTime = this.getVideoDuration();
                this.dualCameraSegmentStart = 0L;
                if (this.dualCameraStartTime > 0L) {
                    CallReporter.reportDuration(
                            SystemClock.elapsedRealtime() - this.dualCameraStartTime,
                            "videoCallDualCameraEnded",
                            "userSwitch");
                    this.dualCameraStartTime = 0L;
                }
            }
            return;
        }

        if (this.localVideoStartTime > 0L) {
            long segmentMs = 0L;
            if (this.localVideoStartTime > 0L) {
                segmentMs = SystemClock.elapsedRealtime() - this.localVideoStartTime;
            }
            // For example, a segment that started 7000 ms ago adds 7000 to dualCameraTotalTime.
            this.dualCameraTotalTime += segmentMs;
            this.localVideoStartTime = 0L;
            // Closing the local segment starts a new dual-camera segment only if the secondary
            // track still exists during the call.
            if (this.hasSecondaryRender() && isInCallState(this.callState)) {
                this.dualCameraSegmentStart = SystemClock.elapsedRealtime();
                SlsLogUtil.sendLogWithDefaults(14, "videoCallDualCameraStart", null);
                CallReporter.reportDualCaptureStart(null);
                this.dualCameraStartTime = this.dualCameraSegmentStart;
            }
        }
    }

    /**
     * Listeners are told even when the value does not change.
     */
    public final void setSpeakerOn(boolean on) {
        speakerOn = on;
        for (CallListener playbackCallbacks : listeners) {
            playbackCallbacks.onSpeakerChanged(on);
        }
    }

    public final void clearFlag(int pFlag) {
        // Bits are removed by XOR only after every bit is known to be set. With callFlags 6,
        // clearFlag(2) leaves 4, while clearFlag(3) changes nothing.
        if (!this.hasFlag(pFlag)) {
            return;
        }
        this.callFlags ^= pFlag;
    }

    public final void setFlag(int pFlag) {
        // Turning an interaction on always ends dual capture with reason "mutex". lensFacing 0
        // also stops the local dual controller and re-attaches the primary lens.
        this.endDualCamera(0, "mutex");
        this.callFlags |= pFlag;
    }

    public final void setVideoSending(boolean state) {
        // Listeners hear only real changes.
        if (this.videoSending == state) {
            return;
        }
        this.videoSending = state;
        for (CallListener listener : this.listeners) {
            listener.onVideoSendingChanged();
        }
    }

    public final void setVideoHidden(boolean local, boolean remote) {
        // Both values are stored and listeners are told, even when nothing changed.
        this.localVideoHidden = local;
        this.remoteVideoHidden = remote;
        for (CallListener listener : this.listeners) {
            listener.onVideoHiddenChanged(this.localVideoHidden, this.remoteVideoHidden);
        }
    }

    /**
     * Requesting asks the peer through stream data. Recording starts the SDK recorders. Leaving
     * Requesting reports a deny or cancel, and leaving Recording stops the recorders and saves the
     * files to favourites.
     */
    public final void setRecordingState(CallRecordingState state, boolean video, String source) {
        CallRecordingState old = this.recordingState;
        // A repeated state is ignored, so the Stopped calls from setConnected and setVideoState
        // cost nothing when no recording runs.
        if (state == old) {
            return;
        }
        this.recordingState = state;
        this.recordVideo = video;
        if (state == CallRecordingState.CallRecordingStateRequesting) {
            Analytics.event("callRecordStart", "type", video ? "video" : "voice");
            String key = video ? "video_record_key" : "voice_record_key";
            String value = video ? "video_record_value_request_permission" : "voice_record_value_request_permission";
            // If the request cannot be sent, the old state is restored and the method returns
            // before any listener is told.
            if (MtcCall.Mtc_CallSendStreamData(callId, true, key, value) != MtcConstants.ZOK) {
                this.recordingState = old;
                String finalState = video ? "video" : "voice";
                Analytics.event("callRecordResult", "type", finalState, "result", "fail", "reason", "invokeFail", "from", source);
                return;
            }
        } else {
            if (state == CallRecordingState.CallRecordingStateRecording) {
                this.recordStartTime = SystemClock.elapsedRealtime();
                if (video) {
                    // The remote video goes into the favourites Video folder, named by the current
                    // date and time.
                    this.recordPath = MyFavoriteManager.getFavoriteDir(AppContext2.get(), "Video") + File.separator
                            + MyFavoriteManager.getDateTimeString() + ".mp4";
                    JSONObject remoteOptions = new JSONObject();
                    try {
                        remoteOptions.put("MtcMediaFileTypeKey", 12);
                        remoteOptions.put("MtcMediaVideoRecordOptionKey", 4);
                        remoteOptions.put("MtcMediaVideoQualityKey", 2);
                        remoteOptions.put("MtcMediaVideoFillModeKey", 0);
                        remoteOptions.put("MtcMediaVideoFrameRateKey", 30);
                    } catch (JSONException e) {
                    }

                    JSONObject selfOptions = new JSONObject();
                    try {
                        selfOptions.put("MtcMediaFileTypeKey", 12);
                        selfOptions.put("MtcMediaVideoRecordOptionKey", 0);
                        selfOptions.put("MtcMediaVideoQualityKey", 2);
                        selfOptions.put("MtcMediaVideoFillModeKey", 0);
                        selfOptions.put("MtcMediaVideoFrameRateKey", 30);
                    } catch (JSONException e) {
                    }

                    // Start video recording for remote track.
                    MtcCall.Mtc_CallRecRecvVideoStart(this.callId, this.recordPath, 480L, 640L, remoteOptions.toString());
                    // If local camera is on, record local preview too.
                    this.selfRecordPath = null;
                    // The local camera is recorded only while it is on. Otherwise selfRecordPath
                    // stays null and the saved entry has no self file.
                    if (this.cameraOn) {
                        String selfPath = this.selfRecordPath = MyFavoriteManager.getFavoriteDir(AppContext2.get(), "Video")
                                + File.separator + MyFavoriteManager.getDateTimeString() + "_self.mp4";
                        MtcCall.Mtc_CallRecCameraStart(this.callId, selfPath, this.primaryRenderId, 480L, 640L, selfOptions.toString());
                    }
                    MtcCall.Mtc_CallSendStreamData(this.callId, true, "video_record_key", "video_record_value_start");
                } else {
                    String path = this.recordPath = MyFavoriteManager.getFavoriteDir(AppContext2.get(), "Voice")
                            + File.separator + MyFavoriteManager.getDateTimeString() + ".amr";
                    MtcCall.Mtc_CallRecCallStart(this.callId, path, (short) 7);
                    MtcCall.Mtc_CallSendStreamData(this.callId, true, "voice_record_key", "voice_record_value_start");
                }
            } else if (old == CallRecordingState.CallRecordingStateRequesting) {
                String type = video ? "video" : "voice";
                String reason = "peer".equals(source) ? "deny" : "cancel";
                Analytics.event("callRecordResult", "type", type, "result", "fail", "reason", reason, "from", source);
            } else if (old == CallRecordingState.CallRecordingStateRecording) {
                String type = video ? "video" : "voice";
                // Rounded up to whole minutes: 61000 ms gives 1 + 1 = 2, and 120000 ms gives 2 + 0
                // = 2.
                long dt = SystemClock.elapsedRealtime() - this.recordStartTime;
                // Duration in minutes, rounded up.
                String durationStr = String.valueOf
                (dt / 60L / 1000L + (dt % 60000L > 0L ? 1L : 0L));
                Analytics.event("callRecordResult", "type", type, "result", "ok", "duration", durationStr, "from", source);
                this.recordStartTime = 0L;
                // A stop from the peer marks the stop as not made by this side.
                this.selfRecordSelfOperating = !"peer".equals(source);
                int id = this.callId;
                ServerFriend serverFriend0 = this.serverFriend;
                if (video) {
                    MtcCall.Mtc_CallRecRecvVideoStop(id);
                    // Camera recording is stopped only when a primary render id exists.
                    if (!TextUtils.isEmpty(this.primaryRenderId)) {
                        MtcCall.Mtc_CallRecCameraStop(this.callId, this.primaryRenderId);
                    }

                    MtcCall.Mtc_CallSendStreamData(this.callId, true, "video_record_key", "video_record_value_stop");
                    MyFavoriteManager.addRecollectionItem(this.getPeerUri(), "video", this.recordPath, this.selfRecordPath,
                        DurationFormatter.format(serverFriend0, null));
                } else {
                    MtcCall.Mtc_CallRecCallStop(id);
                    MtcCall.Mtc_CallSendStreamData(this.callId, true, "voice_record_key", "voice_record_value_stop");
                    MyFavoriteManager.addRecollectionItem(this.getPeerUri(), "voice", this.recordPath, null,
                        DurationFormatter.format(serverFriend0, null));
                }
            }
        }
        // Listeners get the previous state and the resulting one. These differ from the request
        // only when it was refused above, and that path returns first.
        for (CallListener playbackCallbacks : this.listeners) {
            playbackCallbacks.onRecordingStateChanged(old, this.recordingState, this.recordVideo);
        }
    }

    public final void setConnected(boolean value) {
        // On a real change only: disconnecting clears the pending render and turns the speaker
        // off, then listeners are told.
        if (this.connected != value) {
            this.connected = value;
            if (!value) {
                this.clearSecondaryRender();
                this.setSpeakerOn(false);
            }
            for (CallListener listener : this.listeners) {
                listener.onConnectedChanged(value);
            }

            // Runs on both connect and disconnect. It is a no-op unless a request or recording is
            // in progress.
            this.setRecordingState(CallRecordingState.CallRecordingStateStopped, this.recordVideo, "auto");
        }
    }

    public final void setVideoState(int state) {
        // While dual camera is not active, only the two values the class compares against are
        // accepted. Other statuses are ignored.
        if (this.dualCameraActive || state == 1852992876 || state == 1668245094) {
            int previous = this.videoState;
            if (previous != state) {
                this.videoState = state;
                // Sending is re-evaluated only when peer video appears or disappears. Losing it
                // also ends the dual flag and clears the pending render.
                if (state == 1668245094 || previous == 1668245094) {
                    if (state == 1668245094) {
                        this.dualCameraActive = false;
                        this.clearSecondaryRender();
                    }
                    boolean bPrevHasPeerVideo = previous != 1668245094;
                    boolean bCurrHasPeerVideo = this.videoState != 1668245094;
                    // Sending starts only when peer video has just appeared while this side's
                    // camera is on.
                    this.updateVideoSending(true, !bPrevHasPeerVideo && bCurrHasPeerVideo && this.cameraOn);
                }
                this.setConnected(!this.cameraOn && !this.hasPeerVideo() ? false : true);
                for (CallListener listener : this.listeners) {
                    listener.onVideoStateChanged(this.videoState);
                    // A render request goes to each listener only while peer video is present.
                    if (this.hasPeerVideo()) {
                        listener.onVideoRenderNeeded();
                    }
                }
                if (this.videoState == 1668245094) {
                    // Recording stops with source "auto" once peer video is gone.
                    this.setRecordingState(CallRecordingState.CallRecordingStateStopped, this.recordVideo, "auto");
                }
            }
        }
    }

    // 30 s watchdog armed on a poor connection.
    public final void scheduleDualCameraTimeout() {
        // At most one watchdog is pending. setState(10), or a network status above -3
        // (networkStatusReceived), cancels it and clears the reference.
        if (this.dualCameraTimeoutTask == null) {
            // When it fires, the call is terminated with reason -3 and source "auto".
            Runnable task = this.dualCameraTimeoutTask = () -> CallManager.getInstance().term(this, -3, "auto");
            MainHandler.handler.postDelayed(task, 30_000L);
        }
    }

    public final void endDualCamera(Integer lensFacing, String reason) {
        // Does nothing without a call or a secondary track, so repeated calls are harmless.
        if (this.callId != -1 && this.hasSecondaryRender()) {
            MtcCall.Mtc_CallAdditionalVideoCameraDetach(this.callId);
            MtcCall.Mtc_CallStopAdditionalVideo(this.callId);
            // Only a non-null lensFacing stops the local dual controller and puts the primary lens
            // back on the main track. A null value leaves the main track as it is.
            if (lensFacing != null) {
                DualCameraController cameraController = DualCameraController.current;
                if (cameraController != null) {
                    cameraController.stopDual(lensFacing);
                }
                MtcCall.Mtc_CallCameraDetach(this.callId);
                MtcCall.Mtc_CallCameraAttach(this.callId, "primary");
            }
            // The time is frozen before the segment start is zeroed, because getVideoDuration
            // reads it.
            this.accumulatedVideoTime = this.getVideoDuration();
            this.dualCameraSegmentStart = 0L;
            if (this.dualCameraStartTime > 0L) {
                CallReporter.reportDuration(SystemClock.elapsedRealtime() - this.dualCameraStartTime,
                        "videoCallDualCameraEnded", reason);
                this.dualCameraStartTime = 0L;
            }
            this.endReason = reason;
            this.secondaryRenderId = null;
            for (CallListener listener : this.listeners) {
                listener.onDualCameraChanged();
            }
        }
    }

    // Poor-connection handling: reported once per call, then dispatched to all listeners.
    public final void updateCallStatus() {
        // Statuses come from getCallStatus: 1 no network, 5 netStatus at or below -3, 6 netStatus
        // -2, and the others from busy and interruption flags.
        int callStatus = this.getCallStatus();
        if (callStatus != 6 && callStatus != 5) {
            // With no network and a poor last status, the watchdog is armed too.
            if (callStatus == 1 && this.netStatus <= -3) {
                this.scheduleDualCameraTimeout();
            }
        } else {
            // The first status 5 or 6 of a call is logged to analytics and SLS with the call info
            // and netStatus, and then poorConnectionReported is set.
            if (!this.poorConnectionReported) {
                String[] params = new String[4];
                params[0] = "times";
                int count = ++this.poorConnectionCount;
                int currentNetStatus = this.netStatus;
                params[1] = String.valueOf(count);
                params[2] = "status";
                params[3] = String.valueOf(currentNetStatus);
                Analytics.event("callPoorConnection", params);
                HashMap info = CallReporter.buildCallInfo(this);
                info.put("netStatus", currentNetStatus);
                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("callInfo", info)};
                HashMap extras = new HashMap<>(1);
                Map.Entry entry = entries[0];
                Object key = entry.getKey();
                // A non-null result from putEntry reports a duplicate key through
                // DispatchingCallback.fail and returns before the flag is set or listeners are
                // told.
                if (DialogBuilderKt.putEntry(key, entry, extras, key) != null) {
                    DispatchingCallback.fail(StringFormatter.prefixed(key, "duplicate key: "));
                    return;
                }
                SlsLogUtil.sendLogWithDefaults(12, "callPoorConnection", Collections.unmodifiableMap(extras));
                this.poorConnectionReported = true;
            } else if (callStatus == 6) {
                callStatus = 0;
            }
            if (callStatus == 5) {
                // Status 5 arms the watchdog each time. scheduleDualCameraTimeout keeps only one
                // pending.
                this.scheduleDualCameraTimeout();
            }
        }
        for (CallListener listener : this.listeners) {
            listener.onCallStatusChanged(callStatus);
        }
    }

    @Override
    public final boolean isActive() {
        // Only an incoming call at state 5 or below counts, so outgoing calls are never active
        // here.
        return this.incomingCall && this.callState <= 5;
    }

    public final void applyIncomingInfo(CallIncomingInfo incomingCallInfo) {
        // callId is assigned before Mtc_CallGetName reads it, so the name belongs to the new SDK
        // call.
        this.callName = MtcCall.Mtc_CallGetName(this.callId = (int) incomingCallInfo.getMtcCallIdKey());
        if (isEarlyState(this.callState)) {
            // Traffic mode is applied only while the call has not ended.
            TrafficModeNavFragment.applyTrafficMode(AppContext2.get());
        }
        EventBusProvider bus = EventBusProvider.bus;
        // Posts a CallEvent of kind 1 with both ids to the event bus.
        CallEvent callIncomingEvent = new CallEvent(1);
        callIncomingEvent.callId = this.callId;
        callIncomingEvent.serverCallId = this.serverCallId;
        bus.post(callIncomingEvent);
    }

    public final void addListener(CallListener listener) {
        // Duplicates are ignored, so a listener is called once per event even if it is added
        // twice.
        if (this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    public final void attachCamera() {
        // Needs both an SDK call and a primary render id. Otherwise nothing is attached.
        if (this.callId == -1 || TextUtils.isEmpty(this.primaryRenderId)) {
            return;
        }
        int ret = MtcCall.Mtc_CallCameraAttach(this.callId, this.primaryRenderId);
        // A failed attach is only logged, and the video send below still runs.
        if (ret != MtcConstants.ZOK) {
            Logger.error("JTCall",
                    "Mtc_CallCameraAttach failed, ret = " + ret
                            + ", primaryRenderId = " + this.primaryRenderId);
        }
        // Video send is switched only in call states 7 and 8.
        if (isInCallState(this.callState)) {
            MtcCall.Mtc_CallVideoSetSend(
                    this.callId,
                    this.cameraOn ? 1852992876L : 1668245094L);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality uses sessionId alone, so two objects for the same session compare equal
        // whatever their other fields hold.
        if (this == o) {
            return true;
        }
        if (!(o instanceof JTCall)) {
            return false;
        }
        int otherSessionId = ((JTCall) o).sessionId;
        return this.sessionId == otherSessionId;
    }

    /**
     * With the camera off, sending follows peer video. With the camera on during the call and with
     * peer video, sending turns on for videoStarted, or for a dual-camera peer change, and
     * otherwise keeps its value. In every other case it turns off.
     */
    public final void updateVideoSending(boolean fromPeer, boolean videoStarted) {
        boolean sending = this.videoSending;
        boolean on = this.cameraOn;
        boolean peerVideo = this.hasPeerVideo();
        boolean inCallState = isInCallState(this.callState);
        boolean dual = this.dualCameraActive;
        if (!on) {
            sending = peerVideo;
        } else if (inCallState && peerVideo) {
            if (videoStarted || dual && fromPeer) {
                sending = true;
            }
        } else {
            sending = false;
        }
        // setVideoSending tells listeners only when the value actually changes.
        this.setVideoSending(sending);
    }

    public final void notifyTimeout() {
        // The time is checked again because the task can run late or be called directly by
        // mtcDelegateNetChanged. Listeners hear onRingTimeout only after 15 s.
        if (this.isRingTimeout()) {
            for (CallListener listener : this.listeners) {
                listener.onRingTimeout();
            }
        }
    }

    public final void clearSecondaryRender() {
        // Listeners are told only when a pending render id was actually cleared.
        if (!TextUtils.isEmpty(this.pendingRenderId)) {
            this.pendingRenderId = null;
            for (CallListener listener : this.listeners) {
                listener.onPendingRenderCleared();
            }
        }
    }

    // 2: interrupted by a phone call, 0: back to idle.
    @Override
    public final void onPhoneCallStateChanged(int state) {
        // A phone call while dialing (outgoing from state 1) or ringing (incoming from state 6)
        // terminates the call with -210. While talking, it mutes audio, informs the peer and shows
        // status 7.
        if (state == 2) {
            int current = this.callState;
            if (current < 8) {
                boolean incoming = this.incomingCall;
                // An incoming call below state 6, or an outgoing call at state 0, is left alone.
                if (!incoming && current >= 1 || incoming && current >= 6) {
                    MainHandler.handler.post(() -> CallManager.getInstance().term(this, -210, "auto"));
                    return;
                }
            } else if (current == 8) {
                this.audioInterrupted = true;
                JTAudioManagerKt.pauseFromCall(this);
                MtcCall.Mtc_CallInfo(this.callId, "Call Interrupt");
                this.updateCallStatus();
                return;
            }
        } else if (state == 0 && this.callState == 8) {
            MtcCall.Mtc_CallInfo(this.callId, "Call Resume");
            // audioInterrupted clears only in the delayed task, so status 7 holds until audio
            // resumes. The delay is 5000 ms when the manufacturer is SAMSUNG and 1000 ms
            // otherwise.
            MainHandler.handler.postDelayed(() -> { this.audioInterrupted = false; JTAudioManagerKt.resumeForCall(this); this.updateCallStatus(); },
                    "SAMSUNG".equalsIgnoreCase(Build.MANUFACTURER) ? 5000L : 1000L);
            // The watchdog is armed before netStatus is reset, because the reset would hide the
            // poor status.
            if (this.netStatus <= -3) {
                this.scheduleDualCameraTimeout();
            }
            this.netStatus = 0;
            this.updateCallStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(ProfileChangedEvent event) {
        JSONObject object = new JSONObject();
        JTProfileManager profile = JTProfileManager.getInstance();
        JSONObject changes = event.mChangedProperties;
        try {
            if (changes.has("familyDue")) {
                object.put("familyDue", String.valueOf(profile.getFamilyDue()));
            } else if (changes.has("platinumFamilyOwnerDue")) {
                object.put("platinumFamilyOwnerDue", String.valueOf(profile.mLocalProps.optLong("platinumFamilyOwnerDue")));
            } else if (changes.has("platinumFamilyMemberDue")) {
                object.put("platinumFamilyMemberDue", String.valueOf(profile.mLocalProps.optLong("platinumFamilyMemberDue")));
            } else if (changes.has("educationDue")) {
                object.put("educationDue", String.valueOf(profile.getEducationDue()));
            } else if (changes.has("kidsVipDue")) {
                object.put("kidsVipDue", String.valueOf(profile.getKidsVipDue()));
            } else if (changes.has("premiumDue")) {
                object.put("premiumDue", String.valueOf(profile.getPremiumDue()));
            }
            // Nothing is sent when none of the keys changed.
            if (object.length() > 0) {
                ContactHelper.otherwise(profile.uid, object, Person.fromServerFriend(serverFriend));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void mtcDelegateNetChanged(int newNet, int oldNet) {
        if (newNet != oldNet) {
            int state = this.callState;
            // Before talking, a network change runs the ring-timeout check at once. While talking,
            // the network monitor is restarted and the status refreshed.
            if (state < 8) {
                this.notifyTimeout();
            } else if (state == 8) {
                this.stateHandler.handler.removeMessages(1);
                this.stateHandler.pollAudioNetState();
                this.updateCallStatus();
            }
        }
        // No network now (-2) skips the prompt. On mobile data the prompt is shown only while
        // connected and the setting is on; leaving mobile data always hides it.
        if (newNet != -2) {
            // Hiding is sent to every listener. Showing needs both connected and the stored
            // setting.
            boolean mobile = NetworkUtils.isMobileNetwork();
            if (mobile) {
                if (this.connected && MMKVUtils.getBoolean("settings_mobile_net_prompt_for_video_call")) {
                    for (CallListener listener : this.listeners) {
                        listener.onMobileNetworkPrompt(true);
                    }
                }
            } else {
                for (CallListener listener : this.listeners) {
                    listener.onMobileNetworkPrompt(false);
                }
            }
        }
    }

    public final long getVideoDuration() {
        // For example, accumulatedVideoTime 20000 and a segment started 5000 ms ago give 25000.
        // With no running segment it gives 20000.
        return this.accumulatedVideoTime
                + (this.dualCameraSegmentStart > 0L ? SystemClock.elapsedRealtime() - this.dualCameraSegmentStart : 0L);
    }

    @Override
    public final String toString() {
        // Lists the call fields and then JTSession's own text before the closing brace.
        return StringUtils2.appendAndClose(new StringBuilder("JTCall{callId=").append(callId).append(", serverCallId='")
                .append(serverCallId).append("', callLogId=").append(callLogId).append(", incomingCall=")
                .append(incomingCall).append(", isVideoCall=").append(isVideoCall).append(", serverFriend=")
                .append(serverFriend).append(", "), super.toString(), '}');
    }

    public final int getCallStatus() {
        // Only a talking call has a non-zero status. The checks run in priority order, so peerBusy
        // with netStatus -4 gives 2, not 5.
        if (this.callState == 8) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return 1;
            }
            if (this.peerBusy) {
                return 2;
            }
            if (JTPhoneCallManager.INSTANCE.getPhoneCallState() == 2) {
                return 3;
            }
            if (this.localBusy) {
                return 4;
            }
            if (this.audioInterrupted) {
                return 7;
            }
            int status = this.netStatus;
            if (status <= -3) {
                return 5;
            }
            if (status == -2) {
                return 6;
            }
        }
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order must match the Parcel constructor. Listeners, timers, the recording start time
        // and timestamp are not written.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(callId);
        parcel.writeString(serverCallId);
        parcel.writeInt(callLogId);
        parcel.writeByte(incomingCall ? (byte) 1 : (byte) 0);
        parcel.writeByte(isVideoCall ? (byte) 1 : (byte) 0);
        parcel.writeByte(connected ? (byte) 1 : (byte) 0);
        parcel.writeByte(onHold ? (byte) 1 : (byte) 0);
        parcel.writeInt(mtcFlagL);
        parcel.writeInt(netStatus);
        parcel.writeInt(callState);
        parcel.writeByte(cameraOn ? (byte) 1 : (byte) 0);
        parcel.writeByte(videoMirrored ? (byte) 1 : (byte) 0);
        parcel.writeInt(callFlags);
        parcel.writeInt(videoState);
        parcel.writeByte(speakerOn ? (byte) 1 : (byte) 0);
        parcel.writeByte(localVideoHidden ? (byte) 1 : (byte) 0);
        parcel.writeString(recordPath);
        parcel.writeByte(poorConnectionReported ? (byte) 1 : (byte) 0);
        parcel.writeByte(peerBusy ? (byte) 1 : (byte) 0);
        parcel.writeByte(localBusy ? (byte) 1 : (byte) 0);
        parcel.writeInt(poorConnectionCount);
        parcel.writeInt(avatarColor);
        parcel.writeString(primaryRenderId);
        parcel.writeString(callName);
        parcel.writeString(pendingRenderId);
        parcel.writeString(secondaryRenderId);
        parcel.writeByte(videoSending ? (byte) 1 : (byte) 0);
        parcel.writeByte(switchToVoicePending ? (byte) 1 : (byte) 0);
        parcel.writeByte(dualCameraActive ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(serverFriend, flags);
    }

    /**
     * Sets the same defaults as the Parcel constructor. A video call starts with connected true
     * and a voice call with false.
     */
    public JTCall(ServerFriend serverFriend, boolean incomingCall, boolean isVideoCall) {
        this.callState = 0;
        this.cameraOn = false;
        this.videoState = 1668245094;
        this.listeners = new CopyOnWriteArrayList<>();
        this.observers = new CopyOnWriteArrayList<>();
        this.audioRouted = false;
        this.videoRouted = false;
        this.recordingState = CallRecordingState.CallRecordingStateStopped;
        this.sequenceId = new AtomicInteger(0);
        int v0 = 1;
        this.autoAnswer = true;
        this.inCall = false;
        this.poorConnectionReported = false;
        this.videoSending = false;
        this.stateHandler = new CallNetStatusMonitor();
        this.dualCameraActive = false;
        this.unusedState = 0;
        this.previewX = 0.5f;
        this.previewY = 0.5f;
        this.showPreview = true;
        this.eventDispatcher = new AtomicBoolean[]{new AtomicBoolean(false), new AtomicBoolean(false)};
        this.timeoutCheckTask = this::notifyTimeout;
        this.pendingCallback = new RingingCallNotifier(this);
        this.retryTask = this::updateCallStatus;
        this.hangupTask = () -> CallManager.getInstance().term(this, 1000, "auto");
        this.serverFriend = serverFriend;
        this.incomingCall = incomingCall;
        this.isVideoCall = isVideoCall;
        this.connected = isVideoCall;
        // The first draw is 0 or 1 and the second is 0 to 8. The comment below explains how they
        // pick the slot.
        int randVal1 = new Random().nextInt(2);
        int randVal2 = new Random().nextInt(9);
        // Row 0 is used only for columns 2 to 8; when the first draw is 0 and the column is 0 or
        // 1, row 1 is used instead. For example, (0, 1) gives row 1 column 1, and (0, 5) gives row
        // 0 column 5. The slot row * 9 + column picks a colour of the avatar palette, wrapping.
        int row = randVal1 != 0 || randVal2 >= 2 ? randVal1 : v0;
        this.avatarColor = AvatarColors.palette[(row * 9 + randVal2) % AvatarColors.palette.length];
    }

    /** When the call was placed (ms): the caller's call time for an incoming call. */
    public long timestamp;
    /** Whether the last recording stop was made by this side; a peer's stop clears it. */
    public boolean selfRecordSelfOperating = true;

    /** An incoming call from friend; call type 3 in the user data is a video call. */
    public static JTCall createInComing(CallIncomingInfo info, ServerFriend friend) {
        JTCall call = new JTCall(friend, true, info.getUserData().getCallTypeKey() == 3);
        call.serverCallId = info.getServerCallId();
        call.timestamp = info.getUserData().getCallTimeKey();
        return call;
    }

    public static JTCall createOutGoing(boolean video, ServerFriend friend) {
        JTCall call = new JTCall(friend, false, video);
        // The outgoing call's time is the wall-clock time of creation, unlike the elapsedRealtime
        // fields.
        call.timestamp = System.currentTimeMillis();
        return call;
    }

    /** Incoming and not yet talking. */
    public static boolean isIncomingBeforeTalking(JTCall call) {
        return call.isIncomingCall() && call.getCallState() < 8;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isSelfRecordSelfOperating() {
        return selfRecordSelfOperating;
    }

    public final void setSelfRecordSelfOperating(boolean selfRecordSelfOperating) {
        this.selfRecordSelfOperating = selfRecordSelfOperating;
    }

    public boolean remoteVideoStarted;
    public boolean localViewInSmallVideo;
    public boolean nightVisionOn;
    public boolean mainBtnInteractTurnOn;
    public int videoReceiveStatus;

    public final void setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
    }

    public final void setCallLogId(int callLogId) {
        this.callLogId = callLogId;
    }

    /**
     * Goes through hasFlag, so a combined type is on only when all of its bits are set.
     */
    public final boolean isInteractionOn(int type) {
        return hasFlag(type);
    }

    public final void setInteractionOn(int type) {
        // Goes through setFlag, so turning an interaction on also ends dual capture.
        setFlag(type);
    }

    public final void setInteractionOff(int type) {
        clearFlag(type);
    }

    public final boolean isRemoteVideoStarted() {
        return remoteVideoStarted;
    }

    /** Marks the remote video started when videoView is the remote render; returns whether it was. */
    public final boolean setVideoRenderDidStarted(String videoView) {
        // The remote render id is the SDK name of the call, as getRemoteRenderId shows.
        boolean remote = TextUtils.equals(videoView, getRemoteRenderId());
        if (remote) {
            remoteVideoStarted = true;
        }
        return remote;
    }

    public final boolean isLocalViewInSmallVideo() {
        return localViewInSmallVideo;
    }

    public final void setLocalViewInSmallVideo(boolean localViewInSmallVideo) {
        this.localViewInSmallVideo = localViewInSmallVideo;
    }

    public final boolean isNightVisionOn() {
        return nightVisionOn;
    }

    public final void setNightVisionOn(boolean nightVisionOn) {
        this.nightVisionOn = nightVisionOn;
    }

    public final boolean isMainBtnInteractTurnOn() {
        return mainBtnInteractTurnOn;
    }

    public final void setMainBtnInteractTurnOn(boolean mainBtnInteractTurnOn) {
        this.mainBtnInteractTurnOn = mainBtnInteractTurnOn;
    }

    public boolean mainBtnVideoLayoutTurnOn;

    public final boolean isMainBtnVideoLayoutTurnOn() {
        return mainBtnVideoLayoutTurnOn;
    }

    /** The shown interaction (1 doodle, 2 game, 4 image share) is handled: its flag is cleared. */
    public final void restoreInteractionData(int type) {
        clearFlag(type);
    }

    /** Width and height of the small window's video: the camera's 480x640 capture, as recorded. */
    public final int[] getSmallVideoSize() {
        return new int[]{480, 640};
    }

    /** Re-attaches the camera to the primary render when a view comes back; false without one. */
    public final boolean restoreVideo() {
        attachCamera();
        return !TextUtils.isEmpty(primaryRenderId);
    }

    /** Night vision is asked of the peer's camera, so only a video call with it on offers it. */
    public final boolean isSupportNightVision() {
        return isVideoCall() && isRemoteCameraOn();
    }

    public final void setVideoReceiveStatus(int videoReceiveStatus) {
        this.videoReceiveStatus = videoReceiveStatus;
    }

    /** Saves the remote video's current frame to filename; false with no call or on failure. */
    public final boolean videoSnapshot(String filename) {
        // Short-circuits, so the SDK is not called without a call id.
        return callId != -1 && MtcCall.Mtc_CallRenderSnapshot(callId, filename) == MtcConstants.ZOK;
    }

    /** Turns the camera off; the call stays a video call. */
    public final void cameraOffRemainCallType() {
        setCameraOn(false);
    }

    /**
     * Hands the peer's stream data on to each stream data callback. The peer's answer to this
     * side's recording request (setRecordingState's request_permission) starts or ends it.
     */
    public final void streamDataReceived(int callId, String name, String value) {
        // The peer's grant moves to Recording with source "peer", and its denial to Stopped, which
        // reports "deny". Other values leave the recording state alone.
        if ("voice_record_key".equals(name) || "video_record_key".equals(name)) {
            boolean video = "video_record_key".equals(name);
            if ((video ? "video_record_value_permission_granted" : "voice_record_value_permission_granted").equals(value)) {
                setRecordingState(CallRecordingState.CallRecordingStateRecording, video, "peer");
            } else if ((video ? "video_record_value_permission_denied" : "voice_record_value_permission_denied").equals(value)) {
                setRecordingState(CallRecordingState.CallRecordingStateStopped, video, "peer");
            }
        }
        // Every message, recording answers included, also goes to each observer with isOldData
        // false.
        for (Object observer : observers) {
            ((StreamDataCallback) observer).onStreamDataReceived(callId, name, value, false);
        }
    }

    public final void streamFileReceived(int callId, String name, String value) {
        for (Object observer : observers) {
            ((StreamDataCallback) observer).onStreamFileReceived(callId, name, value, false);
        }
    }

    /** The peer's call info: onPhoneCallStateChanged on its side sends "Call Interrupt" and "Call Resume". */
    public final void infoReceived(int callId, String body) {
        if ("Call Interrupt".equals(body)) {
            this.peerBusy = true;
        } else if ("Call Resume".equals(body)) {
            this.peerBusy = false;
        }
        // The status is refreshed for any info body, so listeners are told even when neither flag
        // changed.
        updateCallStatus();
    }

    /** The SDK's video status of the call becomes its video state. */
    public final void videoStatusChanged(int videoStatus) {
        setVideoState(videoStatus);
    }

    /** Tells the call screens' callbacks that the call ended from oldState, why, and who ended it. */
    public final void notifyCallEnd(int oldState, int reason, String from) {
        for (CallListener listener : listeners) {
            // A CallItemCallback is told twice, through onCallTermed and through onCallTerminated.
            if (listener instanceof CallItemCallback) {
                ((CallItemCallback) listener).onCallTermed(oldState, reason, from);
            }
            listener.onCallTerminated(oldState, reason, from);
        }
    }

    /** The SDK's network status of the call (audio or video stream) becomes netStatus. */
    public final void networkStatusReceived(boolean video, int status) {
        // Audio and video reports write the same field, so the latest one wins.
        this.netStatus = status;
        // A status above -3 is a recovery, so a pending watchdog no longer ends the call.
        if (status > -3 && this.dualCameraTimeoutTask != null) {
            MainHandler.handler.removeCallbacks(this.dualCameraTimeoutTask);
            this.dualCameraTimeoutTask = null;
        }
        updateCallStatus();
    }

    /** Clears what the ended call left, so the same call can be placed again. */
    public final void resetForRedial() {
        // With callId -1 the SDK-dependent methods do nothing until a new id is applied. The log
        // session, flags and listeners are kept.
        this.callId = -1;
        this.serverCallId = null;
        this.reason = 0;
        this.endReason = null;
        this.remoteVideoStarted = false;
        this.timestamp = System.currentTimeMillis();
    }

    /** How long after the call starts a status tip may show. */
    public static final long STATUS_TIP_DELAY = 5000L;

    /** Time of the latest state change (elapsedRealtime). */
    public long stateBaseTime;
    /** Why the call ended. */
    public int reason;
    /** Microphone muted; applied to the call once talking starts. */
    public boolean mute;

    public static boolean isActive(int callState) {
        // Any state from 0 to 9 counts as active. Negative states and 10 or above do not.
        return callState >= 0 && callState < 10;
    }

    public static boolean isTalking(int callState) {
        return callState == 8;
    }

    public static boolean isTalkingState(int callState) {
        return isTalking(callState);
    }

    /** Answers the incoming call callId, if it still rings. */
    public static void answer(Context context, int callId) {
        JTCall call = CallManager.getInstance().getJTCallByCallId(callId);
        // Only a call still below state 6 is answered. Its ringing notification is cancelled
        // before the answer goes out.
        if (call != null && call.isIncomingState()) {
            cancelIncomingNotification(context, call.serverCallId);
            CallManager.getInstance().answer(call);
        }
    }

    public static void cancelIncomingNotification(Context context, String serverCallId) {
        // The tag and id must match those used by showIncomingNotification, or the notification
        // stays.
        NotificationManagerCompat.from(context).cancel(serverCallId, INCOMING_NOTIFICATION_ID);
    }

    private static final int INCOMING_NOTIFICATION_ID = 2;

    /** Rings: a notification that opens the call screen. */
    public final void showIncomingNotification() {
        Context context = AppContext2.get();
        // The request code is sessionId, so each call gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one for the same session.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, sessionId,
                SessionActivity.createIntent(context, this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title falls back to the SDK call name when the peer is no friend.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                JTNotificationHelper.getIncomingCallChannelId())
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(serverFriend == null ? callName : serverFriend.getDisplayName())
                .setPriority(JTNotificationHelper.getIncomingCallPriority())
                .setDefaults(JTNotificationHelper.getIncomingCallDefaults())
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(serverCallId, INCOMING_NOTIFICATION_ID, builder.build());
    }

    public Class getActivityClass() {
        return CallActivity.class;
    }

    public final ServerFriend getServerFriend() {
        return serverFriend;
    }

    public final int getCallState() {
        return callState;
    }

    public final void setCallState(int callState) {
        setState(callState);
    }

    /** Incoming and not answered yet. */
    public final boolean isIncomingState() {
        return incomingCall && callState < 6;
    }

    public final boolean isIncomingCall() {
        return incomingCall;
    }

    public final boolean isVideoCall() {
        return isVideoCall;
    }

    public final int getCallId() {
        return callId;
    }

    public final String getServerCallId() {
        return serverCallId;
    }

    public final int getCallLogId() {
        return callLogId;
    }

    public final long getStateBaseTime() {
        return stateBaseTime;
    }

    public final void setStateBaseTime(long stateBaseTime) {
        this.stateBaseTime = stateBaseTime;
    }

    public final int getReason() {
        return reason;
    }

    public final void setReason(int reason) {
        this.reason = reason;
    }

    public final boolean isMute() {
        return mute;
    }

    public final void setMute(boolean mute) {
        this.mute = mute;
    }

    public final boolean isCameraOn() {
        return cameraOn;
    }

    /**
     * Takes the oldest queued stream data of a type (1 doodle, 2, 4, 32: as handleDataMessage
     * queued them), or null when none waits.
     */
    public final StreamDataBean getInteractionData(int type) {
        // Types 2, 4 and 32 read their own queue, and every other type, 1 included, reads
        // dataQueue. Each call removes the item it returns.
        NetworkSource queue = type == 2 ? queue2 : type == 4 ? queue4 : type == 32 ? queue32 : dataQueue;
        if (queue == null) {
            return null;
        }
        ItemIdentity item = (ItemIdentity) ((LinkedList) queue.items).poll();
        // The bean carries the current callId along with the queued name and content.
        return item == null ? null : new StreamDataBean(callId, type, item.label, item.description);
    }

    public final CallRecordingState getRecordingState() {
        return recordingState;
    }

    /** This side is recording the call. */
    public final boolean isLocalRecording() {
        return recordingState == CallRecordingState.CallRecordingStateRecording;
    }

    public final boolean isVideoRecord() {
        return recordVideo;
    }

    public final long getRecordStartTime() {
        return recordStartTime;
    }

    public final int getNetworkStatus() {
        return netStatus;
    }

    /** The peer sends video and has not hidden it. */
    public final boolean isRemoteCameraOn() {
        return hasPeerVideo() && !remoteVideoHidden;
    }

    /** Whether this side's recording includes video. */
    public final boolean isSelfVideoRecord() {
        return recordVideo;
    }

    /** No poor connection was reported during the call. */
    public final boolean getCallQualityOk() {
        return !poorConnectionReported;
    }

    public final boolean isOutgoing() {
        return !incomingCall;
    }

    public final boolean isHold() {
        return onHold;
    }

    /** The peer put the call on hold (as opposed to this side). */
    public boolean remoteHold;
    /** The peer's last reported recording state code (1..7, see CallCommonFragment); 0 none. */
    public int remoteRecordState;
    /** The peer is recording the call. */
    public boolean remoteRecording;
    /** A cloud (server side) recording of the call is running. */
    public boolean cloudRecording;
    /** The cloud recording includes video. */
    public boolean cloudRecordVideo;
    /** The call screen is minimized to the floating window. */
    public boolean minimized;
    /** A stop-recording notice waits until the call screen is shown again. */
    public boolean recordStopPending;
    /** Tag of the fragment the call screen shows when it is opened again. */
    public String lastFragmentTag;
    public boolean fullScreen;
    /** The local and remote views have swapped places. */
    public boolean swapped;

    public final boolean isRemoteHold() {
        return remoteHold;
    }

    public final int getRemoteRecordState() {
        return remoteRecordState;
    }

    public final boolean isRemoteRecording() {
        return remoteRecording;
    }

    public final boolean isCloudRecording() {
        return cloudRecording;
    }

    public final boolean isCloudRecordVideo() {
        return cloudRecordVideo;
    }

    /** The call was answered (it has been connected). */
    public final boolean isAnswered() {
        // True once the call has connected, even if connected was later cleared, as long as
        // connectTime was set.
        return connected || connectTime > 0;
    }

    public final boolean isMinimized() {
        return minimized;
    }

    public final void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    public final boolean isRecordStopPending() {
        return recordStopPending;
    }

    public final void setRecordStopPending(boolean pending) {
        this.recordStopPending = pending;
    }

    public final String getLastFragmentTag() {
        return lastFragmentTag;
    }

    public final void setLastFragmentTag(String tag) {
        this.lastFragmentTag = tag;
    }

    public final boolean isFullScreen() {
        return fullScreen;
    }

    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final boolean isSwapped() {
        return swapped;
    }

    public final void setSwapped(boolean swapped) {
        this.swapped = swapped;
    }

    public final long getStartTime() {
        return startTime;
    }

    /** A type-16 data message: only the newest is kept (lastDataMessage). */
    public static final class DataMessage {
        /**
         * Counts every DataMessage that handleDataMessage creates.
         */
        public static final AtomicInteger instanceCount = new AtomicInteger();
        public String name;
        public String content;
    }

    /** The call screen's video layout: 0 full screen, 1 and 2 the split layouts. */
    public int videoMode;
    /** The mode to restore when landscape is left; -1 when none is saved. */
    public int savedVideoMode = -1;
    /** Where the split layout's divider stands, in the foreground and in the background. */
    public float foregroundSplitFraction = 0.5f;
    public float backgroundSplitFraction = 0.5f;
    /** The doodle kept while the call screen is away, and its colour index. */
    public DoodleDelegateData doodleData;
    public int doodleColor;

    public final int getVideoMode() {
        return videoMode;
    }

    public final void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public final int getSavedVideoMode() {
        return savedVideoMode;
    }

    public final void setSavedVideoMode(int savedVideoMode) {
        this.savedVideoMode = savedVideoMode;
    }

    public final float getForegroundSplitFraction() {
        return foregroundSplitFraction;
    }

    public final void setForegroundSplitFraction(float fraction) {
        this.foregroundSplitFraction = fraction;
    }

    public final float getBackgroundSplitFraction() {
        return backgroundSplitFraction;
    }

    public final void setBackgroundSplitFraction(float fraction) {
        this.backgroundSplitFraction = fraction;
    }

    public final int getMtcCallId() {
        return callId;
    }

    /** The peer's uid, or the name the cloud gave the call when the peer is no friend. */
    public final String getPeerUri() {
        return serverFriend != null ? serverFriend.getUid() : callName;
    }

    /** "VideoCall" or "AudioCall", as the call logs name them. */
    public final String getCallType() {
        return isVideoCall ? "VideoCall" : "AudioCall";
    }

    public static boolean isVideoType(String callType) {
        return "VideoCall".equals(callType);
    }

    /** The render id of this side's camera; null while it is off. */
    public final String getLocalRenderId() {
        return primaryRenderId;
    }

    /** The peer's video is rendered under the call's own name. */
    public final String getRemoteRenderId() {
        // Null while there is no SDK call.
        return callId == -1 ? null : MtcCall.Mtc_CallGetName(callId);
    }

    /** Follows the call's state. */
    public interface CallListener {
        /**
         * Every method defaults to no-op. Callbacks run synchronously on the thread that called
         * the JTCall method that changed the state.
         */
        default void onCallStateChanged(int previousState, int state) {
        }

        default void onCallStatusChanged(int status) {
        }

        default void onCameraChanged(boolean cameraOn) {
        }

        default void onConnectedChanged(boolean connected) {
        }

        default void onDualCameraChanged() {
        }

        default void onMobileNetworkPrompt(boolean show) {
        }

        default void onPendingRenderCleared() {
        }

        default void onRingTimeout() {
        }

        default void onMuteChanged() {
        }

        default void onVideoHiddenChanged(boolean localHidden, boolean remoteHidden) {
        }

        default void onVideoRenderNeeded() {
        }

        default void onVideoSendingChanged() {
        }

        default void onVideoStateChanged(int videoState) {
        }

        default void onRecordingStateChanged(CallRecordingState old, CallRecordingState state, boolean video) {
        }

        default void onSpeakerChanged(boolean speakerOn) {
        }

        default void onNetworkStatusChanged(int hold, int mtu, int avgRtp) {
        }

        default void onCallTerminated(int cause, int beReason, String reason) {
        }

        default void onRemoteRecordSupportChanged(boolean supported) {
        }

        default void onRemoteRecordStateChanged(int recordState) {
        }

        default void onCloudRecordChanged(boolean recording) {
        }

        default void onRecordResult(boolean serverRecord, boolean result) {
        }
    }

    /** Stream data (doodles, games, images) and night vision answers sent by the peer. */
    public interface StreamDataCallback {
        /**
         * streamDataReceived and streamFileReceived always pass isOldData false.
         */
        void onStreamDataReceived(int callId, String name, String value, boolean isOldData);

        void onStreamFileReceived(int callId, String name, String value, boolean isOldData);

        void onNightVisionResponseReceived(boolean responseValid, boolean responseIsNightVisionOn,
                                           boolean responseIsCameraSupplyNightDenoise);
    }

    public final void addStreamDataCallback(StreamDataCallback callback) {
        // Duplicates are skipped, so each observer is told once per message.
        if (!observers.contains(callback)) {
            observers.add(callback);
        }
    }

    public final void removeStreamDataCallback(StreamDataCallback callback) {
        observers.remove(callback);
    }

    /**
     * A call listener for the call screens and presenters: the state change comes as
     * onStateChanged, a camera change as onToggleCamera; each overrides what it needs.
     */
    public abstract static class CallItemCallback implements CallListener {
        @Override
        public void onCallStateChanged(int previousState, int state) {
            // Forwards the general listener callbacks to the names the call screens override.
            onStateChanged(previousState, state);
        }

        @Override
        public void onCameraChanged(boolean cameraOn) {
            onToggleCamera(cameraOn);
        }

        public void onStateChanged(int oldState, int newState) {
        }

        public void onToggleCamera(boolean on) {
        }

        public void onVideoStatusChanged(int status, int width, int height) {
        }

        public void onCallTypeChanged(boolean isVideo) {
        }

        public void onCallTermed(int status, int reason, String resultServerXml) {
        }

        public void onFullScreenChanged(boolean isFull) {
        }

        public void onWifiUnavailableHintUpdate(boolean show) {
        }

        public void onVideoPositionChanged(boolean isLocalInSmallScreen) {
        }

        public void onStartVideo() {
        }

        public void onPeerRecordNotSupport(boolean isVideo) {
        }

        public void onPeerNotSupport() {
        }
    }

    public final void addCallItemCallback(CallItemCallback callback) {
        addListener(callback);
    }

    public final void removeCallItemCallback(CallItemCallback callback) {
        removeListener(callback);
    }

    /** Told each queued data message as drainQueue replays it. */
    public interface DataMessageHandler {
        /**
         * Gets the index, name and content of each queued item, in queue order.
         */
        void onStreamData(int index, String name, String content);
    }

    /** The microphone was lost to a phone call or an audio error (getCallStatus 7). */
    public boolean audioInterrupted;

    @Override
    public void mtcDelegateStateChanged(int newState) {
    }

    @Override
    public void onInputDidStart() {
        // Clears the flag without refreshing status. The next updateCallStatus shows the change.
        audioInterrupted = false;
    }

    @Override
    public void onInputErrorOccurred(String errorMessage) {
        // Marks audio as interrupted, so a talking call reports status 7 at once.
        audioInterrupted = true;
        updateCallStatus();
    }

    @Override
    public void onInputDidResume() {
        // Clearing the flag and refreshing lets listeners see the status leave 7 straight away.
        audioInterrupted = false;
        updateCallStatus();
    }
}
