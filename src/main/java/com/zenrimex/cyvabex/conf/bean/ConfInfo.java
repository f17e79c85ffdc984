/*
 * Holds one conference's state and member list and fans every change out to the screens that
 * follow it. The static factories build the object for a conference this user creates, one joined
 * by number, or one offered by an IM message or push. setInfoState keeps the current and previous
 * state, stops the pending invite timeout once the state leaves STATE_INVITED, and informs
 * adapters and participant listeners. The onConf… report methods keep the copy-on-write member
 * list in step by uid and announce each change by index to up to four observer kinds, which
 * register through add/remove pairs that skip duplicates. A parceled copy carries only the
 * identity fields, and the live object is found again by id through ConfManager.
 */
package com.zenrimex.cyvabex.conf.bean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyvabex.kids.android.R;
import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.event.ConfWaitEvent;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfParticipantListener;

/**
 * One conference (a group call or a meeting) from its start on this device to its end: its state,
 * its members and the screens that follow it.
 * <p>
 * States: 1 creating, 2 recreating, 3 rejoining, 4 joining (answer or join), 5 invited and
 * waiting for an answer, 6 talking, 7 ended.
 */
public class ConfInfo extends JTSession {

    /**
     * The state values must stay contiguous and in this order: isActive tests the range
     * STATE_CREATING to STATE_TALKING, so a state added between them would count as active and one
     * added outside would not.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CREATING = 1;
    public static final int STATE_RECREATING = 2;
    public static final int STATE_REJOINING = 3;
    public static final int STATE_JOINING = 4;
    public static final int STATE_INVITED = 5;
    public static final int STATE_TALKING = 6;
    /**
     * Lies outside the isActive range, so an ended conference is neither active nor calling.
     */
    public static final int STATE_ENDED = 7;

    /**
     * isGridMode compares only against this value; any other layoutMode, including the default 0,
     * means not grid.
     */
    public static final int LAYOUT_GRID = 1;

    /** Participants a meeting takes; large meetings take more. */
    private static final int MAX_PARTICIPANTS = 16;
    /**
     * getMaxParticipantNumber picks this value when largeMeeting is set, and MAX_PARTICIPANTS
     * otherwise.
     */
    private static final int MAX_PARTICIPANTS_LARGE = 50;
    /** An invitation nobody answers ends after this. */
    private static final long INVITE_TIMEOUT_MS = 60_000L;
    /**
     * The notification is keyed by the pair (confNumber tag, this id), so
     * cancelIncomingNotification removes it only when it is given the same confNumber that
     * showIncomingNotification posted with.
     */
    private static final int NOTIFICATION_ID = 3;

    /**
     * Examples: 0 gives false, 5 gives true, 6 gives true, 7 gives false.
     */
    public static boolean isActive(int state) {
        return state >= STATE_CREATING && state <= STATE_TALKING;
    }

    /** Under way on this device: active, and not an invitation still ringing (as CallManager's isCalling(false)). */
    public static boolean isCalling(int state) {
        // Example: state 5 is active but gives false here, while state 6 gives true.
        return isActive(state) && state != STATE_INVITED;
    }

    public static boolean isCreating(int state) {
        return state == STATE_CREATING || state == STATE_RECREATING;
    }

    public static boolean isJoining(int state) {
        return state == STATE_REJOINING || state == STATE_JOINING;
    }

    /**
     * Runs exactly the isJoining test (states 3 and 4), so changing isJoining changes this one as
     * well.
     */
    public static boolean isPrepareStart(int state) {
        return isJoining(state);
    }

    /**
     * True for states 1 to 4: creating, recreating, rejoining or joining, but not yet talking.
     */
    public static boolean isConnecting(int state) {
        return isCreating(state) || isJoining(state);
    }

    public static boolean isStarting(int state) {
        return isConnecting(state);
    }

    /**
     * True only while this side creates (1 or 2); being invited is state 5 and gives false.
     */
    public static boolean isInviting(int state) {
        return isCreating(state);
    }

    /**
     * isReadyToStart, isIncoming and isWaiting all test the single value STATE_INVITED.
     */
    public static boolean isReadyToStart(int state) {
        return state == STATE_INVITED;
    }

    public static boolean isIncoming(int state) {
        return state == STATE_INVITED;
    }

    public static boolean isWaiting(int state) {
        return state == STATE_INVITED;
    }

    /**
     * isStart, isJoined, isOngoing and isInviteEnabled all test the single value STATE_TALKING.
     */
    public static boolean isStart(int state) {
        return state == STATE_TALKING;
    }

    public static boolean isJoined(int state) {
        return state == STATE_TALKING;
    }

    public static boolean isOngoing(int state) {
        return state == STATE_TALKING;
    }

    /** Others can be invited once the conference runs. */
    public static boolean isInviteEnabled(int state) {
        return state == STATE_TALKING;
    }

    /**
     * Example: 1 gives true, while 0 or 2 give false.
     */
    public static boolean isGridMode(int layoutMode) {
        return layoutMode == LAYOUT_GRID;
    }

