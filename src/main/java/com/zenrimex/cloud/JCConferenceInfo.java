/*
 * Holds the live state of one conference: settings parsed from a server JSON object, the
 * participant list, and cookies looked up by network user id. jsonToConferenceInfo builds an
 * instance through updatePropertyWithJson. updateWithCommandInfo then applies one change command
 * at a time, either to a conference-wide field or to local participants found by userId.
 * addOrUpdateParticipant merges incoming participants by userId, updating an existing entry rather
 * than appending a second one. All fields are public, so other code can read or change them
 * directly as well as through the getters.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf2Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述当前会议的信息。
 */
public class JCConferenceInfo implements MtcConf2Constants {
    /**
     * 会议uuid
     */
    public String getUuid() {
        return uuid;
    }
    /**
     * 会议号码
     */
    public String getConfNumber() {
        return confNumber;
    }
    /**
     * 会议标题
     */
    public String getTitle() {
        return title;
    }
    /**
     * 属性扩展
     */
    public String getExtra() {
        return extra;
    }
    /**
     * 会议创建者账号
     */
    public String getCreator() {
        return creator;
    }
    /**
     * 会议创建者名称
     */
    public String getCreatorName() {
        return creatorName;
    }
    /**
     * 与会者列表
     */
    public List getParticipants() {
        return mParticipants;
    }
    /**
     * 自己
     */
    public JCConferenceParticipant getSelf() {
        return mSelf;
    }
    /**
     * 会议视频是否开启
     */
    public boolean getVideo() {
        return video;
    }
    /**
     * 会议是否锁定
     */
    public boolean getLock() {
        return lock;
    }
    /**
     * 是否全员禁言
     */
    public boolean getAllMute() {
        return allMute;
    }
    /**
     * 是否允许无主持人入会
     */
    public boolean getAllowJoinBeforeChairman() {
        return allowJoinBeforeChairman;
    }
    /**
     * 会议创建时间
     */
    public long getCreateTime() {
        return createTime;
    }
    /**
     * 会议开启时间
     */
    public long getStartTime() {
        return startTime;
    }
    /**
     * 当前屏幕渲染ID
     */
    public String getScreenRenderId() {
        return mScreenRenderId;
    }
    /**
     * 当前屏幕用户ID
     */
    public String getScreenUserId() {
        return mScreenUserId;
    }

    /**
     * Leaves mConfId at 0; jsonToConferenceInfo uses this constructor.
     */
    public JCConferenceInfo(){
    }

    public JCConferenceInfo(int confId) {
        mConfId = confId;
    }

    /**
     * Linear search that returns the first participant whose userId matches. A null or empty id,
     * or no match, gives null, so callers must check the result.
     */
    public JCConferenceParticipant getParticipant(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        for (JCConferenceParticipant participant : mParticipants) {
            if (TextUtils.equals(participant.getUserId(), userId)) {
                return participant;
            }
        }
        return null;
    }

    /**
     * Has no empty-id guard: a null uri matches the first participant whose uri is also null,
     * because TextUtils.equals treats two nulls as equal.
     */
    public JCConferenceParticipant getParticipantWithUri(String uri) {
        for (JCConferenceParticipant participant : mParticipants) {
            if (TextUtils.equals(participant.uri, uri)) {
                return participant;
            }
        }
        return null;
    }

    /**
     * Null is ignored, but duplicates are not checked, so the same cookie can be added more than
     * once.
     */
    public void addCookie(JCConferenceCookie confCookie) {
        if (confCookie != null){
            mCookies.add(confCookie);
        }
    }

    /**
     * List.remove(Object) removes only the first element equal to the cookie, so a cookie added
     * twice needs two calls.
     */
    public void removeCookie(JCConferenceCookie confCookie) {
        if (confCookie != null && mCookies.contains(confCookie)){
            mCookies.remove(confCookie);
            return;
        }
    }

    /**
     * Returns the first cookie whose getCookie() equals netUserId, or null when none does.
     */
    public JCConferenceCookie getCookie(int netUserId) {
        JCConferenceCookie conferenceCookie = null;
        for (int i = 0; i < mCookies.size(); i++) {
            if (mCookies.get(i).getCookie() == netUserId){
                conferenceCookie = mCookies.get(i);
                return conferenceCookie;
            }
        }

        return conferenceCookie;
    }

    /**
     * An existing entry is updated in place through update(), so references to it held elsewhere
     * see the new values. A participant whose userId is null or empty never matches and is always
     * appended.
     */
    public void addOrUpdateParticipant(JCConferenceParticipant participant) {
        if (participant == null) {
            return;
        }
        JCConferenceParticipant p = getParticipant(participant.userId);
        if (p != null) {
            p.update(participant);
        } else {
            mParticipants.add(participant);
        }
    }

