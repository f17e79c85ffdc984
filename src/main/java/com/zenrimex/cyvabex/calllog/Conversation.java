/*
 * Holds one chat-list row as a Realm object. Its fields are stored columns, except the @Ignore
 * ones, which only carry display values for the screen. Most accessors read or write a single
 * field. A few derive state: getItemType picks the row layout from the uid and the linked friend,
 * and isMute and isSticky count the int flags as on only at 1. Several getters return the same
 * field under other names (getFriend, getGroup, getPeerId, getAccountId, getStickyState), so a
 * change to that field reaches all of them.
 */
package com.zenrimex.cyvabex.calllog;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import unnamed.AccountIds;

/**
 * One row of the chat list: the peer (friend or group) keyed by uid, its newest CallLog and the
 * list state (unread and @ counts, draft, mute, sticky, hidden). The fields are the columns that
 * ConversationRealmProxy lays out.
 */
public class Conversation extends RealmObject implements MultiItemEntity {
    /**
     * The peer's server uri. getConversationByUidOrUri falls back to it only for rows whose uid is
     * empty.
     */
    public String uri;
    /**
     * The peer id that every lookup keys on. getItemType treats it as a group whenever
     * AccountIds.isGroupId accepts it.
     */
    public String uid;
    public String name;
    /**
     * Unread messages, moved up or down by one as each log is folded in. atSelfCount and
     * atAllCount move alongside it for @ messages.
     */
    public int unreadCount;
    /**
     * Time of the newest log on the row. A log replaces the row's log only when its timestamp is
     * not older than this.
     */
    public long timestamp;
    /**
     * Starts empty. Rows created without any message get "None", which keeps them off the chat tab
     * unless they are sticky.
     */
    public String type;
    public String content;
    public ServerFriend serverFriend;
    public ServerGroup serverGroup;
    public CallLog callLog;
    /**
     * Taken once, at creation, from the next value of the Conversation index sequence.
     */
    public int index;
    public CallConversation callConversation;
    public String draft;
    /**
     * Only 1 counts as muted; any other value reads as unmuted.
     */
    public int mute;
    /**
     * Only 1 counts as sticky. The list queries sort on this column first, descending.
     */
    public int sticky;
    public String category;
    public int atSelfCount;
    public int atAllCount;
    public boolean hidden;

    /** Member names matched by a search, shown under the title; not stored. */
    @Ignore
    public String memberNames;

    /** The peer's avatar and thumbnail as a new row shows them before its friend loads; not stored (the row reads serverFriend's). */
    @Ignore
    public String avatarUrl;
    @Ignore
    public String thumbnailUrl;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /** Row type in the chat list: 2 for a group, 3 for a parent, 1 for any other friend. */
    @Override
    public int getItemType() {
        // The group test runs first, so a group row is 2 even when a friend is linked.
        if (AccountIds.isGroupId(uid)) {
            return 2;
        }
        ServerFriend friend = getFriend();
        // A missing friend, or any relationship other than "parent", gives 1.
        return friend != null && "parent".equals(friend.getRelationship()) ? 3 : 1;
    }

    /**
     * A new row starts with empty strings, not null, in name and type.
     */
    public Conversation() {
        name = "";
        type = "";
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public ServerFriend getFriend() {
        return serverFriend;
    }

    public void updateFriend(ServerFriend friend) {
        serverFriend = friend;
    }

    public ServerGroup getServerGroup() {
        return serverGroup;
    }

    public void setServerGroup(ServerGroup serverGroup) {
        this.serverGroup = serverGroup;
    }

    public ServerGroup getGroup() {
        return serverGroup;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public void setCallLog(CallLog callLog) {
        this.callLog = callLog;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CallConversation getCallConversation() {
        return callConversation;
    }

    public void setCallConversation(CallConversation callConversation) {
        this.callConversation = callConversation;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    /**
     * Compares with 1, so values such as 2 or -1 read as not muted.
     */
    public boolean isMute() {
        return mute == 1;
    }

    public boolean isMuted() {
        return isMute();
    }

    public int getSticky() {
        return sticky;
    }

    public void setSticky(int sticky) {
        this.sticky = sticky;
    }

    /**
     * The raw sticky value, unlike isSticky, which reduces it to a boolean.
     */
    public int getStickyState() {
        return sticky;
    }

    public boolean isSticky() {
        return sticky == 1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getAtSelfCount() {
        return atSelfCount;
    }

    public void setAtSelfCount(int atSelfCount) {
        this.atSelfCount = atSelfCount;
    }

    public int getAtAllCount() {
        return atAllCount;
    }

    public void setAtAllCount(int atAllCount) {
        this.atAllCount = atAllCount;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The peer's account id, which is the conversation's uid. */
    public String getAccountId() {
        return uid;
    }

    /**
     * The same uid that getUid and getAccountId return.
     */
    public String getPeerId() {
        return uid;
    }

    /** The peer's server uri, given to Person as its serverId. */
    public String getServerId() {
        return uri;
    }

    /**
     * Fills the unstored memberNames shown under the title.
     */
    public void setDisplayMemberName(String memberName) {
        memberNames = memberName;
    }
}