    /** A conference this user starts, in group uid (empty for a meeting) with the given people. */
    public static ConfInfo newCreateConf(String uid, String name, boolean video, List participants,
                                         boolean isLargeMeeting, String password) {
        // Whether this is a group conference comes from the uid alone: a null or empty uid makes a
        // meeting, and the constructor stores a null uid as "".
        ConfInfo info = new ConfInfo(uid, name, !TextUtils.isEmpty(uid));
        // video has to be set before takeSelfFromList runs below, because that call copies it onto
        // the self participant.
        info.video = video;
        info.largeMeeting = isLargeMeeting;
        info.password = password;
        if (participants != null) {
            // The list is raw: a ConfParticipant element is kept as it is, and every other element
            // is cast to Person, so an element of another type throws ClassCastException.
            for (Object participant : participants) {
                info.confParticipantList.add(participant instanceof ConfParticipant
                        ? (ConfParticipant) participant : ConfParticipant.createFromPerson((Person) participant));
            }
        }
        // Runs after the list is filled, so a self entry the caller passed is reused; otherwise a
        // new self entry is put at index 0.
        info.takeSelfFromList();
        // No observer can be registered yet, so this only records the state, and preInfoState
        // stays STATE_NONE.
        info.setInfoState(STATE_CREATING);
        return info;
    }

    /** A conference joined by its number. */
    public static ConfInfo newJoinConf(ConfQuery query) {
        // A query without a server group id yields a meeting rather than a group conference.
        ConfInfo info = new ConfInfo(query.getServerGroupId(), "", !TextUtils.isEmpty(query.getServerGroupId()));
        info.confNumber = query.getConfNumber();
        info.video = query.isVideo();
        // The query's list is copied in with addAll, so it must not be null.
        info.setConfParticipantList(query.getParticipantList());
        info.takeSelfFromList();
        info.setInfoState(STATE_JOINING);
        return info;
    }

    /** A group conference this user is invited to by an IM message. */
    public static ConfInfo newJoinConf(String uid, String name, String senderUid, String senderName,
                                       ConfContentInfo content, int msgId) {
        // Always a group conference. No state is set and no self entry is taken, so infoState
        // stays STATE_NONE and getSelf returns null until the caller or a member report sets them.
        ConfInfo info = new ConfInfo(uid, name, true);
        info.confNumber = content.getMtcConfNumberKey();
        info.senderUid = senderUid;
        info.senderName = senderName;
        // The inviter names the call on the invitee's page until the joined room tells its chairman.
        info.chairmanUid = senderUid;
        info.chairmanName = senderName;
        info.msgId = msgId;
        return info;
    }

    /** A group conference this user is invited to by a push. */
    public static ConfInfo newPushConf(String uid, String name, String senderUid, String senderName,
                                       ConfContentInfo content, int msgId) {
        // Builds the same object as the IM invitation; the two paths differ only in their callers.
        return newJoinConf(uid, name, senderUid, senderName, content, msgId);
    }

    /** Answers the waiting conference confId, if it still waits. */
    public static void answer(Context context, int confId) {
        // The lookup goes by id, so a parceled copy's id is enough to reach the live conference.
        ConfInfo info = ConfManager.getInstance().getConfInfo(confId);
        // A conference that is missing or no longer in STATE_INVITED is left untouched.
        if (info != null && isReadyToStart(info.getInfoState())) {
            // The ringing notification is cancelled before ConfManager answers, so it does not
            // stay on screen after the answer.
            cancelIncomingNotification(context, info.getConfNumber());
            ConfManager.getInstance().answer(info);
        }
    }

    public static void cancelIncomingNotification(Context context, String confNumber) {
        // Uses the same tag and id pair as the notify in showIncomingNotification.
        NotificationManagerCompat.from(context).cancel(confNumber, NOTIFICATION_ID);
    }

    private final String name;
    private final boolean groupConf;
    /**
     * For a group conference this is the group's uid; getGroupUid returns "" for a meeting even
     * when this field holds a value.
     */
    private String uid;
    /**
     * Public and also the tag of the incoming notification and the key carried by ConfWaitEvent,
     * so changing it while a notification shows leaves that notification behind.
     */
    public String confNumber;
    /**
     * Set at creation or by createJoinParams before a rejoin.
     */
    private String password;
    private String imdnId;
    private int msgId;
    private String senderUid;
    private String senderName;
    public boolean video;
    private boolean largeMeeting;
    private int infoState = STATE_NONE;
    /**
     * The state before the latest effective change; adapters and participant listeners receive it
     * together with the new state.
     */
    private int preInfoState = STATE_NONE;
    /**
     * Also returned by getType and passed to ParticipantListener.onConfStateChanged.
     */
    private int reason;
    private long stateBaseTime;
    private long joinBaseTime;
    private long createTime;
    private String creatorUid;
    private String creatorName;
    private String chairmanUid;
    private String chairmanName;
    /**
     * Defaults to allowing joins before the chairman until a setter changes it.
     */
    private boolean allowJoinBeforeChairman = true;
    private String screenShareUid;
    private boolean locked;
    private boolean allMute;
    private boolean fullScreen;
    /**
     * The microphone defaults to on, while camera and speaker default to off.
     */
    private boolean turnMic = true;
    private boolean turnOnCamera;
    private boolean turnOnSpeaker;
    private boolean incomingRinged;
    /**
     * May be null for a conference built from an invitation until a refresh or join report marks
     * an entry as self.
     */
    private ConfParticipant selfConfParticipant;
    /**
     * Copy-on-write, so each loop here walks a snapshot, and a listener that adds or removes
     * members during a notification does not break the running loop.
     */
    private final List<ConfParticipant> confParticipantList = new CopyOnWriteArrayList<>();

    public int layoutMode;
    public String pinnedUid;

