/*
 * Keeps the app's conferences as a queue of ConfInfo records whose head is treated as the current
 * conference. It drives join, rejoin, decline, leave and end through reactive pipelines, the
 * foreground service, call-log persistence and uploads. When FeatureFlags2.contentControl is on,
 * it holds back audio, video and screen-share streams from participants the user has no friend
 * record for, using a Realm session and live friend queries. Chairman controls (lock, kick, mute,
 * chairman change) go to the conference engine only while the shared ConferenceManager is in state
 * 2. onNotification turns raw SDK topics and JSON payloads into ConfEvent objects for every engine
 * listener.
 */
package unnamed;

import com.zenrimex.cloud.JCLog;
import io.reactivex.Observable;
import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bean.ConfExtraInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Case;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class ConfManager {
    /**
     * Every flow in this class logs through here at level 3 under the "ConfManager" tag.
     */
    public static void logConf(String msg) {
        Logger.log(3, "ConfManager", msg);
    }
    
    /**
     * Shared ConferenceManager singleton; the constructor creates it on first use, and every later
     * ConfManager reuses the same instance.
     */
    public final ConferenceManager session;
    /**
     * Conference records in arrival order. peek() gives the head, which getCurrentConf,
     * updateContent, updateScreenContent and the local media toggles treat as the current
     * conference. joinConf appends with offer, and declineInvite removes its entry.
     */
    public final LinkedList confList = new LinkedList<>();
    /**
     * Holds ConfWorker tasks, each carrying a Ref to a ConfInfo; cancelWorkersFor cancels and
     * removes the ones whose conference id matches.
     */
    public final ArrayList pendingWorkers = new ArrayList<>();
    public final ArrayList uidList = new ArrayList<>();
    /**
     * Uris already seen by checkAndMarkSeen; that method only ever appends to it.
     */
    public final ArrayList seenUids = new ArrayList<>();
    
    public ConfMember lastParticipant;
    /**
     * updateContent acts only when this equals the local user's uid; resetContent clears it.
     */
    public String confOwnerId;
    
    /**
     * Realm session used for the friend query. updateContent and refreshFriendQuery do nothing
     * while it is null or closed; resetContent removes the listeners and then drops the reference.
     */
    public Realm callSession;
    /**
     * Live results whose change listeners are removed before the field is replaced
     * (refreshFriendQuery) or dropped (resetContent).
     */
    public RealmResults friendQuery;
    public RealmResults memberQuery;
    
    /**
     * Conference whose content restrictions are being tracked. updateContent works only when it is
     * also the head of confList, and endConf resets the content state only when the ended
     * conference is this one.
     */
    public ConfInfo screenConf;
    /**
     * Size requested for the screen-share video when the sharer is allowed; 0 is the size sent to
     * switch a screen stream off.
     */
    public int screenSize = 0;
    /**
     * Source and size of the last screen-video request that succeeded, so updateScreenContent
     * calls the engine again only when one of them differs.
     */
    public String screenSourceUid;
    public int screenSourceSize = 0;
    
    /**
     * Only the first ConfManager built passes itself to a new ConferenceManager. Later instances
     * share that session, and each construction turns volume notifications on again.
     */
    public ConfManager() {
        ConferenceManager instance = ConferenceManager.instance;
        if (instance == null) {
            instance = new ConferenceManager(this);
            ConferenceManager.instance = instance;
        }
        session = instance;
        session.enableVolumeNotify = true;
    }
    
    /**
     * Records with an empty uid are not uploaded. Otherwise the record is wrapped in a one-value
     * stream, a per-item callback is attached, and the stream is scheduled on the work schedulers.
     */
    public static void uploadConfInfo(ConfInfo info) {
        if (TextUtils.isEmpty(info.uid)) {
            return;
        }
        SingleValueStream stream = EventStream.of(info);
        qe1 callback = new qe1(18);
        new ObservableDoOnEach(stream, callback, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).runOn(WorkSchedulers.get()).run();
    }
    
    /**
     * Same single-value pipeline as uploadConfInfo with a different callback, and with no uid
     * check.
     */
    public static void syncConfInfo(ConfInfo info) {
        SingleValueStream stream = EventStream.of(info);
        qe1 callback = new qe1(27);
        new ObservableDoOnEach(stream, callback, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).runOn(WorkSchedulers.get()).run();
    }
    
    /**
     * Forwards the record to GlobalSessionManager and then stamps updateTime with elapsedRealtime,
     * the monotonic clock since boot rather than wall time.
     */
    public static void touchConf(ConfManager manager, ConfInfo info) {
        GlobalSessionManager.update(info);
        info.updateTime = SystemClock.elapsedRealtime();
    }
    
    /**
     * Derives the call-log status from the record's state and, after state 6, from lastState:
     * below 6 gives 0, exactly 6 gives 4, and above 6 gives 1 when lastState is 6, 3 when it is 4
     * or 5, and 2 otherwise. For example, state 7 after lastState 5 gives status 3 and result 0;
     * every other status gives result 2.
     */
    public static CallLog createCallLog(ConfInfo info, Realm session) {
        int state = info.state;
        int status;
        if (state < 6) {
            status = 0;
        } else {
            status = 4;
            if (state != 6) {
                int lastState = info.lastState;
                if (lastState == 6) {
                    status = 1;
                } else if (lastState != 4 && lastState != 5) {
                    status = 2;
                } else {
                    status = 3;
                }
            }
        }
        CallLog log = new CallLog();
        log.uid = info.uid;
        log.name = info.name;
        log.type = info.video ? "VideoCall" : "AudioCall";
        log.time = TimeSource.now();
        log.uuid = UUID.randomUUID().toString();
        log.status = status;
        log.result = status == 3 ? 0 : 2;
        log.ownerUid = JTProfileManager.getInstance().getUeUid();
        log.ownerName = JTProfileManager.getInstance().getNickName();
        // Duration is set only when the conference actually started. startTime must come from
        // elapsedRealtime as well: start 10000 and now 70000 give 60000 ms.
        if (info.startTime > 0L) {
            log.duration = SystemClock.elapsedRealtime() - info.startTime;
        }
        // For a uid that is not a group, the conference details are serialized into extra and the
        // method returns before any Realm lookup. endType is 10 when endReason is 8 and 0
        // otherwise.
        if (!AccountIds.isGroupUid(info.uid)) {
            ConfLogExtra extra = new ConfLogExtra();
            extra.uid = info.uid;
            extra.number = info.number;
            extra.title = info.title;
            extra.creatorUid = info.creatorUid;
            extra.inviterUid = info.inviterUid;
            extra.password = info.password;
            extra.roomId = info.roomId;
            extra.endType = info.endReason == 8 ? 10 : 0;
            log.extra = JsonUtil.toJson(extra);
            return log;
        }
        // group conference: show the member's name in the group
        RealmQuery query = session.where(ServerMember.class);
        // The member row id combines the group uid with the user's own uid and is matched
        // case-sensitively; when no row is found, ownerName stays the profile nickname.
        query.equalTo("id", ServerMember.makeId(info.uid, JTProfileManager.getInstance().getUeUid()), Case.SENSITIVE);
        ServerMember member = (ServerMember) query.findFirst();
        if (member != null) {
            log.ownerName = member.getDisplayName();
        }
        return log;
    }
    
    /**
     * Builds the string parameter map for starting a conference. large selects "50" for both
     * capacity and maxSender, otherwise "16". A group uid also turns on ConfCloseWhenAlone and
     * adds the ConfMoreInfo block.
     */
    public static HashMap buildConfParams(boolean video, String groupUid, String title, String displayName, ArrayList candidates,
            boolean large, String password, String imdnId) {
        boolean isGroup = AccountIds.isGroupUid(groupUid);
        HashMap map = new HashMap<>();
        map.put("ConfCloseWhenAlone", isGroup ? "1" : "0");
        map.put("maxResolution", String.valueOf(0));
        map.put("VideoSquare", "1");
        map.put("title", title);
        String capacity;
        if (large) {
            capacity = "50";
        } else {
            capacity = "16";
        }
        map.put("capacity", capacity);
        map.put("maxSender", capacity);
        map.put("confExpand", JsonUtil.toJson(new ConfExtraInfo(video)));
        map.put("partDisplayName", displayName);
        map.put("partUploadAudio", "1");
        map.put("partUploadVideo", video ? "1" : "0");
        map.put("SmoothMode", "1");
        // An empty or null password leaves the key out entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        // Each candidate map is copied key by key into a JSONObject; the cast means the keys must
        // be strings. The start info carries the candidates and the caller's imdnId, and the end
        // info gets a fresh random UUID. Both are nested as JSON strings inside ConfMoreInfo,
        // which is itself stored as a JSON string.
        if (isGroup) {
            JSONArray array = new JSONArray();
            int size = candidates.size();
            int i = 0;
            while (i < size) {
                Map candidate = (Map) candidates.get(i);
                i++;
                JSONObject object = new JSONObject();
                for (String key : (Set<String>) candidate.keySet()) {
                    try {
                        object.put(key, candidate.get(key));
                    } catch (JSONException ignored) {
                        // entries that cannot be put are skipped
                    }
                }
                array.put(object);
            }
            HashMap startInfo = new HashMap<>();
            startInfo.put("MtcConfInfoContentKey", "confStart");
            startInfo.put("MtcConfCandListKey", array);
            startInfo.put("MtcConfDisplayNameKey", title);
            startInfo.put("confVideo", video ? "1" : "0");
            startInfo.put("confImdnId", imdnId);
            HashMap endInfo = new HashMap<>();
            endInfo.put("MtcConfInfoContentKey", "confEnd");
            endInfo.put("confImdnId", UUID.randomUUID().toString());
            HashMap moreInfo = new HashMap<>();
            moreInfo.put("MtcConfInfoTypeKey", "Conf");
            moreInfo.put("MtcConfGroupIdKey", groupUid);
            moreInfo.put("MtcConfStartInfoKey", new JSONObject(startInfo).toString());
            moreInfo.put("MtcConfEndInfoKey", new JSONObject(endInfo).toString());
            moreInfo.put("MtcImDisplayNameKey", displayName);
            map.put("ConfMoreInfo", new JSONObject(moreInfo).toString());
        }
        return map;
    }
    
    /**
     * Join parameters are fixed: audio upload on, video upload off, capacity and maxSender 16,
     * joining a terminated conference refused and joining before the chairman allowed. Password is
     * added only when non-empty.
     */
    public static HashMap buildJoinParams(String displayName, String password) {
        HashMap map = new HashMap<>();
        map.put("partDisplayName", displayName);
        map.put("partUploadAudio", "1");
        map.put("partUploadVideo", "0");
        map.put("CanJoinTerminatedConf", "0");
        map.put("CanJoinConfBeforeChairman", "1");
        map.put("capacity", "16");
        map.put("maxSender", "16");
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        return map;
    }
    
    /**
     * Same pipeline shape as joinConf, but it starts from a mapping of the record and has one peek
     * step instead of two. It does not touch confList or start the foreground service. The first
     * branch switches to TaskSchedulers before its map and transform, and is then combined with a
     * stream of the conference number.
     */
    public final void rejoin(ConfInfo info) {
        logConf("rejoin, uid=" + info.uid + ", number=" + info.number);
        MappedStream mapped = EventStream.of(info).map(new qg1(this, 0));
        qe1 callback = new qe1(19);
        Consumer onError;
        Action onComplete;
        ObservableDoOnEach peek = new ObservableDoOnEach(mapped, callback, onError = Functions.emptyConsumer(), onComplete = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        rg1 joinStep = new rg1(this, 2);
        EventStream.combine(new PeekStream(peek, joinStep, onError, onComplete).observeOn(TaskSchedulers.get()).map(new ak0(6)).transform(new ak0(this, 7)),
                EventStream.of(info.number), new wh1(20))
                .transform(new ak0(8)).then(new vg1(this, info, 4)).runWith(StreamDefaults.INSTANCE).run();
    }
    
    /**
     * Looks for an existing record with the same number (TextUtils.equals, so two null numbers
     * also match). A found record moves to state 4. A new one is built from the query, put in
     * state 3, appended and announced on the event bus. The foreground service starts in both
     * cases before the join pipeline runs.
     */
    public final void joinConf(ConfQuery query) {
        logConf("join, uid=" + query.uid + ", number=" + query.number);
        
        LinkedList confList = this.confList;
        ConfInfo info = null;
        Iterator it = confList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ConfInfo confInfo = (ConfInfo)it.next();
            if (TextUtils.equals(confInfo.number, query.number)) {
                info = confInfo;
                break;
            }
        }
        if (info != null) {
            info.setState(4);
        } else {
            info = new ConfInfo(query);
            info.uid = query.uid;
            info.name = query.name;
            info.number = query.number;
            info.password = query.password;
            info.video = query.video;
            info.setState(3);
            // offer appends at the tail, so if another conference is already at the head, this one
            // does not become the current conference.
            confList.offer(info);
            EventBusProvider.bus.post(new ConfInfoEvent(info));
        }
        
        JTConfForegroundService.startService(Application2.get(), info);
        
        // The record passes through two peek steps and the join step, switches to TaskSchedulers,
        // and is then combined with a stream of its number before the final step, which holds this
        // manager and the record, runs.
        SingleValueStream start = EventStream.of(info);
        sg1 firstStep = new sg1(10);
        Consumer onError;
        Action onComplete;
        ObservableDoOnEach peek = new ObservableDoOnEach(start, firstStep, onError = Functions.emptyConsumer(), onComplete = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        sg1 secondStep = new sg1(11);
        ObservableDoOnEach peek2 = new PeekStream(peek, secondStep, onError, onComplete);
        rg1 joinStep = new rg1(this, 2);
        EventStream.combine(new PeekStream(peek2, joinStep, onError, onComplete).observeOn(TaskSchedulers.get()).map(new ak0(14)).transform(new ak0(this, 4)),
                EventStream.of(info.number), new wh1(20))
                .transform(new ak0(5)).then(new vg1(this, info, 3)).runWith(StreamDefaults.INSTANCE).run();
    }
    
    /**
     * Marks the record as ended with reason 10 and state 7 and removes it from confList before
     * endConf. getCurrentConf and hasOtherActiveConf therefore stop seeing it. The engine's
     * decline call is made last, by conference number.
     */
    public final void declineInvite(ConfInfo info) {
        info.endReason = 10;
        info.setState(7);
        this.confList.remove(info);
        this.endConf(info);
        String number = info.number;
        MtcConf2.Mtc_ConfDeclineInviteX(ConfSdk.engine.getHandle(), number);
    }
    
    /**
     * Only marks the record with reason 9 and state 7 and asks the session to leave; removing it
     * from confList and calling endConf are not done here.
     */
    public final void leaveConf(ConfInfo info) {
        logConf("leave, uid=" + info.uid + ", name=" + info.name + ", number=" + info.number);
        info.endReason = 9;
        info.setState(7);
        this.session.leave();
    }
    
    /**
     * Head of confList, or null when the list is empty.
     */
    public final ConfInfo getCurrentConf() {
        return (ConfInfo)this.confList.peek();
    }
    
    /**
     * Runs only while the Realm session is open, screenConf is the head of confList and active,
     * and the local user is confOwnerId. It recomputes each participant's restriction, then the
     * screen stream. Listeners are notified over the full participant range with flag 512 when any
     * restriction flipped or someone is sharing a screen.
     */
    public final void updateContent() {
        ConfInfo screenConf = this.screenConf;
        BaseSession db = this.callSession;
        if (db != null && !db.isClosed() && screenConf != null && screenConf == this.confList.peek()
                && ConfInfo.isActive(screenConf.state)
                && TextUtils.equals(this.confOwnerId, JTProfileManager.getInstance().getUeUid())) {
            boolean changed = false;
            for (ConfParticipant participant : (List<ConfParticipant>) screenConf.participants) {
                // The non-short-circuit |= makes sure every participant is updated even after one
                // has already reported a change.
                changed |= this.updateAudioSubscription(screenConf, participant);
            }
            
            this.updateScreenContent();
            if (changed || !TextUtils.isEmpty(screenConf.shareUid)) {
                // Index loop over an ArrayList snapshot of the size taken before notifying; share
                // listeners are told only when a share uid is present.
                ArrayList listeners = screenConf.updateListeners;
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    Object listener = listeners.get(i);
                    i++;
                    ((UpdateListener) listener).notifyRangeChanged(0, screenConf.participants.size(), 512);
                }
                
                if (!TextUtils.isEmpty(screenConf.shareUid)) {
                    for (ShareListener listener : (CopyOnWriteArrayList<ShareListener>) screenConf.shareListeners) {
                        listener.onShareChanged();
                    }
                }
            }
        }
    }
    
    /**
     * Returns whether the participant's restricted flag flipped, whatever the engine result. Self
     * participants, and all calls with contentControl off, return false. The audio request is sent
     * only when the current subscription contradicts the new restriction: restricted while
     * subscribed leads to an unsubscribe, and unrestricted while unsubscribed leads to a
     * subscribe.
     */
    public final boolean updateAudioSubscription(ConfInfo info, ConfParticipant participant) {
        if (FeatureFlags2.contentControl && participant != null && !participant.isSelf) {
            boolean q = isNonContact(info, participant.account.uid);
            boolean j = participant.restricted;
            boolean flag = true;
            boolean z = j != q;
            participant.restricted = q;
            ConfMember s = participant.member;
            if (s != null && s.joined) {
                if (s.audioSubscribed == q) {
                    String b = s.uid;
                    boolean subscribe = !q;
                    ConferenceManager session = this.session;
                    // flag ends up as the logged result; each early-out sets it to false without
                    // touching the member's subscription.
                    if (session.state != 2) {
                        JCLog.info("gi4", "subscribeUserAudio \u672a\u5728\u4f1a\u8bae\u4e2d");
                        flag = false;
                    } else if (TextUtils.isEmpty(b)) {
                        JCLog.warn("gi4", "subscribeUserAudio userId null or empty");
                        flag = false;
                    } else {
                        ConfMember target = session.conferenceInfo.findMember(b);
                        if (target == null) {
                            JCLog.warn("gi4",
                                    "subscribeUserAudio \u8be5userId\u5bf9\u5e94\u7684\u6210\u5458\u4e0d\u5728\u4f1a\u8bae\u4e2d ");
                            flag = false;
                        } else {
                            String targetUid = target.uid;
                            ConferenceInfo conferenceInfo = session.conferenceInfo;
                            // This is the same uid match that muteParticipant logs as "mute self",
                            // so no audio request is sent for it.
                            if (targetUid == conferenceInfo.chairman.uid) {
                                JCLog.info("gi4", "subscribeUserAudio \u5bf9\u8c61\u4e0d\u80fd\u662f\u81ea\u5df1");
                                flag = false;
                            } else {
                                // Request op 10 with the conference id taken from
                                // conferenceInfo.type; the target's audioSubscribed changes only
                                // when the engine reports success.
                                AudioSubscription request = new AudioSubscription();
                                request.op = 10;
                                request.confId = conferenceInfo.type;
                                request.uid = b;
                                request.enable = subscribe;
                                if (ConfEngine.subscribe(request).success) {
                                    target.audioSubscribed = subscribe;
                                } else {
                                    JCLog.info("gi4", "enableAudioOutput \u8c03\u7528\u5931\u8d25");
                                    flag = false;
                                }
                            }
                        }
                    }
                    logConf("content audio conf=" + info.id + ", uid=" + s.uid + ", restricted=" + q + ", subscribe=" + subscribe + ", result=" + flag);
                }
                
                // A restricted participant who has joined also has video forced down to 0 through
                // updateContentVideo, which ignores the size argument for restricted members
                // anyway.
                if (q) {
                    this.updateContentVideo(participant, 0);
                }
            }
            
            return z;
        }
        
        return false;
    }
    
    /**
     * Works in two phases. A previously requested source that no longer matches the current one
     * (including when there is no current source) is switched off with size 0 and forgotten,
     * whatever the result. Then the current source is requested at screenSize, or at 0 when the
     * sharer is a non-contact.
     */
    public final void updateScreenContent() {
        ConferenceManager session = this.session;
        ConferenceInfo conferenceInfo = session.conferenceInfo;
        String screenSource;
        if (conferenceInfo != null) {
            screenSource = conferenceInfo.screenSource;
        } else {
            screenSource = null;
        }
        int i = 0;
        if (!TextUtils.isEmpty(this.screenSourceUid)) {
            if (!TextUtils.equals(this.screenSourceUid, screenSource)) {
                boolean flag = session.requestScreenVideo(0, this.screenSourceUid);
                logConf("content screen old source=" + this.screenSourceUid + ", off result=" + flag);
                this.screenSourceUid = null;
                this.screenSourceSize = 0;
            }
            
        }

        if (!TextUtils.isEmpty(screenSource)) {
            ConfInfo current = (ConfInfo) this.confList.peek();
            // With no current conference the sharer counts as allowed and gets screenSize.
            if (current == null || !isNonContact(current, this.getScreenUid())) {
                i = this.screenSize;
            }
            
            // Calls again only when the source or size changed. For example, with screenSize 3 and
            // a new allowed source "B", it calls requestScreenVideo(3, "B"). The state is stored
            // only on success, so a failed request is retried on the next call.
            if (!TextUtils.equals(this.screenSourceUid, screenSource) || this.screenSourceSize != i) {
                boolean flag = session.requestScreenVideo(i, screenSource);
                if (flag) {
                    this.screenSourceUid = screenSource;
                    this.screenSourceSize = i;
                }
                
                logConf("content screen uid=" + this.getScreenUid() + ", source=" + screenSource + ", size=" + i + ", result=" + flag);
            }
            
        }
    }
    
    /**
     * A restricted member always gets size 0. The self member, and members already at the
     * requested size, are skipped. videoSize is updated only on success, so a failed request is
     * retried next time; the result is logged only when contentControl is on.
     */
    public final void updateContentVideo(ConfParticipant member, int size) {
        if (member.restricted) {
            size = 0;
        }
        
        if (!member.isSelf && member.videoSize != size) {
            String uid = member.account.uid;
            boolean flag = this.session.requestVideo(size, uid);
            if (flag) {
                member.videoSize = size;
            }
            
            if (FeatureFlags2.contentControl) {
                StringBuilder builder = new StringBuilder("content video uid=");
                StringUtil.append(builder, member.account.uid, ", size=", size, ", result=");
                logConf(builder.append(flag).toString());
            }
            
        }
    }
    
    /**
     * Clears the tracked conference and owner, removes listeners from both live queries only while
     * the session is still open, and then drops all three references in every case. Screen size
     * and source are not reset here; endConf does that right after calling it.
     */
    public final void resetContent() {
        this.screenConf = null;
        this.confOwnerId = null;
        BaseSession db = this.callSession;
        if (db != null && !db.isClosed()) {
            RealmResults friendQuery = this.friendQuery;
            if (friendQuery != null) {
                friendQuery.removeAllChangeListeners();
            }
            
            RealmResults memberQuery = this.memberQuery;
            if (memberQuery != null) {
                memberQuery.removeAllChangeListeners();
            }
            
        }
        
        this.friendQuery = null;
        this.memberQuery = null;
        this.callSession = null;
    }
    
    /**
     * Rebuilds the friend query over every member uid plus the screen sharer's uid (added only if
     * not already present). Old listeners are removed first so they cannot fire alongside the new
     * results. With no uids, friendQuery becomes null and no query is built.
     */
    public final void refreshFriendQuery() {
        BaseSession db = this.callSession;
        if (db != null && !db.isClosed()) {
            ConferenceManager session = this.session;
            if (session.conferenceInfo != null) {
                RealmResults friendQuery = this.friendQuery;
                if (friendQuery != null) {
                    friendQuery.removeAllChangeListeners();
                }
                
                ArrayList lst = new ArrayList<>();
                ArrayList members = session.conferenceInfo.members;
                int size = members.size();
                int i = 0;
                while (i < size) {
                    Object member = members.get(i);
                    i++;
                    lst.add(((ConfMember) member).uid);
                }
                
                String screenUid = this.getScreenUid();
                if (!TextUtils.isEmpty(screenUid) && !lst.contains(screenUid)) {
                    lst.add(screenUid);
                }
                
                if (lst.isEmpty()) {
                    this.friendQuery = null;
                    return;
                }
                RealmQuery query = this.callSession.where(ServerFriend.class);
                // Matches ServerFriend rows whose uid is in the collected list; the new live
                // results keep the previous results' role.
                query.in("uid", (String[])lst.toArray(new String[0]));
                (this.friendQuery = query.findAll()).k(new tg1(this, 1));
            }
        }
    }
    
    /**
     * Tears down a conference in order. Content state is reset if this was the tracked conference,
     * then the background-task flag is set, GlobalSessionManager is updated, a main-thread post is
     * made and the foreground service is stopped. After that the end task is queued on the
     * background executor, speaking is cleared, the call log is written if the conference started,
     * and the record is uploaded.
     */
    public final void endConf(ConfInfo info) {
        if (FeatureFlags2.contentControl && this.screenConf == info) {
            this.resetContent();
            this.screenSize = 0;
            this.screenSourceSize = 0;
            this.screenSourceUid = null;
        }

        JTApp.doBackgroundTask(true);
        
        GlobalSessionManager.update(info);
        
        Application application = Application2.get();
        String number = info.number;
        MainThread.handler.post(new dg1(application, 0, number));
        JTConfForegroundService.stopService(Application2.get(), info.number);
        
        // a task can be started only once
        ConfEndTask task = new ConfEndTask();
        // The task is new, so its status is PENDING and the guard passes; the status becomes
        // RUNNING before the worker gets the one-element params array and the future is queued.
        ConfInfo[] infos = {info};
        Executor executor = AppExecutors.background();
        if ((TaskStatus) task.status != TaskStatus.PENDING) {
            switch ((TaskStatus) task.status) {
                case RUNNING:
                    ErrorUtil.fail("Cannot execute task: the task is already running.");
                    return;
                case FINISHED:
                    ErrorUtil.fail("Cannot execute task: the task has already been executed (a task can be executed only once)");
                    return;
                default:
                    break;
            }
        }
        task.status = TaskStatus.RUNNING;
        ((TaskWorker) task.worker).params = infos;
        executor.execute((TaskFuture) task.future);
        
        if (info.isSpeaking()) {
            info.setSpeaking(false);
        }
        
        // Writes a call log only when the conference started; the duration is measured on the
        // elapsedRealtime clock, and endReason 8 is passed as the flag that createCallLog turns
        // into endType 10.
        if (info.startTime > 0L) {
            DBUtil.insertCallLog(info, SystemClock.elapsedRealtime() - info.startTime, info.endReason == 8, true).runOn(WorkSchedulers.get()).run();
        }
        
        uploadConfInfo(info);
    }
    
    /**
     * Needs state 2 and a member with that uid who has joined. Because && binds tighter than ||,
     * the call goes ahead either when chairman.isChairman is set, or when the chairman uid is both
     * the creator identity and the target's uid. The long conference id is narrowed to int for the
     * engine call.
     */
    public final void changeChairman(String uid) {
        ConferenceManager session = this.session;
        if (session.state == 2) {
            ConfMember j = session.conferenceInfo.findMember(uid);
            if (j != null) {
                if (!j.joined) {
                    JCLog.info("gi4", "changeChairman Participant is not joined");
                    return;
                }
                ConferenceInfo conferenceInfo = session.conferenceInfo;
                ConfMember chairman = conferenceInfo.chairman;
                if (chairman.isChairman || chairman.uid.equals(conferenceInfo.createUserIdentity)
                        && session.conferenceInfo.chairman.uid.equals(j.uid)) {
                    long confInfo = session.conferenceInfo.type;
                    String uri = j.uri;
                    ConfEngine engine = ConfSdk.engine;
                    int ok = MtcConf2.Mtc_Conf2ChangeChairman(engine.getHandle(), (int) confInfo, uri) == MtcConstants.ZOK ? 1 : 0;
                    int lastError = engine.lastError;
                    JCLog.info("gi4", "changeChairman ret = %d", ok == 0 ? -1 : lastError);
                }
            }
        }
    }
    
    /**
     * A target is never restricted when contentControl is off, when it is the user's own uid, or
     * when the conference uid is a group whose type is "family". Otherwise it is restricted when
     * no friend record exists for the target or the record is not marked as a friend.
     */
    public static boolean isNonContact(ConfInfo info, String targetUri) {
        if (!FeatureFlags2.contentControl) {
            return false;
        }
        
        if (TextUtils.equals(targetUri, JTProfileManager.getInstance().getUeUid())) {
            return false;
        }
        
        boolean restricted = false;
        boolean shared = BleSessionUtil.isMainThread();
        Realm session;
        if (shared) {
            session = RealmHelper.getInstance();
        } else {
            session = RealmHelper.getInstance();
        }
        
        try {
            ServerGroup group = AccountIds.isGroupUid(info.uid) ? GroupStore.findGroup(session, info.uid) : null;
            if (group != null && "family".equals(group.getType())) {
                return false;
            }
            
            // The lookup uses a Person built only from the target uri.
            ServerFriend friendByUri = FriendFactory.findFriend(session, Person.create(null, targetUri, null), false);
            if (friendByUri == null || !friendByUri.isFriend()) {
                restricted = true;
            }
            
        } finally {
            // only a session opened here is closed here
            if (!shared) session.close();
            
        }
        
        return restricted;
    }
    
    /**
     * Returns true if the uri was recorded before; the first call records it and returns false.
     * For example, "a" gives false, and "a" again gives true. The lookup is a linear scan of the
     * list.
     */
    public final boolean checkAndMarkSeen(String uri) {
        ArrayList lst = this.seenUids;
        if (lst.contains(uri)) {
            return true;
        }
        
        lst.add(uri);
        return false;
    }
    
    /**
     * A null record is ignored. Walking backwards lets matched workers be removed without skipping
     * the entry that would shift into the freed index; matching is by conference id, not by object
     * identity.
     */
    public final void cancelWorkersFor(ConfInfo info) {
        if (info != null) {
            ArrayList lst = this.pendingWorkers;
            
            for (int j = lst.size() - 1; j >= 0; j--) {
                ConfWorker worker = (ConfWorker)lst.get(j);
                if (((ConfInfo) ((Ref) worker.params.ref).value).id == info.id) {
                    worker.cancel();
                    lst.remove(worker);
                }
            }
        }
    }
    
    /**
     * Needs state 2 and chairman rights, and asks the engine for the inverse of the current lock
     * flag. The log uses the flag as it was before the call, so "unlock" means unlocking was
     * requested. The local flag is not flipped here.
     */
    public final void toggleLock() {
        ConferenceManager session = this.session;
        if (session.state == 2) {
            ConferenceInfo conferenceInfo = session.conferenceInfo;
            if (conferenceInfo.chairman.isChairman) {
                boolean isConfLock = !conferenceInfo.isConfLock;
                long confInfo = conferenceInfo.type;
                if (MtcConf2.Mtc_Conf2Lock(ConfSdk.engine.getHandle(), (int) confInfo, isConfLock) == MtcConstants.ZOK) {
                    if (session.conferenceInfo.isConfLock) {
                        JCLog.info("gi4", "unlock");
                    } else {
                        JCLog.info("gi4", "lock");
                    }
                } else {
                    JCLog.info("gi4", "lock \u8c03\u7528\u5931\u8d25");
                }
            } else {
                JCLog.info("gi4", "lock \u975e\u7ba1\u7406\u5458\u65e0\u6cd5\u9501\u5b9a");
            }
        } else {
            JCLog.info("gi4", "lock \u672a\u5728\u4f1a\u8bae\u4e2d");
        }
    }
    
    /**
     * The single participant uid goes through the same list loop used for batches. Each uid found
     * adds its member uri to an op 1 request; a uid not found adds nothing. Only a chairman in
     * state 2 can send it.
     */
    public final void kickParticipant(ConfParticipant member) {
        ArrayList list = ListUtil.arrayListOf(new String[]{member.account.uid});
        ConferenceManager session = this.session;
        if (session.state == 2) {
            if (session.conferenceInfo.chairman.isChairman) {
                ConfOperation request = new ConfOperation();
                request.op = 1;
                request.confId = session.conferenceInfo.type;
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object uid = list.get(i);
                    i++;
                    ConfMember j = session.conferenceInfo.findMember((String) uid);
                    if (j != null) {
                        JCLog.info("gi4", "kick uri:%s", j.uri);
                        request.uris.add(j.uri);
                    }
                }
                if (ConfSdk.engine.operate(request).success) {
                    JCLog.info("gi4", "kick");
                } else {
                    JCLog.info("gi4", "kick \u8c03\u7528\u5931\u8d25");
                }
            } else {
                JCLog.info("gi4", "kick \u975e\u7ba1\u7406\u5458\u65e0\u6cd5\u8c03\u7528");
            }
        } else {
            JCLog.info("gi4", "kick \u672a\u5728\u4f1a\u8bae\u4e2d");
        }
    }
    
    /**
     * Returns silently outside state 2. A member matching the chairman uid (logged as self) may be
     * muted without chairman rights; anyone else needs isChairman. The request is op 2 with one
     * uri and the mute flag.
     */
    public final void muteParticipant(String uid, boolean mute) {
        ConferenceManager session = this.session;
        if (session.state != 2) {
            return;
        }
        
        ConfMember j = session.conferenceInfo.findMember(uid);
        if (j == null) {
            JCLog.info("gi4", "mute no Participant");
            return;
        }
        
        if (!j.joined) {
            JCLog.info("gi4", "mute Participant is not joined");
            return;
        }
        
        if (j.uid.equals(session.conferenceInfo.chairman.uid)) {
            JCLog.info("gi4", "mute self");
        } else {
            if (!session.conferenceInfo.chairman.isChairman) {
                JCLog.info("gi4", "mute is not Chairman");
                return;
            }
        }
        
        ConfOperation confRequest = new ConfOperation();
        confRequest.op = 2;
        confRequest.confId = session.conferenceInfo.type;
        confRequest.uris.add(j.uri);
        confRequest.mute = mute;
        if (ConfSdk.engine.operate(confRequest).success) {
            JCLog.info("gi4", "mute");
        } else {
            JCLog.info("gi4", "mute \u8c03\u7528\u5931\u8d25");
        }
    }
    
    /**
     * Chairman-only op 3 request with no uris, carrying just the conference id and the mute flag.
     */
    public final void muteAll(boolean mute) {
        ConferenceManager session = this.session;
        if (session.state != 2) {
            JCLog.info("gi4", "allMute \u672a\u5728\u4f1a\u8bae\u4e2d");
            return;
        }
        
        if (!session.conferenceInfo.chairman.isChairman) {
            JCLog.info("gi4", "allMute \u4e3a\u975e\u7ba1\u7406\u65e0\u6cd5\u9759\u97f3");
            return;
        }
        
        ConfOperation confRequest = new ConfOperation();
        confRequest.op = 3;
        confRequest.confId = session.conferenceInfo.type;
        confRequest.mute = mute;
        if (ConfSdk.engine.operate(confRequest).success) {
            JCLog.info("gi4", "allMute");
        } else {
            JCLog.info("gi4", "allMute \u8c03\u7528\u5931\u8d25");
        }
    }
    
    /**
     * No-op without a current conference. Turning the microphone off also clears the speaking
     * flag; audio output is then switched through the session.
     */
    public final void setMicEnabled(boolean enabled) {
        ConfInfo currentConf = this.getCurrentConf();
        if (currentConf == null) {
            return;
        }
        
        if (!enabled) {
            currentConf.setSpeaking(false);
        }
        
        this.session.enableAudioOutput(enabled);
    }
    
    /**
     * Sets the self participant's localAudio flag, notifies listeners with change flag 2, and only
     * then switches the local audio stream; it does nothing when no conference is current.
     */
    public final void setCameraEnabledInternal(boolean enabled) {
        ConfInfo info = (ConfInfo)this.confList.peek();
        if (info == null) {
            return;
        }
        
        ConfParticipant member = info.self;
        member.localAudio = enabled;
        info.notifyParticipantChanged(member, 2);
        this.session.enableLocalAudioStream(enabled);
    }
    
    /**
     * Video counterpart of the method above: sets the self participant's local video, notifies
     * with change flag 4, then switches the local video stream.
     */
    public final void setSpeakerEnabled(boolean enabled) {
        ConfInfo info = (ConfInfo)this.confList.peek();
        if (info == null) {
            return;
        }
        
        ConfParticipant member = info.self;
        member.setLocalVideo(enabled);
        info.notifyParticipantChanged(member, 4);
        this.session.enableLocalVideoStream(enabled);
    }
    
    /**
     * Parses a conference SDK notification and hands it to every registered listener.
     */
    public final void onNotification(int reason, String topic, String data) {
        ConferenceManager session = this.session;
        // Only topics with these three prefixes become events, and only when the engine has a
        // listener set; logout topics are handled in the final branch and everything else is
        // ignored.
        if (topic.startsWith("MtcConf") || topic.startsWith("MtcSgw") || topic.startsWith("MtcPush")) {
            if ((HashSet) ConfSdk.engine.listeners != null) {
                ConfEvent event = new ConfEvent();
                event.reason = reason;
                // type stays -1 unless a branch sets it: push topics get 7, and conference and
                // gateway topics get 9 along with a parsed ConfNotification.
                event.type = -1;
                if (!topic.startsWith("MtcConf") && !topic.startsWith("MtcSgw")) {
                    if (topic.startsWith("MtcPush")) {
                        event.type = 7;
                        JSONObject object;
                        try {
                            object = new JSONObject(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            object = null;
                        }
                        if (!"MtcPushCheckInOkNotification".equals(topic) && !"MtcPushCheckInFailNotification".equals(topic)) {
                            if ("MtcPushUpdateOkNotification".equals(topic)) {
                                object.optString("MtcPushStubKey");
                            } else if ("MtcPushUpdateFailNotification".equals(topic)) {
                                object.optInt("MtcPushReasonKey");
                            } else if (!"MtcPushCheckOutOkNotification".equals(topic)) {
                                "MtcPushCheckOutFailNotification".equals(topic);
                            }
                        }
                    }
                } else {
                    event.type = 9;
                    ConfNotification notification = new ConfNotification();
                    notification.type = 0;
                    notification.name = topic;
                    try {
                        // Empty data is parsed as "{}", so every opt getter below falls back to
                        // its default (0, "" or false).
                        JSONObject object = new JSONObject(TextUtils.isEmpty(data) ? "{}" : data);
                        if (TextUtils.equals(topic, "MtcConf2MessageReceivedNotification")) {
                            // Incoming messages are acknowledged by ackId before their messageType
                            // is examined.
                            MtcConf2.Mtc_Conf2Ack(0L, object.optString("ackId"));
                            String messageType = object.optString("messageType");
                            if (TextUtils.equals(messageType, "joinOk")) {
                                notification.parseJoinOk(object);
                            } else if (TextUtils.equals(messageType, "join")) {
                                if (object.has("MtcConfIdKey")) {
                                    notification.type = 16;
                                    (notification.joined = new JoinedInfo()).confId = object.optInt("MtcConfIdKey");
                                    notification.joined.users = object.optString("memberList");
                                }
                            } else if (TextUtils.equals(messageType, "leave")) {
                                notification.parseLeave(object);
                            } else if (TextUtils.equals(messageType, "roleStateChange")) {
                                if (object.has("MtcConfIdKey")) {
                                    notification.type = 18;
                                    (notification.roleState = new MemberListInfo(3)).confId = object.optInt("MtcConfIdKey");
                                    notification.roleState.memberList = object.optString("memberList");
                                }
                            } else if (TextUtils.equals(messageType, "memberExpand")) {
                                if (object.has("MtcConfIdKey")) {
                                    notification.type = 45;
                                    (notification.roleState = new MemberListInfo(3)).confId = object.optInt("MtcConfIdKey");
                                    notification.roleState.memberList = object.optString("memberList");
                                }
                            } else if (TextUtils.equals(messageType, "updateMember")) {
                                notification.type = 42;
                                MemberListInfo memberUpdate = new MemberListInfo(2);
                                notification.memberUpdate = memberUpdate;
                                memberUpdate.confId = object.optInt("MtcConfIdKey");
                                memberUpdate.memberList = object.optString("memberList");
                            } else if (TextUtils.equals(messageType, "invite")) {
                                notification.type = 43;
                                InviteInfo invite = new InviteInfo(0);
                                notification.invite = invite;
                                invite.changeUser = object.optString("changeUser");
                                invite.conference = object.optString("conference");
                                invite.memberList = object.optString("memberList");
                            } else if (TextUtils.equals(messageType, "reserveConfStart")) {
                                notification.type = 44;
                                (notification.reserveStart = new ReserveStartInfo(3)).conference = object.optString("conference");
                            } else {
                                notification.type = 30;
                                ConfChangeInfo message = new ConfChangeInfo(0);
                                notification.message = message;
                                message.confId = object.optInt("MtcConfIdKey");
                                message.key = messageType;
                                message.user = object.optString("changeUser");
                                if (object.has("conference")) {
                                    message.detail = object.optString("conference");
                                }
                                if (object.has("memberList")) {
                                    message.extra = object.optString("memberList");
                                }
                            }
                        } else if (TextUtils.equals(topic, "MtcConf2JoinOkNotification")) {
                            notification.type = 1;
                            (notification.joinOk = new JoinOkInfo()).confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            notification.joinOk.data = object.optString("MtcConfDataKey");
                            notification.joinOk.screenUser = object.optString("MtcConfScreenUserKey");
                            if (!TextUtils.isEmpty(notification.joinOk.screenUser)) {
                                JoinOkInfo joinOk = notification.joinOk;
                                joinOk.screenSource = joinOk.screenUser;
                                joinOk.screenUri = MtcConf.Mtc_ConfGetProp(joinOk.confId, "ScreenURI");
                            }
                        } else if (TextUtils.equals(topic, "MtcConf2JoinDidFailNotification")) {
                            notification.type = 2;
                            JoinFailInfo joinFail = new JoinFailInfo();
                            notification.joinFail = joinFail;
                            joinFail.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optInt("MtcConfEventKey");
                            joinFail.reason = object.optInt("MtcConfReasonKey");
                            joinFail.detail = object.optString("MtcConfDetailReasonKey");
                        } else if (TextUtils.equals(topic, "MtcConf2DidLeaveNotification")) {
                            notification.type = 3;
                            ConfEndInfo leave = new ConfEndInfo(1);
                            notification.leave = leave;
                            leave.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optInt("MtcConfEventKey");
                            leave.reason = object.optInt("MtcConfReasonKey");
                        } else if (TextUtils.equals(topic, "MtcConf2ErrorNotification")) {
                            notification.type = 3;
                            ConfEndInfo leave = new ConfEndInfo(1);
                            notification.leave = leave;
                            leave.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optInt("MtcConfEventKey");
                            leave.reason = object.optInt("MtcConfReasonKey");
                        } else if (TextUtils.equals(topic, "MtcConf2TerminateOkNotification")) {
                            notification.type = 3;
                            ConfEndInfo leave = new ConfEndInfo(1);
                            notification.leave = leave;
                            // Termination carries no reason in its payload, so the fixed reason
                            // 2005 is used.
                            leave.confId = object.optInt("MtcConfIdKey");
                            leave.reason = 2005;
                        } else if (TextUtils.equals(topic, "MtcConf2JoinedNotification")) {
                            String userUri = object.optString("MtcConfUserUriKey");
                            int confId = object.optInt("MtcConfIdKey");
                            String deliveryUri = MtcConf.Mtc_ConfGetProp(confId, "DeliveryURI");
                            notification.type = 16;
                            JoinedInfo joined = new JoinedInfo();
                            notification.joined = joined;
                            joined.isJoined = true;
                            joined.confId = confId;
                            // The joiner counts as the delivery endpoint when its uri equals the
                            // conference's DeliveryURI property.
                            joined.isDelivery = TextUtils.equals(deliveryUri, userUri);
                            notification.joined.users = userUri;
                        } else if (TextUtils.equals(topic, "MtcConf2VolumeChangedNotification")) {
                            notification.type = 19;
                            VolumeInfo volume = new VolumeInfo();
                            notification.volume = volume;
                            volume.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            volume.volumes = new HashMap<>();
                            JSONArray array = object.optJSONArray("MtcConfPartpVolumeLstKey");
                            // A missing volume array leaves the volumes map empty instead of
                            // failing.
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                notification.volume.volumes.put(jsonObject.optString("MtcConfUserUriKey"),
                                        jsonObject.optInt("MtcConfVolumeKey"));
                            }
                        } else if (TextUtils.equals(topic, "MtcConf2ChangeRoleOkNotification")) {
                            // carries no payload
                        } else if (TextUtils.equals(topic, "MtcConf2ChangeRoleDidFailNotification")) {
                            notification.type = 48;
                            (notification.roleChangeFail = new DetailReason(6)).detail = object.optString("MtcConfDetailReasonKey");
                        } else if (TextUtils.equals(topic, "MtcConf2MuteUserOkNotification")) {
                            notification.type = 40;
                        } else if (TextUtils.equals(topic, "MtcConf2MuteUserDidFailNotification")) {
                            notification.type = 41;
                        } else if (TextUtils.equals(topic, "MtcConf2UnmuteUserOkNotification")) {
                            notification.type = 40;
                        } else if (TextUtils.equals(topic, "MtcConf2UnmuteUserDidFailNotification")) {
                            notification.type = 41;
                        } else if (TextUtils.equals(topic, "MtcConf2LockOkNotification")) {
                            notification.type = 12;
                        } else if (TextUtils.equals(topic, "MtcConf2LockDidFailNotification")) {
                            notification.type = 13;
                        } else if (TextUtils.equals(topic, "MtcConf2UnlockOkNotification")) {
                            notification.type = 33;
                        } else if (TextUtils.equals(topic, "MtcConf2UnlockDidFailNotification")) {
                            notification.type = 34;
                        } else if (TextUtils.equals(topic, "MtcConf2DelayOkNotification")) {
                            notification.type = 14;
                        } else if (TextUtils.equals(topic, "MtcConf2DelayDidFailNotification")) {
                            notification.type = 15;
                        } else if (topic.equals("MtcConf2ReserveOkNotification")) {
                            notification.type = 4;
                            ReserveResult reserve = new ReserveResult(0);
                            notification.reserve = reserve;
                            reserve.success = true;
                            reserve.confId = object.optString("confId");
                            reserve.confUuid = object.optString("confUuid", "");
                        } else if (topic.equals("MtcConf2ReserveDidFailNotification")) {
                            notification.type = 4;
                            ReserveResult reserve = new ReserveResult(0);
                            notification.reserve = reserve;
                            reserve.success = false;
                            reserve.reason = object.optInt("MtcConfReasonKey");
                            reserve.detail = object.optString("MtcConfDetailReasonKey");
                        } else if (topic.equals("MtcConf2CancelReservationOkNotification")) {
                            notification.type = 6;
                            object.optLong("MtcConfNumberKey", -1L);
                        } else if (topic.equals("MtcConf2CancelReservationDidFailNotification")) {
                            notification.type = 7;
                            object.optInt("MtcConfReasonKey");
                        } else if (topic.equals("MtcConf2EditReserveOkNotification")) {
                            notification.type = 8;
                            object.optLong("MtcConfNumberKey", -1L);
                            object.optString("confUuid", "");
                        } else if (topic.equals("MtcConf2EditReserveDidFailNotification")) {
                            notification.type = 9;
                        } else if (topic.equals("MtcConf2RefreshOkNotification")) {
                            notification.type = 10;
                            (notification.refresh = new RefreshResult()).updateTime = object.optLong("MtcConfUpdateTimeKey");
                            String list = object.optString("MtcConfListKey");
                            if (!TextUtils.isEmpty(list)) {
                                // Entries under MtcConfListKey and MtcConfAddedListKey both go
                                // into added, each object re-serialized as a JSON string; removed
                                // entries are plain strings.
                                JSONArray array = new JSONArray(list);
                                for (int i = 0; i < array.length(); i++) {
                                    notification.refresh.added.add(array.getJSONObject(i).toString());
                                }
                            }
                            String addedList = object.optString("MtcConfAddedListKey");
                            if (!TextUtils.isEmpty(addedList)) {
                                JSONArray array = new JSONArray(addedList);
                                for (int i = 0; i < array.length(); i++) {
                                    notification.refresh.added.add(array.getJSONObject(i).toString());
                                }
                            }
                            String updatedList = object.optString("MtcConfUpdatedListKey");
                            if (!TextUtils.isEmpty(updatedList)) {
                                JSONArray array = new JSONArray(updatedList);
                                for (int i = 0; i < array.length(); i++) {
                                    notification.refresh.updated.add(array.getJSONObject(i).toString());
                                }
                            }
                            String removedList = object.optString("MtcConfRemovedListKey");
                            if (!TextUtils.isEmpty(removedList)) {
                                JSONArray array = new JSONArray(removedList);
                                for (int i = 0; i < array.length(); i++) {
                                    notification.refresh.removed.add(array.getString(i));
                                }
                            }
                        } else if (topic.equals("MtcConf2RefreshDidFailNotification")) {
                            notification.type = 11;
                        } else if (topic.equals("MtcConf2InviteOkNotification")) {
                            notification.type = 20;
                        } else if (topic.equals("MtcConf2InviteDidFailNotification")) {
                            notification.type = 21;
                        } else if (topic.equals("MtcConf2ChangeChairmanOkNotification")) {
                            notification.type = 22;
                        } else if (topic.equals("MtcConf2ChangeChairmanDidFailNotification")) {
                            notification.type = 23;
                        } else if (topic.equals("MtcConf2ChangeDisplayNameOkNotification")) {
                            notification.type = 49;
                        } else if (topic.equals("MtcConf2ChangeDisplayNameDidFailNotification")) {
                            notification.type = 50;
                        } else if (topic.equals("MtcConf2SetExCfgOkNotification")) {
                            notification.type = 24;
                        } else if (topic.equals("MtcConf2SetExCfgDidFailNotification")) {
                            notification.type = 25;
                        } else if (TextUtils.equals(topic, "MtcConf2PropertyChangedNotfication")) {
                            notification.type = 29;
                            ConfChangeInfo propertyChange = new ConfChangeInfo();
                            notification.propertyChange = propertyChange;
                            propertyChange.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optString("MtcConfTitleKey");
                            // The screen user key is stored as both key and user, and the
                            // ScreenURI property is read only when a screen user is present.
                            if (!TextUtils.isEmpty(propertyChange.key = object.optString("MtcConfScreenUserKey"))) {
                                propertyChange.user = propertyChange.key;
                                propertyChange.detail = MtcConf.Mtc_ConfGetProp(propertyChange.confId, "ScreenURI");
                            }
                            propertyChange.extra = object.optString("MtcConfDataKey");
                        } else if (topic.equals("MtcConf2ValidChatPermissionOkNotification")) {
                            notification.type = 51;
                        } else if (topic.equals("MtcConf2ValidChatPermissionFailedNotification")) {
                            notification.type = 52;
                            notification.reason = object.optInt("MtcConfReasonKey");
                        } else if (!TextUtils.equals(topic, "MtcConf2DataReceivedNotification")
                                && !TextUtils.equals(topic, "MtcConfBypassDataReceivedNotification")
                                && !TextUtils.equals(topic, "MtcConfTextReceivedNotification")
                                && !TextUtils.equals(topic, "MtcConf2TextReceivedNotification")) {
                            if (TextUtils.equals(topic, "MtcSgwDeliInviteOkNotification")) {
                                notification.type = 27;
                            } else if (TextUtils.equals(topic, "MtcSgwDeliInviteDidFailNotification")) {
                                notification.type = 28;
                            } else if (TextUtils.equals(topic, "MtcConf2QueryOkNotification")) {
                                notification.type = 31;
                                ConfListResult query = new ConfListResult(1);
                                notification.query = query;
                                query.list = object.optString("MtcConfListKey");
                                query.count = object.optString("MtcConfCountKey");
                            } else if (TextUtils.equals(topic, "MtcConf2QueryDidFailNotification")) {
                                notification.type = 32;
                            } else if (TextUtils.equals(topic, "MtcConf2QueryReservedOkNotification")) {
                                notification.type = 35;
                                (notification.reservedQuery = new ReservedDetail()).detail = object.optString("MtcConfDetailKey");
                            } else if (TextUtils.equals(topic, "MtcConf2QueryReservedDidFailNotification")) {
                                notification.type = 36;
                            } else if (TextUtils.equals(topic, "MtcConf2QueryGoingOkNotification")) {
                                notification.type = 37;
                                QueryResult result = new QueryResult(2);
                                notification.goingQuery = result;
                                result.success = true;
                                // getString throws when the detail key is missing, which sends
                                // control to the catch below with type 37 already set but no
                                // conference filled in. A detail without both fields is kept whole
                                // as the conference.
                                String detail = object.getString("MtcConfDetailKey");
                                JSONObject detailObject = new JSONObject(detail);
                                if (detailObject.has("conference") && detailObject.has("memberList")) {
                                    result.conference = detailObject.getString("conference");
                                    result.memberList = detailObject.getString("memberList");
                                } else {
                                    result.conference = object.getString("MtcConfDetailKey");
                                }
                            } else if (TextUtils.equals(topic, "MtcConf2QueryGoingDidFailNotification")) {
                                notification.type = 37;
                                QueryResult result = new QueryResult(2);
                                notification.goingQuery = result;
                                result.success = false;
                                result.reason = object.optInt("MtcConfReasonKey");
                            } else if (TextUtils.equals(topic, "MtcConf2QueryByIdOkNotification")) {
                                notification.type = 37;
                                QueryResult result = new QueryResult(2);
                                notification.goingQuery = result;
                                result.success = true;
                                String detail = object.getString("MtcConfDetailKey");
                                System.out.print("JCNotify MtcConf2QueryByIdOkNotification" + detail);
                                JSONObject detailObject = new JSONObject(detail);
                                result.conference = detailObject.getString("conference");
                                result.memberList = detailObject.getString("memberList");
                            } else if (TextUtils.equals(topic, "MtcConf2QueryByIdDidFailNotification")) {
                                notification.type = 37;
                                QueryResult result = new QueryResult(2);
                                notification.goingQuery = result;
                                result.success = false;
                                result.reason = object.optInt("MtcConfReasonKey");
                            } else if (TextUtils.equals(topic, "MtcConf2TerminateDidFailNotification")) {
                                notification.type = 39;
                                ConfEndInfo terminateFail = new ConfEndInfo(2);
                                notification.terminateFail = terminateFail;
                                terminateFail.confId = Integer.parseInt(object.getString("MtcConfIdKey"));
                                terminateFail.reason = Integer.parseInt(object.getString("MtcConfReasonKey"));
                            } else if (TextUtils.equals(topic, "MtcConf2NetworkStatusChangedNotification")) {
                                notification.type = 46;
                                NetworkStatusInfo networkStatus = new NetworkStatusInfo(2);
                                notification.networkStatus = networkStatus;
                                networkStatus.statuses = new ArrayList<>();
                                networkStatus.confId = object.optInt("MtcConfIdKey");
                                object.optInt("MtcConfNumberKey");
                                JSONArray jsonArray = object.getJSONArray("MtcConfPartpNetworkStatusListKey");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    NetworkStatus status = new NetworkStatus();
                                    status.userUri = jsonObject.optString("MtcConfUserUriKey");
                                    jsonObject.optInt("MtcConfNetworkStatusKey");
                                    jsonObject.optBoolean("MtcConfIsUpstreamKey");
                                    notification.networkStatus.statuses.add(status);
                                }
                            }
                        } else {
                            // Text topics take the sender uri and text; the data topics take a
                            // data type and content instead.
                            notification.type = 26;
                            ConfData dataReceived = new ConfData();
                            notification.dataReceived = dataReceived;
                            dataReceived.confId = object.optInt("MtcConfIdKey");
                            if (TextUtils.equals(topic, "MtcConf2TextReceivedNotification")) {
                                dataReceived.type = "text";
                                dataReceived.userUri = object.optString("MtcConfUserUriKey");
                                dataReceived.content = object.optString("MtcConfTextKey");
                            } else {
                                dataReceived.type = object.optString("MtcConfDataTypeKey");
                                dataReceived.content = object.optString("MtcConfDataContentKey");
                            }
                        }
                    } catch (JSONException ignored) {
                        // a malformed payload is dispatched with what was parsed so far
                    }
                    // Set even after a parse failure, so listeners get whatever fields were filled
                    // before the exception.
                    event.notification = notification;
                }
                // Every registered listener receives the same event instance.
                for (ConferenceManager listener : (HashSet<ConferenceManager>) ConfSdk.engine.listeners) {
                    listener.onEvent(event);
                }
            }
        } else if ((topic.equals("MtcCliServerDidLogoutNotification") || topic.equals("MtcCliServerLogoutedNotification"))
                && session.state != 0) {
            // The conference id is read before the state is reset, and the session is then told it
            // left that conference with code 1.
            int confId = session.conferenceInfo.type;
            session.setState(0);
            session.onConfLeft(1, confId);
        }
    }
    
    /**
     * Linear scan that returns the first record with a matching id, or null.
     */
    public final ConfInfo findConfById(int confId) {
        for (ConfInfo info : (LinkedList<ConfInfo>) this.confList) {
            if (info.id == confId) {
                return info;
            }
        }
        
        return null;
    }
    
    /**
     * Null whenever the session has no conference info.
     */
    public final String getScreenUid() {
        ConferenceInfo conferenceInfo = this.session.conferenceInfo;
        if (conferenceInfo != null) {
            return conferenceInfo.screenUid;
        }
        return null;
    }
    
    /**
     * Ignores records equal to skip. With onScreenOnly, any active record counts; without it, an
     * active record counts only if it is not waiting. For example, a record that is active but
     * waiting returns true only when onScreenOnly is set.
     */
    public final boolean hasOtherActiveConf(ConfInfo skip, boolean onScreenOnly) {
        for (ConfInfo next : (LinkedList<ConfInfo>) this.confList) {
            if (next.equals(skip)) {
                continue;
            }
            
            int state = next.state;
            if (onScreenOnly ? ConfInfo.isActive(state) : ConfInfo.isActive(state) && !ConfInfo.isWaiting(state)) {
                return true;
            }
        }
        return false;
    }
}
