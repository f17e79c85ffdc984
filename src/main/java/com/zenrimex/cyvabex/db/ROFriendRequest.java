package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The friend request of one user (one row a uid): the user and the newest request message. A newer
 * message replaces the info and clears the expired flag.
 */
public class ROFriendRequest extends RealmObject {

    @PrimaryKey
    public String uid;
    public ServerFriend serverFriend;
    public boolean expired;
    public ROFriendRequestInfo requestInfo;

    public String getUid() {
        return uid;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public boolean isExpired() {
        return expired;
    }

    public ROFriendRequest setExpired(boolean expired) {
        this.expired = expired;
        return this;
    }

    public ROFriendRequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(ROFriendRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    /** The newest request message. */
    public ROFriendRequestInfo getLastInfo() {
        return requestInfo;
    }
}
