package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A person a moment or comment names (its author or the one replied to): the uid and name as the
 * server sent them, linked to the local friend, group or member row when there is one.
 */
public class JTOrg extends RealmObject {

    @PrimaryKey
    public String uid;
    public String name;
    public ServerFriend serverFriend;
    public ServerGroup serverGroup;
    public ServerMember serverMember;
    // Read by Person.fromRecord when the record has no friend, group or member.
    public String avatarUrl;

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

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }
}