    /**
     * Null or whitespace-only input gives null. Any other string yields an instance, even
     * malformed JSON, in which case every field keeps its default.
     */
    public static JCConferenceInfo jsonToConferenceInfo(String jsonStr) {
        if (jsonStr == null || jsonStr.trim().isEmpty()) {
            return null;
        }
        JCConferenceInfo confInfo = new JCConferenceInfo();
        confInfo.updatePropertyWithJson(jsonStr);
        return confInfo;
    }

    public int getConfId() {
        return mConfId;
    }

    /**
     * new JSONObject throws before any field is assigned, so malformed JSON changes nothing.
     * Unguarded keys that are missing reset their fields: optString gives "", optInt and optLong
     * give 0. For example, a missing "isConfLock" sets lock to false.
     */
    public void updatePropertyWithJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            uuid = json.optString("confUuid");
            confNumber = json.optString("confId");
            password = json.optString("password");
            title = json.optString("title");
            extra = json.optString("confExpand");
            creator = json.optString("createUserIdentity");
            creatorName = json.optString("creatorName", "");
            video = json.optInt("isConfOpenVideo") == 1;
            lock = json.optInt("isConfLock") == 1;
            allMute = json.optInt("isAllMute") == 1;
            createTime = json.optLong("createTime");
            startTime = json.optLong("startTime");
            endTime = json.optLong("endTime");
            keepDuration = json.optInt("keepDuration");
            // Keys checked with has() keep their current value when absent. An object without
            // "isJoinConferenceBeforeChairman" therefore leaves allowJoinBeforeChairman at its
            // default of true.
            if (json.has("maxsender"))
                maxSender = json.optInt("maxsender", maxSender);
            if (json.has( "isJoinConferenceBeforeChairman"))
                allowJoinBeforeChairman = json.optInt("isJoinConferenceBeforeChairman") == 1;
            if (json.has( "isOpenedChairmanVideo"))
                chairmanVideoOpen = json.optInt("isOpenedChairmanVideo") == 1;
            if (json.has( "isAllVideo"))
                allVideo = json.optInt("isAllVideo") == 1;
            if (json.has( "isJoinCloseVideo"))
                participantVideoOffWhenJoined = json.optInt("isJoinCloseVideo") == 1;
            if (json.has( "isAllowMemberOpenVideo"))
                allowParticipantOpenVideo = json.optInt("isAllowMemberOpenVideo") == 1;
            // These three keys are not guarded, so absent keys reset them to 0 or false on every
            // call.
            chatPermissionType = json.optInt("chatPermissionType");
            allowParticipantUnmute = json.optInt("isAllowMemberUnMute") == 1;
            participantMuteWhenJoined = json.optInt("isMuteJoin") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * info must be non-null. Conference-level types copy one field from info.changedConfInfo,
     * which must then be non-null. Participant-level types copy one field from each entry of
     * info.changedParticipants onto the local participant with the same userId. Types not listed
     * leave everything unchanged.
     */
    public void updateWithCommandInfo(JCConferenceCommandInfo info) {
        switch (info.type) {
            case 24:
                title = info.changedConfInfo.title;
                break;
            case 1:
                lock = info.changedConfInfo.lock;
                break;
            // Besides the conference flag, this case pushes allMute onto isMute of every
            // non-chairman participant; chairmen keep their own mute state.
            case 3: {
                allMute = info.changedConfInfo.allMute;
                for (JCConferenceParticipant p : mParticipants) {
                    if (!p.isChairman) {
                        p.isMute = info.changedConfInfo.allMute;
                    }
                }
            } break;
            case 10:
                keepDuration = info.changedConfInfo.keepDuration;
                break;
            // As with allMute, the new value is pushed onto canOpenVideo of each non-chairman
            // participant.
            case 23:
                allVideo = info.changedConfInfo.allVideo;
                for (JCConferenceParticipant p : mParticipants) {
                    if (!p.isChairman) { // 非主持人
                        p.canOpenVideo = info.changedConfInfo.allVideo;
                    }
                }
                break;
            case 20:
                allowParticipantOpenVideo = info.changedConfInfo.allowParticipantOpenVideo;
                break;
            case 21:
                participantVideoOffWhenJoined = info.changedConfInfo.participantVideoOffWhenJoined;
                break;
            case 19:
                participantMuteWhenJoined = info.changedConfInfo.participantMuteWhenJoined;
                break;
            case 18:
                allowParticipantUnmute = info.changedConfInfo.allowParticipantUnmute;
                break;
            case 17:
                chatPermissionType = info.changedConfInfo.chatPermissionType;
                break;
            // A null list leaves state unchanged; this break exits the whole switch. Ids with no
            // local participant are skipped, as in every participant case below.
            case 22: {
                if (info.changedParticipants == null) {
                    break;
                }
                // An unchecked cast: an element of another type fails with ClassCastException
                // here.
                for (JCConferenceParticipant p : (List<JCConferenceParticipant>) info.changedParticipants) {
                    JCConferenceParticipant member = getParticipant(p.userId);
                    if (member != null) {
                        member.canOpenVideo = p.canOpenVideo;
                    }
                }
            } break;
            // Same pattern as above, copying only isFocus.
            case 11: {
                if (info.changedParticipants == null) {
                    break;
                }
                for (JCConferenceParticipant p : (List<JCConferenceParticipant>) info.changedParticipants) {
                    JCConferenceParticipant member = getParticipant(p.userId);
                    if (member != null) {
                        member.isFocus = p.isFocus;
                    }
                }
            } break;
            // Same pattern, copying only displayName.
            case 14: {
                if (info.changedParticipants == null) {
                    break;
                }
                for (JCConferenceParticipant p : (List<JCConferenceParticipant>) info.changedParticipants) {
                    JCConferenceParticipant member = getParticipant(p.userId);
                    if (member != null) {
                        member.displayName = p.displayName;
                    }
                }
            } break;
            // Same pattern, copying only isMute.
            case 2: {
                if (info.changedParticipants == null) {
                    break;
                }
                for (JCConferenceParticipant p : (List<JCConferenceParticipant>) info.changedParticipants) {
                    JCConferenceParticipant member = getParticipant(p.userId);
                    if (member != null) {
                        member.isMute = p.isMute;
                    }
                }
            }
            break;
            // Same pattern, copying only isChairman.
            case 4: {
                if (info.changedParticipants == null) {
                    break;
                }
                for (JCConferenceParticipant p : (List<JCConferenceParticipant>) info.changedParticipants) {
                    JCConferenceParticipant member = getParticipant(p.userId);
                    if (member != null) {
                        member.isChairman = p.isChairman;
                    }
                }
            }
            break;
            // Same pattern, copying only isHandUp.
            case 12:{
                if (info.changedParticipants == null) {
                    break;
                }
                for (JCConferenceParticipant p : (List<JCConferenceParticipant>) info.changedParticipants) {
                    JCConferenceParticipant member = getParticipant(p.userId);
                    if (member != null) {
                        member.isHandUp = p.isHandUp;
                    }
                }
            }
            break;
        }
    }

