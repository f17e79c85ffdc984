/*
 * Stores one like on a moment as a Realm object: who liked it, by uid, name and a related
 * ServerFriend, and an emoji. Getters and setters forward to realmGet$ and realmSet$ methods that
 * read and write the plain fields, which a proxy can override.
 */
package com.zenrimex.cyvabex.moment.db;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_moment_db_MomentLikeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class MomentLike extends RealmObject implements com_zenrimex_cyvabex_moment_db_MomentLikeRealmProxyInterface<ServerFriend> {

    /**
     * Primary key; it has a setter but no public getter, so read it through realmGet$likeId.
     */
    @PrimaryKey
    public String likeId;
    public String uid;
    public String name;
    public ServerFriend serverFriend;
    /**
     * Nothing here gives emoji a default, so it stays null until set.
     */
    public String emoji;

    public MomentLike() {
        // No defaults follow the context injection, so every field starts as null.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setLikeId(String likeId) {
        realmSet$likeId(likeId);
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getName() {
        return realmGet$name();
    }

    public String getEmoji() {
        return realmGet$emoji();
    }

    public void setEmoji(String emoji) {
        realmSet$emoji(emoji);
    }

    public void setServerFriend(ServerFriend serverFriend) {
        realmSet$serverFriend(serverFriend);
    }

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    @Override
    public String realmGet$emoji() {
        return emoji;
    }

    @Override
    public String realmGet$likeId() {
        return likeId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$emoji(String emoji) {
        this.emoji = emoji;
    }

    @Override
    public void realmSet$likeId(String likeId) {
        this.likeId = likeId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

}
