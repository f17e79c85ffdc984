/*
 * Runs a single conference session on top of the MtcConf2 engine calls. The constructor adds this
 * instance to the engine's listener set; handleNotify then receives category 9 events and routes
 * each one by type or by name, and the other methods either send requests or turn results into
 * state changes. The shared state is conferenceInfo plus the state number: 0 clears the session, 1
 * queues incoming chat, and 2 is required by the media and message requests. Operation results go
 * to RxJava emitters fetched from OperationRegistry by operation id, while membership and command
 * changes update the ConfInfo at the top of each observer's confInfoStack and call its listeners.
 * A join completes only after both the type 1 and type 47 events have arrived, in either order;
 * dealJoinOk then moves to state 2 and calls onJoinResult.
 */
package unnamed;

import com.zenrimex.cloud.JCLog;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ConfExtraInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConf2Constants;
import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.zmf.ZmfVideo;

import io.realm.RealmQuery;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Tracks one conference at a time. Most branches that read conferenceInfo first compare the
 * event's confId through getConferenceIfMatch and drop events for any other id, so events from a
 * previous conference cannot change the current one.
 */
public final class ConferenceManager implements MtcConf2Constants {

    private static final String TAG = "gi4";

    public static ConferenceManager instance;
    /**
     * Session state as used here: setState(0) drops the conference, 1 is the joining phase in
     * which type 26 chat events are queued in pendingMessages, and 2 is the in-conference state.
     * requestVideo, sendMessage and the enable methods refuse to act unless the state is 2, and
     * stop and leave accept 1 or 2.
     */
    public int state;
    /**
     * The current conference, or null after setState(0). handleNotify guards most branches against
     * null, and getConferenceIfMatch returns null both when this is null and when the ids differ.
     */
    public ConferenceInfo conferenceInfo;
    /**
     * Each ConfManager registered through the constructor. The notify and deal methods loop over
     * this list and work on the ConfInfo at the top of that observer's confInfoStack, so each
     * observer's UI-side conference state is updated separately.
     */
    public final ArrayList<ConfManager> observers = new ArrayList<>();
    public int retryCount = 0;
    /**
     * Starts false. Only when it is true does a type 19 volume event whose speaking test changed
     * for a member also go through onParticipantUpdate with volumeStatusChanged, which can raise
     * flag 8 for listeners.
     */
    public boolean volumeNotifyEnabled = false;

    // Chat messages that arrive while still joining, delivered once the join completes
    public final ArrayList<ConfEvent> pendingMessages = new ArrayList<>();

    /**
     * Adds the single given observer and registers this session in the engine's listener set.
     * Because that set is a HashSet, registering the same session twice leaves one entry.
     */
    public ConferenceManager(ConfManager observer) {
        observers.add(observer);
        CallEngine engine = EngineHolder.engine;
        // The listener set may not exist on first use, so it is created here before the add;
        // without this the add below would throw on null.
        if ((HashSet) engine.listeners == null) {
            engine.listeners = new HashSet<>();
        }
        ((HashSet) engine.listeners).add(this);
    }

    /**
     * Starts a query for an ongoing conference and returns the operation id that the later type 37
     * event carries into notifyQueryGoingConf, or -1 when the engine call fails. A value prefixed
     * with "groupId:" is queried by id with the prefix removed, e.g. "groupId:42" queries "42"
     * through Mtc_ConfQueryById; any other value goes whole to Mtc_Conf2QueryGoing. A null
     * argument throws NullPointerException at startsWith.
     */
    public static int queryGoingConference(String groupId) {
        boolean isGroup = groupId.startsWith("groupId:");
        String realGroupId = null;
        int methodType;
        if (isGroup) {
            realGroupId = groupId.substring("groupId:".length());
            groupId = null;
            methodType = 1;
        } else {
            methodType = 0;
        }
        CallEngine engine = EngineHolder.engine;
        // rc starts as ZFAILED, but methodType is always 0 or 1 here, so one of the two branches
        // below always overwrites it.
        int rc = MtcConstants.ZFAILED;
        if (methodType == 0) {
            rc = MtcConf2.Mtc_Conf2QueryGoing(engine.getHandle(), groupId);
        } else if (methodType == 1) {
            rc = MtcConf2.Mtc_ConfQueryById(engine.getHandle(), 0, realGroupId);
        }

        boolean isSuccess = rc == MtcConstants.ZOK;
        // The id returned is read from engine.lastOperationId immediately after the call, not from
        // rc; rc only decides between that id and -1.
        int operationId = engine.lastOperationId;
        if (isSuccess) {
            JCLog.info(TAG, "查询进行中会议 操作号:%d", operationId);
            return operationId;
        }
        JCLog.error(TAG, "查询进行中会议失败");
        return -1;
    }

    /**
     * Converts engine reason codes into the smaller codes used by onJoinResult, onLeave, the
     * reserve result and the chat result. For example 2103 becomes 2 and 2528 becomes 17, while
     * any unlisted code, such as 0 or 2500, is returned unchanged. The retry choices in
     * onJoinResult test 11, 12, 13, 15 and 17, which come from 2506, 2505, 2520, 2517 and 2528,
     * and onLeave tests 6, 7 and 9, which come from 2002, 2003 and 2005.
     */
    public static int mapErrorCode(int lemonCode) {
        switch (lemonCode) {
            case 2001:
                return 8;
            case 2002:
                return 6;
            case 2003:
                return 7;
            case 2005:
                return 9;
            case 2103:
                return 2;
            case 2106:
                return 10;
            case 2505:
                return 12;
            case 2506:
                return 11;
            case 2517:
                return 15;
            case 2520:
                return 13;
            case 2522:
                return 14;
            case 2523:
                return 16;
            case 2524:
                return 18;
            case 2526:
                return 19;
            case 2527:
                return 20;
            case 2528:
                return 17;
            default:
                return lemonCode;
        }
    }

