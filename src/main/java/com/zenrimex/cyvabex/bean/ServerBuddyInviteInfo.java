package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/**
 * A friend request's description as Gson writes and reads it: the request's message id (imdnId),
 * where it was sent from, its message, and, for a request made in a group, the group's name and
 * category. applyId is the server's id of the request, set after parsing.
 */
@Keep
public class ServerBuddyInviteInfo {

    private String imdnId;
    private String from;
    private String message;
    private long applyId;
    private String groupName;
    private String category;

    public ServerBuddyInviteInfo() {
    }

    public ServerBuddyInviteInfo(String imdnId, String from, String message) {
        this.imdnId = imdnId;
        this.from = from;
        this.message = message;
    }

    public String getImdnId() {
        return imdnId;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCategory() {
        return category;
    }
}
