/*
 * Holds one conference's state (settings flags, members and reactions) and keeps it up to date.
 * fromJson builds an instance from a JSON string through parseJson, mergeMember folds in a single
 * member, and applyCommand applies a typed command. A command either copies conference flags from
 * its info or updates fields on members already in the list. Members are matched by memberId
 * through findMember, so that id is the key every update relies on.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf2Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceInfo implements MtcConf2Constants {
    public int type;
    public String title;
    public ArrayList<ConfMember> members;
    public boolean isPrivate;
    public ConfMember chairman;
    public boolean isAllMute;
    public String confExpand;
    public String hostName;
    public String creatorName;
    public String meetingNumber;
    public boolean isRecording;
    public String description;
    public boolean isAllVideo;
    public long startTime;
    public long createTime;
    public String password;
    public boolean isConfOpenVideo;
    public boolean isJoinBeforeChairman;
    public boolean isWaitingRoom;
    public ArrayList<ConfReaction> reactions;
    public String createUserIdentity;
    public boolean isLive;
    public String chairmanNumber;
    public String confUuid;
    public String confId;
    public boolean isConfLock;

    /**
     * Sets the defaults a new conference starts with: video on for all, joining before the
     * chairman allowed, empty strings and empty lists. The no-argument constructor below sets none
     * of these, which leaves members and reactions null.
     */
    public ConferenceInfo(final int type) {
        this.isAllVideo = true;
        this.isJoinBeforeChairman = true;
        this.members = new ArrayList<ConfMember>();
        this.meetingNumber = "";
        this.description = "";
        this.password = "";
        this.reactions = new ArrayList<ConfReaction>();
        this.type = type;
    }

    public ConferenceInfo() {}

    /**
     * Matches by memberId and copies the listed state fields onto the existing object, so anything
     * holding a reference to it sees the change, while memberId itself is kept. An unknown id, or
     * an empty or null one, which findMember never matches, appends the passed object, so repeated
     * calls with an empty id add duplicates.
     */
    public final void mergeMember(final ConfMember member) {
        final ConfMember member2 = this.findMember(member.memberId);
        if (member2 != null) {
            member2.isVideoOn = member.isVideoOn;
            member2.role = member.role;
            member2.displayName = member.displayName;
            member2.isChairman = member.isChairman;
            member2.isMuted = member.isMuted;
            member2.joinTime = member.joinTime;
            member2.networkQuality = member.networkQuality;
            member2.isSpeaking = member.isSpeaking;
            member2.isSharing = member.isSharing;
            member2.isHandRaised = member.isHandRaised;
            member2.isOnHold = member.isOnHold;
        }
        else {
            this.members.add(member);
        }
    }

    /**
     * Linear scan that returns the first reaction whose type equals n, or null when none matches
     * or the list is empty.
     */
    public final ConfReaction findReactionByType(final int n) {
        for (int i = 0; i < this.reactions.size(); ++i) {
            if (this.reactions.get(i).type == n) {
                return this.reactions.get(i);
            }
        }
        return null;
    }

    /**
     * Returns null for null, empty or whitespace-only input; otherwise the defaults match the int
     * constructor except type, which stays 0. Input that is not valid JSON still gives an instance
     * holding just those defaults, because parseJson catches the error.
     */
    public static ConferenceInfo fromJson(final String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        final ConferenceInfo conferenceInfo = new ConferenceInfo();
        conferenceInfo.isAllVideo = true;
        conferenceInfo.isJoinBeforeChairman = true;
        conferenceInfo.members = new ArrayList<ConfMember>();
        conferenceInfo.meetingNumber = "";
        conferenceInfo.description = "";
        conferenceInfo.password = "";
        conferenceInfo.reactions = new ArrayList<ConfReaction>();
        conferenceInfo.parseJson(s);
        return conferenceInfo;
    }

    /**
     * An empty or null id never matches, even a member whose own id is empty; TextUtils.equals
     * compares the text content.
     */
    public final ConfMember findMember(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s)) {
            for (final ConfMember next : this.members) {
                if (TextUtils.equals((CharSequence)next.memberId, (CharSequence)s)) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Missing string keys become empty strings through optString, and numeric flags become true
     * only when the value equals 1, so a missing flag reads as false. isJoinBeforeChairman and
     * isAllVideo are written only when their key exists, so otherwise they keep their true
     * default. Malformed JSON makes the JSONObject constructor throw; the error is printed and no
     * field changes.
     */
    public final void parseJson(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            this.confUuid = jsonObject.optString("confUuid");
            this.confId = jsonObject.optString("confId");
            this.password = jsonObject.optString("password");
            this.title = jsonObject.optString("title");
            this.confExpand = jsonObject.optString("confExpand");
            this.createUserIdentity = jsonObject.optString("createUserIdentity");
            this.creatorName = jsonObject.optString("creatorName", "");
            this.isConfOpenVideo = (jsonObject.optInt("isConfOpenVideo") == 1);
            this.isConfLock = (jsonObject.optInt("isConfLock") == 1);
            this.isAllMute = (jsonObject.optInt("isAllMute") == 1);
            this.createTime = jsonObject.optLong("createTime");
            this.startTime = jsonObject.optLong("startTime");
            jsonObject.optLong("endTime");
            jsonObject.optInt("keepDuration");
            if (jsonObject.has("maxsender")) {
                Integer.parseInt(jsonObject.getString("maxsender"));
            }
            if (jsonObject.has("isJoinConferenceBeforeChairman")) {
                this.isJoinBeforeChairman = (jsonObject.optInt("isJoinConferenceBeforeChairman") == 1);
            }
            if (jsonObject.has("isOpenedChairmanVideo")) {
                jsonObject.optInt("isOpenedChairmanVideo");
            }
            if (jsonObject.has("isAllVideo")) {
                this.isAllVideo = (jsonObject.optInt("isAllVideo") == 1);
            }
            if (jsonObject.has("isJoinCloseVideo")) {
                jsonObject.optInt("isJoinCloseVideo");
            }
            if (jsonObject.has("isAllowMemberOpenVideo")) {
                jsonObject.optInt("isAllowMemberOpenVideo");
            }
            jsonObject.optInt("chatPermissionType");
            jsonObject.optInt("isAllowMemberUnMute");
            jsonObject.optInt("isMuteJoin");
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The info field is cast before the type check, so any command whose info is non-null and not
     * a ConferenceInfo throws ClassCastException, whatever its type. Types 1, 3, 23 and 24 read
     * info and need it non-null. Types that carry a member list update only members already
     * present, ignore ids that are not found, and do nothing when the list is null.
     */
    @SuppressWarnings("unchecked")
    public final void applyCommand(final ConfCommand confCommand) {
        final ArrayList<ConfMember> members = this.members;
        final int commandType = confCommand.type;
        final ArrayList<ConfMember> list = (ArrayList<ConfMember>)confCommand.members;
        final ConferenceInfo conferenceInfo = (ConferenceInfo)confCommand.info;
        if (commandType == 1) {
            this.isConfLock = conferenceInfo.isConfLock;
            return;
        }
        if (commandType == 2) {
            if (list != null) {
                for (final ConfMember confMember : list) {
                    final ConfMember member = this.findMember(confMember.memberId);
                    if (member != null) {
                        member.isMuted = confMember.isMuted;
                    }
                }
            }
            return;
        }
        // Mute-all copies the flag to every member except chairmen, so a chairman's own mute state
        // survives both mute-all and its reversal.
        if (commandType == 3) {
            this.isAllMute = conferenceInfo.isAllMute;
            for (final ConfMember confMember2 : members) {
                if (!confMember2.isChairman) {
                    confMember2.isMuted = conferenceInfo.isAllMute;
                }
            }
            return;
        }
        if (commandType == 4) {
            if (list != null) {
                for (final ConfMember confMember3 : list) {
                    final ConfMember member2 = this.findMember(confMember3.memberId);
                    if (member2 != null) {
                        member2.isChairman = confMember3.isChairman;
                    }
                }
            }
            return;
        }
        if (commandType == 14) {
            if (list != null) {
                for (final ConfMember confMember8 : list) {
                    final ConfMember member4 = this.findMember(confMember8.memberId);
                    if (member4 != null) {
                        member4.isVideoOn = confMember8.isVideoOn;
                    }
                }
            }
            return;
        }
        if (commandType == 22) {
            if (list != null) {
                for (final ConfMember confMember4 : list) {
                    this.findMember(confMember4.memberId);
                }
            }
            return;
        }
        if (commandType == 23) {
            this.isAllVideo = conferenceInfo.isAllVideo;
            for (final ConfMember confMember5 : members) {
                final boolean isChairman = confMember5.isChairman;
            }
            return;
        }
        // The title is replaced as it is, so a null title in info clears it.
        if (commandType == 24) {
            this.title = conferenceInfo.title;
            return;
        }
        if (commandType == 11) {
            if (list != null) {
                for (final ConfMember confMember6 : list) {
                    this.findMember(confMember6.memberId);
                }
            }
            return;
        }
        if (commandType == 12) {
            if (list != null) {
                for (final ConfMember confMember7 : list) {
                    final ConfMember member3 = this.findMember(confMember7.memberId);
                    if (member3 != null) {
                        member3.isHandRaised = confMember7.isHandRaised;
                    }
                }
            }
        }
        // Commands 10 and 17 to 21 change nothing stored here.
    }
}
