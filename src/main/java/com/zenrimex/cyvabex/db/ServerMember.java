/*
 * Holds one member of a group as a Realm object whose primary key joins the group id and the
 * member's own id. Besides uid, name, sort key and relation type, it carries an optional friend
 * record, which isFriend and isBlocked read. It also carries a parent result set of the groups
 * holding it, which getGroup reads. Parceling writes six values that CREATOR reads back in the
 * same order, leaving out the friend record, group and parent. Equality needs both id and uid to
 * match.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmResults;
import unnamed.StringUtils2;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ServerMember extends RealmObject implements Parcelable, MultiItemEntity {

    /**
     * A member rebuilt here has a null serverFriend and parent, so isFriend and isBlocked return
     * false, and getGroup should only be used on stored members.
     */
    public static final Creator<ServerMember> CREATOR = new Creator<ServerMember>() {
        @Override
        public ServerMember createFromParcel(Parcel in) {
            // Reads what writeToParcel writes, in its order.
            ServerMember member = new ServerMember();
            member.setId(in.readString());
            member.setUid(in.readString());
            member.setName(in.readString());
            member.setSortKey(in.readString());
            member.setRelationType(in.readInt());
            member.extraInfo = in.readString();
            return member;
        }

        @Override
        public ServerMember[] newArray(int size) {
            return new ServerMember[size];
        }
    };

    /**
     * Builds a member key from the group id and member id, passing "." as the separator argument.
     * getIdPrefix splits on that character to get the first part back.
     */
    public static String join(String groupId, String memberId) {
        return StringUtils2.join(groupId, ".", memberId);
    }

    public static String generateId(String groupId, String memberId) {
        return join(groupId, memberId);
    }

    /** The group's owner (relation type 257, as ServerGroupExtKt.findOwnerMember reads it). */
    public boolean isOwner() {
        return relationType == 257;
    }

    /** The member is this user's friend (its friend record's relation 13). */
    public boolean isFriend() {
        // A member with no friend record is never reported as a friend.
        return serverFriend != null && serverFriend.isFriend();
    }

    /** The member is blocked by this user (its friend record's relation 16). */
    public boolean isBlocked() {
        return serverFriend != null && serverFriend.isBlacklisted();
    }

    /** The member's account id (its uid). */
    public String getAccountId() {
        return uid;
    }

    /** The name shown for this member (ServerMemberExtKt's rule). */
    public String getDisplayName() {
        return ServerMemberExtKtKt.displayName(this);
    }

    @PrimaryKey
    public String id;
    public String uid;
    public String name;
    public String sortKey;
    public int relationType;

    /**
     * May be null; isFriend, isBlocked and toString all handle that case.
     */
    public ServerFriend serverFriend;

    /**
     * Travels through the parcel but is left out of toString, equals and hashCode.
     */
    public String extraInfo;

    public ServerGroup serverGroup;

    public ServerMember() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Bare instance: skips context injection.
    public ServerMember(int i) {
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getRelationType() {
        return relationType;
    }

    /** The groups whose members hold this one (Realm fills it for a stored member). */
    public RealmResults<ServerGroup> parent;

    public RealmResults getParent() {
        return parent;
    }

    /**
     * Note: this may return null
     */
    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    @Override
    public final int getItemType() {
        return 2;
    }

    public final ServerGroup getGroup() {
        // Takes the first group in parent. RealmResults.first() throws when the results are empty,
        // so the member must belong to at least one group.
        return (ServerGroup) getParent().first();
    }

    public final String getIdPrefix() {
        // Returns everything before the first dot of the id, e.g. "g1.u9" gives "g1". An id
        // without a dot comes back whole, and a null id throws NullPointerException.
        return getId().split("\\.")[0];
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getUid());
        dest.writeString(getName());
        dest.writeString(getSortKey());
        dest.writeInt(getRelationType());
        dest.writeString(extraInfo);
    }

    @Override
    public final String toString() {
        return "ServerMember{" +
                "id='" + getId() + '\'' +
                ", uid='" + getUid() + '\'' +
                ", name='" + getName() + '\'' +
                ", sortKey='" + getSortKey() + '\'' +
                ", relationType=" + getRelationType() +
                ", serverFriend=" + getServerFriend() +
                '}';
    }

    /**
     * TextUtils.equals treats two nulls as equal, so null ids or uids compare equal. hashCode
     * below uses only the id, which stays consistent because equal members always share it.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServerMember member = (ServerMember) o;
        return TextUtils.equals(getId(), member.getId()) && TextUtils.equals(getUid(), member.getUid());
    }

    @Override
    public final int hashCode() {
        // Requires a non-null id. A member with a null id throws NullPointerException here, for
        // example when it is put in a HashSet.
        return getId().hashCode();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }
}