    /**
     * Set only by the int constructor in this class.
     */
    public int mConfId;
    public String uuid;
    public String confNumber;
    public String title;
    public String extra;
    public String password;
    public String creator;
    public String creatorName;
    public boolean video;
    public boolean lock;
    public boolean allMute;
    /**
     * The defaults of true survive JSON parsing when the has()-guarded keys are absent.
     */
    public boolean allVideo = true;
    public boolean allowParticipantOpenVideo = true;
    public boolean allowJoinBeforeChairman = true;
    public long createTime;
    public long startTime;
    public long endTime;
    public int keepDuration;
    /**
     * getParticipants returns this same list, not a copy, so changes through it alter the
     * conference state.
     */
    public List<JCConferenceParticipant> mParticipants = new ArrayList<>();
    public int capacity;
    public JCConferenceParticipant mSelf;
    public int resolution = 0;
    public boolean spkMute;
    public boolean msgJoinOk;
    public boolean jsmsJoinOk;
    public int maxSender = 0;

    public boolean chairmanVideoOpen;
    public String mRecordParam;
    public boolean mSubscribeAudio = true;
    public String mDeliveryUri;
    public boolean deliveryExist;
    public boolean mUploadAudio;
    public boolean mUploadVideo;
    public String mScreenRenderId = "";
    public String mScreenUserId = "";

    public String mCdnUri;
    public boolean mLocalRecordState = false;
    public int mRecordState = 0;
    public int mCdnState = 0;
    public int chatPermissionType = 0;
    public boolean participantVideoOffWhenJoined;
    public boolean allowParticipantUnmute;
    public boolean participantMuteWhenJoined;
    public String userData = "";

    /**
     * Searched by getCookie value in getCookie(int).
     */
    public List<JCConferenceCookie> mCookies = new ArrayList<>();
}