    /**
     * Six follower lists; each add method ignores a follower that is already present by equals.
     */
    private final List<ConfInfoAdapter> confAdapters = new CopyOnWriteArrayList<>();
    private final List<OnConfParticipantsObserver> participantsObservers = new CopyOnWriteArrayList<>();
    private final List<OnConfAttributesObserver> attributesObservers = new CopyOnWriteArrayList<>();
    /**
     * Typed as Object because it holds two unrelated listener types, ConfParticipantListener and
     * the nested ParticipantListener, which each dispatch picks apart by instanceof.
     */
    public final List<Object> participantListeners = new CopyOnWriteArrayList<>();
    private final List<ConfInfoListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ConfInfoCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper, so the invite timeout runs on the main thread whichever thread
     * calls startTimeOut.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The state is checked again when the timeout fires, so a conference that has moved on is not
     * rejected.
     */
    private final Runnable inviteTimeout = () -> {
        if (isReadyToStart(getInfoState())) {
            ConfManager.getInstance().reject(this);
        }
    };

    /**
     * Only the static factories construct conferences; a null uid becomes "" here, while setUid
     * can still store null later.
     */
    private ConfInfo(String uid, String name, boolean groupConf) {
        this.uid = uid == null ? "" : uid;
        this.name = name;
        this.groupConf = groupConf;
    }

    /** A copy for the screens' arguments: who and which conference; the live one is found by id. */
    protected ConfInfo(Parcel in) {
        // The superclass fields come first, and the read order below must match writeToParcel
        // field for field.
        super(in);
        uid = in.readString();
        name = in.readString();
        groupConf = in.readInt() != 0;
        confNumber = in.readString();
        password = in.readString();
        video = in.readInt() != 0;
        largeMeeting = in.readInt() != 0;
        // The state is copied straight into the field without setInfoState, so the copy has
        // preInfoState STATE_NONE and sends no notification.
        infoState = in.readInt();
        reason = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads, with booleans as 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeInt(groupConf ? 1 : 0);
        dest.writeString(confNumber);
        dest.writeString(password);
        dest.writeInt(video ? 1 : 0);
        dest.writeInt(largeMeeting ? 1 : 0);
        dest.writeInt(infoState);
        dest.writeInt(reason);
    }

    /**
     * Standard Parcelable creator that rebuilds a ConfInfo through the Parcel constructor.
     */
    public static final Creator<ConfInfo> CREATOR = new Creator<ConfInfo>() {
        @Override
        public ConfInfo createFromParcel(Parcel in) {
            return new ConfInfo(in);
        }

        @Override
        public ConfInfo[] newArray(int size) {
            return new ConfInfo[size];
        }
    };

    /** Self is the participant of this user in the list; one is added if the list has none. */
    private void takeSelfFromList() {
        // The first entry whose isSelf is true becomes self.
        for (ConfParticipant participant : confParticipantList) {
            if (participant.isSelf()) {
                selfConfParticipant = participant;
                break;
            }
        }
        // Example: for a list [Bob, Ann] with no self entry, a new self built from the profile's
        // uid and nickname is inserted, giving [self, Bob, Ann].
        if (selfConfParticipant == null) {
            JTProfileManager profile = JTProfileManager.getInstance();
            selfConfParticipant = ConfParticipant.createFromPerson(
                    Person.create("", profile.getUeUid(), profile.getNickName()));
            confParticipantList.add(0, selfConfParticipant);
        }
        // The self entry takes the conference's video flag here, whether it was found or created.
        selfConfParticipant.setVideo(video);
    }

    /**
     * Both getId and getConfId return the inherited sessionId; getId also serves as the
     * PendingIntent request code and the confId passed to listeners and callbacks.
     */
    public int getId() {
        return sessionId;
    }

    public int getConfId() {
        return sessionId;
    }

    /**
     * The screen that shows this kind of session.
     */
    public Class getActivityClass() {
        return ConfActivity.class;
    }

    @Override
    public boolean isActive() {
        // The instance form applies the static range test to the current infoState.
        return isActive(infoState);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // Does not change groupConf, which is fixed when the object is constructed.
        this.uid = uid;
    }

    /** The group's uid for a group conference, else "". */
    /** Hands the chairman role to this member of the conference. */
    public void makeHost(JCConferenceParticipant member) {
        // A null member is ignored. The request goes out by user id, and the local chairmanUid and
        // chairmanName change only when onConfParticipantNotifyChairman reports the result.
        if (member != null) {
            ConfManager.getInstance().changeChairman(member.getUserId());
        }
    }

    public String getGroupUid() {
        // Example: a meeting built with uid "" returns "", and so does a meeting whose uid was
        // later set by setUid.
        return groupConf ? uid : "";
    }

    public String getName() {
        return name;
    }

