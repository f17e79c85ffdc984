package com.zenrimex.cyvabex.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

/**
 * One friend request message received from a user (keyed by its message id): the server's apply
 * id, the note, where the sender found us, when it came and whether it was read.
 */
public class ROFriendRequestInfo extends RealmObject {

    @PrimaryKey
    public String imdnId;
    public String uid;
    @RealmField("msgIdx")
    public long applyId;
    public String message;
    public String from;
    @RealmField("timestamp")
    public long time;
    public String groupName;
    public boolean read;

    public String getImdnId() {
        return imdnId;
    }

    public String getUid() {
        return uid;
    }

    public long getApplyId() {
        return applyId;
    }

    public String getMessage() {
        return message;
    }

    /** Where the sender found us ("Join Family", a group name, ...). */
    public String getAddFrom() {
        return from;
    }

    public long getTimestamp() {
        return time;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isRead() {
        return read;
    }
}
