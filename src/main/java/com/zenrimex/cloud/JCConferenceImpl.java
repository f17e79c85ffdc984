/*
 * Runs one conference session at a time on top of the MtcEngine conf2 calls and reports everything
 * back to the registered JCConferenceCallback objects. Public operations check mState (0 with no
 * session, 1 after a start or join request is accepted, 2 once joining has completed) and, where
 * needed, chairman rights. They then fill a JCParam request, send it and return a success flag or
 * an engine cookie. Outcomes arrive later through onNotify, which matches the conference id with
 * hasConfInfo, updates mConferenceInfo and its participants, and fans out through the notify
 * methods. Joining completes only when both join-ok notifications (types 47 and 1) have arrived,
 * in either order; chat messages received meanwhile are cached and replayed, and setState clears
 * the session when it returns to 0.
 */
package com.zenrimex.cloud;

import android.os.Handler;
import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConf2Constants;
import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.cloud.zmf.ZmfVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as an MtcEngine notify listener with two entry points: dealNotify receives raw notification
 * names with two parameters, and onNotify receives JCNotify objects. The constants interface is
 * implemented so its names can be used unqualified.
 */
public class JCConferenceImpl extends JCConference implements MtcEngine.MtcNotifyListener, MtcConf2Constants {

    /**
     * Session info for the current conference. Each accepted start or join sets it to a new
     * object, and doWhenIdle sets it to null. Methods that require mState 1 or 2 dereference it
     * without a null check, relying on it being non-null whenever mState is not 0.
     */
    public JCConferenceInfo mConferenceInfo;
    /**
     * Holds 0, 1 or 2 as described for the class. Within this class it is assigned only in
     * setState, which also runs the idle and join side effects and raises the state callback.
     */
    public int mState;
    /**
     * Every notify method walks this list in insertion order and calls each callback synchronously
     * on the thread that delivered the notification. The constructor guarantees at least one
     * entry.
     */
    public final List<JCConferenceCallback> mCallbacks = new ArrayList<JCConferenceCallback>();
    /**
     * Counts delayed stop retries after a terminate failure with reason 2500. The first such
     * failure schedules a retry and later ones fall back to leave. doWhenIdle resets it to 0, so
     * each conference gets one retry.
     */
    public int mStopRetryCount = 0;
    /**
     * Gates only the per-participant update raised when a volume status changes. The list callback
     * for volume changes fires regardless of this flag. The flag is not reset between conferences.
     */
    public boolean mParticipantVolumeNotifyEnable = false;
    /**
     * Holds message notifications (type 26) that arrive while mState is 1. dealConfJoinOk replays
     * them in arrival order after the join callback and then clears the list.
     */
    public final List<JCNotify> mMessageCache = new ArrayList<JCNotify>();

