package com.zenrimex.cyvabex.calllog;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;

/**
 * The conversation of a user's second-phone SMS: one row per uid with the peer, the newest
 * message, its time and the unread count (schema version 187).
 */
public class OutSMSConversation extends RealmObject {
    public String uid;
    public ServerFriend serverFriend;
    public String content;
    public String phone;
    public long timestamp;
    public int unreadCount;

    public String getUid() {
        return uid;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
