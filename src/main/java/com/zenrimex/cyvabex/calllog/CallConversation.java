/*
 * A Realm-stored record of one call conversation, holding the details of its latest call along
 * with an unread count and optional links to a friend, a group, a scheduled conference log or a
 * discovery conference log. setCallLog copies a CallLog's fields onto it. CallConversationManager
 * decides when that copy happens and which single link to fill, based on the form of the uid.
 */
package com.zenrimex.cyvabex.calllog;

import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;

/**
 * Fields are public and persisted by Realm, so every field here is a stored column, and the query
 * code refers to them by name ("uid", "timestamp", "unreadCount").
 */
public class CallConversation extends RealmObject {
    public String uid;
    /**
     * Incremented by CallConversationManager for each unread log, and queried with "greater than
     * 0" to list unread conversations.
     */
    public int unreadCount;
    /**
     * Time of the latest copied call; it orders conversation lists newest first and is compared
     * with each incoming log's timestamp before that log is copied.
     */
    public long timestamp;
    public long duration;
    public boolean incoming;
    public int state;
    public int reason;
    public String type;
    public String category;
    public String uri;
    public String name;
    public String content;
    public String serverCallId;
    public ServerFriend serverFriend;
    public ServerGroup serverGroup;
    public ConfScheduledLog confScheduledLog;
    public JTDiscoverConfLog discoverConfLog;

    /**
     * Name and type default to "" so their getters return a non-null value before any call log is
     * applied; uid, uri, content and category start as null.
     */
    public CallConversation() {
        name = "";
        type = "";
    }

    /**
     * Server call id, timestamp, direction, state, type, duration, reason and content are
     * overwritten even when the log's value is empty. Uid, uri and name are replaced only by
     * non-empty values, so an existing identity is kept: a log with an empty name leaves the name
     * "Alice" unchanged. The unread count and all links are left untouched.
     */
    public void setCallLog(CallLog nativeCallLog) {
        setServerCallId(nativeCallLog.getServerCallId());
        setTimestamp(nativeCallLog.getTimestamp());
        setIncoming(nativeCallLog.isIncoming());

        setState(nativeCallLog.getState());
        setType(nativeCallLog.getType());
        setDuration(nativeCallLog.getDuration());
        setReason(nativeCallLog.getReason());
        setContent(nativeCallLog.getContent());
        if (!TextUtils.isEmpty(nativeCallLog.getUid())) {
            setUid(nativeCallLog.getUid());
        }
        if (!TextUtils.isEmpty(nativeCallLog.getUri())) {
            setUri(nativeCallLog.getUri());
        }
        if (!TextUtils.isEmpty(nativeCallLog.getName())) {
            setName(nativeCallLog.getName());
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Category has no setter here and setCallLog never writes it, so it stays null unless another
     * writer sets the field.
     */
    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    /** The group of a group call's conversation (the calls tab's name for serverGroup). */
    public ServerGroup getGroup() {
        return serverGroup;
    }

    /** The unread count, as the calls tab reads it. */
    public int getCount() {
        return unreadCount;
    }

    /** The call's type ("AudioCall", "VideoCall", ...), as the calls tab reads it. */
    public String realmGet$type() {
        return type;
    }

    public ServerGroup getServerGroup() {
        return serverGroup;
    }

    public void setServerGroup(ServerGroup serverGroup) {
        this.serverGroup = serverGroup;
    }

    public ConfScheduledLog getConfScheduledLog() {
        return confScheduledLog;
    }

    public void setConfScheduledLog(ConfScheduledLog confScheduledLog) {
        this.confScheduledLog = confScheduledLog;
    }

    public JTDiscoverConfLog getDiscoverConfLog() {
        return discoverConfLog;
    }

    public void setDiscoverConfLog(JTDiscoverConfLog discoverConfLog) {
        this.discoverConfLog = discoverConfLog;
    }

    /**
     * serverFriend is printed through its own toString, and uri, timestamp and the other links are
     * left out.
     */
    @Override
    public String toString() {
        return "CallConversation{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", serverFriend=" + serverFriend +
                '}';
    }
}
