package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A group invitation completed (MtcGroupInviteCompletedNotification) as Gson reads the SDK's
 * notice, under the keys of ImGroupInviteInfo: the message id and box, the group (TargetId) and
 * the user who completed the invite (GroupId).
 */
@Keep
public class ImGroupInviteCompletedInfo {

    @SerializedName("MsgId")
    public int msgId;
    @SerializedName("Box")
    public String box;
    @SerializedName("TargetId")
    public String rid;
    @SerializedName("GroupId")
    public String userUid;

    public int getMsgId() {
        return msgId;
    }

    public String getBox() {
        return box;
    }

    public String getRid() {
        return rid;
    }

    public String getUserUid() {
        return userUid;
    }
}
