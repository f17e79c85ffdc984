package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A friend request received (MtcBuddyApplyReceivedNotification, or the push "P2PApply") as Gson
 * reads the SDK's notice: its index (MsgIdx), the requester (TargetId) and relation type, the
 * requester's name and the request's description and time. from is 0 for the SDK's notice and set
 * by a push (the push's source); Box is the mailbox the message is acked in.
 */
@Keep
public class ImBuddyApplyInfo {

    public transient int from;
    @SerializedName("MsgIdx")
    public int applyId;
    @SerializedName("MsgId")
    public int msgId;
    @SerializedName("Box")
    public String box;
    @SerializedName("TargetId")
    public String rid;
    @SerializedName("GroupId")
    public String inviteeUid;
    @SerializedName("TargetType")
    public int relationType;
    @SerializedName("ApplicantName")
    public String displayName;
    @SerializedName("Desc")
    public String description;
    @SerializedName("Time")
    public long time;

    /** The message id; the SDK's notice carries the one id (MsgIdx) that the push sets both from. */
    public int getMsgId() {
        return msgId != 0 ? msgId : applyId;
    }

    public int getFrom() {
        return from;
    }

    public ImBuddyApplyInfo setFrom(int from) {
        this.from = from;
        return this;
    }

    public int getApplyId() {
        return applyId;
    }

    public ImBuddyApplyInfo setApplyId(int applyId) {
        this.applyId = applyId;
        return this;
    }

    public ImBuddyApplyInfo setMsgId(int msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getBox() {
        return box;
    }

    public ImBuddyApplyInfo setBox(String box) {
        this.box = box;
        return this;
    }

    public String getRid() {
        return rid;
    }

    public ImBuddyApplyInfo setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getInviteeUid() {
        return inviteeUid;
    }

    public ImBuddyApplyInfo setInviteeUid(String inviteeUid) {
        this.inviteeUid = inviteeUid;
        return this;
    }

    public int getRelationType() {
        return relationType;
    }

    public ImBuddyApplyInfo setRelationType(int relationType) {
        this.relationType = relationType;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ImBuddyApplyInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ImBuddyApplyInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getTime() {
        return time;
    }

    public ImBuddyApplyInfo setTime(long time) {
        this.time = time;
        return this;
    }
}
