/*
 * Holds one group as a Realm object keyed by id: names, notes, avatar, two ringtones and their
 * notification channels, VIP and family due times, mute, sticky and unread state, invite
 * permission, a members list and an unstored member copy. Member lookups (owner, next owner, the
 * current user, any uid, a sorted copy) all hand the group to ServerGroupExtKtKt helpers, and the
 * current uid comes from JTProfileManager. Identity is the id alone: equals and hashCode use
 * nothing else. Parceling carries only id and name, so a group rebuilt from a parcel has none of
 * its members or settings.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.util.List;

import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class ServerGroup extends RealmObject implements Parcelable {

    /**
     * A group read back this way keeps the constructor defaults for everything else, e.g.
     * unreadCount -1, updateTime -1, permission -1 and null members.
     */
    public static final Creator<ServerGroup> CREATOR = new Creator<ServerGroup>() {
        @Override
        public ServerGroup createFromParcel(Parcel in) {
            // Only id and name travel in the parcel, as writeToParcel writes them.
            ServerGroup group = new ServerGroup();
            group.setId(in.readString());
            group.setName(in.readString());
            return group;
        }

        @Override
        public ServerGroup[] newArray(int size) {
            return new ServerGroup[size];
        }
    };

    /**
     * Primary key. equals and hashCode compare only this field, so two instances with the same id
     * count as the same group whatever else differs.
     */
    @PrimaryKey
    public String id;
    public String name;
    public String alias;
    public String note;
    /** The own notification channels of a custom IM and call ringtone (schema v247). */
    public String imChannelId;
    public String callChannelId;

    public String getImChannelId() {
        return imChannelId;
    }

    public void setImChannelId(String imChannelId) {
        this.imChannelId = imChannelId;
    }

    public String getCallChannelId() {
        return callChannelId;
    }

    public void setCallChannelId(String callChannelId) {
        this.callChannelId = callChannelId;
    }
    public String description;
    public String avatar;
    public RORingtone ringtone;
    public RORingtone alternateRingtone;
    public String category;
    public String tag;
    /**
     * Any nonzero value, e.g. 1 or -1, reads as muted through isMute and isMuted.
     */
    public int mute;
    /**
     * Only a positive value reads as pinned through isPinned and isSticky; zero and negatives
     * don't.
     */
    public int sticky;
    /**
     * Starts at -1 from the no-argument constructor, not 0.
     */
    public int unreadCount;
    public long updateTime;
    public long familyDue;
    public long vipDue;
    public long platinumFamilyDue;
    public int type;
    /**
     * Raw List. getServerMembers casts it to RealmList<ServerMember>, which throws
     * ClassCastException if it holds any other List type.
     */
    public List members;
    public RealmList vipInfo;
    // Written by the group sync (JTServerGroupUtils) from the server's relation list.
    public String sortKey;
    public int relationType;
    // The group's invite permission from its properties; -1 until the server has told it.
    public int permission = -1;
    // A detached, sorted copy of the members that travels with an unmanaged group; not stored.
    @Ignore
    public List<ServerMember> unManagedServerMembers;

    /**
     * Injects the Realm context first when this is a proxy, then sets updateTime and unreadCount
     * to -1. The int constructor skips both steps.
     */
    public ServerGroup() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setUpdateTime(-1L);
        setUnreadCount(-1);
    }

    // Bare instance: skips context injection and the default values.
    public ServerGroup(int i) {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * getTag and toString read tag through this method rather than through the field.
     */
    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(String v) {
        tag = v;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int v) {
        mute = v;
    }

    public int getSticky() {
        return sticky;
    }

    public void setSticky(int sticky) {
        this.sticky = sticky;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVipDue() {
        return vipDue;
    }

    public long getFamilyDue() {
        return familyDue;
    }

    public long getPlatinumFamilyDue() {
        return platinumFamilyDue;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes id, then name. CREATOR reads them back in that same order, so the two must change
     * together.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
    }

    @Override
    public final String toString() {
        // Prints id, name, tag, flags, due times and category only; members, ringtones and
        // permission are left out.
        return "ServerGroup{" +
                "id='" + getId() + '\'' +
                ", name='" + getName() + '\'' +
                ", tag='" + realmGet$tag() + '\'' +
                ", mute=" + getMute() +
                ", sticky=" + getSticky() +
                ", updateTime=" + getUpdateTime() +
                ", vipDue=" + getVipDue() +
                ", familyDue=" + getFamilyDue() +
                ", platinumFamilyDue=" + getPlatinumFamilyDue() +
                ", category='" + getCategory() + '\'' +
                '}';
    }

    /**
     * Requires exactly the same class, so an instance of a subclass never equals a plain
     * ServerGroup, even with the same id. Two groups with null ids are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServerGroup group = (ServerGroup) o;

        return getId() != null ? getId().equals(group.getId()) : group.getId() == null;
    }

    @Override
    public final int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return getId() != null ? getId().hashCode() : 0;
    }

    public String getAlias() {
        return alias;
    }

    public RORingtone getRingtone() {
        return ringtone;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }

    public String getAvatar() {
        return avatar;
    }

    public RORingtone getAlternateRingtone() {
        return alternateRingtone;
    }

    public RealmList getVipInfo() {
        return vipInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRingtone(RORingtone ringtone) {
        this.ringtone = ringtone;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setVipDue(long vipDue) {
        this.vipDue = vipDue;
    }

    public void setFamilyDue(long familyDue) {
        this.familyDue = familyDue;
    }

    public void setPlatinumFamilyDue(long platinumFamilyDue) {
        this.platinumFamilyDue = platinumFamilyDue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAlternateRingtone(RORingtone alternateRingtone) {
        this.alternateRingtone = alternateRingtone;
    }

    public void setVipInfo(RealmList vipInfo) {
        this.vipInfo = vipInfo;
    }

    public String getGroupId() { return id; }

    /** The members list as the Realm list it is stored as. */
    @SuppressWarnings("unchecked")
    public RealmList<ServerMember> getServerMembers() { return (RealmList<ServerMember>) members; }

    /**
     * Returns the same list as getServerMembers; no copy is made.
     */
    public RealmList<ServerMember> getMembers() { return getServerMembers(); }

    public ServerMember getOwner() { return ServerGroupExtKtKt.findOwnerMember(this); }

    public ServerMember getNextOwner() { return ServerGroupExtKtKt.findNextOwnerMember(this); }

    /** The current user's own member entry, or null. */
    public ServerMember getMyMember() { return ServerGroupExtKtKt.findServerMember(this, JTProfileManager.getInstance().getUeUid()); }

    public List<ServerMember> copySortedServerMemberList() { return ServerGroupExtKtKt.copySortedServerMemberList(this); }

    /** A family group, as ServerGroupHelpers queries them. */
    public boolean isFamily() { return "family".equals(category); }

    /** The current user owns the group (relation type 257, as findOwnerMember reads it). */
    public boolean isSelfOwner() {
        // getMyMember is null when the current uid isn't among the members, which makes this
        // false. A member entry with relation type 257 gives true, and any other type gives false.
        ServerMember me = getMyMember();
        return me != null && me.getRelationType() == 257;
    }

    /**
     * Runs the same test as isSelfOwner, so here only the owner counts as admin.
     */
    public boolean isAdmin() { return isSelfOwner(); }

    /** The current user's own member entry, or null. */
    public ServerMember getSelf() { return getMyMember(); }

    /**
     * Looks up any uid through the same helper that getMyMember uses with the current uid.
     */
    public ServerMember getMember(String uid) { return ServerGroupExtKtKt.findServerMember(this, uid); }

    public boolean isMute() { return mute != 0; }

    public boolean isMuted() { return isMute(); }

    public boolean isPinned() { return sticky > 0; }

    public boolean isSticky() { return sticky > 0; }

    public int getPermission() { return permission; }

    public void setPermission(int permission) { this.permission = permission; }

    /**
     * False only while permission is negative, e.g. the default -1; 0, 1 or 2 all count as valid.
     */
    public boolean isPermissionValid() { return permission >= 0; }

    // 0: only the admin invites (approval on); 2: anyone invites (approval off).
    public boolean isPermissionTypeAdmin() { return permission == 0; }

    /**
     * A valid value other than 0 or 2, such as 1, matches neither isPermissionTypeAdmin nor this.
     */
    public boolean isPermissionTypeNoControl() { return permission == 2; }

    public List<ServerMember> getUnManagedServerMembers() { return unManagedServerMembers; }

    public ServerGroup setUnManagedServerMembers(List<ServerMember> members) {
        this.unManagedServerMembers = members;
        return this;
    }

    public String getTag() { return realmGet$tag(); }

    public String getSortKey() { return sortKey; }

    public void setSortKey(String sortKey) { this.sortKey = sortKey; }

    /**
     * Static pass-through to ServerGroupExt, so callers can convert a server relation type without
     * holding a group.
     */
    public static int transRelationTypeFromServer2SDK(int type) { return ServerGroupExt.INSTANCE.transRelationTypeFromServer2SDK(type); }
}
