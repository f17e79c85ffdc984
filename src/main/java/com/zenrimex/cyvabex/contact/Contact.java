package com.zenrimex.cyvabex.contact;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A phone-book entry (keyed by its phone number or e-mail), with the user it belongs to once the
 * server knows it as registered.
 */
public class Contact extends RealmObject {

    @PrimaryKey
    public String value;
    public long androidContactId;
    public String name;
    public String nameSortKey;
    public String uid;
    public ServerFriend serverFriend;
    public boolean isUploaded;
    public boolean registered;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The number or address as shown. */
    public String getDisplayValue() {
        return value;
    }

    public long getAndroidContactId() {
        return androidContactId;
    }

    public void setAndroidContactId(long androidContactId) {
        this.androidContactId = androidContactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getNameSortKey() {
        return nameSortKey;
    }

    public void setNameSortKey(String nameSortKey) {
        this.nameSortKey = nameSortKey;
    }

    /** The number as a user uri (phone:<number>), the form the uid query takes. */
    public String getUri() {
        return MtcExtUtils.Mtc_UserFormUriX("phone", value);
    }

    /** The server id a Person takes from this contact: its phone uri, as getUri. */
    public String getServerId() {
        return getUri();
    }

    /** The uid of the friend record this contact is linked to, or null. */
    public String getServerFriendUid() {
        return serverFriend == null ? null : serverFriend.getUid();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    /** The relation to the user behind this entry: the linked friend row, or null. */
    public ServerFriend getRelation() {
        return serverFriend;
    }

    /** The user behind this entry is a friend (the linked friend row's relation). */
    public boolean isFriend() {
        return serverFriend != null && serverFriend.isFriend();
    }

    /** A friend request or invitation went to this entry and the server has not accepted it yet. */
    public boolean isInvited() {
        return isFriend() && !serverFriend.isAccepted();
    }

    public String getRemark() {
        return serverFriend == null ? null : serverFriend.getRemark();
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
