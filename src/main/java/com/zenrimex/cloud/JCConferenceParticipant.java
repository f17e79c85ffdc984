/*
 * Represents one conference member: identity, flags parsed from server JSON, role and state
 * bitfields, and a smoothed volume estimate that drives talking detection. updateVolume is fed raw
 * levels and keeps a moving average, a noise floor and a countdown, which isTalking then reads.
 * Both methods reset that tracking while audio is off or the member is muted. update copies
 * server-side fields from another instance, and equals and hashCode use userId alone.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf2Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议成员信息
 */
public class JCConferenceParticipant implements Cloneable, MtcConf2Constants {
    /**
     * 成员账号标识
     */
    public String getUserId() { return userId; }

    /**
     * 成员显示名称
     */
    public String getDisplayName() { return displayName; }

    public String getRenderId() { return renderId; }
    /**
     * 成员是否已加入会议
     */
    public boolean isJoined() { return isJoined; }
    /**
     * 成员是否是主持人
     */
    public boolean isChairman() { return isChairman; }
    /**
     * 成员是否禁言
     */
    public boolean isMute() { return isMute; }
    /**
     * 成员是否启用音频
     */
    public boolean isAudio() { return audio; }
    /**
     * 成员是否启用视频
     */
    public boolean isVideo() { return video; }
    /**
     * 成员是否举手
     */
    public boolean isHandUp() { return isHandUp; }

    /**
     * 成员是否说话
     */
    public boolean isTalking() {
        // Has a side effect: while audio is off or muted, this resets the volume-tracking fields,
        // just as updateVolume does.
        if (!isAudio() || isMute()) {
            volume = 0;
            noiseVolume = -1;
            talkingCounter = 0;
            minVolume = 100;
            return false;
        }
        // updateVolume sets the counter to 5 on a loud sample and lowers it by one on each quiet
        // sample. isTalking therefore stays true through four quiet samples after a loud one.
        return talkingCounter > 0;
    }
    /**
     * 成员声音大小
     */
    public int getVolume() { return volume; }
    /**
     * 成员声音大小状态
     */
    public int getVolumeStatus() { return translateVolumeStatus(volume); }
    /**
     * 成员角色
     * @return 角色
     */
    public int getType() { return type; }

    /**
     * 获取角色
     * @return 角色
     */
    public int getRole() { return role; }

    public JCConferenceParticipant() {
    }

    /**
     * The same id is used as uri, userId and renderId.
     */
    public JCConferenceParticipant(String id) {
        uri = id;
        userId = id;
        renderId = id;
    }

    /**
     * Example with noiseVolume 20: a current volume of 20 and a new value of 50 give ceil(14 + 15)
     * = 29. That is below 20 * 1.5 = 30, so this is not talking; a volume of 31 would be, since 31
     * > 30 and 31 - 20 = 11 > 10.
     */
    public void updateVolume(int value) {
        if (isAudio() && !isMute()) {
            if (volume == 0) {
                volume = value;
            } else {
                // Exponential moving average that keeps 70% of the previous volume and takes 30%
                // of the new value.
                volume = (int) Math.ceil(volume * 0.7 + value * 0.3);
            }
            // A negative noiseVolume means no floor yet. The first nonzero value seeds it; zeros
            // never do.
            if (noiseVolume < 0) {
                if (value != 0) {
                    noiseVolume = value;
                }
            } else {
                if (volume > noiseVolume * 1.5 && volume - noiseVolume > 10) {
                    talkingCounter = 5;
                } else if (talkingCounter > 0) {
                    talkingCounter--;
                }
                // The floor moves only on samples that are not loud by both tests. A new minimum
                // snaps the floor down to it; otherwise the floor drifts 5% toward the value.
                // minVolume only decreases until the next reset.
                if (value != 0) {
                    if (!(value > noiseVolume * 1.5) || !(value - noiseVolume > 10)) {
                        if (value < minVolume) {
                            minVolume = value;
                            noiseVolume = value;
                        } else {
                            noiseVolume = noiseVolume * 0.95 + value * 0.05;
                        }
                    }
                }
            }
            // Clamps the floor to 15..40, including right after seeding, so a first value of 5
            // gives a floor of 15.
            if (noiseVolume > 40) {
                noiseVolume = 40;
            }
            if (noiseVolume < 15) {
                noiseVolume = 15;
            }
        } else {
            volume = 0;
            noiseVolume = -1;
            talkingCounter = 0;
            minVolume = 100;
        }
    }

    /**
     * getChangedParamWhenRoleOrStateChanged sets only the first four flags; the others stay false
     * unless set elsewhere.
     */
    public static class ChangedParam {
        public boolean isMuteChanged;
        public boolean isAudioChanged;
        public boolean isVideoChanged;
        public boolean canOpenVideoChanged;
        public boolean netStatusChanged;
        public boolean volumeStatusChanged;
        public boolean expandInfoChanged;

    }

