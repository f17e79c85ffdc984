package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A group invitation received (MtcGroupInviteReceivedNotification, or the push "OrgInvite") as Gson
 * reads the SDK's notice: its index (MsgIdx), the group (TargetId, TargetName), the invited user
 * (GroupId) and relation type, the inviter, the invite's description (the group's invite JSON) and
 * time. from is 0 for the SDK's notice and set by a push.
 */
@Keep
public class ImGroupInviteInfo {

    public transient int from;
    @SerializedName("MsgIdx")
    public int inviteId;
    @SerializedName("MsgId")
    public int msgId;
    @SerializedName("Box")
    public String box;
    @SerializedName("TargetId")
    public String rid;
    @SerializedName("GroupId")
    public String userUid;
    @SerializedName("TargetType")
    public int relationType;
    @SerializedName("TargetName")
    public String displayName;
    @SerializedName("ApplicantId")
    public String inviterId;
    @SerializedName("ApplicantName")
    public String inviterName;
    @SerializedName("Desc")
    public String description;
    @SerializedName("Time")
    public long serverTime;

    /** The message id; the SDK's notice carries the one id (MsgIdx) that the push sets both from. */
    public int getMsgId() {
        return msgId != 0 ? msgId : inviteId;
    }

    public int getFrom() {
        return from;
    }

    public ImGroupInviteInfo setFrom(int from) {
        this.from = from;
        return this;
    }

    public int getInviteId() {
        return inviteId;
    }

    public ImGroupInviteInfo setInviteId(int inviteId) {
        this.inviteId = inviteId;
        return this;
    }

    public ImGroupInviteInfo setMsgId(int msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getBox() {
        return box;
    }

    public ImGroupInviteInfo setBox(String box) {
        this.box = box;
        return this;
    }

    public String getRid() {
        return rid;
    }

    public ImGroupInviteInfo setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getUserUid() {
        return userUid;
    }

    public ImGroupInviteInfo setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public int getRelationType() {
        return relationType;
    }

    public ImGroupInviteInfo setRelationType(int relationType) {
        this.relationType = relationType;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ImGroupInviteInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getInviterId() {
        return inviterId;
    }

    public ImGroupInviteInfo setInviterId(String inviterId) {
        this.inviterId = inviterId;
        return this;
    }

    public String getInviterName() {
        return inviterName;
    }

    public ImGroupInviteInfo setInviterName(String inviterName) {
        this.inviterName = inviterName;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ImGroupInviteInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getServerTime() {
        return serverTime;
    }

    public ImGroupInviteInfo setServerTime(long serverTime) {
        this.serverTime = serverTime;
        return this;
    }
}
