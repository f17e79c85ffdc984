/*
 * Stores a friend request built from a call log entry, for use with a Realm database. A request is
 * created from a ServerFriend and a CallLog, and update() later refreshes it from a newer CallLog.
 * That refresh copies the timestamp, content and read flag, derives the display message from the
 * content, and clears the expired flag. Each public getter and setter goes through the
 * realmGet$/realmSet$ accessors, so a Realm-managed proxy can override them to read and write the
 * database instead of the plain fields.
 */
package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.ApiTimestamp;

import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_db_FriendRequestRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.concurrent.TimeUnit;

public class FriendRequest extends RealmObject implements com_zenrimex_cyvabex_db_FriendRequestRealmProxyInterface<ServerFriend> {

    /**
     * Seven days, which is 604,800,000 ms. isExpired compares the age of the request against this
     * value.
     */
    public static final long EXPIRATION = TimeUnit.DAYS.toMillis(7);

    public ServerFriend serverFriend;
    public long timestamp;
    public String content;
    public String message;
    public boolean read;
    public boolean expired;

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public boolean isRead() {
        return realmGet$read();
    }

    public FriendRequest setRead(boolean read) {
        realmSet$read(read);
        return this;
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public boolean isExpired() {
        // The request counts as expired if it was flagged or if its age on the ApiTimestamp clock
        // is over seven days. Example: timestamp 1,000 and current time 604,801,001 gives an age
        // of 604,800,001, which is above EXPIRATION, so it returns true even when the flag is
        // false.
        return realmGet$expired() || ApiTimestamp.INSTANCE.getCurrentTimeMillis() - realmGet$timestamp() > EXPIRATION;
    }

    public FriendRequest setExpired(boolean expired) {
        realmSet$expired(expired);
        return this;
    }

    /**
     * Realm uses this no-argument constructor to build its proxy subclasses, and the instanceof
     * check injects the proxy's object context.
     */
    public FriendRequest() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public FriendRequest(ServerFriend serverFriend, CallLog callLog) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$serverFriend(serverFriend);
        // Setting the friend first and then calling update keeps all CallLog-derived fields filled
        // in one place.
        update(callLog);
    }

    public void update(CallLog callLog) {
        realmSet$timestamp(callLog.getTimestamp());
        realmSet$content(callLog.getContent());

        // The message is derived from the content that was just stored, so it must run after the
        // content is set.
        realmSet$message(CallLogUtils.getFriendRequestContent(JTApp.sContext, realmGet$content()));
        realmSet$read(callLog.isRead());
        // A refresh always clears the flag, so a request that was expired counts as active again
        // until seven days pass from the new timestamp.
        realmSet$expired(false);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public boolean realmGet$expired() {
        return expired;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$expired(boolean expired) {
        this.expired = expired;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$read(boolean read) {
        this.read = read;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