    /**
     * These four flags read single bits of state, with values 8, 4, 2 and 1.
     */
    public final boolean hasAudio() {
        return (state & 8) > 0;
    }

    public final boolean hasVideo() {
        return (state & 4) > 0;
    }

    public final boolean isMuteState() {
        return (state & 2) > 0;
    }

    public final boolean forwardVideo() {
        return (state & 1) > 0;
    }


    /**
     * True when any bit within 0x700 is set in role.
     */
    public boolean isDelivery() {
        return (role & 0x700) != 0;
    }

    /**
     * Compares state bits only when both userIds are equal; otherwise every flag stays false. This
     * participant's userId must be non-null.
     */
    public ChangedParam getChangedParamWhenRoleOrStateChanged(JCConferenceParticipant n) {
        ChangedParam changedParam = new ChangedParam();
        if (userId.equals(n.getUserId())) {
            changedParam.isMuteChanged = isMuteState() != n.isMuteState();
            changedParam.isAudioChanged = hasAudio() != n.hasAudio();
            changedParam.isVideoChanged = hasVideo() != n.hasVideo();
            changedParam.canOpenVideoChanged = forwardVideo() != n.forwardVideo();
        }
        return changedParam;
    }

    /**
     * Fields not copied here (uri, userId, the volume tracking, netStatus, pictureSize and the
     * subscribe and notify flags) keep their local values, so identity and live talking detection
     * survive a merge.
     */
    public void update(JCConferenceParticipant participant) {
        displayName = participant.displayName;
        expandInfo = participant.expandInfo;
        renderId = participant.renderId;
        isJoined = participant.isJoined;
        isChairman = participant.isChairman;
        isMute = participant.isMute;
        role = participant.role;
        state = participant.state;
        audio = participant.audio;
        video = participant.video;
        canOpenVideo = participant.canOpenVideo;
        isFocus = participant.isFocus;
        isHandUp = participant.isHandUp;
        type = participant.getType();
    }

    /**
     * Empty input or malformed JSON gives null. A non-object array element also makes
     * getJSONObject throw, so the whole list is dropped rather than returned in part.
     */
    public static List jsonToParticipants(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            List retList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JCConferenceParticipant p = new JCConferenceParticipant();
                String userIdentity = jsonObject.optString("userIdentity");
                p.uri = userIdentity;
                p.userId = userIdentity;
                p.displayName = jsonObject.optString("memberName");
                p.expandInfo = jsonObject.optString("memberExpand");
                p.renderId = userIdentity;
                p.isJoined = jsonObject.optInt("isJoined") == 1;
                p.isChairman = jsonObject.optInt("isChairman") == 1;
                p.isMute = jsonObject.optInt("isMemberMute") == 1;
                p.canOpenVideo = jsonObject.optInt("isMemberVideo") == 1;
                p.isFocus = jsonObject.optInt("isFocus") == 1;
                p.isHandUp = jsonObject.optInt("isHandsUp") == 1;
                p.role = jsonObject.optInt("role");
                p.state = jsonObject.optInt("state");
                // audio and video come from the state bits rather than from separate keys; for
                // example, a state of 12 makes both true.
                p.audio = p.hasAudio();
                p.video = p.hasVideo();
                p.type = jsonObject.optInt("memberRole");
                retList.add(p);
            }
            return retList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Instances of exactly the same class are equal when their userIds are equal. The other
     * instance having a null userId gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        JCConferenceParticipant other = (JCConferenceParticipant) obj;
        if (other.getUserId() == null) {
            return false;
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        return true;
    }

    /**
     * Agrees with equals, since both depend only on userId.
     */
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    /**
     * A shallow copy: the clone shares the same String references. rethrow passes any throwable on
     * without wrapping it.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so a checked exception leaves without being declared.
     * The RuntimeException return type lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Maps 0 to 0, 1 to 1, 2..30 to 2 and 31..60 to 3. Anything above 60, and any negative value,
     * maps to 4.
     */
    public int translateVolumeStatus(int volume) {
        if (volume == 0)
            return 0;
        if (volume == 1)
            return 1;
        if (volume > 1 && volume <= 30)
            return 2;
        if (volume > 30 && volume <= 60)
            return 3;
        return 4;
    }

    public String uri;
    public String userId;
    public String displayName;
    public String expandInfo;
    public String renderId;
    public int role;
    public int state;
    public boolean isJoined;
    public boolean isChairman;
    public boolean isMute;
    public boolean audio;
    public boolean video;
    public boolean canOpenVideo;
    public boolean isFocus;
    public boolean isHandUp;
    public int type;
    public int pictureSize;
    public boolean jsmsNotifyJoined;
    public boolean msgNotifyJoined;

    public boolean isSubscribeAudio = true;

    public int netStatus = 3;
    public int volume = 0;
    public int minVolume = 100;
    /**
     * -1 marks that no noise floor has been seeded yet.
     */
    public double noiseVolume = -1;
    public int talkingCounter = 0;
}