    /**
     * Builds a ReservedSummary from two JSON strings. summaryData supplies the four counts, and
     * summaryConfData is an array whose elements are each parsed into a ReservedConf. A null or
     * empty string leaves the matching field null. Malformed summaryData also leaves counts null,
     * because the map is created only after the object parses. A malformed array leaves confs
     * null, while a non-object element ends the loop with the confs parsed so far kept.
     */
    public static ReservedSummary parseReservedSummary(String summaryData, String summaryConfData) {
        ReservedSummary summary = new ReservedSummary();
        if (!TextUtils.isEmpty(summaryData)) {
            try {
                JSONObject obj = new JSONObject(summaryData);
                summary.counts = new HashMap<>();
                // optInt yields 0 for a missing or non-numeric key, so an absent count reads as 0
                // instead of failing the whole parse.
                summary.counts.put("ReservedCountKey", obj.optInt("reserveConf"));
                summary.counts.put("StartedCountKey", obj.optInt("startConf"));
                summary.counts.put("CanceledCountKey", obj.optInt("cancelConf"));
                summary.counts.put("EndedCountKey", obj.optInt("endConf"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(summaryConfData)) {
            try {
                JSONArray array = new JSONArray(summaryConfData);
                summary.confs = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is serialised back to text because ReservedConf.parse takes a
                    // JSON string; getJSONObject throws for a non-object element, which jumps to
                    // the catch below.
                    ReservedConf conf = ReservedConf.parse(array.getJSONObject(i).toString());
                    summary.confs.add(conf);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return summary;
    }

    /**
     * Brings a member into each observer's conference ConfInfo. On the first join of a starting
     * conference it records the start. It then creates or refreshes the matching ConfParticipant
     * and tells the participant listeners, updates the peak joined count, and on the chairman's
     * first join applies the initial audio, video, speaker and mute settings. handleNotify calls
     * it for new members in type 16 and type 18 events.
     */
    public final void onParticipantJoin(ConfMember member) {
        JCLog.info(TAG, "用户加入%s", member.userId);
        for (ConfManager observer : observers) {
            ConfManager.log("onConferenceParticipantJoin: ".concat(ConfDebug.describe(member)));
            // peek reads the top of the stack without removing it, and returns null for an empty
            // stack; observers with no conference on top are skipped.
            ConfInfo info = (ConfInfo) observer.confInfoStack.peek();
            if (info == null) {
                continue;
            }
            // callId is read from the ConfInfo here and used later for the AudioController mute
            // calls on the chairman's first join.
            int callId = info.callId;
            if (!ConfInfo.isConference(info.type)) {
                continue;
            }
            // While the ConfInfo is in a starting type, this join marks the call as started: the
            // start time is reset, the call state is set to 6, the foreground service is started
            // and CallManager sets the audio mode to 3. Groups accepted by isServiceAccountHyphen
            // also get reportConfEnd, the same call onJoinResult makes for them.
            if (ConfInfo.isStarting(info.type)) {
                info.startTime = SystemClock.elapsedRealtime();
                info.setCallState(6);
                JTConfForegroundService.startService(AppContext2.getContext(), info);
                AudioManager audioManager = NetworkUtils.getAudioManager(AppContext2.getContext());
                CallManager.setAudioMode(audioManager, 3);
                if (AccountIds.isServiceAccountHyphen(info.groupId)) {
                    ConfManager.reportConfEnd(info);
                }
            }
            ConfParticipant participant;
            int index;
            boolean existing;
            // The Realm instance is opened in try-with-resources, so it is closed as soon as the
            // participant has been built or found; later steps work only on the participant
            // object.
            try (Realm realm = RealmHelper.getRealm()) {
                participant = ConfParticipant.create(realm, info.groupId, member);
                // indexOf relies on ConfParticipant equality to match the newly created object
                // against an existing entry. When a match is found, the existing object is updated
                // in place rather than replaced, so listeners keep the same instance.
                index = info.participants.indexOf(participant);
                if (index != -1) {
                    participant = (ConfParticipant) info.participants.get(index);
                    participant.member = member;
                    participant.pictureSize = member.pictureSize;
                    participant.isHost = member.isChairman;
                    participant.setVideoEnabled(member.videoEnabled);
                    participant.audioEnabled = member.audioEnabled;
                    participant.muted = member.muted;
                    // A participant counts as speaking when ConfMember.bitCount of its volume
                    // exceeds 1; onParticipantUpdate, the type 19 branch and onJoinResult use the
                    // same test.
                    participant.speaking = ConfMember.bitCount(member.volume) > 1;
                    participant.joined = member.inConference;
                    existing = true;
                } else {
                    // A new host is inserted at index 0, keeping the host first, and anyone else
                    // is appended; the index chosen here is the one passed to onParticipantAdded.
                    if (participant.isHost) {
                        index = 0;
                    } else {
                        index = info.participants.size();
                    }
                    info.participants.add(index, participant);
                    existing = false;
                }
            }
            // The participant is refreshed after the Realm block has closed, and listeners hear
            // about it only after notifyParticipantsChanged has run.
            AudioSubscriptions.manager.refreshParticipant(info, participant);
            info.notifyParticipantsChanged(CollectionsUtils.listOf(new ConfParticipant[]{participant}), false);
            // An existing participant is reported as changed with flag 32 and a new one as added,
            // in both cases at the index found or chosen above.
            if (existing) {
                for (Object listener : info.participantListeners) {
                    ((ConfParticipantListener) listener).onParticipantChanged(index, participant, 32);
                }
            } else {
                for (Object listener : info.participantListeners) {
                    ((ConfParticipantListener) listener).onParticipantAdded(index, participant, true);
                }
            }
            // maxParticipantCount keeps the highest number of joined participants seen so far, and
            // onLeave reports it as count. For example, 3 joined, then one leaves and a later join
            // brings the count back to 2: the value stays 3.
            int joinedCount = 0;
            for (ConfParticipant participant1 : (List<ConfParticipant>) info.participants) {
                if (participant1.joined) {
                    joinedCount++;
                }
            }
            info.maxParticipantCount = Math.max(info.maxParticipantCount, joinedCount);
            // Apply the initial media settings once the chairman has joined
            if (member.isChairman && !info.initialized) {
                ConfManager manager = AudioSubscriptions.manager;
                manager.session.enableAudioOutput(true);
                manager.applyInitialVideo(info.initialVideo);
                CallManager.setSpeakerEnabled(info.initialSpeaker);
                boolean startMuted = info.initialMuted;
                // The mute state goes through AudioController for this ConfInfo's callId, and
                // applyInitialAudio then receives the same flag, so both layers start with the
                // same mute setting.
                if (startMuted) {
                    AudioController.instance.enableMute(callId, null);
                } else {
                    AudioController.instance.disableMute(callId);
                }
                manager.applyInitialAudio(startMuted);
                info.startTime = SystemClock.elapsedRealtime();
                // Setting initialized last keeps later chairman updates from applying the initial
                // settings again. onJoinResult already sets it to true when the session has no
                // groupId or is marked started, which skips this whole block.
                info.initialized = true;
                ConfStartedEvent event = new ConfStartedEvent();
                EventBusProvider.bus.post(event);
            }
            // With rendering enabled, render state is synced and the views are updated after every
            // join, whether or not the member was new.
            if (FeatureFlags2.renderEnabled) {
                observer.syncRenderState();
                observer.updateRenderViews();
            }
        }
    }

    /**
     * Copies changed fields of a member onto the matching ConfParticipant in each observer's
     * conference and reports them to listeners as a bit mask: 1 mute, 2 audio, 4 video, 8
     * speaking. A field is copied only when its change flag is set and the value really differs;
     * for example, muteChanged with an equal muted value adds nothing. A change of mute plus video
     * yields 5, and a mask of 0 calls no listener.
     */
    public final void onParticipantUpdate(ConfMember member, MemberChange change) {
        JCLog.info(TAG, "用户更新%s", member.userId);
        for (ConfManager observer : observers) {
            ConfManager.log("onConferenceParticipantUpdate: " + ConfDebug.describe(member) + ", volumeStatusChanged=" + change.volumeStatusChanged
                    + ", netStatusChanged=" + change.netStatusChanged + ", isVideoChanged=" + change.videoChanged + ", isAudioChanged=" + change.audioChanged
                    + ", isMuteChanged=" + change.muteChanged);
            ConfInfo info = (ConfInfo) observer.confInfoStack.peek();
            if (info == null || !ConfInfo.isConference(info.type)) {
                continue;
            }
            if (change.videoChanged || change.audioChanged) {
                // Video and audio changes first go to observer.refreshParticipant through
                // findParticipant. This runs before the search below, so it happens even when the
                // member has no entry in the participant list.
                observer.refreshParticipant(info, info.findParticipant(member.userId));
            }
            ConfParticipant participant = null;
            int index = -1;
            // Linear search by person.uid. participant holds the last entry examined, and it is
            // used only when index was set, that is, when a match broke the loop.
            for (int i = 0; i < info.participants.size(); i++) {
                participant = (ConfParticipant) info.participants.get(i);
                if (TextUtils.equals(participant.person.uid, member.userId)) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                continue;
            }
            int flags = 0;
            if (change.muteChanged && participant.muted != member.muted) {
                participant.muted = member.muted;
                // flags can be assigned here instead of or-ed because it is still 0 at this point;
                // every later check uses |=.
                flags = 1;
            }
            if (change.audioChanged && participant.audioEnabled != member.audioEnabled) {
                flags |= 2;
                participant.audioEnabled = member.audioEnabled;
            }
            if (change.videoChanged && participant.videoEnabled != member.videoEnabled) {
                flags |= 4;
                participant.setVideoEnabled(member.videoEnabled);
                // Only a video change calls notifyParticipantsChanged; mute, audio and speaking
                // changes reach listeners solely through onParticipantChanged below.
                info.notifyParticipantsChanged(CollectionsUtils.listOf(new ConfParticipant[]{participant}), false);
            }
            if (change.volumeStatusChanged && participant.speaking != ConfMember.bitCount(member.volume) > 1) {
                flags |= 8;
                participant.speaking = ConfMember.bitCount(member.volume) > 1;
            }
            if (flags == 0) {
                continue;
            }
            for (Object listener : info.participantListeners) {
                ((ConfParticipantListener) listener).onParticipantChanged(index, participant, flags);
            }
        }
    }

    /**
     * Completes the emitter waiting on a queryGoingConference request. A successful result with a
     * non-empty member list emits one ConfQuery built from the conference fields, the extra JSON
     * and the members, then completes. Any other outcome emits ConfException with the given
     * reason. Each observer looks up the same operationId through OperationRegistry.take, and an
     * observer that gets null skips the rest.
     */
    public final void notifyQueryGoingConf(int operationId, boolean result, int reason, ConferenceInfo info, ArrayList<ConfMember> memberList) {
        JCLog.info(TAG, "查询进行中的会议 操作号:%d 结果:%s 原因:%d", operationId, result, reason);
        for (ConfManager observer : observers) {
            StringBuilder builder = new StringBuilder("onQueryGoingConfResult: operationId=").append(operationId)
                    .append(", result=").append(result).append(", reason=").append(reason).append(", conferenceInfo=");
            String description;
            if (info == null) {
                description = "conferenceInfo[null]";
            } else {
                // The description is used only for the log line below; a null info is written as
                // conferenceInfo[null].
                StringBuilder infoBuilder = new StringBuilder("conferenceInfo[title='").append(info.title)
                        .append("', confNumber='").append(info.confNumber).append("', creator='").append(info.creator).append("', video=")
                        .append(info.video).append(", extra='");
                description = StringBuilders.appendAndBuild(info.extra, "']", infoBuilder);
            }
            ConfManager.log(builder.append(description).append(", memberList=")
                    .append(memberList == null ? "null" : (Object) Integer.valueOf(memberList.size())).toString());
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            // A success with no members is treated like a failure and reaches onError with reason,
            // which handleNotify passes as 0 on its success path.
            if (result && info != null && memberList != null && !memberList.isEmpty()) {
                ConfQuery query = new ConfQuery(0);
                query.participants = new ArrayList<>();
                query.title = info.title;
                query.confNumber = info.confNumber;
                query.creator = info.creator;
                // video comes from the extra JSON; when that cannot be turned into a
                // ConfExtraInfo, query.video keeps whatever ConfQuery(0) set.
                ConfExtraInfo extraInfo = (ConfExtraInfo) JsonUtils.fromJson(ConfExtraInfo.class, info.extra);
                if (extraInfo != null) {
                    query.video = extraInfo.isVideo();
                }
                // Order of the list: the host goes to index 0, external members go right after the
                // host at hostIndex + 1, and the rest are appended. Before a host is seen,
                // hostIndex is -1, so an external member goes to 0. For [A external, H host, B]
                // the list grows as [A], [H, A], [H, A, B]. For [H, A external, C external] it
                // grows as [H], [H, A], [H, C, A], so a later external lands before an earlier
                // one.
                int hostIndex = -1;
                for (ConfMember member : memberList) {
                    ConfParticipant participant = ConfParticipant.fromMember(member);
                    if (participant.isHost) {
                        query.participants.add(0, participant);
                        hostIndex = 0;
                        continue;
                    }
                    List participants = query.participants;
                    if (participant.external) {
                        participants.add(hostIndex + 1, participant);
                        continue;
                    }
                    participants.add(participant);
                }
                emitter.onNext(query);
                emitter.onComplete();
                continue;
            }
            emitter.onError(new ConfException(reason, null));
        }
    }

    /**
     * Delivers a single reserved-conference query result from types 35 and 36. On success the
     * parsed ReservedConf is emitted and the emitter completed; on failure StringUtil2.emitError
     * reports reason 0.
     */
    public final void notifyQuerySingleConf(int operationId, boolean result, ReservedConf conf) {
        JCLog.info(TAG, "查询单个会议 操作号:%d 结果:%s 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onQuerySingleConfResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(conf);
                emitter.onComplete();
                continue;
            }
            // Only the error path checks isDisposed before emitting; the success path emits
            // without that check.
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    /**
     * Delivers a reserved-list sync. Type 10 emits a map with the keys add, update, remove and
     * lastUpdateTime, holding the parsed created and updated entries and the removed ids. Type 11
     * passes nulls and 0, which are never emitted because only the error path runs when result is
     * false.
     */
    public final void notifyRefreshReserved(int operationId, boolean result, long lastUpdateTime, ArrayList<ReservedConf> added, ArrayList<ReservedConf> changed, ArrayList<String> removed) {
        JCLog.info(TAG, "预约列表结果:%b 原因:%d", result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onRefreshReservedConfResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("add", added);
                map.put("update", changed);
                map.put("remove", removed);
                map.put("lastUpdateTime", lastUpdateTime);
                emitter.onNext(map);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    /**
     * Completes an add-member request with TRUE or an error with reason 0. handleNotify calls it
     * for payload names ending in ReserveAddMemberOkNotification and
     * ReserveAddMemberFailNotification.
     */
    public final void notifyReserveAddMember(int operationId, boolean result) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onReserveAddMemberResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    /**
     * Completes a remove-self request with TRUE or an error with reason 0. handleNotify matches it
     * by the ReserveRemoveSelf Ok and Fail payload names.
     */
    public final void notifyReserveRemoveSelf(int operationId, boolean result) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onReserveRemoveSelfResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    /**
     * Unlike the other reserve results, this one passes its reason to emitError. handleNotify
     * supplies 21 for the error text authenticated failure and mapErrorCode output otherwise. On
     * success it emits a ReservedConf that holds only confUuid and confNumber.
     */
    public final void notifyReserveResult(int operationId, boolean result, int reason, ReservedConf conf) {
        JCLog.info(TAG, "预约, 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
        for (ConfManager observer : observers) {
            ConfManager.log("onReserveResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(conf);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(reason, null, emitter);
            }
        }
    }

    /**
     * Emits the ReservedSummary built by parseReservedSummary for type 31; type 32 passes null,
     * which reaches only the error path with reason 0.
     */
    public final void notifyQueryReserved(int operationId, boolean result, ReservedSummary summary) {
        JCLog.info(TAG, "查询会议 操作号:%d 结果:%s 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onQueryReservedConfResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(summary);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    /**
     * Reports a chat send result. Type 51 passes the local sendMessage result with reason 0, and
     * type 52 passes false with the mapErrorCode reason, which the error path forwards to
     * emitError.
     */
    public final void notifySendChatInfo(int operationId, int reason, boolean result) {
        for (ConfManager observer : observers) {
            ConfManager.log("onSendChatInfoResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(reason, null, emitter);
            }
        }
    }

    public final void notifySetMemberExtra(int operationId, boolean result) {
        JCLog.info(TAG, "设置成员扩展信息, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
        }
    }

    /**
     * Dispatches engine events of category 9 by payload.type, and for some results by
     * payload.name; other categories return at once. Joining takes two events: type 47 parses
     * members and sets msgJoined, and type 1 sets joined. Each calls dealJoinOk, which proceeds
     * only once both flags are true. Most in-conference branches require a matching confId and
     * state 2. Operation results are handed to the notify methods by operationId.
     */
    public final void handleNotify(ConfEvent confEvent) {
        if (confEvent.category != 9) {
            return;
        }
        ConfEventPayload payload = confEvent.payload;
        int type = payload.type;
        // Join data event. msgJoined makes a repeated 47 for the same conference return early, so
        // the member list is parsed and self chosen only once.
        if (type == 47) {
            JCLog.info(TAG, "CONF2_MSG_JOIN_OK");
            DraftRecord joinInfo = confEvent.payload.joinInfo;
            ConferenceInfo current = conferenceInfo;
            if (current == null) {
                JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
                return;
            }
            if (current.confId != joinInfo.confId) {
                JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }
            if (current.msgJoined) {
                JCLog.error(TAG, "onNotify msgJoinOk true");
                return;
            }

            current.msgJoined = true;
            // The conference properties from the join data are parsed into the stored
            // ConferenceInfo before the members, and infoChanged is kept for dealJoinOk.
            current.parseJson(joinInfo.props);
            conferenceInfo.infoChanged = joinInfo.infoChanged;

            ArrayList<ConfMember> list = ConfMember.parseList(joinInfo.memberList);
            for (ConfMember member : list) {
                // Members with any bit of 0x700 set in propFlags are skipped here and in the type
                // 16 and 18 branches, so these paths never add them to the member list.
                if ((member.propFlags & 0x700) != 0) continue;
                conferenceInfo.addOrUpdateMember(member);
            }
            // The local member is found by comparing userId with the local uid when
            // Mtc_ConfDbGetUseUid is true, otherwise with the local URI; sendMessage makes the
            // same choice for MESSAGE_SENDER. If nothing matches, self keeps its previous value.
            for (ConfMember member : list) {
                if (TextUtils.equals(member.userId,
                        MtcConfDb.Mtc_ConfDbGetUseUid() ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri())) {
                    conferenceInfo.self = member;
                    JCLog.info(TAG, "dealConfJoinOk mSelf userId:%s", member.userId);
                    break;
                }
            }
            dealJoinOk(confEvent.payload.joinInfo);
            return;
        }
        // Media join event. If the join data (type 47) has not arrived yet, the speaker is muted,
        // and speakerMuted is set only when that call returns 0. dealJoinOk later unmutes once
        // both events are in, so audio output stays muted until the member list is known.
        if (type == 1) {
            JCLog.info(TAG, "CONF2_JOIN_OK");
            DraftRecord joinInfo = confEvent.payload.joinInfo;
            ConferenceInfo current = conferenceInfo;
            if (current == null) {
                JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
                return;
            }
            int confId = current.confId;
            if (confId != joinInfo.confId) {
                JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }

            if (!current.msgJoined) {
                if (MtcConf2.Mtc_Conf2SetSpkMute(confId, true) == 0) {
                    conferenceInfo.speakerMuted = true;
                }
                JCLog.info(TAG, "CONF2_JOIN_OK Mtc_Conf2SetSpkMute true");
            }
            conferenceInfo.joined = true;
            conferenceInfo.screenUserId = joinInfo.screenUserId;
            conferenceInfo.screenUri = joinInfo.screenUri;
            conferenceInfo.customProp = joinInfo.customProp;
            dealJoinOk(confEvent.payload.joinInfo);
            return;
        }
        // Join failure. The error text authenticated failure maps to 21, and any other failure
        // goes through mapErrorCode; for example 2520 becomes 13, which onJoinResult answers with
        // retry code 1 for instant conferences.
        if (type == 2) {
            if (conferenceInfo == null) {
                JCLog.info(TAG, "CONF2_JOIN_FAIL mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.joinFail.confId) == null) {
                JCLog.error("onNotify", "CONF2_JOIN_FAIL mConfId 错误");
                return;
            }

            // confId must be read before setState(0), which sets conferenceInfo to null.
            int confId = conferenceInfo.confId;
            setState(0);
            onJoinResult(TextUtils.equals(confEvent.payload.joinFail.error, "authenticated failure") ? 21
                    : mapErrorCode(confEvent.payload.joinFail.reason), confId, false);
            return;
        }
        // Leave event. Its reason goes through mapErrorCode; for example 2002 becomes 6, which
        // onLeave stores as endReason 6 for conference types.
        if (type == 3) {
            if (conferenceInfo == null) {
                JCLog.info(TAG, "CONF2_LEAVE mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.leave.confId) == null) {
                JCLog.error(TAG, "CONF2_LEAVE mConfId 错误");
                return;
            }

            // As with join failure, confId is saved before setState(0) clears the conference.
            int confId = conferenceInfo.confId;
            setState(0);
            onLeave(mapErrorCode(confEvent.payload.leave.reason), confId);
            return;
        }
        if (type == 39) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_TERMINATE_FAIL mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.terminateFail.confId) == null) {
                JCLog.error(TAG, "JCConf2 TerminateFail confId 错误");
                return;
            }

            int reason = confEvent.payload.terminateFail.reason;
            // Reason 2500 is retried once after one second through PauseConferenceTask; a second 2500
            // falls back to leave(). retryCount is reset only by setState(0), so one retry is
            // allowed until the conference state returns to 0. new Handler() binds to the calling
            // thread's Looper and needs one to exist.
            if (2500 == reason) {
                int count = this.retryCount;
                if (count < 1) {
                    this.retryCount = count + 1;
                    new Handler().postDelayed(new PauseConferenceTask(this), 1000L);
                    return;
                }
                leave();
                return;
            }
            // Reason 2517 is handled as a local leave with code 9, which onLeave turns into
            // endReason 8 for conference types; any other termination failure reason is ignored.
            if (2517 == reason) {
                int confId = conferenceInfo.confId;
                setState(0);
                onLeave(9, confId);
                return;
            }
            return;
        }
        // These two terminate results are matched by payload.name rather than type, and are
        // checked before the second group of type tests; the boolean goes to the emitter waiting
        // on operationId.
        if (TextUtils.equals(payload.name, "MtcConf2TermOkNotification")) {
            notifyTerminate(confEvent.operationId, true);
            return;
        }
        if (TextUtils.equals(confEvent.payload.name, "MtcConf2TermFailNotification")) {
            notifyTerminate(confEvent.operationId, false);
            return;
        }
        payload = confEvent.payload;
        type = payload.type;
        // Member arrival. When infoUpdated is set, this only refreshes the conference info, and
        // only in state 2. An audience entry marks a member audienceReady, creating a placeholder
        // keyed by URI if needed; otherwise the first parsed member is stored and marked
        // memberReady. onParticipantJoin runs only when both readiness flags are set in state 2,
        // so whichever of the two events comes second triggers it.
        if (type == 16) {
            // No separate null check is needed here, because getConferenceIfMatch returns null
            // when there is no conference.
            if (getConferenceIfMatch(payload.removal.confId) == null) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConfId 错误");
                return;
            }
            MemberRemoval removal = confEvent.payload.removal;
            if (removal.infoUpdated) {
                if (state == 2) {
                    notifyConfInfoChanged();
                }
                return;
            }
            if (removal.isAudience) {
                String userId = (String) removal.data;
                ConfMember member = null;
                // The audience id is compared with member.uri, not userId, so a member stored
                // under a different userId is still found by its URI.
                for (ConfMember temp : conferenceInfo.members) {
                    if (TextUtils.equals(temp.uri, userId)) {
                        member = temp;
                        break;
                    }
                }
                if (member == null) {
                    String uri = (String) confEvent.payload.removal.data;
                    // The placeholder uses the URI for uri, userId and account, with volume 0,
                    // volumeLevel -1, speakCount 0 and scale 100, the same values the volume
                    // branch gives muted members.
                    member = new ConfMember();
                    member.isAudience = true;
                    member.volumeLevel = -1.0;
                    member.speakCount = 0;
                    member.volumeScale = 100;
                    member.volume = 0;
                    member.uri = uri;
                    member.userId = uri;
                    member.account = uri;
                    conferenceInfo.addOrUpdateMember(member);
                } else {
                    // For a known member, video is requested again at its stored pictureSize;
                    // requestVideo does nothing outside state 2 or for the local member.
                    requestVideo(member.pictureSize, member.userId);
                }
                member.audienceReady = true;
                if (state == 2 && member.memberReady) {
                    onParticipantJoin(member);
                }
                return;
            }
            // Only the first parsed member is used. findMember then returns the stored instance
            // kept by addOrUpdateMember, so memberReady is set on the object that later lookups
            // return.
            ConfMember member = (ConfMember) ConfMember.parseList((String) removal.data).get(0);
            if ((member.propFlags & 0x700) != 0) {
                return;
            }
            conferenceInfo.addOrUpdateMember(member);
            ConfMember stored = conferenceInfo.findMember(member.userId);
            stored.memberReady = true;
            if (state == 2 && stored.audienceReady) {
                onParticipantJoin(stored);
            }
            return;
        }
        // Member left. The member is first removed from conferenceInfo.members. Each observer's
        // conference then drops the matching participant, clears focusedUserId if it pointed at
        // that participant, and reports the removal at the index the participant had.
        if (type == 17) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.left.confId) == null || state != 2) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConfId 错误");
                return;
            }

            String removedUserId = confEvent.payload.left.userId;
            ConfMember member = conferenceInfo.findMember(removedUserId);
            if (member == null) {
                JCLog.error(TAG, "无该成员");
                return;
            }

            conferenceInfo.members.remove(member);
            JCLog.info(TAG, "用户离开%s", member.userId);
            for (ConfManager observer : observers) {
                ConfManager.log("onConferenceParticipantLeft: ".concat(ConfDebug.describe(member)));
                ConfInfo info = (ConfInfo) observer.confInfoStack.peek();
                if (info != null && ConfInfo.isConference(info.type)) {
                    ConfParticipant participant = null;
                    int index = -1;
                    for (int i = 0; i < info.participants.size(); i++) {
                        participant = (ConfParticipant) info.participants.get(i);
                        if (!TextUtils.equals(participant.person.uid, member.userId)) {
                            continue;
                        }
                        // The loop breaks right after the removal, so the shifted entries after
                        // index i are never visited.
                        info.participants.remove(i);
                        String focused = info.focusedUserId;
                        if (focused != null && TextUtils.equals(focused, participant.person.uid)) {
                            info.focusedUserId = null;
                        }
                        index = i;
                        break;
                    }
                    if (index != -1) {
                        info.notifyParticipantsChanged(CollectionsUtils.listOf(new ConfParticipant[]{participant}), true);
                        for (Object listener : info.participantListeners) {
                            ((ConfParticipantListener) listener).onParticipantRemoved(index, participant, true);
                        }
                    }
                    if (FeatureFlags2.renderEnabled) {
                        observer.syncRenderState();
                    }
                }
            }
        } else if (type == 18) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.changed.confId) == null || state != 2) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConfId 错误");
                return;
            }

            ArrayList<ConfMember> list = ConfMember.parseList(confEvent.payload.changed.memberList);
            if (list == null || list.isEmpty()) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED memberList: %s", confEvent.payload.changed.memberList);
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                ConfMember member = list.get(i);
                if ((member.propFlags & 0x700) != 0) continue;
                ConfMember oldMember = conferenceInfo.findMember(member.userId);
                if (oldMember != null && oldMember.inConference) {
                    MemberChange change = new MemberChange();
                    // The bits are compared only when the old userId ends with the new one;
                    // otherwise all change flags stay false and onParticipantUpdate reports
                    // nothing for this member.
                    if (oldMember.userId.endsWith(member.userId)) {
                        int oldFlags = oldMember.stateFlags;
                        int newFlags = member.stateFlags;
                        change.muteChanged = ((oldFlags & 2) > 0) != ((newFlags & 2) > 0);
                        change.audioChanged = ((oldFlags & 8) > 0) != ((newFlags & 8) > 0);
                        change.videoChanged = ((oldFlags & 4) > 0) != ((newFlags & 4) > 0);
                    }
                    conferenceInfo.addOrUpdateMember(member);
                    onParticipantUpdate(oldMember, change);
                } else {
                    JCLog.info(TAG, "CONF2_PARTICIPANT_CHANGED 无该成员 userId:%s", member.userId);
                    conferenceInfo.addOrUpdateMember(member);
                    // The join uses the stored instance returned by findMember, not the parsed
                    // one, so the participant points at the member kept in the list.
                    onParticipantJoin(conferenceInfo.findMember(member.userId));
                }
            }
        } else if (type == 45) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.changed.confId) == null || state != 2) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConfId 错误");
                return;
            }

            ArrayList<ConfMember> list = ConfMember.parseList(confEvent.payload.changed.memberList);
            if (list == null || list.isEmpty()) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED memberList: %s", confEvent.payload.changed.memberList);
                return;
            }
            ConfMember member = list.get(0);
            ConfMember oldMember = conferenceInfo.findMember(member.userId);
            if (oldMember != null) {
                onParticipantUpdate(oldMember, new MemberChange());
                return;
            }
        } else if (type == 42) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_CANDIDATES_CHANGED mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.candidates.confId) != null) {
                int currentState = this.state;
                if (currentState == 2) {
                    String candidatesStr = confEvent.payload.candidates.candidates;
                    if (currentState == 2) {
                        ArrayList<ConfMember> candidatesList = ConfMember.parseList(candidatesStr);
                        ArrayList<String> candidatesUserIdList = new ArrayList<>();
                        ArrayList<String> addList = new ArrayList<>();
                        for (ConfMember member : candidatesList) {
                            String userId = member.userId;
                            candidatesUserIdList.add(userId);
                            if (conferenceInfo.findMember(userId) == null && !member.inConference) {
                                addList.add(member.userId);
                                conferenceInfo.addOrUpdateMember(member);
                            }
                        }

                        ArrayList<String> removeList = new ArrayList<>();
                        // The member list is walked from the end so that removing index i does not
                        // shift entries still to be visited.
                        for (int i = conferenceInfo.members.size() - 1; i >= 0; i--) {
                            ConfMember oldMember = (ConfMember) conferenceInfo.members.get(i);
                            if (!oldMember.inConference && !candidatesUserIdList.contains(oldMember.userId)) {
                                removeList.add(oldMember.userId);
                                conferenceInfo.members.remove(i);
                            }
                        }
                        JCLog.info(TAG, "notifyCandidatesChanged 会议成员 count:%d", conferenceInfo.members.size());
                        for (ConfManager observer : observers) {
                            String added = "addList:" + addList + ", ";
                            String removed = "removeList:" + removeList;
                            ConfManager.log("onConferenceCandidatesChanged:" + added + removed);
                            ConfInfo info = (ConfInfo) observer.confInfoStack.peek();
                            if (info != null && ConfInfo.isOngoing(info.type)) {
                                ArrayList<ConfMember> addedMembers = null;
                                for (int i = 0; i < addList.size(); i++) {
                                    // Added members are looked up in the observer's own session,
                                    // which holds them only if it is this same session or shares
                                    // its member list.
                                    ConfMember member = observer.session.conferenceInfo.findMember(addList.get(i));
                                    if (addedMembers == null) {
                                        addedMembers = new ArrayList<>();
                                    }
                                    addedMembers.add(member);
                                }
                                for (int i = 0; i < removeList.size(); i++) {
                                    String userId = removeList.get(i);
                                    int index = -1;
                                    for (int k = 0; k < info.participants.size(); k++) {
                                        if (TextUtils.equals(userId, ((ConfParticipant) info.participants.get(k)).person.uid)) {
                                            index = k;
                                            break;
                                        }
                                    }
                                    if (index != -1) {
                                        ConfParticipant participant = (ConfParticipant) info.participants.remove(index);
                                        String focused = info.focusedUserId;
                                        if (focused != null && participant != null
                                                && TextUtils.equals(focused, participant.person.uid)) {
                                            info.focusedUserId = null;
                                        }
                                        // Each removal is reported on its own through
                                        // onParticipantsRemoved with the index at the time of
                                        // removal, so later indices already reflect earlier
                                        // removals.
                                        info.notifyParticipantsChanged(CollectionsUtils.listOf(new ConfParticipant[]{participant}), true);
                                        for (Object listener : info.participantListeners) {
                                            ((ConfParticipantListener) listener).onParticipantsRemoved(index,
                                                    CollectionsUtils.listOf(new ConfParticipant[]{participant}));
                                        }
                                    }
                                }
                                if (addedMembers != null && !addedMembers.isEmpty()) {
                                    ArrayList<ConfParticipant> newParticipants;
                                    try (Realm realm = RealmHelper.getRealm()) {
                                        newParticipants = null;
                                        for (ConfMember member : addedMembers) {
                                            ConfParticipant participant = ConfParticipant.create(realm, info.groupId, member);
                                            // contains uses ConfParticipant equality, so a member
                                            // already shown as a participant is not added a second
                                            // time.
                                            if (info.participants.contains(participant)) {
                                                continue;
                                            }
                                            if (newParticipants == null) {
                                                newParticipants = new ArrayList<>();
                                            }
                                            newParticipants.add(participant);
                                        }
                                    }
                                    if (newParticipants != null && !newParticipants.isEmpty()) {
                                        // New participants are appended as one batch and reported
                                        // from the old size; for example, a list of 5 gaining 2
                                        // reports onParticipantsInserted(5, the two new entries).
                                        int start = info.participants.size();
                                        info.participants.addAll(newParticipants);
                                        info.notifyParticipantsChanged(newParticipants, false);
                                        for (Object listener : info.participantListeners) {
                                            ((ConfParticipantListener) listener).onParticipantsInserted(start, newParticipants);
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            }
        } else if (type == 19) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_VOLUME_CHANGED mConferenceInfo null");
                return;
            }
            if (getConferenceIfMatch(payload.volume.confId) == null || state != 2) {
                JCLog.error(TAG, "CONF2_VOLUME_CHANGED mConfId 错误");
                return;
            }

            ArrayList<ConfMember> currentList = new ArrayList<>();
            VolumeInfo volumeInfo = confEvent.payload.volume;
            for (String userId : (Set<String>) volumeInfo.volumes.keySet()) {
                ConfMember member = conferenceInfo.findMember(userId);
                if (member != null && member.inConference) {
                    int volume = (Integer) volumeInfo.volumes.get(userId);
                    // Whether the speaking state changed
                    boolean isVoiceStatusChanged = ConfMember.bitCount(volume) != ConfMember.bitCount(member.volume);
                    member.setVolume(volume);
                    if (volumeNotifyEnabled && isVoiceStatusChanged) {
                        MemberChange change = new MemberChange();
                        change.volumeStatusChanged = true;
                        onParticipantUpdate(member, change);
                    }
                    currentList.add(member);
                    continue;
                }
                JCLog.error(TAG, "无该成员");
            }

            for (ConfManager observer : observers) {
                ConfInfo info = (ConfInfo) observer.confInfoStack.peek();
                if (info != null && ConfInfo.isConference(info.type)) {
                    ConfMember volumeMember = null;
                    // The loudest member that has audio enabled, is not muted and has speakCount
                    // above 0 wins; because maxVolume starts at 0, the volume must be positive.
                    // The current speaker is kept if it is the same member or the winner is at
                    // most 10 louder: current 40 and winner 50 keeps it, while winner 51 switches.
                    // With no winner, the current speaker is cleared.
                    int maxVolume = 0;
                    for (ConfMember member : currentList) {
                        if (member.audioEnabled && !member.muted) {
                            if (member.speakCount > 0) {
                                int volume = member.volume;
                                if (volume > maxVolume) {
                                    volumeMember = member;
                                    maxVolume = volume;
                                }
                            }
                            continue;
                        }
                        // Members with audio off or muted have their volume fields reset on the
                        // shared member objects, so the volume they report does not count as
                        // speech.
                        member.volume = 0;
                        member.volumeLevel = -1.0;
                        member.speakCount = 0;
                        member.volumeScale = 100;
                    }
                    ConfMember speaker = observer.activeSpeaker;
                    if (volumeMember != null) {
                        if (speaker != null && (TextUtils.equals(volumeMember.userId, speaker.userId)
                                || volumeMember.volume - observer.activeSpeaker.volume <= 10)) {
                            continue;
                        }
                        ConfMember previous = observer.activeSpeaker;
                        if (previous != null) {
                            info.setSpeaking(previous, false);
                        }
                        observer.activeSpeaker = volumeMember;
                        info.setSpeaking(volumeMember, true);
                        continue;
                    }
                    if (speaker != null) {
                        info.setSpeaking(speaker, false);
                        observer.activeSpeaker = null;
                    }
                }
            }
        } else if (type == 40) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_MUTE_OR_UNMUTE_OK mConferenceInfo null");
                return;
            }
        } else if (type == 41) {
            if (conferenceInfo == null) {
                JCLog.error(TAG, "CONF2_MUTE_OR_UNMUTE_FAIL mConferenceInfo null");
                return;
            }
        } else if (type == 48) {
            ConfCommand command = new ConfCommand();
            command.type = 13;
            CommandRoleData roleData = new CommandRoleData();
            command.payload = roleData;
            String error = payload.roleError.error;
            if ("JSMConf.video_member_role_full_error".equals(error)) {
                roleData.role = 0;
            } else if ("JSMConf.audio_member_role_full_error".equals(error)) {
                roleData.role = 1;
            }
            notifyCommand(command);
            return;
        } else if (type == 51) {
            Reaction operation = conferenceInfo.findOperation(confEvent.operationId);
            if (operation != null) {
                ArrayList drafts = conferenceInfo.pendingOperations;
                if (drafts.contains(operation)) {
                    drafts.remove(operation);
                }
                boolean success = sendMessage(TextUtils.isEmpty(null) ? "PUBLIC_CHAT" : "PRIVATE_CHAT");
                notifySendChatInfo(confEvent.operationId, 0, success);
                return;
            }
        } else if (type == 52) {
            Reaction operation = conferenceInfo.findOperation(confEvent.operationId);
            if (operation != null) {
                ArrayList drafts = conferenceInfo.pendingOperations;
                if (drafts.contains(operation)) {
                    drafts.remove(operation);
                }
                notifySendChatInfo(confEvent.operationId, mapErrorCode(confEvent.payload.reason), false);
                return;
            }
        } else {
            // Lock results: types 12 and 33 report true, 13 and 34 report false. Types 14 and 15
            // do the same for notifyDelay. These result methods only write log lines.
            if (type == 12) {
                notifyLock(confEvent.operationId, true);
                return;
            }
            if (type == 13) {
                notifyLock(confEvent.operationId, false);
                return;
            }
            if (type == 33) {
                notifyLock(confEvent.operationId, true);
                return;
            }
            if (type == 34) {
                notifyLock(confEvent.operationId, false);
                return;
            }
            if (type == 14) {
                notifyDelay(confEvent.operationId, true);
                return;
            }
            if (type == 15) {
                notifyDelay(confEvent.operationId, false);
                return;
            }
            // Reserve result. On success the new ReservedConf carries only confUuid and confNumber
            // with code 0; an authentication failure text gives 21; any other failure gives the
            // mapErrorCode result.
            if (type == 4) {
                ReservePayload reserve = payload.reserve;
                ReservedConf conf;
                int errorCode;
                if (reserve.success) {
                    conf = new ReservedConf();
                    ReservePayload reserveOk = confEvent.payload.reserve;
                    conf.confUuid = (String) reserveOk.confUuid;
                    conf.confNumber = (String) reserveOk.confNumber;
                    errorCode = 0;
                } else if (TextUtils.equals((String) reserve.error, "authenticated failure")) {
                    conf = null;
                    errorCode = 21;
                } else {
                    errorCode = mapErrorCode(confEvent.payload.reserve.reason);
                    conf = null;
                }
                notifyReserveResult(confEvent.operationId, confEvent.payload.reserve.success, errorCode, conf);
                return;
            }
            if (type == 44) {
                dealConfInfoNotify(confEvent);
                return;
            }
            if (type == 6) {
                notifyCancelReserve(confEvent.operationId, true);
                return;
            }
            if (type == 7) {
                notifyCancelReserve(confEvent.operationId, false);
                return;
            }
            if (type == 8) {
                notifyEditReserve(confEvent.operationId, true);
                return;
            }
            if (type == 9) {
                notifyEditReserve(confEvent.operationId, false);
                return;
            }
            // The remaining reserve results are matched by payload.name instead of type, each pair
            // calling the same notify method with true for Ok and false for Fail.
            if (TextUtils.equals(payload.name, "MtcConf2DeleteReserveOkNotification")) {
                notifyDeleteReserve(confEvent.operationId, true);
                return;
            }
            if (TextUtils.equals(confEvent.payload.name, "MtcConf2DeleteReserveFailNotification")) {
                notifyDeleteReserve(confEvent.operationId, false);
                return;
            }
            if (TextUtils.equals(confEvent.payload.name, "MtcConf2ReserveAddMemberOkNotification")) {
                notifyReserveAddMember(confEvent.operationId, true);
                return;
            }
            if (TextUtils.equals(confEvent.payload.name, "MtcConf2ReserveAddMemberFailNotification")) {
                notifyReserveAddMember(confEvent.operationId, false);
                return;
            }
            if (TextUtils.equals(confEvent.payload.name, "MtcConf2ReserveRemoveSelfOkNotification")) {
                notifyReserveRemoveSelf(confEvent.operationId, true);
                return;
            }
            if (TextUtils.equals(confEvent.payload.name, "MtcConf2ReserveRemoveSelfFailNotification")) {
                notifyReserveRemoveSelf(confEvent.operationId, false);
                return;
            }
            payload = confEvent.payload;
            type = payload.type;
            // Reserved-list sync. Each created and updated entry is a JSON string parsed with
            // ReservedConf.parse, while removed ids pass through unchanged.
            if (type == 10) {
                MeteringSources sources = payload.sync;
                int operationId = confEvent.operationId;
                long lastUpdateTime = sources.lastUpdateTime;
                ArrayList<ReservedConf> createList = new ArrayList<>();
                for (Object str : sources.created) {
                    createList.add(ReservedConf.parse((String) str));
                }
                ArrayList<ReservedConf> updateList = new ArrayList<>();
                for (Object str : sources.updated) {
                    updateList.add(ReservedConf.parse((String) str));
                }
                notifyRefreshReserved(operationId, true, lastUpdateTime, createList, updateList, sources.removed);
                return;
            }
            if (type == 11) {
                notifyRefreshReserved(confEvent.operationId, false, 0L, null, null, null);
                return;
            }
            if (type == 20) {
                dealInviteResult(true, confEvent);
                return;
            }
            if (type == 21) {
                dealInviteResult(false, confEvent);
                return;
            }
            if (type == 43) {
                dealConfDataChanged(confEvent);
                return;
            }
            if (type == 22) {
                notifyChangeHost(confEvent.operationId, true);
                return;
            }
            if (type == 23) {
                notifyChangeHost(confEvent.operationId, false);
                return;
            }
            if (type == 49) {
                ConfCommand command = new ConfCommand(6);
                command.type = 15;
                notifyCommand(command);
                return;
            }
            if (type == 50) {
                ConfCommand command = new ConfCommand(6);
                command.type = 16;
                notifyCommand(command);
                return;
            }
            if (type == 24) {
                notifySetMemberExtra(confEvent.operationId, true);
                return;
            }
            if (type == 25) {
                notifySetMemberExtra(confEvent.operationId, false);
                return;
            }
            // Property changes are applied only for the current conference in state 2; otherwise
            // they are logged and dropped.
            if (type == 29) {
                if (getConferenceIfMatch(payload.props.confId) != null && state == 2) {
                    dealConfPropChanged(confEvent);
                    return;
                }
                JCLog.error(TAG, "CONF2_PROP_CNANGED mConfId 错误");
                return;
            }
            if (type == 26) {
                if (getConferenceIfMatch(payload.message.confId) == null) {
                    JCLog.error(TAG, "CONF2_MESSAGE_RECEIVED mConfId 错误");
                    return;
                }
                // While joining, messages are queued, and dealJoinOk replays them after moving to
                // state 2; in any other state they are handled at once. setState(0) clears the
                // queue.
                if (state == 1) {
                    pendingMessages.add(confEvent);
                    return;
                }
                dealChatMessage(confEvent);
                return;
            }
            if (type == 31) {
                int operationId = confEvent.operationId;
                SummaryPayload summary = payload.summary;
                // The summary is parsed here from the two strings in the payload, so a parse
                // problem yields a partly filled summary rather than a failure result.
                notifyQueryReserved(operationId, true, parseReservedSummary(summary.summaryData, summary.confData));
                return;
            }
            if (type == 32) {
                notifyQueryReserved(confEvent.operationId, false, null);
                return;
            }
            if (type == 35) {
                ReservedConf conf = ReservedConf.parse(payload.details.jsonData);
                notifyQuerySingleConf(confEvent.operationId, true, conf);
                return;
            }
            if (type == 36) {
                notifyQuerySingleConf(confEvent.operationId, false, null);
                return;
            }
            // Commands received in state 2 for the current conference are first applied to
            // conferenceInfo. For role commands (type 13), each listed member takes the new role,
            // and role 2 turns off its video and audio flags. For the local member,
            // Mtc_Conf2SetRoleX is sent with mask 7 and value 1 for role 2, or 7 otherwise, and
            // role 1 also stops local video.
            if (type == 30) {
                if (conferenceInfo == null) {
                    JCLog.error(TAG, "CONF2_COMMAND_RECEIVED mConferenceInfo null");
                    return;
                }
                if (getConferenceIfMatch(payload.command.confId) != null && state == 2) {
                    ConfCommand command = ConfCommand.from(confEvent.payload.command);
                    conferenceInfo.applyCommand(command);
                    if (command.type == 13) {
                        ArrayList userIds = ((CommandRoleData) command.payload).userIds;
                        for (Object id : userIds) {
                            String userId = (String) id;
                            ConfMember member = conferenceInfo.findMember(userId);
                            if ((member.role = ((CommandRoleData) command.payload).role) == 2) {
                                member.videoEnabled = false;
                                member.audioEnabled = false;
                            }
                            if (userId.equals(conferenceInfo.self.userId)) {
                                long confId = conferenceInfo.confId;
                                String uri = member.uri;
                                if (((CommandRoleData) command.payload).role == 2) {
                                    MtcConf2.Mtc_Conf2SetRoleX((int) confId, uri, 7L, 1L);
                                    // continue moves on to the next listed id, so notifyCommand
                                    // still runs after the loop for the whole command.
                                    continue;
                                }
                                MtcConf2.Mtc_Conf2SetRoleX((int) confId, uri, 7L, 7L);
                                if (((CommandRoleData) command.payload).role == 1) {
                                    enableLocalVideoStream(false);
                                }
                            }
                        }
                    }
                    notifyCommand(command);
                    return;
                }
            } else {
                // Query-going result. On success the conference JSON and member list are parsed
                // and passed with reason 0; on failure the reason goes through mapErrorCode and
                // nulls are passed.
                if (type == 37) {
                    QueryConf query = payload.queryGoing;
                    if (query.success) {
                        ConferenceInfo info = ConferenceInfo.fromJson((String) query.confInfo);
                        ArrayList<ConfMember> list = ConfMember.parseList((String) confEvent.payload.queryGoing.memberList);
                        notifyQueryGoingConf(confEvent.operationId, true, 0, info, list);
                        return;
                    }
                    int reason = mapErrorCode(query.reason);
                    notifyQueryGoingConf(confEvent.operationId, false, reason, null, null);
                    return;
                }
                // SIP invite results carry reason 0 for success and 100 for failure;
                // notifySipInvite ignores both outside state 2.
                if (type == 27) {
                    notifySipInvite(confEvent.operationId, 0, true);
                    return;
                }
                if (type == 28) {
                    notifySipInvite(confEvent.operationId, 100, false);
                    return;
                }
                // Network status changes in state 2 report each known member through
                // onParticipantUpdate with netStatusChanged set. No mask bit corresponds to that
                // flag, so listeners are not called from this path.
                if (type == 46) {
                    if (conferenceInfo == null) {
                        JCLog.error(TAG, "CONF2_NETWORK_STATUSES_CHANGED mConferenceInfo null");
                        return;
                    }
                    if (getConferenceIfMatch(payload.networkStatuses.confId) != null && state == 2) {
                        ArrayList infoList = confEvent.payload.networkStatuses.statuses;
                        for (Object item : infoList) {
                            NetworkStatus status = (NetworkStatus) item;
                            ConfMember member = conferenceInfo.findMember(status.userId);
                            if (member != null) {
                                MemberChange change = new MemberChange();
                                change.netStatusChanged = true;
                                onParticipantUpdate(member, change);
                            }
                        }
                    } else {
                        JCLog.error(TAG, "CONF2_NETWORK_STATUSES_CHANGED mConfId 错误");
                    }
                }
            }
        }
    }

    /**
     * Requests screen video for a target without looking up a member; the target string is sent as
     * given, e.g. the screenUri passed by notifyCommand type 7. Size level 1 to 4 becomes 256,
     * 512, 768 or 1024, and any other value, including the 0 used there, becomes 0, always at 30
     * frames.
     */
    public final boolean requestScreenVideo(int pictureSize, String userId) {
        if (state != 2) {
            JCLog.error(TAG, "requestVideo 未在会议中");
            return false;
        }

        ConfRequest vi = new ConfRequest();
        vi.action = 3;
        vi.confId = conferenceInfo.confId;
        vi.target = userId;
        vi.pictureSize = 0;
        if (pictureSize == 1) {
            vi.pictureSize = 256;
        } else if (pictureSize == 2) {
            vi.pictureSize = 512;
        } else if (pictureSize == 3) {
            vi.pictureSize = 768;
        } else if (pictureSize == 4) {
            vi.pictureSize = 1024;
        }
        vi.frameRate = 30;

        boolean isSuccess = CallEngine.send(vi).success;
        if (isSuccess) {
            JCLog.info(TAG, "requestScreenVideo");
            return true;
        } else {
            JCLog.error(TAG, "requestScreenVideo 调用失败");
            return false;
        }
    }

    /**
     * Requests a remote member's video. It requires state 2 and a non-empty id of a known member
     * other than the local one, and it sends to that member's uri. Only after a successful send is
     * the size level stored on the member: level 2 sends 512 but stores 2, which the audience
     * branch of handleNotify reuses.
     */
    public final boolean requestVideo(int pictureSize, String userId) {
        if (state != 2) {
            JCLog.error(TAG, "requestVideo 未在会议中");
            return false;
        }

        JCLog.info(TAG, "requestVideo userId=%s pictureSize=%d", userId, pictureSize);
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        ConfMember member = conferenceInfo.findMember(userId);
        if (member == null) {
            return false;
        }

        if (conferenceInfo.self.userId.equals(userId)) {
            JCLog.error(TAG, "requestVideo 不能订阅自己的视频");
            return false;
        }

        ConfRequest vi = new ConfRequest();
        vi.action = 3;
        vi.confId = conferenceInfo.confId;
        vi.target = member.uri;
        JCLog.info(TAG, "requestVideo uri=%s", vi.target);
        vi.pictureSize = 0;
        if (pictureSize == 1) {
            vi.pictureSize = 256;
        } else if (pictureSize == 2) {
            vi.pictureSize = 512;
        } else if (pictureSize == 3) {
            vi.pictureSize = 768;
        } else if (pictureSize == 4) {
            vi.pictureSize = 1024;
        }
        vi.frameRate = 30;

        boolean isSuccess = CallEngine.send(vi).success;
        if (isSuccess) {
            member.pictureSize = pictureSize;
            return true;
        } else {
            JCLog.error(TAG, "requestVideo 调用失败");
            return false;
        }
    }

    /**
     * Builds a JSON object with MESSAGE_TYPE and MESSAGE_SENDER and sends it to the conference;
     * the result is true only when the engine call returns ZOK. A JSON error is printed and
     * returns false.
     */
    public final boolean sendMessage(String messageType) {
        if (state != 2) {
            JCLog.error(TAG, "sendMessage 未在会议中");
            return false;
        }

        int confId1 = conferenceInfo.confId;
        try {
            JSONObject object = new JSONObject();
            object.put("MESSAGE_TYPE", messageType);
            object.put("MESSAGE_SENDER", MtcConfDb.Mtc_ConfDbGetUseUid() ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri());
            String jsonData = object.toString();

            String userId = null;
            String receiver;
            if (!TextUtils.isEmpty(userId)) {
                ConfMember member = conferenceInfo.findMember(userId);
                if (member == null) {
                    JCLog.error(TAG, "no JCConferenceParticipant toUserId:%s", userId);
                    return false;
                }
                receiver = member.uri;
            } else {
                receiver = null;
            }

            // A null receiver sends to everyone.
            if (receiver == null || !receiver.isEmpty()) {
                boolean isSuc;
                // The JSON holds only MESSAGE_TYPE and MESSAGE_SENDER, so the quoted token text
                // appears only when one of those values is exactly text; that case uses
                // Mtc_Conf2SendText, and every other message goes through Mtc_Conf2SendData.
                if (jsonData.contains("\"text\"")) {
                    isSuc = MtcConf2.Mtc_Conf2SendText(confId1, receiver, null) == MtcConstants.ZOK;
                } else {
                    isSuc = MtcConf2.Mtc_Conf2SendData(confId1, receiver, jsonData, null) == MtcConstants.ZOK;
                }
                if (isSuc) {
                    return true;
                }
                JCLog.error(TAG, "发送信息失败");
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Side effects run only on a real change, so calling setState(2) twice does not enable DSP
     * twice. Entering 0 drops the conference and clears both the retry count and the queued
     * messages. Entering 2 enables DSP and calls Mtc_Conf2DspSetRxAnr with level 3 for the current
     * confId, so conferenceInfo must be set before then.
     */
    public final void setState(int state) {
        int oldState = this.state;
        if (oldState == state) {
            return;
        }

        this.state = state;
        if (state == 0) {
            conferenceInfo = null;
            retryCount = 0;
            pendingMessages.clear();
        } else if (state == 2) {
            MtcConf.Mtc_ConfDspSetEnable(true);
            MtcConf2.Mtc_Conf2DspSetRxAnr(conferenceInfo.confId, true, (short) 3);
        }

        int newState = this.state;
        JCLog.info(TAG, "状态变化 %d->%d", oldState, newState);
        for (ConfManager observer : observers) {
            ConfManager.log("onConferenceStateChange: state=" + newState + ", oldState=" + oldState);
        }
    }

    /**
     * Asks the engine to terminate the current conference, in state 1 or 2. The method only logs
     * whether the call returned ZOK, and the engine's result arrives later through handleNotify.
     */
    public final void stop() {
        if (state != 2 && state != 1) {
            JCLog.info(TAG, "stop 未在会议中");
            return;
        }

        long confId1 = conferenceInfo.confId;
        boolean isSuc = MtcConf2.Mtc_Conf2Terminate((int) confId1, null) == MtcConstants.ZOK;
        if (isSuc) {
            JCLog.info(TAG, "stop");
        } else {
            JCLog.info(TAG, "stop 调用失败");
        }
    }

    /**
     * Finishes a join once joined (type 1) and msgJoined (type 47) are both set for the matching
     * confId; whichever event comes first returns early here. It unmutes the speaker if type 1
     * muted it and moves to state 2 before calling onJoinResult, because the stream and media
     * calls there do nothing outside state 2. It then refreshes the info if the join data flagged
     * a change and replays the queued chat.
     */
    public final void dealJoinOk(DraftRecord conf) {
        ConferenceInfo current = conferenceInfo;
        if (current == null) {
            JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
            return;
        }
        int confId = current.confId;
        if (confId != conf.confId) {
            JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
            return;
        }
        if (!(current.joined && current.msgJoined)) {
            return;
        }

        if (current.speakerMuted) {
            if (MtcConf2.Mtc_Conf2SetSpkMute(confId, false) == 0) {
                conferenceInfo.speakerMuted = false;
            }
            JCLog.info(TAG, "dealConfJoinOk Mtc_Conf2SetSpkMute false");
        }

        setState(2);
        onJoinResult(0, conferenceInfo.confId, true);
        if (conferenceInfo.infoChanged) {
            notifyConfInfoChanged();
        }

        // Queued chat is replayed only after the state is 2, so dealChatMessage sees the session
        // as joined, and the queue is cleared so no message is handled twice.
        ArrayList<ConfEvent> confEvents = pendingMessages;
        if (!confEvents.isEmpty()) {
            for (ConfEvent event : confEvents) {
                dealChatMessage(event);
            }
            confEvents.clear();
        }
    }

    /**
     * Reads MESSAGE_TYPE and MESSAGE_SENDER from the message JSON; any type other than PUBLIC_CHAT
     * or PRIVATE_CHAT goes to notifyMessageReceived with the raw content. If jsonData is not valid
     * JSON, the message is reported as type text from the payload sender, provided that sender is
     * not empty.
     */
    public final void dealChatMessage(ConfEvent confEvent) {
        try {
            JSONObject object = new JSONObject(confEvent.payload.message.jsonData);
            String messageType = object.optString("MESSAGE_TYPE");
            String messageSender = object.optString("MESSAGE_SENDER");

            if (!TextUtils.equals(messageType, "PUBLIC_CHAT") && !TextUtils.equals(messageType, "PRIVATE_CHAT")) {
                notifyMessageReceived(messageType, confEvent.payload.message.content, messageSender);
                return;
            }
            String content = confEvent.payload.message.content;
            boolean isGroup = TextUtils.equals(messageType, "PUBLIC_CHAT");
            for (ConfManager manager : observers) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(confEvent.payload.message.sender)) {
                MessagePayload message = confEvent.payload.message;
                notifyMessageReceived("text", message.content, message.sender);
            }
        }
    }

    /**
     * Compares the new customProp and screen sharer with the stored values and issues local
     * commands: 5 when customProp changed, 6 when sharing starts or moves to another user, 7 when
     * it stops. Empty to u1 gives 6, u1 to empty gives 7, and u1 to u2 gives 6. The stored screen
     * fields are updated before notifyCommand, so type 7 handling reads the new screenUri.
     */
    public final void dealConfPropChanged(ConfEvent confEvent) {
        String customProp = confEvent.payload.props.customProp;
        if (!TextUtils.equals(conferenceInfo.customProp, customProp)) {
            conferenceInfo.customProp = customProp;
            ConfCommand info = new ConfCommand();
            info.type = 5;
            notifyCommand(info);
        }

        String userId2 = confEvent.payload.props.screenUserId;
        if (!TextUtils.equals(conferenceInfo.screenUserId, userId2)) {
            JCLog.info(TAG, "dealConfPropChanged mConferenceInfo.mScreenUserId:%s, screenUserid:%s", conferenceInfo.screenUserId, userId2);

            ConfCommand info = new ConfCommand();
            if (TextUtils.isEmpty(conferenceInfo.screenUserId) && !TextUtils.isEmpty(userId2)) {
                info.type = 6;
            } else if (!TextUtils.isEmpty(conferenceInfo.screenUserId) && TextUtils.isEmpty(userId2)) {
                info.type = 7;
            } else {
                info.type = 6;
            }

            ConferenceInfo current = conferenceInfo;
            current.screenUri = confEvent.payload.props.screenUri;
            current.screenUserId = userId2;
            notifyCommand(info);
        }
    }

    /**
     * Issues local command type 8 so that observers handle a conference info change; dealJoinOk
     * and the type 16 infoUpdated case call it.
     */
    public final void notifyConfInfoChanged() {
        if (!TextUtils.isEmpty(conferenceInfo.description)) {
            conferenceInfo.getClass();
        }

        if (!TextUtils.isEmpty(conferenceInfo.subject)) {
            conferenceInfo.getClass();
        }

        ConfCommand info = new ConfCommand();
        info.type = 8;
        notifyCommand(info);
    }

    public final void dealConfDataChanged(ConfEvent confEvent) {
        ConfEventPayload payload = confEvent.payload;
        if (payload.type == 43) {
            ConferenceInfo.fromJson(payload.dataChanged.confInfo);
            try {
                JSONArray array = new JSONArray(confEvent.payload.dataChanged.members);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (TextUtils.equals(object.optString("userIdentity"), confEvent.payload.dataChanged.selfUserId)) {
                        String nickName = object.optString("memberName");
                        int role = object.optInt("isChairman");
                    } else {
                        String memberExpand = object.optString("memberExpand");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (ConfManager observer : observers) {
            }
        }
    }

    /**
     * Removes the matching operation from pendingOperations, then routes by its kind. Kind 4
     * completes the emitter registered under operationId with TRUE or an error with reason 0; any
     * other kind, or no matching operation, is only logged.
     */
    public final void dealInviteResult(boolean isSuccess, ConfEvent confEvent) {
        ConferenceInfo current = conferenceInfo;
        if (current == null) {
            JCLog.error(TAG, "dealInviteResult mConferenceInfo null");
            return;
        }

        Reaction reaction = current.findOperation(confEvent.operationId);
        ArrayList drafts = conferenceInfo.pendingOperations;
        if (reaction != null && drafts.contains(reaction)) {
            drafts.remove(reaction);
        }

        // Kind 4 marks an import-candidates operation
        if (reaction != null && reaction.kind == 4) {
            int operationId = confEvent.operationId;
            JCLog.info(TAG, "ImportCandidatesResult, 操作号:%d 结果:%b 原因:%d", operationId, isSuccess, 0);
            for (ConfManager observer : observers) {
                ConfManager.log("onImportCandidatesResult: operationId=" + operationId + ", result=" + isSuccess + ", reason=0");
                OperationEmitter emitter = OperationRegistry.take(operationId);
                if (emitter == null) {
                    continue;
                }
                if (isSuccess) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                    continue;
                }
                if (!emitter.isDisposed()) {
                    StringUtil2.emitError(0, null, emitter);
                }
            }
        } else {
            JCLog.info(TAG, "邀请, 操作号:%d 结果:%b 原因:%d", confEvent.operationId, isSuccess, 0);
            for (ConfManager observer : observers) {
            }
        }
    }

    public final void dealConfInfoNotify(ConfEvent confEvent) {
        if (confEvent.payload.type == 44) {
            ArrayList<ConferenceInfo> confList = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(confEvent.payload.confList.jsonData);
                object.optString("confUuid");
                object.optString("confId");
                object.optString("password");
                object.optString("title");
                object.optString("createUserIdentity");
                object.optInt("isConfOpenVideo");
                object.optLong("startTime");
                object.optInt("keepDuration");
                object.optInt("confStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (ConfManager observer : observers) {
            }
        }
    }

    /**
     * Sends action 5 with the enable flag for the current conference in state 2; a failed send is
     * only logged.
     */
    public final void enableAudioOutput(boolean enable) {
        if (state != 2) {
            JCLog.info(TAG, "enableAudioOutput 未在会议中");
            return;
        }

        ConfRequest vi = new ConfRequest();
        vi.action = 5;
        vi.confId = conferenceInfo.confId;
        vi.enable = enable;

        boolean isSuc = CallEngine.send(vi).success;
        if (isSuc) {
            conferenceInfo.getClass();
        } else {
            JCLog.info(TAG, "enableAudioOutput 调用失败");
        }
    }

    /**
     * Sends action 11 for the local member's uri with the ZmfVideo.CaptureScreen stream name, and
     * returns whether the send succeeded. onJoinResult calls it with false when the local user is
     * still the screen sharer after joining.
     */
    public final boolean enableScreenShare(boolean enable) {
        if (state != 2) {
            JCLog.error(TAG, "当前未加入会议");
            return false;
        }
        ConfRequest info = new ConfRequest();
        info.action = 11;
        ConferenceInfo current = conferenceInfo;
        info.confId = current.confId;
        info.enable = enable;
        info.target = current.self.uri;

        int screenSharingKind = CaptureConstants.screenKind;
        info.streamName = ZmfVideo.CaptureScreen;
        boolean isSuccess = CallEngine.send(info).success;
        if (isSuccess) {
            JCLog.info(TAG, "enableScreenShare %b", enable);
            return true;
        } else {
            JCLog.error(TAG, "enableScreenShare调用失败");
            return false;
        }
    }

    /**
     * Sends action 0 in state 2. self.audioEnabled is updated only after a successful send, and
     * onJoinResult compares against it to decide whether a change is needed.
     */
    public final void enableLocalAudioStream(boolean enable) {
        if (state != 2) {
            JCLog.info(TAG, "enableLocalAudioStream 未在会议中");
            return;
        }

        ConfRequest vi = new ConfRequest();
        vi.action = 0;
        vi.confId = conferenceInfo.confId;
        vi.enable = enable;

        boolean isSuccess = CallEngine.send(vi).success;
        if (isSuccess) {
            conferenceInfo.getClass();
            conferenceInfo.self.audioEnabled = enable;
            JCLog.info(TAG, "enableLocalAudioStream %b", enable);
        } else {
            JCLog.error(TAG, "enableLocalAudioStream 调用失败");
        }
    }

    /**
     * Sends action 1 in state 2 and records self.videoEnabled only on success; type 13 role
     * commands call it with false for role 1.
     */
    public final void enableLocalVideoStream(boolean enable) {
        if (state != 2) {
            JCLog.info(TAG, "enableLocalVideoStream 未在会议中");
            return;
        }

        ConfRequest vi = new ConfRequest();
        vi.action = 1;
        vi.confId = conferenceInfo.confId;
        vi.enable = enable;

        boolean isSuccess = CallEngine.send(vi).success;
        if (isSuccess) {
            conferenceInfo.getClass();
            conferenceInfo.self.videoEnabled = enable;
            JCLog.info(TAG, "enableLocalVideoStream %b", enable);
        } else {
            JCLog.error(TAG, "enableLocalVideoStream 调用失败");
        }
    }

    /**
     * Returns null both when there is no conference and when the ids differ, so callers treat both
     * as a mismatch with a single null check.
     */
    public final ConferenceInfo getConferenceIfMatch(int confId) {
        ConferenceInfo info = this.conferenceInfo;
        if (info != null && info.confId == confId) {
            return info;
        }
        return null;
    }

    /**
     * Asks the engine to leave the current conference in state 1 or 2. The termination failure
     * branch uses it when reason 2500 repeats, and the state change follows from the later leave
     * event.
     */
    public final void leave() {
        if (state != 2 && state != 1) {
            JCLog.info(TAG, "leave2 未在会议中");
            return;
        }

        long confId1 = conferenceInfo.confId;
        boolean isSuc = MtcConf2.Mtc_Conf2Leave2((int) confId1) == MtcConstants.ZOK;
        if (isSuc) {
            JCLog.info(TAG, "leave2");
        } else {
            JCLog.info(TAG, "leave2 调用失败");
        }
    }

    /**
     * Completes a cancel-reserve request (types 6 and 7) with TRUE or an error with reason 0.
     */
    public final void notifyCancelReserve(int operationId, boolean result) {
        JCLog.info(TAG, "取消预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onCancelReserveResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    public final void notifyChangeHost(int operationId, boolean result) {
        JCLog.info(TAG, "更改主席, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
        }
    }

    /**
     * Applies a conference command to each observer's conference ConfInfo and its listeners. Type
     * 1 updates the lock, 2 the per-member mute, 3 mute-all, 4 moves the host, 6 and 7 start and
     * stop screen sharing, and 9 calls Mtc_Conf2Delay. Other types, such as 5, 8 and 13, only
     * produce log lines here.
     */
    public final void notifyCommand(ConfCommand command) {
        JCLog.info(TAG, "收到会议命令, command type:%s", command.type);
        for (ConfManager observer : observers) {
            ConferenceManager session = observer.session;
            int commandType = command.type;
            ArrayList members = (ArrayList) command.members;
            // data is cast without a check; types 1 and 3 read it, so those commands need
            // command.data to hold a ConferenceInfo.
            ConferenceInfo data = (ConferenceInfo) command.data;
            ConfManager.log("onCommandReceivedResult: JCConferenceCommandInfo.type = " + commandType);
            ConfInfo info = (ConfInfo) observer.confInfoStack.peek();
            if (info == null) {
                continue;
            }
            CopyOnWriteArrayList eventListeners = info.eventListeners;
            if (!ConfInfo.isConference(info.type)) {
                continue;
            }
            int type = command.type;
            if (type == 1) {
                boolean locked = data.locked;
                if (info.locked != locked) {
                    info.locked = locked;
                    for (Object listener : info.infoListeners) {
                        ((ConfMemberListener) listener).onInfoChanged();
                    }
                }
            } else if (type == 2) {
                // For each listed member, the first participant with the same uid is handled. If
                // that participant is the local one and not host, event listeners get
                // onSelfMuteChanged even when the value is unchanged, while participant listeners
                // get flag 1 only on a real change.
                for (int i = 0; members != null && i < members.size(); i++) {
                    ConfMember member = (ConfMember) members.get(i);
                    int index = 0;
                    while (index < info.participants.size()) {
                        ConfParticipant participant = (ConfParticipant) info.participants.get(index);
                        if (!TextUtils.equals(member.userId, participant.person.uid)) {
                            index++;
                            continue;
                        }
                        ConfParticipant self = info.selfParticipant;
                        if (!self.isHost && TextUtils.equals(self.person.uid, member.userId)) {
                            boolean muted = member.muted;
                            for (ConfEventListener listener : (CopyOnWriteArrayList<ConfEventListener>) eventListeners) {
                                listener.onSelfMuteChanged(muted);
                            }
                        }
                        boolean muted = member.muted;
                        if (participant.muted != muted) {
                            participant.muted = muted;
                            for (Object listener : info.participantListeners) {
                                ((ConfParticipantListener) listener).onParticipantChanged(index, participant, 1);
                            }
                        }
                        break;
                    }
                }
            } else if (type == 3) {
                boolean muteAll = data.muteAll;
                for (ConfEventListener listener : (CopyOnWriteArrayList<ConfEventListener>) eventListeners) {
                    listener.onMuteAllChanged(muteAll);
                }
                boolean mute = data.muteAll;
                // Report each run of consecutive changed participants as one range
                int rangeStart = -1;
                // Host entries are skipped without closing a run. With mute true over [host, A
                // unmuted, B unmuted, C muted, D unmuted], A and B form range (1, 2), C closes it,
                // and D opens (4, 1), which the check after the loop reports.
                int rangeCount = 0;
                for (int i = 0; i < info.participants.size(); i++) {
                    ConfParticipant participant = (ConfParticipant) info.participants.get(i);
                    if (!participant.isHost) {
                        if (participant.muted == mute) {
                            if (rangeStart != -1) {
                                for (Object listener : info.participantListeners) {
                                    ((ConfParticipantListener) listener).onRangeChanged(rangeStart, rangeCount, 1);
                                }
                            }
                            rangeStart = -1;
                            rangeCount = 0;
                        } else {
                            participant.muted = mute;
                            if (rangeStart == -1) {
                                rangeStart = i;
                            }
                            rangeCount++;
                        }
                    }
                }
                if (rangeStart != -1) {
                    for (Object listener : info.participantListeners) {
                        ((ConfParticipantListener) listener).onRangeChanged(rangeStart, rangeCount, 1);
                    }
                }
            } else if (type == 4) {
                // Members flagged chairman give the new host id and all others the old one. The
                // participants are then marked, the new host moves to index 0, and the old host
                // moves to the new host's former index. [H, A, B] with B as new host becomes [B,
                // H, A] and then [B, A, H]. For [H, B] the old host already ends at index 1 and is
                // reported as changed with flag 16.
                String oldHostId = "";
                String newHostId = "";
                for (int i = 0; members != null && i < members.size(); i++) {
                    ConfMember member = (ConfMember) members.get(i);
                    if (member.isChairman) {
                        newHostId = member.userId;
                    } else {
                        oldHostId = member.userId;
                    }
                }
                ConfParticipant oldHost = null;
                ConfParticipant newHost = null;
                for (int i = 0; i < info.participants.size(); i++) {
                    ConfParticipant participant = (ConfParticipant) info.participants.get(i);
                    if (TextUtils.equals(participant.person.uid, oldHostId)) {
                        participant.isHost = false;
                        oldHost = participant;
                    } else if (TextUtils.equals(participant.person.uid, newHostId)) {
                        participant.isHost = true;
                        newHost = participant;
                    }
                    if (oldHost != null && newHost != null) {
                        break;
                    }
                }
                for (ConfEventListener listener : (CopyOnWriteArrayList<ConfEventListener>) eventListeners) {
                    listener.onHostChanged(oldHostId, newHostId);
                }
                Person hostPerson = newHost.person;
                info.hostUserId = hostPerson.uid;
                info.hostName = hostPerson.name;
                int newHostIndex = info.participants.indexOf(newHost);
                if (newHostIndex != -1) {
                    info.participants.remove(newHost);
                    for (Object listener : info.participantListeners) {
                        ((ConfParticipantListener) listener).onParticipantRemoved(newHostIndex, newHost, false);
                    }
                    info.participants.add(0, newHost);
                    for (Object listener : info.participantListeners) {
                        ((ConfParticipantListener) listener).onParticipantAdded(0, newHost, false);
                    }
                }
                int oldHostIndex = info.participants.indexOf(oldHost);
                if (oldHostIndex == newHostIndex) {
                    for (Object listener : info.participantListeners) {
                        ((ConfParticipantListener) listener).onParticipantChanged(newHostIndex, oldHost, 16);
                    }
                } else if (oldHost != null) {
                    info.participants.remove(oldHost);
                    for (Object listener : info.participantListeners) {
                        ((ConfParticipantListener) listener).onParticipantRemoved(oldHostIndex, oldHost, false);
                    }
                    info.participants.add(newHostIndex, oldHost);
                    for (Object listener : info.participantListeners) {
                        ((ConfParticipantListener) listener).onParticipantAdded(newHostIndex, oldHost, false);
                    }
                }
                String confNumber = info.confNumber;
                String hostUserId = info.hostUserId;
                String hostName = info.hostName;
                // HostChangeTask receives the conference number and the new host's uid and name,
                // and runs on Schedulers.io(); subscribe() is called without handlers, so its
                // outcome does not affect this method.
                TaskAction action = new TaskAction(new HostChangeTask(confNumber, hostUserId, hostName), 14);
                new AsyncCompletable(action, 5).subscribeOn(Schedulers.io()).subscribe();
            } else if (type == 6) {
                if (FeatureFlags2.renderEnabled) {
                    observer.syncRenderState();
                    observer.updateRenderViews();
                }
                info.setScreenSharing(true);
            } else if (type == 7) {
                if (FeatureFlags2.renderEnabled) {
                    observer.renderIndex = 0;
                    observer.updateRenderViews();
                } else {
                    ConferenceInfo current = session.conferenceInfo;
                    String screenUri = null;
                    if (current != null) {
                        screenUri = current.screenUri;
                    }
                    session.requestScreenVideo(0, screenUri);
                }
                info.setScreenSharing(false);
            } else if (type == 9) {
                if (session.state == 2) {
                    ConferenceInfo current = session.conferenceInfo;
                    if (current.self.isChairman) {
                        long confId = current.confId;
                        if (MtcConf2.Mtc_Conf2Delay(EngineHolder.engine.getHandle(), (int) confId, 15) == MtcConstants.ZOK) {
                            JCLog.info(TAG, "delay");
                            continue;
                        }
                        JCLog.info(TAG, "delay 调用失败");
                        continue;
                    }
                    JCLog.info(TAG, "delay 非管理员无法延长会议");
                    continue;
                }
                JCLog.info(TAG, "delay 未在会议中");
            }
        }
    }

    /**
     * Completes the emitter of a terminate request with TRUE or an error with reason 0; the two
     * calls come from the name-matched TermOk and TermFail notifications.
     */
    public final void notifyTerminate(int operationId, boolean result) {
        JCLog.info(TAG, "离开原因:%d", 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onConferenceTerm: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    public final void notifyDelay(int operationId, boolean result) {
        JCLog.info(TAG, "延长会议, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onDelayResult: operationId=" + operationId + ", result=" + result + ", reason=0");
        }
    }

    /**
     * Completes a delete-reserve request, matched by name in handleNotify, with TRUE or an error
     * with reason 0.
     */
    public final void notifyDeleteReserve(int operationId, boolean result) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onDeleteReserveResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    /**
     * Completes an edit-reserve request (types 8 and 9) with TRUE or an error with reason 0.
     */
    public final void notifyEditReserve(int operationId, boolean result) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onEditReserveResult: operationId=" + operationId + ", result=" + result + ", reason=0");
            OperationEmitter emitter = OperationRegistry.take(operationId);
            if (emitter == null) {
                continue;
            }
            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                continue;
            }
            if (!emitter.isDisposed()) {
                StringUtil2.emitError(0, null, emitter);
            }
        }
    }

    /**
     * SIP invite results are ignored outside state 2; otherwise they are logged with the reason
     * from handleNotify, 0 or 100.
     */
    public final void notifySipInvite(int operationId, int reason, boolean result) {
        if (state != 2) {
            JCLog.error(TAG, "sip邀请, 会议状态异常");
            return;
        }

        JCLog.info(TAG, "sip邀请 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
        for (ConfManager observer : observers) {
        }
    }

    /**
     * Reports a join outcome to each observer. It posts a ConfResultEvent with 1 for success or 2
     * for failure and the given id, which callers fill with the confId, and tracks analytics by
     * ConfInfo type. A failure schedules a ConfRetryTask. A success copies session details into
     * the top ConfInfo, reconciles participants with the members, sets the audio mode and aligns
     * local media with selfParticipant.
     */
    public final void onJoinResult(int reason, int operationId, boolean success) {
        JCLog.info(TAG, "加入结果:%b 原因:%d", success, reason);
        for (ConfManager observer : observers) {
            LinkedList stack = observer.confInfoStack;
            ConferenceManager session = observer.session;
            ConfManager.log(new StringBuilder("onConferenceJoin: result=").append(success).append(", reason=").append(reason)
                    .append(success ? ConfDebug.describe((ConfMember[]) session.conferenceInfo.members.toArray(new ConfMember[0])) : "").toString());

            if (success) {
                ConfResultEvent fq = new ConfResultEvent(operationId, 1);
                EventBusProvider.bus.post(fq);
            } else {
                ConfResultEvent fq = new ConfResultEvent(operationId, 2);
                EventBusProvider.bus.post(fq);
            }

            ConfInfo info2 = (ConfInfo) stack.peek();
            if (info2 == null || !ConfInfo.isConference(info2.type)) continue;
            int joinType = info2.type;
            // ConfInfo types 1 to 4 map to the actions start, retry, join and accept. Type 4 omits
            // the group or discover field, and every failure adds the reason as error.
            if (joinType == 1) {
                String groupid = info2.groupId;
                if (success) {
                    Analytics.track("confJoinResult",
                            "action", "start",
                            "type", AccountIds.isServiceAccountHyphen(groupid) ? "group" : "discover",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "result", "ok");
                } else {
                    Analytics.track("confJoinResult",
                            "action", "start",
                            "type", AccountIds.isServiceAccountHyphen(groupid) ? "group" : "discover",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "result", "fail",
                            "error", String.valueOf(reason)
                    );
                }
            } else if (joinType == 2) {
                String groupid = info2.groupId;
                if (success) {
                    Analytics.track("confJoinResult",
                            "action", "retry",
                            "type", AccountIds.isServiceAccountHyphen(groupid) ? "group" : "discover",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "result", "ok");
                } else {
                    Analytics.track("confJoinResult",
                            "action", "retry",
                            "type", AccountIds.isServiceAccountHyphen(groupid) ? "group" : "discover",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "result", "fail",
                            "error", String.valueOf(reason)
                    );
                }
            } else if (joinType == 3) {
                String groupid = info2.groupId;
                if (success) {
                    Analytics.track("confJoinResult",
                            "action", "join",
                            "type", AccountIds.isServiceAccountHyphen(groupid) ? "group" : "discover",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "result", "ok");
                } else {
                    Analytics.track("confJoinResult",
                            "action", "join",
                            "type", AccountIds.isServiceAccountHyphen(groupid) ? "group" : "discover",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "result", "fail",
                            "error", String.valueOf(reason)
                    );
                }
            } else if (joinType == 4) {
                if (success) {
                    Analytics.track("confJoinResult",
                            "action", "accept",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "result", "ok");
                } else {
                    Analytics.track("confJoinResult",
                            "action", "accept",
                            "result", "fail",
                            "duration", CallTimeUtil.formatConfDuration(info2),
                            "error", String.valueOf(reason)
                    );
                }
            }

            if (!success) {
                // Failure picks the ConfRetryTask code. Instant conferences use 1 for reason 13
                // and 11 otherwise. Other conferences use 4 for reason 11, 5 for 12, 8 for 15 or
                // 17, and 11 for the rest. The task runs 2000 ms later on FeatureFlags.handler
                // with the same stack and ConfInfo.
                boolean instant = ConfInfo.isInstant(info2.type);
                int retryType = 11;
                if (instant) {
                    if (reason == 13) {
                        retryType = 1;
                    }
                    FeatureFlags.handler.postDelayed(new ConfRetryTask(stack, info2, retryType, 2), 2000L);
                    continue;
                }
                if (reason == 11) {
                    FeatureFlags.handler.postDelayed(new ConfRetryTask(stack, info2, 4, 2), 2000L);
                    continue;
                }
                if (reason == 12) {
                    FeatureFlags.handler.postDelayed(new ConfRetryTask(stack, info2, 5, 2), 2000L);
                    continue;
                }
                if (reason != 15 && reason != 17) {
                    FeatureFlags.handler.postDelayed(new ConfRetryTask(stack, info2, 11, 2), 2000L);
                    continue;
                }
                FeatureFlags.handler.postDelayed(new ConfRetryTask(stack, info2, 8, 2), 2000L);
                continue;
            }

            // An empty groupId is derived from the session: conf#, confNumber, # and confUuid when
            // the session has no groupId, e.g. confNumber 123 and uuid ab give conf#123#ab;
            // otherwise StringUtil2.joinParts builds it from conf#, confNumber, # and the session
            // groupId.
            if (TextUtils.isEmpty(info2.groupId)) {
                String str3 = session.conferenceInfo.groupId;
                boolean empty = TextUtils.isEmpty(str3);
                ConferenceInfo current = session.conferenceInfo;
                if (empty) {
                    info2.groupId = "conf#" + current.confNumber + "#" + current.confUuid;
                } else {
                    info2.groupId = StringUtil2.joinParts("conf#", current.confNumber, "#", str3);
                }
            }
            ConferenceInfo current = session.conferenceInfo;
            info2.confUuid = current.confUuid;
            info2.creator = current.creator;
            info2.confType = current.confType;

            ConfMember self = current.self;
            // The local participant is host when self is chairman; otherwise the first chairman in
            // the member list supplies hostUserId and hostName, which stay unchanged if no member
            // is chairman.
            info2.selfParticipant.isHost = self != null && self.isChairman;
            if (self == null || !self.isChairman) {
                for (ConfMember next : current.members) {
                    if (next.isChairman) {
                        info2.hostUserId = next.userId;
                        info2.hostName = next.nickName;
                        break;
                    }
                }
            } else {
                info2.hostUserId = self.userId;
                info2.hostName = self.nickName;
            }

            // initialized is preset to true for sessions without a groupId or already started,
            // which keeps onParticipantJoin from applying the initial media settings to them.
            info2.initialized = TextUtils.isEmpty(session.conferenceInfo.groupId) || session.conferenceInfo.started;
            ConferenceInfo latest = session.conferenceInfo;
            info2.screenShareUserId = latest.screenUserId;
            info2.confNumber = latest.confNumber;
            boolean locked = latest.locked;
            if (info2.locked != locked) {
                info2.locked = locked;
                for (Object listener : info2.infoListeners) {
                    ((ConfMemberListener) listener).onInfoChanged();
                }
            }
            List<ConfParticipant> missing = null;
            // With rendering, the observer's render state is reset and pointed at this ConfInfo,
            // the local uid and a Realm instance before syncing.
            if (FeatureFlags2.renderEnabled) {
                observer.resetRenderState();
                observer.pendingRender = null;
                observer.renderCount = 0;
                observer.currentConf = info2;
                observer.selfUserId = JTProfileManager.getInstance().getUeUid();
                observer.realm = RealmHelper.getInstance();

                observer.syncRenderState();
                if (AccountIds.isServiceAccountHyphen(info2.groupId)) {
                    // For service-account groups, the ServerGroup rows with this id are queried
                    // case-sensitively; the results are kept in observer.serverGroups and given a
                    // ConfRealmListener.
                    RealmQuery where = observer.realm.where(ServerGroup.class);
                    where.equalTo("id", info2.groupId, Case.SENSITIVE);
                    (observer.serverGroups = where.findAll()).k(new ConfRealmListener(observer, 0));
                }
            }

            // Participants are reconciled against a copy of the member list, matched by uid; each
            // match is removed from the copy, so a member matches at most one participant. Matched
            // participants take the member's state, with audio and video only when not external.
            // Participants whose member is still null are removed later, and leftover members
            // become new participants. [A, X] with members [A, B] leaves A updated, X removed and
            // B added.
            ArrayList<ConfMember> list = session.conferenceInfo.members;
            ArrayList<ConfMember> arrayList = new ArrayList<>(list);
            for (ConfParticipant participant2 : (List<ConfParticipant>) info2.participants) {
                for (ConfMember con3 : arrayList) {
                    if (!TextUtils.equals(participant2.person.uid, con3.userId)) {
                        continue;
                    }
                    participant2.member = con3;
                    participant2.pictureSize = con3.pictureSize;
                    participant2.isHost = con3.isChairman;
                    participant2.muted = con3.muted;
                    participant2.speaking = ConfMember.bitCount(con3.volume) > 1;
                    participant2.joined = con3.inConference;
                    if (!participant2.external) {
                        participant2.setVideoEnabled(con3.videoEnabled);
                        participant2.audioEnabled = con3.audioEnabled;
                    }
                    // The copy is changed inside its own loop, and the break right after keeps the
                    // iteration from going on over the changed list.
                    arrayList.remove(con3);
                    break;
                }
                if (participant2.member == null) {
                    if (missing == null) {
                        missing = new ArrayList<>();
                    }
                    missing.add(participant2);
                }
            }
            for (ConfParticipant confParticipant2 : (List<ConfParticipant>) info2.participants) {
                AudioSubscriptions.manager.refreshParticipant(info2, confParticipant2);
            }
            // After all participants are refreshed, listeners get one range change over the whole
            // list with -1 before the individual removals and additions below.
            info2.notifyParticipantsChanged(info2.participants, false);
            for (Object listener : info2.participantListeners) {
                ((ConfParticipantListener) listener).onRangeChanged(0, info2.participants.size(), -1);
            }
            for (int i = 0; missing != null && i < missing.size(); i++) {
                ConfParticipant confParticipant = missing.get(i);
                // The index is looked up right before each removal, so it already accounts for
                // earlier removals in this loop.
                int indexOf = info2.participants.indexOf(confParticipant);
                if (indexOf >= 0) {
                    Logger.log(3, "ConfManager", "onConfParticipantsNotifyRefresh, remove:".concat(confParticipant.toString()));
                    info2.participants.remove(confParticipant);
                    info2.notifyParticipantsChanged(CollectionsUtils.listOf(new ConfParticipant[]{confParticipant}), true);
                    for (Object listener : info2.participantListeners) {
                        ((ConfParticipantListener) listener).onParticipantRemoved(indexOf, confParticipant, false);
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                // Leftover members are turned into participants inside one Realm block; a host is
                // inserted at 0 and anyone else appended, and each insertion is reported
                // separately.
                try (Realm realm = RealmHelper.getRealm()) {
                    for (ConfMember next2 : arrayList) {
                        ConfParticipant con5 = ConfParticipant.create(realm, info2.groupId, next2);
                        int size = info2.participants.size();
                        if (con5.isHost) {
                            size = 0;
                        }
                        AudioSubscriptions.manager.refreshParticipant(info2, con5);
                        info2.participants.add(size, con5);
                        info2.notifyParticipantsChanged(CollectionsUtils.listOf(new ConfParticipant[]{con5}), false);
                        for (Object listener : info2.participantListeners) {
                            ((ConfParticipantListener) listener).onParticipantAdded(size, con5, false);
                        }
                    }
                }
            }
            int joinedCount = 0;
            for (ConfParticipant con6 : (List<ConfParticipant>) info2.participants) {
                if (con6.joined) {
                    joinedCount++;
                }
            }
            // As in onParticipantJoin, the peak of joined participants only grows, and onLeave
            // reports it as count.
            info2.maxParticipantCount = Math.max(info2.maxParticipantCount, joinedCount);

            boolean openAudio;
            // Instant conferences in service-account groups skip the start time, call state 6 and
            // audio mode 3 here; onParticipantJoin applies those steps when the ConfInfo is in a
            // starting type.
            if (ConfInfo.isInstant(info2.type) && AccountIds.isServiceAccountHyphen(info2.groupId)) {
                openAudio = false;
            } else {
                openAudio = true;
            }
            if (openAudio) {
                info2.startTime = SystemClock.elapsedRealtime();
                info2.setCallState(6);
                AudioManager audioManager = NetworkUtils.getAudioManager(AppContext2.getContext());
                CallManager.setAudioMode(audioManager, 3);
            }

            // Selects the primary video stream with action 4; this relies on dealJoinOk having set
            // state 2 before calling this method.
            if (session.state != 2) {
                JCLog.info(TAG, "setVideoStream 未在会议中");
            } else {
                ConfRequest vi = new ConfRequest();
                vi.action = 4;
                vi.confId = session.conferenceInfo.confId;
                vi.streamName = "primary";
                boolean isSuc1 = CallEngine.send(vi).success;
                if (isSuc1) {
                    JCLog.info(TAG, "setVideoStream");
                } else {
                    JCLog.error(TAG, "setVideoStream 调用失败");
                }
            }
            // Local media follows the ConfInfo's selfParticipant: video and audio are switched
            // only when they differ from the session's self flags, which the enable methods update
            // on success.
            ConfParticipant t2 = info2.selfParticipant;
            boolean videoStream2 = session.conferenceInfo.self.videoEnabled;
            boolean isVideoEnabled = t2.videoEnabled;
            if (isVideoEnabled != videoStream2) {
                session.enableLocalVideoStream(isVideoEnabled);
            }
            boolean isAudioEnabled2 = session.conferenceInfo.self.audioEnabled;
            boolean audioSubscribed = t2.audioEnabled;
            if (audioSubscribed != isAudioEnabled2) {
                session.enableLocalAudioStream(audioSubscribed);
            }
            // If the session's screen sharer is the local uid after the join, screen sharing is
            // switched off.
            String screenId = session.conferenceInfo.screenUserId;
            if (!TextUtils.isEmpty(screenId) && TextUtils.equals(screenId, JTProfileManager.getInstance().getUeUid())) {
                session.enableScreenShare(false);
            }
            // When the local user is host in a service-account group, sendConfInfo is called
            // directly if the canSendGroupConfInvite flag is true; otherwise the ConfInfo goes
            // through a chain of StepFunction steps 23, 24 and 25.
            if (AccountIds.isServiceAccountHyphen(info2.groupId) && info2.selfParticipant.isHost) {
                LinkedList msgDrafts = ChatMessageSender.pendingQueue;
                if (AdConfigHolder.getBoolean("canSendGroupConfInvite", false)) {
                    ChatMessageSender.sendConfInfo(info2, new ArrayList<>());
                } else {
                    Observable.just(info2)
                            .map(new StepFunction(23))
                            .doOnError(new StepFunction(24))
                            .doOnError(new StepFunction(25))
                            .subscribe();
                }
            }
            if (openAudio && AccountIds.isServiceAccountHyphen(info2.groupId)) {
                ConfManager.reportConfEnd(info2);
            }
            // The foreground service is started for every successful join, including conferences
            // for which the earlier audio steps were skipped.
            JTConfForegroundService.startService(AppContext2.getContext(), info2);
        }
    }

    /**
     * Ends the conference for each observer. It posts a ConfResultEvent with 3, pops the top
     * ConfInfo with poll (unlike the peek used elsewhere), and sends the confEnd analytics and log
     * map. It then sets endReason and call state 7, and the finally block hands the ConfInfo to
     * observer.endConf even if those steps throw.
     */
    public final void onLeave(int reason, int confId) {
        JCLog.info(TAG, "离开原因:%d", reason);
        for (ConfManager observer : observers) {
            ConfManager.log("onConferenceLeave: reason=" + reason);

            ConfResultEvent fq = new ConfResultEvent(confId, 3);
            EventBusProvider.bus.post(fq);

            ConfInfo confInfo = (ConfInfo) observer.confInfoStack.poll();
            if (confInfo == null) continue;
            final String type = AccountIds.isServiceAccountHyphen(confInfo.groupId) ? "group" : "discover";
            final String role = confInfo.selfParticipant.isHost ? "host" : "participant";
            final String count = String.valueOf(confInfo.maxParticipantCount);
            int durationMinutes;
            if (confInfo.startTime > 0L) {
                // Elapsed time is rounded up to whole 10-minute blocks and given in minutes, since
                // 600000 ms is 10 minutes. For example, 25 minutes gives ceil(2.5) = 3, times 10 =
                // 30, and exactly 10 minutes gives 10. A ConfInfo that never started reports 0.
                durationMinutes = (int) Math.ceil((SystemClock.elapsedRealtime() - confInfo.startTime) / 600000.0) * 10;
            } else {
                durationMinutes = 0;
            }
            final String duration = String.valueOf(durationMinutes);

            final String finalReason = String.valueOf(reason);
            Analytics.track("confEnd",
                    "type", type,
                    "role", role,
                    "count", count,
                    "duration", duration,
                    "reason", finalReason);

            HashMap<String, String> confSlsMap = new HashMap<>();
            // Only the conference number is passed through Analytics.encode; the other fields go
            // into the map as plain strings.
            confSlsMap.put("confNumber", Analytics.encode(confInfo.confNumber));
            confSlsMap.put("type", type);
            confSlsMap.put("role", role);
            confSlsMap.put("count", count);
            confSlsMap.put("duration", duration);
            confSlsMap.put("reason", finalReason);

            Map videoEffectMap = VideoEffectUtil.getEffects(confInfo.callId);
            Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("confInfo", confSlsMap),
                    new AbstractMap.SimpleEntry<>("videoEffect", videoEffectMap)};
            // The two entries are put one at a time; a non-null result from putEntry is treated as
            // a duplicate key, which goes to Failures.illegalArgument and returns before the log
            // is sent and before endConf.
            HashMap map = new HashMap<>(2);
            for (int i = 0; i < 2; i++) {
                Map.Entry entry = entries[i];
                Object key = entry.getKey();
                if (StringUtil2.putEntry(key, entry, map, key) != null) {
                    Failures.illegalArgument(Texts.prefixed(key, "duplicate key: "));
                    return;
                }
            }
            SlsLogUtil.sendLogWithDefaults(12, "confEnd", Collections.unmodifiableMap(map));

            try {
                // Instant conferences always end with endReason 3. Other conference types map
                // reason 6 to 6, 7 to 7, 9 to 8 and anything else to 12. Types that are neither
                // get no endReason or call state change, but still reach endConf.
                if (ConfInfo.isInstant(confInfo.type)) {
                    confInfo.endReason = 3;
                    confInfo.setCallState(7);
                } else if (ConfInfo.isConference(confInfo.type)) {
                    if (reason == 6) {
                        confInfo.endReason = 6;
                    } else if (reason == 7) {
                        confInfo.endReason = 7;
                    } else if (reason == 9) {
                        confInfo.endReason = 8;
                    } else {
                        confInfo.endReason = 12;
                    }
                    confInfo.setCallState(7);
                }
            } finally {
                observer.endConf(confInfo);
            }
        }
    }

    /**
     * Lock results for types 12, 13, 33 and 34 are only logged, once at info level and once per
     * observer.
     */
    public final void notifyLock(int operationId, boolean result) {
        JCLog.info(TAG, "锁定会议, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);
        for (ConfManager observer : observers) {
            ConfManager.log("onLockResult: operationId=" + operationId + ", result=" + result + ", reason=0");
        }
    }

    public final void notifyMessageReceived(String type, String content, String sender) {
        JCLog.info(TAG, "收到%s发送的信息 类型:%s内容:%s", sender, type, content);
        for (ConfManager observer : observers) {
        }
    }

}