    /**
     * A null callback throws before the listener is registered, so a failed construction leaves
     * nothing registered with MtcEngine.
     */
    public JCConferenceImpl(JCConferenceCallback callback) {
        if (callback != null)
            mCallbacks.add(callback);
        else
            throw new RuntimeException("JCConference callback cannot be null!");
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    public void dealNotify(String notifyName, int param1, String param2) {
        // Raw names beginning with MtcConf2 are handed back to MtcEngine.dealNotify. The two
        // logout names end any session in state 1 or 2 locally with leave reason 1, without
        // sending a leave request.
        if (notifyName.startsWith("MtcConf2")) {
            MtcEngine.getInstance().dealNotify(notifyName, param1, param2);
        } else if (notifyName.equals("MtcCliServerDidLogoutNotification")
                || notifyName.equals("MtcCliServerLogoutedNotification")) {
            if (mState != 0) {
                // The id must be read before setState(0), because doWhenIdle sets mConferenceInfo
                // to null.
                int confId = mConferenceInfo.getConfId();
                setState(0);
                notifyLeave(1, confId);
            }
        }
    }

    /**
     * Returns null when no session exists, and during joining returns an info whose participants
     * are not filled until the type 47 notification arrives.
     */
    @Override
    public JCConferenceInfo getConferenceInfo() {
        return mConferenceInfo;
    }

    @Override
    public int queryGoingConf(String confNumber) {
        // A conference number of the form "groupId:" plus an id queries by group. For
        // "groupId:abc", the substring after the 8-character prefix gives groupId "abc" with type
        // 1; anything else is sent as a conference number with type 0. Returns the cookie that the
        // later type 37 result carries, or -1 when the engine refuses. confNumber must not be
        // null, since startsWith is called on it.
        JCParam.Conf2QueryGoing queryGoing = new JCParam.Conf2QueryGoing();
        String groupId = "";
        if (confNumber.startsWith("groupId:")) {
            groupId = confNumber.substring(8);
            queryGoing.type = 1;
            queryGoing.groupId = groupId;
        } else {
            queryGoing.type = 0;
            queryGoing.confNumber = confNumber;
        }

        int cookie = -1;
        JCResult result = MtcEngine.getInstance().conf2QueryGoing(queryGoing);
        if (result.succ) {
            cookie = result.cookie;
            JCLog.info(TAG, "查询进行中会议 操作号:%d", cookie);
        } else {
            JCLog.error(TAG, "查询进行中会议失败");
        }
        return cookie;
    }

    @Override
    public boolean start(String confId, boolean uploadVideo, Map config) {
        // Only one session at a time: any state other than 0 fails at once with reason 5 and
        // confId -1. The refusal is reported through the same join callback that asynchronous
        // results use.
        if (mState != 0) {
            JCLog.info(TAG, "已有会议加入");
            notifyJoin(false, 5, -1);
            return false;
        }

        JCParam.Conf2Join join = new JCParam.Conf2Join();
        // Type 0 here versus type 1 in join is the only difference in the request the two methods
        // build.
        join.type = 0;
        join.confNumber = confId;
        join.video = uploadVideo;
        join.setConfig(config);

        // localAudio, localVideo, cdnUri and recordParam are read from join after this call, so
        // they hold whatever setConfig or the engine left in them. cdnUri and recordParam later
        // decide whether dealDeliveryJoin sets the CDN and record states.
        JCResult result = MtcEngine.getInstance().conf2Join(join);
        if (result.succ) {

            // The engine returns the new conference id as a long, and only its low 32 bits are
            // kept. Every later notification is matched against this int through hasConfInfo or a
            // direct comparison.
            int confIdLong = (int) result.longValue;
            mConferenceInfo = new JCConferenceInfo(confIdLong);
            mConferenceInfo.mUploadAudio = join.localAudio;
            mConferenceInfo.mUploadVideo = join.localVideo;
            mConferenceInfo.mCdnUri = join.cdnUri;
            mConferenceInfo.mRecordParam = join.recordParam;

            // State 1 means the request was accepted but not confirmed. State 2 and the successful
            // join callback come only from dealConfJoinOk. A synchronous refusal reports reason 4
            // instead.
            setState(1);
            JCLog.info(TAG, "start confId " + confIdLong);
            return true;
        } else {
            JCLog.info(TAG, "start 调用失败");
            notifyJoin(false, 4, -1);
            return false;
        }
    }

    @Override
    public boolean stop() {
        // Allowed both while joining and when joined. Success only means the engine accepted the
        // request; the state stays unchanged here. It moves to 0 when a leave notification (type
        // 3) arrives, while a terminate failure (type 39) may schedule a retry or fall back to
        // leave.
        if (mState != 2 && mState != 1) {
            JCLog.info(TAG, "stop 未在会议中");
            return false;
        }

        JCParam.Conf2Leave leave = new JCParam.Conf2Leave();
        leave.confId = mConferenceInfo.getConfId();
        leave.type = 1;
        if (MtcEngine.getInstance().conf2Leave(leave).succ) {

            JCLog.info(TAG, "stop");
            return true;
        } else {
            JCLog.info(TAG, "stop 调用失败");
            return false;
        }
    }

    @Override
    public int term(String confId) {
        // Addresses a conference by number without any state check, so it does not need a session
        // on this object. The returned cookie matches notify.cookie in the later
        // MtcConf2TermOkNotification or MtcConf2TermFailNotification, or -1 is returned on
        // refusal.
        JCParam.Conf2Leave leave = new JCParam.Conf2Leave();
        leave.confNum = confId;
        leave.type = 3;
        JCResult result = MtcEngine.getInstance().conf2Leave(leave);
        if (result.succ) {
            return result.cookie;
        } else {
            return -1;
        }
    }

    @Override
    public boolean join(String confId, boolean uploadVideo, Map config) {
        // Same guard as start: a second join while a session exists reports reason 5 at once and
        // sends nothing.
        if (mState != 0) {
            JCLog.info(TAG, "已有会议加入");
            notifyJoin(false, 5, -1);
            return false;
        }

        JCParam.Conf2Join join = new JCParam.Conf2Join();
        join.type = 1;
        join.confNumber = confId;
        join.video = uploadVideo;
        join.setConfig(config);

        JCResult result = MtcEngine.getInstance().conf2Join(join);
        if (result.succ) {

            int confIdLong = (int) result.longValue;
            // Unlike start, cdnUri and recordParam are not copied into the new info.
            // dealDeliveryJoin therefore changes the record and CDN states only if the info
            // already carries those values.
            mConferenceInfo = new JCConferenceInfo(confIdLong);
            mConferenceInfo.mUploadAudio = join.localAudio;
            mConferenceInfo.mUploadVideo = join.localVideo;

            setState(1);
            JCLog.info(TAG, "join confId " + confIdLong);
            return true;
        } else {
            JCLog.info(TAG, "join 调用失败");
            notifyJoin(false, 4, -1);
            return false;
        }
    }

    @Override
    public boolean leave() {
        // Same state rule as stop, but the request uses type 0. The state again changes only when
        // the leave notification arrives.
        if (mState != 2 && mState != 1) {
            JCLog.info(TAG, "leave 未在会议中");
            return false;
        }

        JCParam.Conf2Leave leave = new JCParam.Conf2Leave();
        leave.confId = mConferenceInfo.getConfId();
        leave.type = 0;
        if (MtcEngine.getInstance().conf2Leave(leave).succ) {

            JCLog.info(TAG, "leave");
            return true;
        } else {
            JCLog.info(TAG, "leave 调用失败");
            return false;
        }
    }

    @Override
    public boolean lock() {
        // Requires state 2 and chairman rights; every refusal returns false without contacting the
        // engine.
        if (mState != 2) {
            JCLog.info(TAG, "lock 未在会议中");
            return false;
        }

        if (mConferenceInfo.mSelf.isChairman()) {
            JCParam.Conf2Lock lock = new JCParam.Conf2Lock();
            // The request asks for the opposite of the current lock flag, and the flag itself is
            // not changed here.
            lock.lock = !mConferenceInfo.lock;
            lock.confId = mConferenceInfo.getConfId();
            if (MtcEngine.getInstance().conf2Lock(lock).succ) {

                // The log names the requested direction: a conference that is currently locked
                // means an unlock was requested. The outcome comes back through notifyLockResult.
                if (mConferenceInfo.lock) {
                    JCLog.info(TAG, "unlock");
                } else {
                    JCLog.info(TAG, "lock");
                }
                return true;
            } else {
                JCLog.info(TAG, "lock 调用失败");
                return false;
            }
        } else {
            JCLog.info(TAG, "lock 非管理员无法锁定");
            return false;
        }
    }

    @Override
    public int changeChairman(String userId) {
        // Returns -1 for every refusal: not joined, unknown user, or a participant who has not
        // joined. Otherwise it returns the cookie that the type 22 or 23 result carries.
        if (mState != 2) {
            return -1;
        }
        JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
        if (participant == null) {
            return -1;
        }
        if (!participant.isJoined()) {
            JCLog.info(TAG, "changeChairman Participant is not joined");
            return -1;
        }
        boolean selfIsChairman = mConferenceInfo.mSelf.isChairman();
        String mUserId = mConferenceInfo.mSelf.getUserId();
        // Allowed for the chairman, or for the creator handing the chair to themselves, which
        // requires both the creator id and the target to equal the own user id. Example: own id
        // u1, creator u1 and target u1 passes without chair rights, while target u2 fails.
        if (!selfIsChairman
                && !(mUserId.equals(mConferenceInfo.getCreator()) && mUserId
                .equals(participant.getUserId()))) {
            return -1;
        }
        JCParam.Conf2ChangeChairman chairman = new JCParam.Conf2ChangeChairman();
        chairman.confId = mConferenceInfo.getConfId();
        chairman.userUri = participant.uri;

        int ret = -1;
        JCResult result = MtcEngine.getInstance().conf2ChangeChairman(chairman);
        if (result.succ) {
            ret = result.cookie;
        }
        JCLog.info(TAG, "changeChairman ret = %d", ret);
        return ret;
    }

    @Override
    public boolean kick(List userIds) {
        if (mState != 2) {
            JCLog.info(TAG, "kick 未在会议中");
            return false;
        }

        if (mConferenceInfo.mSelf.isChairman()) {
            JCParam.Conf2UserDeal dealUser = new JCParam.Conf2UserDeal();
            dealUser.type = 1;
            dealUser.confId = mConferenceInfo.getConfId();
            // Ids are cast to String and looked up one by one. Ids with no participant are
            // skipped, and the request is sent with whatever uris matched.
            for (Object userId : userIds) {
                JCConferenceParticipant participant = mConferenceInfo.getParticipant(
                        (String) userId);
                if (participant != null) {
                    JCLog.info(TAG, "kick uri:%s", participant.uri);
                    dealUser.uris.add(participant.uri);
                }
            }
            if (MtcEngine.getInstance().conf2UserDeal(dealUser).succ) {

                JCLog.info(TAG, "kick");
                return true;
            } else {
                JCLog.info(TAG, "kick 调用失败");
                return false;
            }
        } else {
            JCLog.info(TAG, "kick 非管理员无法调用");
            return false;
        }
    }

    @Override
    public boolean mute(boolean mute, String userId) {
        if (mState != 2) {
            return false;
        }

        JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
        if (participant == null) {
            JCLog.info(TAG, "mute no Participant");
            return false;
        }

        if (!participant.isJoined()) {
            JCLog.info(TAG, "mute Participant is not joined");
            return false;
        }

        // Muting yourself needs no chair rights; any other target requires the chairman role. The
        // request carries exactly one uri with type 2.
        if (participant.userId.equals(mConferenceInfo.getSelf().userId)) {
            JCLog.info(TAG, "mute self");
        } else if (!mConferenceInfo.mSelf.isChairman()) {
            JCLog.info(TAG, "mute is not Chairman");
            return false;
        }

        JCParam.Conf2UserDeal dealUser = new JCParam.Conf2UserDeal();
        dealUser.type = 2;
        dealUser.confId = mConferenceInfo.getConfId();
        dealUser.uris.add(participant.uri);
        dealUser.mute = mute;
        if (MtcEngine.getInstance().conf2UserDeal(dealUser).succ) {

            JCLog.info(TAG, "mute");
            return true;
        } else {
            JCLog.info(TAG, "mute 调用失败");
            return false;
        }
    }

    @Override
    public boolean muteAll(boolean mute) {
        if (mState != 2) {
            JCLog.info(TAG, "allMute 未在会议中");
            return false;
        }

        if (!mConferenceInfo.mSelf.isChairman()) {
            JCLog.info(TAG, "allMute 为非管理无法静音");
            return false;
        }

        JCParam.Conf2UserDeal dealUser = new JCParam.Conf2UserDeal();
        // Type 3 with no uris addresses the whole conference, and only the chairman may send it.
        dealUser.type = 3;
        dealUser.confId = mConferenceInfo.getConfId();
        dealUser.mute = mute;
        if (MtcEngine.getInstance().conf2UserDeal(dealUser).succ) {

            JCLog.info(TAG, "allMute");
            return true;
        } else {
            JCLog.info(TAG, "allMute 调用失败");
            return false;
        }
    }

    @Override
    public int delay(int delay) {
        if (mState != 2) {
            JCLog.info(TAG, "delay 未在会议中");
            return -1;
        }

        // Returns the cookie that the type 14 or 15 result carries, or -1 for a refusal at any
        // step. The time value is passed through unchanged.
        if (mConferenceInfo.mSelf.isChairman()) {
            JCParam.Conf2Delay conf2Delay = new JCParam.Conf2Delay();
            conf2Delay.confId = mConferenceInfo.getConfId();
            conf2Delay.time = delay;

            JCResult result = MtcEngine.getInstance().conf2Delay(conf2Delay);
            if (result.succ) {

                JCLog.info(TAG, "delay");
                return result.cookie;
            } else {
                JCLog.info(TAG, "delay 调用失败");
                return -1;
            }
        } else {
            JCLog.info(TAG, "delay 非管理员无法延长会议");
            return -1;
        }
    }

    @Override
    public boolean enableUploadAudioStream(boolean enable) {
        if (mState != 2) {
            JCLog.info(TAG, "enableLocalAudioStream 未在会议中");
            return false;
        }

        JCParam.Conf2Media media = new JCParam.Conf2Media();
        media.type = 0;
        media.confId = mConferenceInfo.getConfId();
        media.on = enable;
        // The local flags change only after the engine accepts the request. Both the info flag and
        // the own participant's audio flag are set, so they stay in step.
        if (MtcEngine.getInstance().conf2Media(media).succ) {

            mConferenceInfo.mUploadAudio = enable;
            mConferenceInfo.mSelf.audio = enable;
            JCLog.info(TAG, "enableLocalAudioStream %b", enable);
            return true;
        } else {
            JCLog.error(TAG, "enableLocalAudioStream 调用失败");
            return false;
        }
    }

    @Override
    public boolean enableUploadVideoStream(boolean enable) {
        if (mState != 2) {
            JCLog.info(TAG, "enableLocalVideoStream 未在会议中");
            return false;
        }

        JCParam.Conf2Media media = new JCParam.Conf2Media();
        media.type = 1;
        media.confId = mConferenceInfo.getConfId();
        media.on = enable;
        // Same pattern as audio with type 1: the info upload flag and the own participant's video
        // flag are both updated only on success.
        if (MtcEngine.getInstance().conf2Media(media).succ) {

            mConferenceInfo.mUploadVideo = enable;
            mConferenceInfo.mSelf.video = enable;
            JCLog.info(TAG, "enableLocalVideoStream %b", enable);
            return true;
        } else {
            JCLog.error(TAG, "enableLocalVideoStream 调用失败");
            return false;
        }
    }

    @Override
    public boolean enableAudioOutput(boolean enable) {
        if (mState != 2) {
            JCLog.info(TAG, "enableAudioOutput 未在会议中");
            return false;
        }

        JCParam.Conf2Media media = new JCParam.Conf2Media();
        media.type = 5;
        media.confId = mConferenceInfo.getConfId();
        media.on = enable;
        // Type 5 changes what is received rather than what is sent, so only mSubscribeAudio is
        // updated and the own participant is untouched.
        if (MtcEngine.getInstance().conf2Media(media).succ) {

            mConferenceInfo.mSubscribeAudio = enable;
            return true;
        } else {
            JCLog.info(TAG, "enableAudioOutput 调用失败");
            return false;
        }
    }

    @Override
    public void enableParticipantVolumeChangedNotify(boolean enable) {
        // Has no state check, so it can be set before a conference starts, and it survives
        // doWhenIdle.
        mParticipantVolumeNotifyEnable = enable;
    }

    @Override
    public boolean setVideoStream(String camera) {
        if (mState != 2) {
            JCLog.info(TAG, "setVideoStream 未在会议中");
            return false;
        }

        JCParam.Conf2Media media = new JCParam.Conf2Media();
        // Type 4 carries the camera name as the capture source. Nothing local is recorded on
        // success, so the info keeps no camera name.
        media.type = 4;
        media.confId = mConferenceInfo.getConfId();
        media.camera = camera;
        if (MtcEngine.getInstance().conf2Media(media).succ) {

            JCLog.info(TAG, "setVideoStream");
            return true;
        } else {
            JCLog.error(TAG, "setVideoStream 调用失败");
            return false;
        }
    }

    @Override
    public boolean requestVideo(String userId, int pictureSize) {
        if (mState != 2) {
            JCLog.error(TAG, "requestVideo 未在会议中");
            return false;
        }
        JCLog.info(TAG, "requestVideo userId=%s pictureSize=%d", userId, pictureSize);
        // Checks run in order: joined, non-empty id, known participant, not yourself. Each failure
        // returns false without contacting the engine.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
        if (participant == null) {
            return false;
        }
        if (mConferenceInfo.getSelf().getUserId().equals(userId)) {
            JCLog.error(TAG, "requestVideo 不能订阅自己的视频");
            return false;
        }

        JCParam.Conf2Media media = new JCParam.Conf2Media();
        media.type = 3;
        media.confId = mConferenceInfo.getConfId();
        media.uri = participant.uri;
        JCLog.info(TAG, "requestVideo uri=%s", media.uri);
        // Example: pictureSize 2 is sent as 512, while the participant keeps 2. The type 16
        // handler passes that stored value back into this method to repeat the subscription. Sizes
        // outside 1 to 4 become 0, and the frame rate is fixed at 30.
        media.pictureSize = translateToMtcPictureSize(pictureSize);
        media.frameRate = 30;
        if (MtcEngine.getInstance().conf2Media(media).succ) {
            participant.pictureSize = pictureSize;
            return true;
        } else {
            JCLog.error(TAG, "requestVideo 调用失败");
            return false;
        }
    }

    @Override
    public boolean requestScreenVideo(String uri, int pictureSize) {
        if (mState != 2) {
            JCLog.error(TAG, "requestVideo 未在会议中");
            return false;
        }

        // Takes the uri directly, with no participant lookup and no self check, and stores no
        // picture size; otherwise the request matches requestVideo.
        JCParam.Conf2Media media = new JCParam.Conf2Media();
        media.type = 3;
        media.confId = mConferenceInfo.getConfId();
        media.uri = uri;
        media.pictureSize = translateToMtcPictureSize(pictureSize);
        media.frameRate = 30;
        if (MtcEngine.getInstance().conf2Media(media).succ) {

            JCLog.info(TAG, "requestScreenVideo");
            return true;
        } else {
            JCLog.error(TAG, "requestScreenVideo 调用失败");
            return false;
        }
    }

    @Override
    public boolean enableScreenShare(boolean enable) {
        if (mState != 2) {
            JCLog.error(TAG, "当前未加入会议");
            return false;
        }

        JCParam.Conf2Media media = new JCParam.Conf2Media();
        media.type = 11;
        media.confId = mConferenceInfo.getConfId();
        media.on = enable;
        // Type 11 is sent with the own uri and ZmfVideo.CaptureScreen as the capture source.
        // Turning sharing on and off uses the same request with a different flag.
        media.uri = mConferenceInfo.getSelf().uri;
        media.camera = ZmfVideo.CaptureScreen;
        if (MtcEngine.getInstance().conf2Media(media).succ) {

            JCLog.info(TAG, "enableScreenShare %b", enable);
            return true;
        } else {
            JCLog.error(TAG, "enableScreenShare调用失败");
            return false;
        }
    }

    @Override
    public String getStatistics() {
        // Returns an empty string when not joined. Otherwise it asks for every entry of
        // mParticipants, which also includes not-joined candidates added by dealConfCandidates,
        // and returns the engine's string result.
        if (mState != 2) {
            JCLog.error(TAG, "getStatistics 未在会议中");
            return "";
        }
        JCParam.Conf2Statistics statistics = new JCParam.Conf2Statistics();
        statistics.confId = mConferenceInfo.getConfId();
        for (JCConferenceParticipant participant : mConferenceInfo.mParticipants) {
            statistics.uris.add(participant.uri);
        }
        return MtcEngine.getInstance().conf2Statistics(statistics).strValue;
    }

    public boolean sendMessage(String type, String content, String chatToUserId) {
        if (mState != 2) {
            JCLog.error(TAG, "sendMessage 未在会议中");
            return false;
        }

        JCParam.Conf2Message message = new JCParam.Conf2Message();
        message.confId = mConferenceInfo.getConfId();

        try {
            // The message type field is itself JSON carrying MESSAGE_TYPE and MESSAGE_SENDER.
            // dealConfMessageReceived parses the same two keys on the receiving side, so both
            // places must change together.
            JSONObject typeJson = new JSONObject();
            typeJson.put("MESSAGE_TYPE", type);
            typeJson.put("MESSAGE_SENDER", currentSelfUserId());
            message.type = typeJson.toString();

            message.content = content;
            // An empty recipient leaves toUserUri unset, which is how public messages go out. An
            // unknown recipient fails before anything is sent, and a JSONException while building
            // the type also ends with false.
            if (!TextUtils.isEmpty(chatToUserId)) {
                JCConferenceParticipant part = mConferenceInfo.getParticipant(chatToUserId);
                if (part == null) {
                    JCLog.error(TAG, "no JCConferenceParticipant toUserId:%s", chatToUserId);
                    return false;
                }
                message.toUserUri = part.uri;
            }
            if (MtcEngine.getInstance().conf2SendMessage(message).succ) {

                return true;
            } else {
                JCLog.error(TAG, "发送信息失败");
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int importCandidates(List candidates, String inviteInfo) {
        int ret = -1;

        if (mState != 2) {
            JCLog.error("importCandidates", "未在会议中");
            return ret;
        }
        if (candidates == null || candidates.size() == 0) {
            JCLog.error("importCandidates", "candidates = null 或 size = 0");
            return ret;
        }

        // Candidates whose userId already appears in mParticipants are dropped. Example:
        // participants a and b with candidates b and c send only c, while candidates containing
        // only b return -1.
        List<String> existList = new ArrayList<String>();
        for (JCConferenceParticipant participant : mConferenceInfo.mParticipants) {
            existList.add(participant.userId);
        }
        List<JCConferenceCandidate> newCandidatesList = new ArrayList<JCConferenceCandidate>();
        for (JCConferenceCandidate candidate : (List<JCConferenceCandidate>) candidates) {
            if (!existList.contains(candidate.userId)) {
                newCandidatesList.add(candidate);
            }
        }
        if (newCandidatesList.size() == 0) {
            JCLog.error("importCandidates", "candidates 已存在");
            return ret;
        }
        try {
            JSONObject invite = null;
            // A null inviteInfo starts from an empty object. Text that is not a JSON object throws
            // JSONException, which is caught, so the method returns -1. The candidate array is
            // added under MtcConfCandListKey, replacing any value of that key in inviteInfo.
            if (inviteInfo != null) {
                invite = new JSONObject(inviteInfo);
            } else {
                invite = new JSONObject();
            }
            JSONArray candJson = new JSONArray();
            for (JCConferenceCandidate candidate : newCandidatesList) {
                JSONObject candObj = new JSONObject();
                String userId = candidate.userId;
                // Ids with userIdType 1 are turned into a user uri with Mtc_UserFormUri(2L, ...)
                // before being sent; other ids are sent as given.
                if (candidate.userIdType == 1) {
                    userId = MtcUser.Mtc_UserFormUri(2L, userId);
                }
                candObj.put("MtcConfInfoUserIdKey", userId);
                candObj.put("MtcConfDisplayNameKey", candidate.displayName);
                candJson.put(candObj);
            }
            invite.put("MtcConfCandListKey", candJson);

            JCParam.Conf2CandidateDeal candDeal = new JCParam.Conf2CandidateDeal();
            candDeal.type = 0;
            candDeal.confId = mConferenceInfo.getConfId();
            candDeal.content = invite.toString();

            JCResult result = MtcEngine.getInstance().conf2DealCandidates(candDeal);
            if (result.succ) {
                ret = result.cookie;
                // The cookie is stored with type 4 so that dealInviteResult reports the later type
                // 20 or 21 result through notifyImportCandidatesResult instead of
                // notifyInviteResult. Setting the type after addCookie works because the stored
                // object is this same reference.
                JCConferenceCookie cookie = new JCConferenceCookie(ret);
                mConferenceInfo.addCookie(cookie);
                cookie.type = 4;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int rejectCandidate(String confNumber) {
        // Addresses a conference by number with no state check. Type 1 in the candidate request
        // rejects, while type 0 in importCandidates adds. Returns the cookie or -1.
        JCParam.Conf2CandidateDeal candDeal = new JCParam.Conf2CandidateDeal();
        candDeal.type = 1;
        candDeal.confNumber = confNumber;

        JCResult result = MtcEngine.getInstance().conf2DealCandidates(candDeal);
        if (result.succ) {
            return result.cookie;
        } else {
            return -1;
        }
    }

    @Override
    public int reserve(JCConferenceReserveInfo reserveInfo) {
        int ret = -1;
        if (reserveInfo == null) {
            return ret;
        }

        JCParam.Conf2Reserve param = new JCParam.Conf2Reserve();
        // The reservation calls share conf2Reserve and differ by type: 0 creates, 2 edits by uuid,
        // 3 deletes a uuid array, 4 adds a member and 5 removes yourself. Each returns the engine
        // cookie or -1. Outcomes arrive through onNotify: type 4 for a new reservation, types 8
        // and 9 for edits, and named notifications for delete, add member and remove self.
        param.type = 0;
        param.value = reserveInfo.toJsonString();
        JCResult result = MtcEngine.getInstance().conf2Reserve(param);
        if (result.succ) {
            ret = result.cookie;
        }
        JCLog.info(TAG, "预约会议 操作号:%d", ret);
        return ret;
    }

    @Override
    public int editReserve(JCConferenceReserveInfo reserveInfo) {
        int ret = -1;
        if (reserveInfo == null) {
            return ret;
        }
        JCParam.Conf2Reserve param = new JCParam.Conf2Reserve();
        param.type = 2;
        param.confUuid = reserveInfo.uuid;
        param.value = reserveInfo.toJsonString();
        JCResult result = MtcEngine.getInstance().conf2Reserve(param);
        if (result.succ) {
            ret = result.cookie;
        }
        JCLog.info(TAG, "更新预约 操作号:%d", ret);
        return ret;
    }

    @Override
    public int deleteReserve(List uuidList) {
        int ret = -1;
        if (uuidList == null) {
            return ret;
        }
        JCParam.Conf2Reserve param = new JCParam.Conf2Reserve();
        param.type = 3;
        // Each uuid becomes one string element, and an empty list still sends "[]". Elements are
        // cast to String.
        JSONArray array = new JSONArray();
        for (String uuid : (List<String>) uuidList) {
            array.put(uuid);
        }
        param.value = array.toString();

        JCResult result = MtcEngine.getInstance().conf2Reserve(param);
        if (result.succ) {
            ret = result.cookie;
        }
        JCLog.info(TAG, "deleteReserve ret:%d", ret);
        return ret;
    }

    @Override
    public int reserveAddMember(String uuid, JCConferenceReserveInfo.ReserveMember member) {
        int ret = -1;
        if (TextUtils.isEmpty(uuid)) {
            return ret;
        }
        JCParam.Conf2Reserve param = new JCParam.Conf2Reserve();
        param.type = 4;
        param.confUuid = uuid;
        try {
            JSONObject object = new JSONObject();

            String userIdentity = member.identify;
            // identifyType 1 is converted the same way as candidates in importCandidates. The
            // member fields go under userIdentity, memberName and memberExpand, the same keys
            // dealInviteReceived reads from member lists.
            if (member.identifyType == 1) {
                userIdentity = MtcUser.Mtc_UserFormUri(2L, userIdentity);
            }
            object.put("userIdentity", userIdentity);
            object.put("memberName", member.displayName);
            object.put("memberExpand", member.expandInfo);
            param.value = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JCResult result = MtcEngine.getInstance().conf2Reserve(param);
        if (result.succ) {
            ret = result.cookie;
        }
        JCLog.info(TAG, "deleteReserve ret:%d", ret);
        return ret;
    }

    @Override
    public int reserveRemoveSelf(String uuid) {
        int ret = -1;
        if (TextUtils.isEmpty(uuid)) {
            return ret;
        }
        JCParam.Conf2Reserve param = new JCParam.Conf2Reserve();
        // Only the uuid is sent with type 5; no member data is included.
        param.type = 5;
        param.confUuid = uuid;
        JCResult result = MtcEngine.getInstance().conf2Reserve(param);
        if (result.succ) {
            ret = result.cookie;
        }
        JCLog.info(TAG, "deleteReserve ret:%d", ret);
        return ret;
    }

    @Override
    public int querySingleConf(String uuid) {
        int ret = -1;
        if (TextUtils.isEmpty(uuid)) {
            return ret;
        }
        // The result comes back as type 35 with the conference JSON, or as type 36 on failure,
        // both keyed by the returned cookie.
        JCParam.Conf2SearchSingle param = new JCParam.Conf2SearchSingle();
        param.confUuid = uuid;
        JCResult result = MtcEngine.getInstance().conf2SearchSingle(param);
        if (result.succ) {
            ret = result.cookie;
        }
        JCLog.info(TAG, "查询单个会议 操作号:%d", ret);
        return ret;
    }

    public final JCConferenceInfo hasConfInfo(int confId) {
        // Returns the current info only when its id matches, and null when there is no session.
        // Branches that test its result therefore skip notifications for other conferences and for
        // a session that has already ended.
        if (mConferenceInfo != null && mConferenceInfo.getConfId() == confId) {
            return mConferenceInfo;
        }
        return null;
    }

    @Override
    public void onNotify(JCNotify notify) {
        // Only notifications of type 9 are handled. The branches below are tested in order on
        // conf2Notify.type, with some matched by notificationName instead, so a notification whose
        // type matches an earlier branch never reaches the name checks.
        if (notify.type != 9) {
            return;
        }
        int notifyConfId = 0;
        if (notify.conf2Notify.type == 47) {
            JCLog.info(TAG, "CONF2_MSG_JOIN_OK");
            JCNotify.Conf2.JoinOk joinOk = notify.conf2Notify.joinOk;
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
                return;
            }
            if (mConferenceInfo.getConfId() != joinOk.confId) {
                JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }
            // Handles the type 47 half of joining, and a repeat is ignored. It fills conference
            // properties, quality grade, capacity and delivery data, and merges every non-delivery
            // member. It then picks the own participant by comparing each userId with
            // currentSelfUserId.
            if (mConferenceInfo.msgJoinOk) {
                JCLog.error(TAG, "onNotify msgJoinOk true");
                return;
            }
            mConferenceInfo.msgJoinOk = true;
            mConferenceInfo.updatePropertyWithJson(joinOk.confInfo);
            mConferenceInfo.resolution = joinOk.qualityGrade;
            mConferenceInfo.capacity = joinOk.capacity;
            mConferenceInfo.mDeliveryUri = joinOk.deliveryUri;
            mConferenceInfo.deliveryExist = joinOk.deliveryExist;

            List<JCConferenceParticipant> participantList = JCConferenceParticipant
                    .jsonToParticipants(joinOk.memberList);
            for (JCConferenceParticipant participant : participantList) {
                if (participant.isDelivery()) {
                    continue;
                }
                mConferenceInfo.addOrUpdateParticipant(participant);
            }
            for (JCConferenceParticipant conferenceParticipant : participantList) {
                if (TextUtils.equals(conferenceParticipant.getUserId(), currentSelfUserId())) {
                    mConferenceInfo.mSelf = conferenceParticipant;
                    JCLog.info(TAG, "dealConfJoinOk mSelf userId:%s",
                            conferenceParticipant.getUserId());
                    break;
                }
            }

            // dealConfJoinOk finishes joining only once the type 1 notification has also set
            // jsmsJoinOk. Otherwise it returns, and the later type 1 branch calls it again.
            dealConfJoinOk(notify.conf2Notify.joinOk);
            return;
        }
        if (notify.conf2Notify.type == 1) {
            JCLog.info(TAG, "CONF2_JOIN_OK");
            JCNotify.Conf2.JoinOk joinOk = notify.conf2Notify.joinOk;
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
                return;
            }
            if (mConferenceInfo.getConfId() != joinOk.confId) {
                JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }
            // If type 1 arrives before type 47, the speaker is muted until both halves are in.
            // spkMute is set only when the call returns 0, so dealConfJoinOk unmutes only what was
            // muted here. Example: order 1 then 47 mutes here and returns early from
            // dealConfJoinOk, then 47 unmutes and moves to state 2. Order 47 then 1 skips the mute
            // and completes here.
            if (!mConferenceInfo.msgJoinOk) {
                if (MtcConf2.Mtc_Conf2SetSpkMute(mConferenceInfo.getConfId(), true) == 0) {
                    mConferenceInfo.spkMute = true;
                }
                JCLog.info(TAG, "CONF2_JOIN_OK Mtc_Conf2SetSpkMute true");
            }
            mConferenceInfo.jsmsJoinOk = true;
            mConferenceInfo.mScreenUserId = joinOk.screenUserId;
            mConferenceInfo.mScreenRenderId = joinOk.screenRenderId;
            mConferenceInfo.userData = joinOk.userData;
            dealConfJoinOk(notify.conf2Notify.joinOk);

        } else if (notify.conf2Notify.type == 2) {
            if (mConferenceInfo == null) {
                JCLog.info(TAG, "CONF2_JOIN_FAIL mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.joinFail.confId);
            if (info == null) {
                JCLog.error("onNotify", "CONF2_JOIN_FAIL mConfId 错误");
                return;
            }

            // The id is read before setState(0) clears the info. The detail text "authenticated
            // failure" overrides the numeric reason with 21; otherwise the code is translated.
            notifyConfId = mConferenceInfo.getConfId();
            setState(0);
            int reason;
            if (TextUtils.equals(notify.conf2Notify.joinFail.detailReason,
                    "authenticated failure")) {
                reason = 21;
            } else {
                reason = translateFromMtcReason(notify.conf2Notify.joinFail.reason);
            }
            notifyJoin(false, reason, notifyConfId);
        } else if (notify.conf2Notify.type == 3) {
            if (mConferenceInfo == null) {
                JCLog.info(TAG, "CONF2_LEAVE mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.leave.confId);
            if (info == null) {
                JCLog.error(TAG, "CONF2_LEAVE mConfId 错误");
                return;
            }

            // Any leave for this conference, including one requested through leave or stop, ends
            // the session here with the translated reason.
            notifyConfId = mConferenceInfo.getConfId();
            setState(0);
            notifyLeave(translateFromMtcReason(notify.conf2Notify.leave.reason), notifyConfId);

        } else if (notify.conf2Notify.type == 39) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_TERMINATE_FAIL mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.terminateFail.confId);
            if (info == null) {
                JCLog.error(TAG, "JCConf2 TerminateFail confId 错误");
                return;
            }

            // Retry stop once after a delay, then fall back to leaving
            if (2500 == notify.conf2Notify.terminateFail.reason) {
                if (mStopRetryCount < 1) {
                    mStopRetryCount++;

                    // new Handler() binds to the Looper of the thread delivering this
                    // notification, so that thread must have one. After 1000 ms, stop() runs again
                    // and rechecks the state, so if the session ended meanwhile it just returns
                    // false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                        }
                    }, 1000);
                } else {
                    leave();
                }
            } else if (2517 == notify.conf2Notify.terminateFail.reason) {
                notifyConfId = mConferenceInfo.getConfId();
                setState(0);
                notifyLeave(9, notifyConfId);
            }
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2TermOkNotification")) {
            // Term results are matched by name and reported with the cookie returned by term; the
            // reason is always 0.
            notifyConferenceTerm(notify.cookie, true, 0);
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2TermFailNotification")) {
            notifyConferenceTerm(notify.cookie, false, 0);

        } else if (notify.conf2Notify.type == 16) {

            // hasConfInfo also covers a null info, so no separate null check is needed. Three
            // sources feed a participant join: delivery members, jsms notifications keyed by uri,
            // and message notifications carrying member JSON.
            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.addParticipant.confId);
            if (info == null) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConfId 错误");
                return;
            }
            // A delivery member is not stored as a participant. It triggers dealDeliveryJoin only
            // when already joined, because dealConfJoinOk handles an existing delivery itself
            // during joining.
            if (notify.conf2Notify.addParticipant.isDelivery) {
                if (mState == 2) {
                    dealDeliveryJoin();
                }
            } else if (notify.conf2Notify.addParticipant.isJsmsNotify) { //jsms 回调
                // A known participant has its video requested again with the stored picture size;
                // an unknown one is created from the uri and stored. The join callback fires only
                // when both the jsms flag and the message flag are set and the state is 2, so
                // whichever of the two notifications comes second raises it.
                JCConferenceParticipant participant = mConferenceInfo
                        .getParticipantWithUri(notify.conf2Notify.addParticipant.memberList);
                if (participant == null) {
                    participant = new JCConferenceParticipant(
                            notify.conf2Notify.addParticipant.memberList);
                    mConferenceInfo.addOrUpdateParticipant(participant);
                } else {
                    requestVideo(participant.userId, participant.pictureSize);
                }

                participant.jsmsNotifyJoined = true;
                if (mState == 2 && participant.msgNotifyJoined) {
                    notifyParticipantJoin(participant);
                }
            } else { //消息回调

                List<JCConferenceParticipant> list = JCConferenceParticipant
                        .jsonToParticipants(notify.conf2Notify.addParticipant.memberList);
                // Only the first member in the list is used. The stored object returned by
                // getParticipant is the one flagged, not the parsed copy, so the flag stays with
                // the entry that later lookups return.
                JCConferenceParticipant tmpParticipant = list.get(0);
                if (tmpParticipant.isDelivery()) {
                    return;
                }
                mConferenceInfo.addOrUpdateParticipant(tmpParticipant);
                JCConferenceParticipant participant = mConferenceInfo
                        .getParticipant(tmpParticipant.userId);

                participant.msgNotifyJoined = true;
                if (mState == 2 && participant.jsmsNotifyJoined) {
                    notifyParticipantJoin(participant);
                }
            }

        } else if (notify.conf2Notify.type == 17) {

            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.removeParticipant.confId);
            if (info != null && mState == 2) {

                String uri = notify.conf2Notify.removeParticipant.uri;
                // The participant is looked up with the uri carried by the notification, removed
                // from mParticipants and then reported to the callbacks.
                JCConferenceParticipant participant = mConferenceInfo.getParticipant(uri);
                if (participant != null) {
                    mConferenceInfo.mParticipants.remove(participant);

                    notifyParticipantLeft(participant);
                } else {
                    JCLog.error(TAG, "无该成员");
                }
            } else {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConfId 错误");
            }
        } else if (notify.conf2Notify.type == 18) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }
            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.participantChanged.confId);
            if (info != null && mState == 2) {
                List<JCConferenceParticipant> list = JCConferenceParticipant
                        .jsonToParticipants(notify.conf2Notify.participantChanged.memberList);

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        JCConferenceParticipant tempInfo = list.get(i);
                        if (tempInfo.isDelivery()) {
                            continue;
                        }
                        JCConferenceParticipant participant = mConferenceInfo
                                .getParticipant(tempInfo.userId);
                        // For a known joined member, the changed parameters are computed before
                        // the merge, so they compare the stored values with the incoming ones, and
                        // the stored object is reported. Members that are unknown or not yet
                        // joined are merged and reported as joins.
                        if (participant != null && participant.isJoined()) {

                            JCConferenceParticipant.ChangedParam changedParam =
                                    participant.getChangedParamWhenRoleOrStateChanged(tempInfo);
                            mConferenceInfo.addOrUpdateParticipant(tempInfo);
                            notifyParticipantUpdate(participant, changedParam);
                        } else {
                            JCLog.info(TAG, "CONF2_PARTICIPANT_CHANGED 无该成员 userId:%s",
                                    tempInfo.userId);
                            mConferenceInfo.addOrUpdateParticipant(tempInfo);
                            notifyParticipantJoin(
                                    mConferenceInfo.getParticipant(tempInfo.userId));
                        }
                    }

                } else {
                    JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED memberList: %s",
                            notify.conf2Notify.participantChanged.memberList);
                }

            } else {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConfId 错误");
            }
        } else if (notify.conf2Notify.type == 45) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.participantChanged.confId);
            if (info != null && mState == 2) {
                List<JCConferenceParticipant> list = JCConferenceParticipant
                        .jsonToParticipants(notify.conf2Notify.participantChanged.memberList);
                if (list != null && list.size() > 0) {
                    // Only the first member is read and only expandInfo is copied, so the update
                    // callback marks just expandInfoChanged.
                    JCConferenceParticipant tempInfo = list.get(0);
                    JCConferenceParticipant participant = mConferenceInfo
                            .getParticipant(tempInfo.userId);
                    if (participant != null) {
                        participant.expandInfo = tempInfo.expandInfo;
                        JCConferenceParticipant.ChangedParam changedParam =
                                new JCConferenceParticipant.ChangedParam();
                        changedParam.expandInfoChanged = true;
                        notifyParticipantUpdate(participant, changedParam);
                    }
                } else {
                    JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED memberList: %s",
                            notify.conf2Notify.participantChanged.memberList);
                }

            } else {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConfId 错误");
            }
        } else if (notify.conf2Notify.type == 42) {

            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_CANDIDATES_CHANGED mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.candidatesChanged.confId);
            if (info != null && mState == 2) {
                // dealConfCandidates rechecks the state itself before touching the participant
                // list.
                dealConfCandidates(notify.conf2Notify.candidatesChanged.memberList);
            } else {
                return;
            }

        } else if (notify.conf2Notify.type == 19) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_VOLUME_CHANGED mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.volumeChanged.confId);
            if (info != null && mState == 2) {
                List<JCConferenceParticipant> list
                        = new ArrayList<JCConferenceParticipant>();
                JCNotify.Conf2.VolumeChanged volChanged = notify.conf2Notify.volumeChanged;
                // The volume status is compared before updateVolume stores the new value, which is
                // why the change is detected first. Every joined participant in the map is added
                // to the list, and the list callback fires once per notification, even with an
                // empty list. Example: a participant whose status stays the same gets the new
                // volume silently but still appears in the list.
                Set<String> set = volChanged.mapVolume.keySet();
                for (String key : set) {
                    JCConferenceParticipant participant
                            = mConferenceInfo.getParticipant(key);
                    if (participant != null && participant.isJoined()) {
                        int curVolume = volChanged.mapVolume.get(key);
                        int curStatus = participant.translateVolumeStatus(curVolume);
                        boolean volChangedOut = false;
                        if (curStatus != participant.getVolumeStatus()) {
                            volChangedOut = true;
                        }
                        participant.updateVolume(curVolume);
                        if (mParticipantVolumeNotifyEnable && volChangedOut) {
                            JCConferenceParticipant.ChangedParam param
                                    = new JCConferenceParticipant.ChangedParam();
                            param.volumeStatusChanged = true;
                            notifyParticipantUpdate(participant, param);
                        }
                        list.add(participant);
                    } else {
                        JCLog.error(TAG, "无该成员");
                    }
                }
                notifyParticipantVolumeChanged(list);
            } else {
                JCLog.error(TAG, "CONF2_VOLUME_CHANGED mConfId 错误");
            }

        } else if (notify.conf2Notify.type == 40) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_MUTE_OR_UNMUTE_OK mConferenceInfo null");
                return;
            }

        } else if (notify.conf2Notify.type == 41) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_MUTE_OR_UNMUTE_FAIL mConferenceInfo null");
                return;
            }

        } else if (notify.conf2Notify.type == 48) {
            // A change-role failure is reported as command type 13 with result false. The two
            // known detail reasons set type 0 with reason 1 and type 1 with reason 2; other
            // reasons leave those fields at their defaults.
            JCConferenceCommandInfo info = new JCConferenceCommandInfo();
            info.type = 13;
            info.commandChangeRole = new JCConferenceCommandInfo.CommandChangeRole();
            info.commandChangeRole.result = false;
            String detailReason = notify.conf2Notify.changeRoleFail.detailReason;
            if (TextUtils.equals(detailReason, "JSMConf.video_member_role_full_error")) {
                info.commandChangeRole.type = 0;
                info.commandChangeRole.reason = 1;
            } else if (TextUtils.equals(detailReason, "JSMConf.audio_member_role_full_error")) {
                info.commandChangeRole.type = 1;
                info.commandChangeRole.reason = 2;
            }

            notifyCommandReceivedResult(info);

        } else if (notify.conf2Notify.type == 51) {
            // A cookie stored on the info carries the chat text and recipient. It is removed
            // before sending, so a repeat of this notification finds nothing and does not send
            // twice. An empty recipient sends PUBLIC_CHAT, otherwise PRIVATE_CHAT, and
            // sendMessage's synchronous result is reported under the original cookie.
            JCConferenceCookie cookie = mConferenceInfo == null
                    ? null : mConferenceInfo.getCookie(notify.cookie);
            if (cookie != null) {
                mConferenceInfo.removeCookie(cookie);
                boolean sentSuccess = sendMessage(
                        TextUtils.isEmpty(cookie.toChatUserId) ? "PUBLIC_CHAT" : "PRIVATE_CHAT",
                        cookie.chatContent, cookie.toChatUserId);
                notifySendChatInfoResult(notify.cookie, sentSuccess, 0);
            }
        } else if (notify.conf2Notify.type == 52) {
            // The failure case removes the same kind of cookie and reports the translated reason
            // instead of sending.
            JCConferenceCookie cookie = mConferenceInfo.getCookie(notify.cookie);
            if (cookie != null) {
                mConferenceInfo.removeCookie(cookie);
                int reason = translateFromMtcReason(notify.conf2Notify.reason);
                notifySendChatInfoResult(notify.cookie, false, reason);
            }
        } else if (notify.conf2Notify.type == 12) {
            // Both the 12/13 pair and the 33/34 pair report through notifyLockResult with reason
            // 0, so the callback cannot tell the pairs apart.
            notifyLockResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 13) {
            notifyLockResult(notify.cookie, false, 0);
        } else if (notify.conf2Notify.type == 33) {
            notifyLockResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 34) {
            notifyLockResult(notify.cookie, false, 0);
        } else if (notify.conf2Notify.type == 14) {
            notifyDelayResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 15) {
            notifyDelayResult(notify.cookie, false, 0);
        } else if (notify.conf2Notify.type == 4) {
            JCConferenceReserveInfo result = null;
            int reason = 0;
            // On success, only uuid and confNumber are filled in the reported info. On failure the
            // info is null, and the reason comes from the detail text or the translated code, as
            // in the join-failure branch.
            if (notify.conf2Notify.reserveResult.succeed) {
                result = new JCConferenceReserveInfo();
                result.uuid = notify.conf2Notify.reserveResult.uuid;
                result.confNumber = notify.conf2Notify.reserveResult.confNumber;
            } else {
                if (TextUtils.equals(notify.conf2Notify.reserveResult.detailReason,
                        "authenticated failure")) {
                    reason = 21;
                } else {
                    reason = translateFromMtcReason(notify.conf2Notify.reserveResult.reason);
                }
            }
            notifyReserveResult(notify.cookie, notify.conf2Notify.reserveResult.succeed,
                    reason, result);
        } else if (notify.conf2Notify.type == 44) {
            dealReserveConfStart(notify);
        } else if (notify.conf2Notify.type == 6) {
            notifyCancelReserveResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 7) {
            notifyCancelReserveResult(notify.cookie, false, 0);
        } else if (notify.conf2Notify.type == 8) {
            notifyEditReserveResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 9) {
            notifyEditReserveResult(notify.cookie, false, 0);
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2DeleteReserveOkNotification")) {
            notifyDeleteReserveResult(notify.cookie, true, 0);
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2DeleteReserveFailNotification")) {
            notifyDeleteReserveResult(notify.cookie, false, 0);
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2ReserveAddMemberOkNotification")) {
            notifyReserveAddMemberResult(notify.cookie, true, 0);
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2ReserveAddMemberFailNotification")) {
            notifyReserveAddMemberResult(notify.cookie, false, 0);
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2ReserveRemoveSelfOkNotification")) {
            notifyReserveRemoveSelfResult(notify.cookie, true, 0);
        } else if (TextUtils.equals(notify.conf2Notify.notificationName,
                "MtcConf2ReserveRemoveSelfFailNotification")) {
            notifyReserveRemoveSelfResult(notify.cookie, false, 0);
        } else if (notify.conf2Notify.type == 10) {
            // Added and updated reservations are turned from JSON strings into info objects, and
            // removed ones are passed as given. A failure reports time 0 and null lists.
            notifyRefreshResult(notify.cookie, true, 0,
                    notify.conf2Notify.confRefreshOk.lastUpdateTime,
                    jsonToReserveInfoList(notify.conf2Notify.confRefreshOk.addConfs),
                    jsonToReserveInfoList(notify.conf2Notify.confRefreshOk.updateConfs),
                    notify.conf2Notify.confRefreshOk.removeConfs);
        } else if (notify.conf2Notify.type == 11) {
            notifyRefreshResult(notify.cookie, false, 0,
                    0, null, null, null);
        } else if (notify.conf2Notify.type == 20) {
            dealInviteResult(true, notify);
        } else if (notify.conf2Notify.type == 21) {
            dealInviteResult(false, notify);
        } else if (notify.conf2Notify.type == 43) {
            dealInviteReceived(notify);
        } else if (notify.conf2Notify.type == 22) {
            notifyChangeChairmanResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 23) {
            notifyChangeChairmanResult(notify.cookie, false, 0);
        } else if (notify.conf2Notify.type == 49) {
            // Types 49 and 50 carry no data here and are reported as command types 15 and 16.
            JCConferenceCommandInfo info = new JCConferenceCommandInfo();
            info.type = 15;
            notifyCommandReceivedResult(info);
        } else if (notify.conf2Notify.type == 50) {
            JCConferenceCommandInfo info = new JCConferenceCommandInfo();
            info.type = 16;
            notifyCommandReceivedResult(info);
        } else if (notify.conf2Notify.type == 24) {
            notifyUpdateParticipantExpandInfoResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 25) {
            notifyUpdateParticipantExpandInfoResult(notify.cookie, false, 0);
        } else if (notify.conf2Notify.type == 29) {
            // Property changes are applied only when joined, since dealConfPropChanged writes into
            // the current info.
            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.propChange.confId);
            if (info != null && mState == 2) {
                dealConfPropChanged(notify);
            } else {
                JCLog.error(TAG, "CONF2_PROP_CNANGED mConfId 错误");
            }
        } else if (notify.conf2Notify.type == 26) {
            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.messageReceived.confId);
            if (info == null) {
                JCLog.error(TAG, "CONF2_MESSAGE_RECEIVED mConfId 错误");
                return;
            }
            // While joining, messages are queued so that dealConfJoinOk can deliver them after the
            // join callback; in state 2 they are handled at once. With no session, hasConfInfo has
            // already returned null.
            if (mState == 1) {
                mMessageCache.add(notify);
            } else {
                dealConfMessageReceived(notify);
            }
        } else if (notify.conf2Notify.type == 31) {
            notifyReservedConfResult(notify.cookie, true, 0,
                    genSearchResult(notify.conf2Notify.searchResult.jsonCount,
                            notify.conf2Notify.searchResult.jsonConfs));
        } else if (notify.conf2Notify.type == 32) {
            notifyReservedConfResult(notify.cookie, false, 0, null);
        } else if (notify.conf2Notify.type == 35) {
            JCConferenceReserveInfo info = JCConferenceReserveInfo.jsonStringToReserveInfo(
                    notify.conf2Notify.searchSingleResult.jsonConfData);
            notifyQuerySingleResult(notify.cookie, true, 0, info);
        } else if (notify.conf2Notify.type == 36) {
            notifyQuerySingleResult(notify.cookie, false, 0, null);
        } else if (notify.conf2Notify.type == 30) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_COMMAND_RECEIVED mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.commandReceived.confId);
            if (info != null && mState == 2) {
                // The command is applied to the info first. For a role change, each listed
                // participant gets the new type, and type 2 also clears its audio and video flags.
                // When the own user is listed, the engine role is set with mask 7: value 1 for
                // type 2 and value 7 otherwise, and type 1 also stops the own video upload through
                // enableUploadVideoStream. The command callback fires after all these changes.
                JCConferenceCommandInfo commandInfo
                        = JCConferenceCommandInfo.create(notify.conf2Notify.commandReceived);
                mConferenceInfo.updateWithCommandInfo(commandInfo);
                if (commandInfo.type == 13) {
                    List<String> userIdList
                            = commandInfo.commandChangeRole.participantUserId;

                    for (String userId : userIdList) {
                        JCConferenceParticipant participant
                                = mConferenceInfo.getParticipant(userId);
                        participant.type = commandInfo.commandChangeRole.type;
                        if (participant.type == 2) {
                            participant.video = false;
                            participant.audio = false;
                        }
                        String mSelfUserId = mConferenceInfo.getSelf().getUserId();
                        if (userId.equals(mSelfUserId)) {
                            JCParam.Conf2SetRole setRole = new JCParam.Conf2SetRole();
                            setRole.confId = mConferenceInfo.getConfId();
                            setRole.userUri = participant.uri;
                            setRole.mask = 7;
                            if (commandInfo.commandChangeRole.type == 2) {
                                setRole.value = 1;
                                MtcEngine.getInstance().conf2SetRole(setRole);
                            } else {
                                setRole.value = 7;
                                MtcEngine.getInstance().conf2SetRole(setRole);
                                if (commandInfo.commandChangeRole.type == 1) {
                                    enableUploadVideoStream(false);
                                }
                            }
                        }
                    }
                }
                notifyCommandReceivedResult(commandInfo);
            }
        } else if (notify.conf2Notify.type == 37) {
            // The queried conference and its members are parsed into new objects that are not
            // stored in mConferenceInfo, so this result works with or without a session.
            if (notify.conf2Notify.queryGoingConfResult.succeed) {
                JCConferenceInfo confInfo = JCConferenceInfo.jsonToConferenceInfo(
                        notify.conf2Notify.queryGoingConfResult.confInfo);
                List<JCConferenceParticipant> participants
                        = JCConferenceParticipant.jsonToParticipants(
                        notify.conf2Notify.queryGoingConfResult.memberList);
                notifyQueryGoingResult(notify.cookie, true, 0, confInfo, participants);
            } else {
                int reason = translateFromMtcReason(notify.conf2Notify.queryGoingConfResult.reason);
                notifyQueryGoingResult(notify.cookie, false, reason, null, null);
            }
        } else if (notify.conf2Notify.type == 27) {
            notifyInviteSipUserResult(notify.cookie, true, 0);
        } else if (notify.conf2Notify.type == 28) {
            // A failed SIP invite always reports reason 100. notifyInviteSipUserResult drops both
            // outcomes unless the session is joined.
            notifyInviteSipUserResult(notify.cookie, false, 100);
        } else if (notify.conf2Notify.type == 46) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_NETWORK_STATUSES_CHANGED mConferenceInfo null");
                return;
            }

            JCConferenceInfo info = hasConfInfo(notify.conf2Notify.netStatus.confId);
            if (info != null && mState == 2) {
                // Each listed status is copied onto a known participant, which is reported with
                // only netStatusChanged set; unknown user ids are skipped.
                for (JCNotify.Conf2.PartpNetStatus partp :
                        notify.conf2Notify.netStatus.partpNetStatusList) {
                    JCConferenceParticipant participant = mConferenceInfo
                            .getParticipant(partp.userId);
                    if (participant != null) {
                        JCConferenceParticipant.ChangedParam changedParam =
                                new JCConferenceParticipant.ChangedParam();
                        changedParam.netStatusChanged = true;
                        participant.netStatus = partp.status;
                        notifyParticipantUpdate(participant, changedParam);
                    }
                }
            } else {
                JCLog.error(TAG, "CONF2_NETWORK_STATUSES_CHANGED mConfId 错误");
            }
        }
    }

    /**
     * Results are discarded unless mState is 2, unlike the other notify methods, which dispatch
     * without any state check.
     */
    public final void notifyInviteSipUserResult(int cookie, boolean result, int reason) {
        if (mState != 2) {
            JCLog.error(TAG, "sip邀请, 会议状态异常");
            return;
        }
        JCLog.info(TAG, "sip邀请 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onInviteSipUserResult(cookie, result, reason);
        }
    }

    /**
     * confId is -1 for synchronous refusals from start and join, and the conference id for results
     * that come from notifications.
     */
    public final void notifyJoin(boolean result, int reason, int confId) {
        JCLog.info(TAG, "加入结果:%b 原因:%d", result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceJoin(result, reason, confId);
        }
    }

    public final void notifyLeave(int reason, int confId) {
        JCLog.info(TAG, "离开原因:%d", reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceLeave(reason, confId);
        }
    }

    /**
     * Term results carry the cookie from term, and the reason passed here is 0 in both shown
     * callers.
     */
    public final void notifyConferenceTerm(int cookie, boolean ok, int reason) {
        JCLog.info(TAG, "离开原因:%d", reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceTerm(cookie, ok, reason);
        }
    }

    /**
     * Called only from setState, after its side effects, with the new state first and the old one
     * second.
     */
    public final void notifyStateChange(int state, int oldState) {
        JCLog.info(TAG, "状态变化 %d->%d", oldState, state);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceStateChange(state, oldState);
        }
    }

    public final void notifyLockResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "锁定会议, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onLockResult(cookie, result, reason);
        }
    }

    public final void notifyDelayResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "延长会议, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onDelayResult(cookie, result, reason);
        }
    }

    /**
     * Used both for commands received from the conference and for locally built commands, such as
     * delivery join (8), userData change (5), screen share start and stop (6 and 7), and
     * role-change failure (13).
     */
    public final void notifyCommandReceivedResult(JCConferenceCommandInfo info) {
        JCLog.info(TAG, "收到会议命令, command type:%s", info.type);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onCommandReceivedResult(info);
        }
    }

    public final void notifyParticipantJoin(JCConferenceParticipant participant) {
        JCLog.info(TAG, "用户加入%s", participant.getUserId());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantJoin(participant);
        }
    }

    public final void notifyParticipantLeft(JCConferenceParticipant participant) {
        JCLog.info(TAG, "用户离开%s", participant.getUserId());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantLeft(participant);
        }
    }

    public final void notifyParticipantUpdate(JCConferenceParticipant participant,
                                              JCConferenceParticipant.ChangedParam changedParam) {
        JCLog.info(TAG, "用户更新%s", participant.getUserId());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantUpdate(participant, changedParam);
        }
    }

    /**
     * The list holds every joined participant named in one volume notification, whether or not its
     * status changed.
     */
    public final void notifyParticipantVolumeChanged(List list) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantVolumeChanged(list);
        }
    }

    public final void notifyInviteResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "邀请, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onInviteResult(cookie, result, reason);
        }
    }

    public final void notifyInviteReceived(JCConferenceInfo info, JCConferenceParticipant participant,
                                           JCConferenceInviteInfo inviteInfo) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onInviteReceived(info, participant, inviteInfo);
        }
    }

    public final void notifyImportCandidatesResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "ImportCandidatesResult, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onImportCandidatesResult(cookie, result, reason);
        }
    }

    public final void notifyChangeChairmanResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "更改主席, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onChangeChairmanResult(cookie, result, reason);
        }
    }

    public final void notifyUpdateParticipantExpandInfoResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "设置成员扩展信息, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onUpdateParticipantExpandInfoResult(cookie, result, reason);
        }
    }

    public final void notifyMessageReceived(String messageType, String messageContent,
                                            String senderId) {
        JCLog.info(TAG, "收到%s发送的信息 类型:%s内容:%s", senderId, messageType, messageContent);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onMessageReceive(messageType, messageContent, senderId);
        }
    }

    public final void notifySendChatInfoResult(int cookie, boolean result, int reason) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onSendChatInfoResult(cookie, result, reason);
        }
    }

    /**
     * isPublic is true only for PUBLIC_CHAT messages; private chats and cached messages replayed
     * after joining come through here as well.
     */
    public final void notifyChatInfoReceived(String message, String senderId, boolean isPublic) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onChatInfoReceived(message, senderId, isPublic);
        }
    }

    public final void notifyQueryGoingResult(int cookie, boolean result, int reason,
                                             JCConferenceInfo info,
                                             List<JCConferenceParticipant> participants) {
        JCLog.info(TAG, "查询进行中的会议 操作号:%d 结果:%s 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onQueryGoingConfResult(cookie, result, reason, info, participants);
        }
    }

    /**
     * Reads mConferenceInfo for the log, so it needs an active session. dealConfCandidates, its
     * only caller here, runs it in state 2.
     */
    public final void notifyCandidatesChanged(List addList, List removeList) {
        JCLog.info(TAG, "notifyCandidatesChanged 会议成员 count:%d",
                mConferenceInfo.getParticipants().size());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceCandidatesChanged(addList, removeList);
        }
    }

    public final void notifyReserveResult(int opId, boolean success, int reason,
                                          JCConferenceReserveInfo result) {
        JCLog.info(TAG, "预约, 操作号:%d 结果:%b 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onReserveResult(opId, success, reason, result);
        }
    }

    public final void notifyCancelReserveResult(int opId, boolean success, int reason) {
        JCLog.info(TAG, "取消预约, 操作号:%d 结果:%b 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onCancelReserveResult(opId, success, reason);
        }
    }

    public final void notifyEditReserveResult(int opId, boolean success, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onEditReserveResult(opId, success, reason);
        }
    }

    public final void notifyDeleteReserveResult(int opId, boolean success, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onDeleteReserveResult(opId, success, reason);
        }
    }

    public final void notifyReserveAddMemberResult(int opId, boolean success, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onReserveAddMemberResult(opId, success, reason);
        }
    }

    public final void notifyReserveRemoveSelfResult(int opId, boolean success, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onReserveRemoveSelfResult(opId, success, reason);
        }
    }

    /**
     * Receives the reservation built by dealReserveConfStart, which may hold default fields if its
     * JSON failed to parse.
     */
    public final void notifyReserveConfStart(JCConferenceReserveInfo reserveInfo) {
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onReserveConfStart(reserveInfo);
        }
    }

    public final void notifyRefreshResult(int opId, boolean result, int reason, long lastUpdateTime,
                                          List<JCConferenceReserveInfo> toAdd,
                                          List<JCConferenceReserveInfo> toUpdate,
                                          List<String> toDelete) {
        JCLog.info(TAG, "预约列表结果:%b 原因:%d", result, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onRefreshReservedConfResult(opId, result, reason,
                    lastUpdateTime, toAdd, toUpdate, toDelete);
        }
    }

    public final void notifyReservedConfResult(int opId, boolean success, int reason,
                                               JCConferenceQueryConfResult result) {
        JCLog.info(TAG, "查询会议 操作号:%d 结果:%s 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onQueryReservedConfResult(opId, success, reason, result);
        }
    }

    public final void notifyQuerySingleResult(int opId, boolean success, int reason,
                                              JCConferenceReserveInfo result) {
        JCLog.info(TAG, "查询单个会议 操作号:%d 结果:%s 原因:%d", opId, success, reason);
        for (JCConferenceCallback cb : mCallbacks) {
            cb.onQuerySingleConfResult(opId, success, reason, result);
        }
    }

    /**
     * Keeps the input order, producing one reservation per JSON string. The list passed in must
     * not be null.
     */
    public final List jsonToReserveInfoList(List<String> jsons) {
        List result = new ArrayList<JCConferenceReserveInfo>();
        for (String json : jsons) {
            result.add(JCConferenceReserveInfo.jsonStringToReserveInfo(json));
        }
        return result;
    }

    /**
     * The old state is captured first, and an unchanged state does nothing, so repeated
     * setState(0) calls emit no callback. Side effects run before the callback, so listeners of a
     * change to 0 already see mConferenceInfo as null. Example: going from 1 to 2 calls doWhenJoin
     * and then notifyStateChange(2, 1); state 1 itself has no side effect.
     */
    public final void setState(int state) {
        int oldState = mState;
        if (mState != state) {
            mState = state;
            if (state == 0) {
                doWhenIdle();
            } else if (state == 2) {
                doWhenJoin();
            }
            notifyStateChange(mState, oldState);
        }
    }

    /**
     * Calls Mtc_ConfDspSetEnable and Mtc_Conf2DspSetRxAnr with level 3 for the current conference.
     * It needs mConferenceInfo, which dealConfJoinOk checks before calling setState(2).
     */
    public final void doWhenJoin() {
        MtcConf.Mtc_ConfDspSetEnable(true);
        MtcConf2.Mtc_Conf2DspSetRxAnr(mConferenceInfo.getConfId(), true, (short) 3);
    }

    /**
     * Clears the conference info, the stop retry count and the queued messages, so the next
     * conference starts with a fresh single retry and an empty queue.
     */
    public final void doWhenIdle() {
        mConferenceInfo = null;
        mStopRetryCount = 0;
        mMessageCache.clear();
    }

    /**
     * Sets the record state and the CDN state to 1 only for the parameters that are non-empty,
     * then emits command type 8. It is called when a delivery member joins in state 2, and from
     * dealConfJoinOk when the join data reports an existing delivery.
     */
    public final void dealDeliveryJoin() {
        if (!TextUtils.isEmpty(mConferenceInfo.mRecordParam)) {
            mConferenceInfo.mRecordState = 1;
        }
        if (!TextUtils.isEmpty(mConferenceInfo.mCdnUri)) {
            mConferenceInfo.mCdnState = 1;
        }

        JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
        commandInfo.type = 8;
        notifyCommandReceivedResult(commandInfo);
    }

    public final JCConferenceQueryConfResult genSearchResult(String jsonCount, String jsonSearch) {
        JCConferenceQueryConfResult result = new JCConferenceQueryConfResult();
        // Each part is filled only when its JSON is non-empty; otherwise mapCount or
        // listReserveInfo keeps its default. optInt gives 0 for missing keys, so {"reserveConf":3}
        // yields ReservedCountKey 3 and 0 for the other three. A parse error in the array keeps
        // the entries read before it.
        if (!TextUtils.isEmpty(jsonCount)) {
            try {
                JSONObject countJson = new JSONObject(jsonCount);
                result.mapCount = new HashMap<String, Integer>();
                result.mapCount.put("ReservedCountKey",
                        countJson.optInt("reserveConf"));
                result.mapCount.put("StartedCountKey",
                        countJson.optInt("startConf"));
                result.mapCount.put("CanceledCountKey",
                        countJson.optInt("cancelConf"));
                result.mapCount.put("EndedCountKey",
                        countJson.optInt("endConf"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(jsonSearch)) {
            try {
                JSONArray reserveList = new JSONArray(jsonSearch);
                result.listReserveInfo = new ArrayList<JCConferenceReserveInfo>();
                for (int i = 0; i < reserveList.length(); ++i) {
                    JCConferenceReserveInfo reserveInfo = JCConferenceReserveInfo.jsonStringToReserveInfo(
                            reserveList.getJSONObject(i).toString());
                    result.listReserveInfo.add(reserveInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final String currentSelfUserId() {
        // Chooses the uid or the uri form according to the ConfDb setting. The value stamps
        // outgoing MESSAGE_SENDER fields and identifies the own entry in the join member list, so
        // it has to match the form used for participant userIds.
        return MtcConfDb.Mtc_ConfDbGetUseUid()
                ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri();
    }

    public final void dealConfJoinOk(JCNotify.Conf2.JoinOk joinOk) {

        if (mConferenceInfo == null) {
            JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
            return;
        }
        if (mConferenceInfo.getConfId() != joinOk.confId) {
            JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
            return;
        }
        // Both join halves must be in, so the first caller returns here and the second completes.
        // A speaker muted by the type 1 branch is unmuted before the state change. Then the state
        // moves to 2, joining is reported, delivery is handled and queued messages are replayed,
        // in that order, so callbacks see the join before any cached message.
        if (!mConferenceInfo.jsmsJoinOk || !mConferenceInfo.msgJoinOk) {
            return;
        }
        if (mConferenceInfo.spkMute) {
            if (MtcConf2.Mtc_Conf2SetSpkMute(mConferenceInfo.getConfId(), false) == 0) {
                mConferenceInfo.spkMute = false;
            }
            JCLog.info(TAG, "dealConfJoinOk Mtc_Conf2SetSpkMute false");
        }

        setState(2);
        notifyJoin(true, 0, mConferenceInfo.getConfId());

        if (mConferenceInfo.deliveryExist) {
            dealDeliveryJoin();
        }
        if (mMessageCache.size() > 0) {
            for (JCNotify cacheNotify : mMessageCache) {
                dealConfMessageReceived(cacheNotify);
            }
            mMessageCache.clear();
        }
    }

    public final void dealConfMessageReceived(JCNotify notify) {
        try {
            // The type field is parsed as the JSON written by sendMessage. Chat types go to the
            // chat callback, with isPublic true only for PUBLIC_CHAT, and any other type goes to
            // the generic callback. When the type is not JSON, the content is passed on as type
            // "text" with fromUserId as the sender, and it is dropped if fromUserId is empty.
            JSONObject typeJson = new JSONObject(notify.conf2Notify.messageReceived.type);
            String messageType = typeJson.optString("MESSAGE_TYPE");
            String messageSender = typeJson.optString("MESSAGE_SENDER");
            if (TextUtils.equals(messageType, "PUBLIC_CHAT")
                    || TextUtils.equals(messageType, "PRIVATE_CHAT")) {
                notifyChatInfoReceived(notify.conf2Notify.messageReceived.content, messageSender,
                        TextUtils.equals(messageType, "PUBLIC_CHAT"));
            } else {
                notifyMessageReceived(messageType,
                        notify.conf2Notify.messageReceived.content, messageSender);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(notify.conf2Notify.messageReceived.fromUserId)) {
                notifyMessageReceived("text",
                        notify.conf2Notify.messageReceived.content,
                        notify.conf2Notify.messageReceived.fromUserId);
            }
        }
    }

    public final void dealConfCandidates(String memberList) {
        if (mState != 2) {
            return;
        }
        // memberList is taken as the full candidate list. Unknown members that have not joined are
        // added, and stored members that have not joined and are absent from the list are removed;
        // joined members are never removed here. The removal loop runs backwards so removing by
        // index does not skip an element. Example: stored A joined and B not joined, incoming C
        // not joined: C is added, B is removed and A is kept.
        List<JCConferenceParticipant> list = JCConferenceParticipant
                .jsonToParticipants(memberList);

        List<String> userList = new ArrayList<String>();
        List<String> addList = new ArrayList<String>();

        for (JCConferenceParticipant tempInfo : list) {
            String userId = tempInfo.getUserId();
            userList.add(userId);
            JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
            if (participant == null && !tempInfo.isJoined()) {
                addList.add(tempInfo.userId);
                mConferenceInfo.addOrUpdateParticipant(tempInfo);
            }
        }

        List<String> removeList = new ArrayList<String>();
        for (int i = mConferenceInfo.mParticipants.size() - 1; i >= 0; i--) {
            JCConferenceParticipant tmpParticipant = mConferenceInfo.mParticipants.get(i);
            if (!tmpParticipant.isJoined() && !userList.contains(tmpParticipant.userId)) {
                removeList.add(tmpParticipant.userId);
                mConferenceInfo.mParticipants.remove(i);
            }
        }
        notifyCandidatesChanged(addList, removeList);
    }

    public final void dealConfPropChanged(JCNotify notify) {
        String userData = notify.conf2Notify.propChange.userData;
        // A userData value that differs from the stored one is saved and reported as command type
        // 5; an equal value raises nothing.
        if (!TextUtils.equals(mConferenceInfo.userData, userData)) {
            mConferenceInfo.userData = userData;
            JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
            commandInfo.type = 5;
            notifyCommandReceivedResult(commandInfo);
        }

        String screenUserId = notify.conf2Notify.propChange.screenUserId;
        if (!TextUtils.equals(mConferenceInfo.mScreenUserId, screenUserId)) {
            JCLog.info(TAG, "dealConfPropChanged mConferenceInfo.mScreenUserId:%s, screenUserid:%s",
                    mConferenceInfo.mScreenUserId, screenUserId);
            JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
            // A change of screen sharer maps to command 6 when sharing starts (empty to set) or
            // moves to another user, and to 7 when it stops (set to empty). The render id and
            // sharer are stored before the callback, and only when the sharer changes.
            if (TextUtils.isEmpty(mConferenceInfo.mScreenUserId)
                    && !TextUtils.isEmpty(screenUserId)) {
                commandInfo.type = 6;
            } else if (!TextUtils.isEmpty(mConferenceInfo.mScreenUserId)
                    && TextUtils.isEmpty(screenUserId)) {
                commandInfo.type = 7;
            } else {
                commandInfo.type = 6;
            }
            mConferenceInfo.mScreenRenderId = notify.conf2Notify.propChange.screenRenderId;
            mConferenceInfo.mScreenUserId = screenUserId;
            notifyCommandReceivedResult(commandInfo);
        }
    }

    public final void dealInviteResult(boolean result, JCNotify notify) {
        if (mConferenceInfo == null) {
            JCLog.error(TAG, "dealInviteResult mConferenceInfo null");
            return;
        }
        // Only cookies stored by importCandidates carry type 4, which routes the result to the
        // import callback. Any other cookie, or none at all, sends the result to
        // notifyInviteResult with reason 0.
        JCConferenceCookie cookie = mConferenceInfo.getCookie(notify.cookie);
        mConferenceInfo.removeCookie(cookie);
        if (cookie != null && cookie.type == 4) {
            notifyImportCandidatesResult(notify.cookie, result, 0);
        } else {
            notifyInviteResult(notify.cookie, result, 0);
        }
    }

    public final void dealInviteReceived(JCNotify notify) {
        if (notify.conf2Notify.type != 43) {
            return;
        }
        String confInfoJson = notify.conf2Notify.receiveInvite.confInfo;
        JCConferenceInfo info = JCConferenceInfo.jsonToConferenceInfo(confInfoJson);
        JCConferenceParticipant inviter = new JCConferenceParticipant();
        JCConferenceInviteInfo inviteInfo = new JCConferenceInviteInfo();
        try {
            JSONArray arrary = new JSONArray(notify.conf2Notify.receiveInvite.memberList);

            // The member whose userIdentity equals inviterUri becomes the inviter. Every other
            // member overwrites inviteInfo, so when there are several, the last one wins. A JSON
            // error keeps what was read so far, and the callback still fires.
            for (int i = 0; i < arrary.length(); ++i) {
                JSONObject memberJson = arrary.getJSONObject(i);
                String userId = memberJson.optString("userIdentity");
                if (TextUtils.equals(userId, notify.conf2Notify.receiveInvite.inviterUri)) {
                    inviter.userId = userId;
                    inviter.displayName = memberJson.optString("memberName");
                    inviter.isChairman = (memberJson.optInt("isChairman") == 1);
                } else {
                    inviteInfo.userId = userId;
                    inviteInfo.expandInfo = memberJson.optString("memberExpand");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyInviteReceived(info, inviter, inviteInfo);
    }

    public final void dealReserveConfStart(JCNotify notify) {
        if (notify.conf2Notify.type != 44) {
            return;
        }
        JCConferenceReserveInfo reserveInfo = new JCConferenceReserveInfo();
        try {
            // optString and optInt give empty strings and 0 for missing keys. A parse error still
            // reports a reservation, with default fields.
            JSONObject confJson = new JSONObject(notify.conf2Notify.reserveConfStart.confInfo);
            reserveInfo.uuid = confJson.optString("confUuid");
            reserveInfo.confNumber = confJson.optString("confId");
            reserveInfo.password = confJson.optString("password");
            reserveInfo.title = confJson.optString("title");
            reserveInfo.creator = confJson.optString("createUserIdentity");
            reserveInfo.mediaType = confJson.optInt("isConfOpenVideo");
            reserveInfo.startTime = confJson.optLong("startTime");
            reserveInfo.duration = confJson.optInt("keepDuration");
            reserveInfo.state = confJson.optInt("confStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        notifyReserveConfStart(reserveInfo);
    }

    // Maps MTC conference error codes to SDK reason codes; unknown codes pass through
    public final int translateFromMtcReason(int mtcReason) {
        // Example: 2103 becomes 2 and 2517 becomes 15, while an unlisted code such as 9999 is
        // returned unchanged. The type 39 branch handles 2517 itself and never passes it here.
        int reason = mtcReason;
        if (reason == 2103) {
            reason = 2;
        } else if (reason == 2106) {
            reason = 10;
        } else if (reason == 2002) {
            reason = 6;
        } else if (reason == 2003) {
            reason = 7;
        } else if (reason == 2528) {
            reason = 17;
        } else if (reason == 2523) {
            reason = 16;
        } else if (reason == 2524) {
            reason = 18;
        } else if (reason == 2526) {
            reason = 19;
        } else if (reason == 2527) {
            reason = 20;
        } else if (reason == 2522) {
            reason = 14;
        } else if (reason == 2505) {
            reason = 12;
        } else if (reason == 2506) {
            reason = 11;
        } else if (reason == 2520) {
            reason = 13;
        } else if (reason == 2001) {
            reason = 8;
        } else if (reason == 2005) {
            reason = 9;
        } else if (reason == 2517) {
            reason = 15;
        }
        return reason;
    }

    public final int translateToMtcPictureSize(int size) {
        // Sizes 1 to 4 map to 256, 512, 768 and 1024, steps of 256. Any other size, including 0,
        // gives 0.
        int pictureSize = 0;
        switch (size) {
            case 1:
                pictureSize = 256;
                break;
            case 2:
                pictureSize = 512;
                break;
            case 3:
                pictureSize = 768;
                break;
            case 4:
                pictureSize = 1024;
                break;
            default:
                break;
        }

        return pictureSize;
    }
}