    public boolean isGroupConf() {
        return groupConf;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getImdnId() {
        return imdnId;
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public String getSenderName() {
        return senderName;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * Returns this for chaining; it does not update the self participant's video flag, which only
     * takeSelfFromList sets.
     */
    public ConfInfo setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public boolean isLargeMeeting() {
        return largeMeeting;
    }

    public int getMaxParticipantNumber() {
        // Gives 50 for a large meeting and 16 otherwise.
        return largeMeeting ? MAX_PARTICIPANTS_LARGE : MAX_PARTICIPANTS;
    }

    public int getInfoState() {
        return infoState;
    }

    public int getPreInfoState() {
        return preInfoState;
    }

    /** Moves to state and tells the screens; a repeated state changes nothing. */
    public void setInfoState(int state) {
        // Setting the current state again sends nothing, so followers never see oldState equal to
        // newState.
        if (state == infoState) {
            return;
        }
        // preInfoState must be taken before infoState is overwritten. The inherited state field is
        // kept equal to infoState.
        preInfoState = infoState;
        infoState = state;
        this.state = state;
        // Leaving STATE_INVITED drops a pending timeout. Entering STATE_INVITED does not start
        // one; startTimeOut has to be called for that.
        if (state != STATE_INVITED) {
            handler.removeCallbacks(inviteTimeout);
        }
        // Adapters hear of the change first, then participant listeners in the order they
        // registered.
        for (ConfInfoAdapter adapter : confAdapters) {
            adapter.onConfInfoStateChange(preInfoState, state);
        }
        for (Object listener : participantListeners) {
            // ConfParticipantListener is checked first here, so a listener implementing both types
            // receives only onStateChanged.
            if (listener instanceof ConfParticipantListener) {
                ((ConfParticipantListener) listener).onStateChanged(state);
            } else if (listener instanceof ParticipantListener) {
                ((ParticipantListener) listener).onConfStateChanged(state, preInfoState, reason);
            }
        }
    }

    /** Ends an unanswered invitation after a while. */
    public void startTimeOut() {
        // Removing the callback first means a repeated call restarts the 60 s wait instead of
        // queueing a second rejection.
        handler.removeCallbacks(inviteTimeout);
        handler.postDelayed(inviteTimeout, INVITE_TIMEOUT_MS);
    }

    /** Posted when an incoming conference waits while the app is in the background. */
    public final Runnable launchViewRunnable = this::showIncomingNotification;

    /** The join failure's kind (ConfListener: 4 a password is needed, 2 a participant's account is barred). */
    public int getType() {
        // The same field as getReason, read under another name.
        return reason;
    }

    /** Keeps the password for the retry (ConfManager.rejoin joins with it) and hands this conference back. */
    public ConfInfo createJoinParams(String password) {
        // Returns the same object, not a copy.
        this.password = password;
        return this;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public long getStateBaseTime() {
        return stateBaseTime;
    }

    public void setStateBaseTime(long stateBaseTime) {
        this.stateBaseTime = stateBaseTime;
    }

    public long getJoinBaseTime() {
        return joinBaseTime;
    }

    public void setJoinBaseTime(long joinBaseTime) {
        this.joinBaseTime = joinBaseTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getChairmanUid() {
        return chairmanUid;
    }

    public void setChairmanUid(String chairmanUid) {
        this.chairmanUid = chairmanUid;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public boolean isAllowJoinBeforeChairman() {
        return allowJoinBeforeChairman;
    }

    public void setAllowJoinBeforeChairman(boolean allowJoinBeforeChairman) {
        this.allowJoinBeforeChairman = allowJoinBeforeChairman;
    }

    public String getScreenShareUid() {
        return screenShareUid;
    }

    public void setScreenShareUid(String screenShareUid) {
        this.screenShareUid = screenShareUid;
    }

    /** Someone shares a screen. */
    public boolean isScreenShareEnable() {
        // A null or empty uid means no one shares.
        return !TextUtils.isEmpty(screenShareUid);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        // Attribute observers hear only of real changes, not of repeated values.
        if (this.locked == locked) {
            return;
        }
        this.locked = locked;
        for (OnConfAttributesObserver observer : attributesObservers) {
            observer.onConfLockChanged();
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        // Unlike setLocked, adapters are told even when the value does not change.
        this.fullScreen = fullScreen;
        for (ConfInfoAdapter adapter : confAdapters) {
            adapter.onFullScreenChanged(fullScreen);
        }
    }

    public boolean isTurnMic() {
        return turnMic;
    }

    public void setTurnMic(boolean turnMic) {
        this.turnMic = turnMic;
    }

    public boolean isTurnOnCamera() {
        return turnOnCamera;
    }

    public void setTurnOnCamera(boolean turnOnCamera) {
        this.turnOnCamera = turnOnCamera;
    }

    public boolean isTurnOnSpeaker() {
        return turnOnSpeaker;
    }

    public void setTurnOnSpeaker(boolean turnOnSpeaker) {
        this.turnOnSpeaker = turnOnSpeaker;
    }

    public boolean isIncomingRinged() {
        return incomingRinged;
    }

    public void setIncomingRinged(boolean incomingRinged) {
        this.incomingRinged = incomingRinged;
    }

    public ConfParticipant getSelfConfParticipant() {
        return selfConfParticipant;
    }

    public ConfParticipant getSelf() {
        return selfConfParticipant;
    }

    public void setSelfConfParticipant(ConfParticipant selfConfParticipant) {
        this.selfConfParticipant = selfConfParticipant;
    }

    /**
     * Both getters return the live list itself, so a caller that changes it bypasses every
     * notification.
     */
    public List<ConfParticipant> getConfParticipantList() {
        return confParticipantList;
    }

    public List<ConfParticipant> getParticipants() {
        return confParticipantList;
    }

    public ConfInfo setConfParticipantList(List<ConfParticipant> participants) {
        // Sends no notification and does not update selfConfParticipant; the factories call
        // takeSelfFromList afterwards for that.
        confParticipantList.clear();
        confParticipantList.addAll(participants);
        return this;
    }

    public ConfParticipant getConfParticipant(String uid) {
        for (ConfParticipant participant : confParticipantList) {
            // Matches by uid with TextUtils.equals, so a null uid matches an entry whose uid is
            // null. Returns null when no entry matches.
            if (TextUtils.equals(participant.getUid(), uid)) {
                return participant;
            }
        }
        return null;
    }

    /**
     * Returns the first position whose uid matches, or -1; the report methods use this position
     * for their index-based notifications.
     */
    private int indexOf(String uid) {
        for (int i = 0; i < confParticipantList.size(); i++) {
            if (TextUtils.equals(confParticipantList.get(i).getUid(), uid)) {
                return i;
            }
        }
        return -1;
    }

    /** The uids of all participants. */
    public ArrayList<String> getConfParticipantUid() {
        // Builds a new list each call, in member-list order.
        ArrayList<String> uids = new ArrayList<>();
        for (ConfParticipant participant : confParticipantList) {
            uids.add(participant.getUid());
        }
        return uids;
    }

    /** The participants that have joined (not the invited ones still ringing). */
    public List<ConfParticipant> getJoinedParticipants() {
        // Example: for members [self joined, Bob ringing, Ann joined] this returns [self, Ann].
        List<ConfParticipant> joined = new ArrayList<>();
        for (ConfParticipant participant : confParticipantList) {
            if (participant.isJoined()) {
                joined.add(participant);
            }
        }
        return joined;
    }

    /** The uids of the participants that show video. */
    public List<String> getVideoParticipantUidList() {
        List<String> uids = new ArrayList<>();
        for (ConfParticipant participant : confParticipantList) {
            if (participant.isVideoOn()) {
                uids.add(participant.getUid());
            }
        }
        return uids;
    }

    public List<ConfParticipant> getHandUpParticipants() {
        List<ConfParticipant> handUp = new ArrayList<>();
        for (ConfParticipant participant : confParticipantList) {
            if (participant.isHandUp()) {
                handUp.add(participant);
            }
        }
        return handUp;
    }

    /* ---------------- what the conference reports ---------------- */

    /** Replaces the members with the ones the conference lists; self stays self. */
    public void onConfParticipantsNotifyRefresh(List participants) {
        // The old members are copied before the list is cleared, so they can be announced as
        // removed and then reused.
        List<ConfParticipant> removed = new ArrayList<>(confParticipantList);
        confParticipantList.clear();
        // Announces the whole old list as removed from position 0; an empty old list sends
        // nothing.
        notifyRangeRemoved(0, removed);
        for (Object item : participants) {
            JCConferenceParticipant participant = (JCConferenceParticipant) item;
            // Known uids reuse the existing object after updating it, so followers holding that
            // object stay valid. Example: old [A, B] and reported [B, C] gives removal of [A, B],
            // then B updated, C created, and insertion of [B, C].
            ConfParticipant confParticipant = findOrCreate(removed, participant);
            confParticipantList.add(confParticipant);
        }
        // The inserted range is a copy, so later list changes do not alter what followers were
        // given.
        notifyRangeInserted(0, new ArrayList<>(confParticipantList));
    }

    private ConfParticipant findOrCreate(List<ConfParticipant> known, JCConferenceParticipant participant) {
        for (ConfParticipant confParticipant : known) {
            if (TextUtils.equals(confParticipant.getUid(), participant.getUserId())) {
                // The entry is updated before isSelf is checked, so the self test uses the
                // reported data. If no reported entry is self, selfConfParticipant keeps its
                // previous object.
                confParticipant.update(participant);
                if (confParticipant.isSelf()) {
                    selfConfParticipant = confParticipant;
                }
                return confParticipant;
            }
        }
        ConfParticipant confParticipant = ConfParticipant.create(participant);
        if (confParticipant.isSelf()) {
            selfConfParticipant = confParticipant;
        }
        return confParticipant;
    }

    /** A member joined; it is added, or updated when already listed. */
    public ConfParticipant onConfParticipantNotifyJoin(JCConferenceParticipant participant) {
        // Matching is by user id.
        int index = indexOf(participant.getUserId());
        if (index >= 0) {
            ConfParticipant confParticipant = confParticipantList.get(index);
            confParticipant.update(participant);
            // An already listed member only gets a change notification with flag 0: no join
            // callbacks and no ConfWaitEvent.
            notifyChanged(index, confParticipant, 0);
            return confParticipant;
        }
        ConfParticipant confParticipant = ConfParticipant.create(participant);
        confParticipantList.add(confParticipant);
        // A new member is appended at the end, so its index is the last position.
        index = confParticipantList.size() - 1;
        // A joining chairman posts ConfWaitEvent for this conference number on the Rx bus.
        if (confParticipant.isChairman()) {
            JTRxBus.INSTANCE.post(new ConfWaitEvent(confNumber));
        }
        for (OnConfParticipantsObserver observer : participantsObservers) {
            observer.onConfParticipantJoin(index, confParticipant, true);
        }
        for (ConfInfoListener listener : listeners) {
            listener.onParticipantJoined(index, confParticipant, true);
        }
        for (Object listener : participantListeners) {
            // Here ParticipantListener is checked before ConfParticipantListener, the reverse of
            // setInfoState.
            if (listener instanceof ParticipantListener) {
                ((ParticipantListener) listener).onParticipantAdded(getId(), confParticipant, true);
            } else if (listener instanceof ConfParticipantListener) {
                ((ConfParticipantListener) listener).onParticipantAdded(index, confParticipant, true);
            }
        }
        return confParticipant;
    }

    public void onConfParticipantNotifyLeft(JCConferenceParticipant participant) {
        int index = indexOf(participant.getUserId());
        // A leave report for an unknown uid is ignored.
        if (index < 0) {
            return;
        }
        // The entry is removed first and then announced with the index it had.
        notifyRemoved(index, confParticipantList.remove(index));
    }

    /** Tells every observer and listener that the member at index has left. */
    private void notifyRemoved(int index, ConfParticipant confParticipant) {
        // Observers hear first, then ConfInfoListener listeners, then participant listeners.
        // ParticipantListener learns of a removal through onParticipantChanged with false.
        for (OnConfParticipantsObserver observer : participantsObservers) {
            observer.onConfParticipantLeft(index, confParticipant, true);
        }
        for (ConfInfoListener listener : listeners) {
            listener.onParticipantOffline(index, confParticipant, true);
        }
        for (Object listener : participantListeners) {
            if (listener instanceof ParticipantListener) {
                ((ParticipantListener) listener).onParticipantChanged(getId(), confParticipant, false);
            } else if (listener instanceof ConfParticipantListener) {
                ((ConfParticipantListener) listener).onParticipantRemoved(index, confParticipant, true);
            }
        }
    }

    public void onConfParticipantNotifyChange(JCConferenceParticipant participant,
                                              JCConferenceParticipant.ChangedParam changedParam) {
        int index = indexOf(participant.getUserId());
        if (index < 0) {
            return;
        }
        ConfParticipant confParticipant = confParticipantList.get(index);
        // The hand state is taken before update, because the change report has no hand field and a
        // change is found only by comparing before and after.
        boolean handUp = confParticipant.isHandUp();
        confParticipant.update(participant);
        // Flag bits: 1 mute, 2 audio, 4 video, 8 talking, 16 chairman, 64 hand.
        int flag = (changedParam.isMuteChanged ? 1 : 0) | (changedParam.isAudioChanged ? 2 : 0)
                | (changedParam.isVideoChanged ? 4 : 0) | (handUp != confParticipant.isHandUp() ? 64 : 0);
        // Example: a report with the mute change and a newly raised hand gives 1 | 64 = 65. A
        // report with no marked changes still notifies, with flag 0.
        notifyChanged(index, confParticipant, flag);
    }

    /** This device changed a member's state itself (flag 2 audio, 4 video). */
    public void onConfParticipantNotifyChangeManual(ConfParticipant participant, int flag) {
        // Finds the entry by equals on the object rather than by uid; an entry not in the list is
        // ignored.
        int index = confParticipantList.indexOf(participant);
        if (index >= 0) {
            notifyChanged(index, participant, flag);
        }
    }

    /** Invited members (still ringing) were added, and declined ones (uids) removed. */
    public void onConfParticipantNotifyCandidatesChanged(List<JCConferenceParticipant> added, List rejectUids) {
        if (added != null) {
            // New candidates are appended, so their block starts at the old size. Example: 3
            // members plus 2 new candidates gives an insertion at 3 with 2 entries.
            int start = confParticipantList.size();
            List<ConfParticipant> inserted = new ArrayList<>();
            for (JCConferenceParticipant participant : added) {
                // Null entries and uids already in the list are skipped.
                if (participant != null && indexOf(participant.getUserId()) < 0) {
                    inserted.add(ConfParticipant.create(participant));
                }
            }
            confParticipantList.addAll(inserted);
            // An empty insertion sends nothing.
            if (!inserted.isEmpty()) {
                notifyRangeInserted(start, inserted);
            }
        }
        if (rejectUids != null) {
            for (Object uid : rejectUids) {
                // Each uid is cast to String and looked up again, so the positions shifted by
                // earlier removals in this loop are taken into account.
                int index = indexOf((String) uid);
                if (index >= 0) {
                    notifyRemoved(index, confParticipantList.remove(index));
                }
            }
        }
    }

    /** The loudest member changed: talking marks it, or unmarks it. */
    public void onConferenceParticipantVolumeChanged(JCConferenceParticipant participant, boolean talking) {
        int index = indexOf(participant.getUserId());
        if (index < 0) {
            return;
        }
        ConfParticipant confParticipant = confParticipantList.get(index);
        confParticipant.setTalking(talking);
        // Flag 8 marks a talking change to followers.
        notifyChanged(index, confParticipant, 8);
    }

    /** The mute state of these members changed. */
    public void onConfParticipantNotifyMute(List changedParticipants) {
        // Flag 1 marks a mute change to followers.
        updateAll(changedParticipants, 1);
    }

    /** The chairman changed to one of these members. */
    public void onConfParticipantNotifyChairman(List changedParticipants) {
        // The previous chairman is captured before any update. changedParticipants must not be
        // null here: updateAll skips a null list, but the loop below iterates it.
        String oldChairman = chairmanUid;
        updateAll(changedParticipants, 16);
        for (Object item : changedParticipants) {
            JCConferenceParticipant participant = (JCConferenceParticipant) item;
            // If several entries report chairman, the last one is kept, and each of them posts a
            // ConfWaitEvent.
            if (participant.isChairman()) {
                chairmanUid = participant.getUserId();
                chairmanName = participant.getDisplayName();
                JTRxBus.INSTANCE.post(new ConfWaitEvent(confNumber));
            }
        }
        // Adapters are told even when no entry is chairman, in which case both arguments are the
        // same uid.
        for (ConfInfoAdapter adapter : confAdapters) {
            adapter.onChangeChairmanResult(oldChairman, chairmanUid);
        }
    }

    private void updateAll(List changedParticipants, int flag) {
        // A null list is ignored. Uids that are not listed are skipped without a notification.
        if (changedParticipants == null) {
            return;
        }
        for (Object item : changedParticipants) {
            JCConferenceParticipant participant = (JCConferenceParticipant) item;
            int index = indexOf(participant.getUserId());
            if (index >= 0) {
                ConfParticipant confParticipant = confParticipantList.get(index);
                confParticipant.update(participant);
                notifyChanged(index, confParticipant, flag);
            }
        }
    }

    /** Everyone but the chairman was muted or unmuted. */
    public void onConfParticipantNotifyAllMute(boolean allMute) {
        // The flag is stored first; the chairman's own mute state is left as it is.
        this.allMute = allMute;
        for (ConfParticipant participant : confParticipantList) {
            if (!participant.isChairman()) {
                participant.setMute(allMute);
            }
        }
        // With no members nothing is sent, though allMute is still stored. ConfInfoListener
        // listeners are not told of this range change.
        if (!confParticipantList.isEmpty()) {
            for (OnConfParticipantsObserver observer : participantsObservers) {
                // The range covers every member, from 0 to size, with flag 1 for mute.
                observer.onConfParticipantRangeChanged(0, confParticipantList.size(), 1);
            }
            for (Object listener : participantListeners) {
                if (listener instanceof ConfParticipantListener) {
                    ((ConfParticipantListener) listener).onParticipantsRangeChanged(0, confParticipantList.size(), 1);
                    ((ConfParticipantListener) listener).onRangeChanged(0, confParticipantList.size(), 1);
                }
            }
        }
    }

    public boolean isAllMute() {
        return allMute;
    }

    /**
     * The results of mute, all-mute and screen-share requests go only to adapters.
     */
    public void onAllMuteResult(boolean isMuted) {
        for (ConfInfoAdapter adapter : confAdapters) {
            adapter.onAllMuteResult(isMuted);
        }
    }

    public void onMuteResult(boolean isMuted) {
        for (ConfInfoAdapter adapter : confAdapters) {
            adapter.onMuteResult(isMuted);
        }
    }

    public void onScreenShareResult(boolean enable) {
        for (ConfInfoAdapter adapter : confAdapters) {
            adapter.onShareScreenResult(enable);
        }
    }

    /**
     * Order: observers, then participant listeners, then ConfInfoListener listeners.
     */
    private void notifyChanged(int index, ConfParticipant participant, int flag) {
        for (OnConfParticipantsObserver observer : participantsObservers) {
            observer.onConfParticipantChanged(index, participant, flag);
        }
        for (Object listener : participantListeners) {
            if (listener instanceof ParticipantListener) {
                ((ParticipantListener) listener).onParticipantPropertyChanged(getId(), participant, flag);
            } else if (listener instanceof ConfParticipantListener) {
                ((ConfParticipantListener) listener).onParticipantChanged(index, participant, flag);
            }
        }
        for (ConfInfoListener listener : listeners) {
            listener.onParticipantUpdated(index, participant, flag);
        }
    }

    /**
     * ConfInfoListener listeners get the whole live list, not just the inserted range.
     */
    private void notifyRangeInserted(int start, List<ConfParticipant> inserted) {
        for (ConfInfoListener listener : listeners) {
            listener.onParticipantsUpdated(getId(), confParticipantList);
        }
        for (OnConfParticipantsObserver observer : participantsObservers) {
            observer.onConfParticipantRangeInsert(start, inserted);
        }
        for (Object listener : participantListeners) {
            // A ConfParticipantListener receives two insertion calls, each with its own copy of
            // the inserted entries.
            if (listener instanceof ParticipantListener) {
                ((ParticipantListener) listener).onParticipantsJoined(getId(), inserted);
            } else if (listener instanceof ConfParticipantListener) {
                ((ConfParticipantListener) listener).onParticipantsInserted(start, new ArrayList<>(inserted));
                ((ConfParticipantListener) listener).onParticipantsRangeInserted(start, new ArrayList<>(inserted));
            }
        }
    }

    private void notifyRangeRemoved(int start, List<ConfParticipant> removed) {
        // An empty removal sends nothing, and ConfInfoListener listeners are never told of
        // removals here.
        if (removed.isEmpty()) {
            return;
        }
        for (OnConfParticipantsObserver observer : participantsObservers) {
            observer.onConfParticipantRangeRemoved(start, removed);
        }
        for (Object listener : participantListeners) {
            // ParticipantListener receives the live list; during a refresh it is already empty at
            // this point.
            if (listener instanceof ParticipantListener) {
                ((ParticipantListener) listener).onParticipantsUpdated(getId(), confParticipantList);
            } else if (listener instanceof ConfParticipantListener) {
                ((ConfParticipantListener) listener).onParticipantsRemoved(start, new ArrayList<>(removed));
                ((ConfParticipantListener) listener).onParticipantsRangeRemoved(start, new ArrayList<>(removed));
            }
        }
    }

    /** Rings: a notification that opens the conference screen. */
    public void showIncomingNotification() {
        // Uses the application-wide context held by JTApp, so the notification can be posted with
        // no screen open.
        Context context = com.zenrimex.cyvabex.JTApp.sContext;
        // The intent carries this conference as a Parcelable copy, which the opened screen matches
        // with the live one by id.
        Intent intent = SessionActivity.createIntent(context, this);
        // The request code is the conference id, so each conference keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE is
        // required for PendingIntents on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                JTNotificationHelper.getIncomingCallChannelId())
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(name)
                .setContentText(senderName)
                .setPriority(JTNotificationHelper.getIncomingCallPriority())
                .setDefaults(JTNotificationHelper.getIncomingCallDefaults())
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);
        // Posting again with the same tag and id replaces the previous notification for this
        // conference.
        NotificationManagerCompat.from(context).notify(confNumber, NOTIFICATION_ID, builder.build());
    }

    /* ---------------- who follows this conference ---------------- */

    public void addConfAdapter(ConfInfoAdapter adapter) {
        // Duplicates by equals are skipped, so an adapter is called once per event even if it is
        // added twice.
        if (!confAdapters.contains(adapter)) {
            confAdapters.add(adapter);
        }
    }

    public void removeConfAdapter(ConfInfoAdapter adapter) {
        confAdapters.remove(adapter);
    }

    public void addConfParticipantsObserver(OnConfParticipantsObserver observer) {
        if (!participantsObservers.contains(observer)) {
            participantsObservers.add(observer);
        }
    }

    public void removeConfParticipantsObserver(OnConfParticipantsObserver observer) {
        participantsObservers.remove(observer);
    }

    public void addConfAttributesObserver(OnConfAttributesObserver observer) {
        if (!attributesObservers.contains(observer)) {
            attributesObservers.add(observer);
        }
    }

    public void removeConfAttributesObserver(OnConfAttributesObserver observer) {
        attributesObservers.remove(observer);
    }

    public void addParticipantListener(Object listener) {
        // Accepts any object; only ConfParticipantListener or ParticipantListener instances
        // receive calls, and others are kept but never dispatched to.
        if (!participantListeners.contains(listener)) {
            participantListeners.add(listener);
        }
    }

    public void removeParticipantListener(Object listener) {
        participantListeners.remove(listener);
    }

    public void addListener(ConfInfoListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfInfoListener listener) {
        listeners.remove(listener);
    }

    public void addCallback(ConfInfoCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ConfInfoCallback callback) {
        callbacks.remove(callback);
    }

    /** Tells the callbacks of a conference event (7: a password is needed). */
    public void onConfEvent(int event) {
        // Each callback receives this conference's id together with the event code.
        for (ConfInfoCallback callback : callbacks) {
            callback.onConfEvent(getId(), event);
        }
    }

    @Override
    public String toString() {
        // Holds only id, uid, number and state, with no password or members.
        return "ConfInfo{id=" + getId() + ", uid=" + uid + ", number=" + confNumber + ", state=" + infoState + '}';
    }

    /** Screens that follow the conference's state and results; each overrides what it needs. */
    public abstract static class ConfInfoAdapter {
        public void onConfInfoStateChange(int oldState, int newState) {
        }

        public void onMuteResult(boolean isMuted) {
        }

        public void onAllMuteResult(boolean isMuted) {
        }

        public void onChangeChairmanResult(String originChairmanUid, String currentChairmanUid) {
        }

        public void onShareScreenResult(boolean enable) {
        }

        public void onFullScreenChanged(boolean fullScreen) {
        }
    }

    /** Conference events for the conference screen. */
    public abstract static class ConfInfoCallback {
        /**
         * Receives the conference id and the event code passed to onConfEvent.
         */
        public void onConfEvent(int conf, int event) {
        }
    }

    /** Changes of the member list, by position. */
    public interface OnConfParticipantsObserver {
        void onConfParticipantJoin(int position, ConfParticipant participant, boolean notify);

        void onConfParticipantLeft(int position, ConfParticipant participant, boolean notify);

        /**
         * flag combines the bits from onConfParticipantNotifyChange, or 8 for talking and 16 for
         * chairman from the other report methods.
         */
        void onConfParticipantChanged(int position, ConfParticipant participant, int flag);

        void onConfParticipantRangeInsert(int position, List<ConfParticipant> participants);

        /**
         * Sent only for all-mute, covering position 0 and count equal to the list size, with flag
         * 1.
         */
        void onConfParticipantRangeChanged(int position, int count, int flag);

        void onConfParticipantRangeRemoved(int position, List<ConfParticipant> participants);
    }

    /** Changes of the conference's own settings. */
    public interface OnConfAttributesObserver {
        void onConfLockChanged();
    }

    /** Members of the conference confId as they come, change and go. */
    public interface ParticipantListener {
        /**
         * Called from here only with solved set to true.
         */
        void onParticipantAdded(int confId, ConfParticipant participant, boolean solved);

        void onParticipantsJoined(int confId, List<ConfParticipant> participants);

        void onParticipantPropertyChanged(int confId, ConfParticipant participant, int changedProperty);

        /**
         * Called from here only on removal, with solved set to false.
         */
        void onParticipantChanged(int confId, ConfParticipant participant, boolean solved);

        /**
         * The arguments come as new state then old state, the reverse of
         * ConfInfoAdapter.onConfInfoStateChange.
         */
        void onConfStateChanged(int state, int oldState, int reason);

        /**
         * Called on removal with the live list after the change.
         */
        void onParticipantsUpdated(int confId, List<ConfParticipant> participants);
    }

    /** The conference screen's view of member changes. */
    public interface ConfInfoListener {
        void onParticipantUpdated(int index, ConfParticipant participant, int propertyMask);

        void onParticipantJoined(int index, ConfParticipant participant, boolean willNotify);

        /**
         * Called from notifyRemoved with willEscalate set to true.
         */
        void onParticipantOffline(int index, ConfParticipant participant, boolean willEscalate);

        /**
         * Called on insertion with the live list rather than the inserted range.
         */
        void onParticipantsUpdated(int confId, List participants);

        void onItemsChanged(int confId, List items);
    }
}
