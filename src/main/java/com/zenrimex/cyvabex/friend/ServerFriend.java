/*
 * A Realm-stored record of one other user, keyed by uid, holding profile, relation, timing,
 * ringtone and subscription data, with Parcelable support for a fixed subset of seventeen values.
 * The relation is an int code: 13 reads as friend and 16 as blacklisted, and a new instance starts
 * at 15. changeRelation, restoreRelationType and snapshotRelation move that code into
 * oldRelationType and recommendFlag. saveToRealm writes a friend and relinks matching ServerMember
 * rows, unlinked Contact rows and the conversation to the stored copy, and syncInfo, createNew and
 * add2RealmObservable each wrap it in their own transaction. A pending write starts with
 * onServerStart stamping updateTime and tag, and onServerCompleteObservable later copies that time
 * into syncTime.
 */
package com.zenrimex.cyvabex.friend;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.bean.BuddyRelationOkInfo;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import io.realm.RealmQuery;

import java.util.Objects;

import unnamed.AccountIds;
import io.realm.RealmList;
import io.realm.Case;
import com.zenrimex.cyvabex.calllog.Conversation;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import unnamed.FriendSnapshot;
import unnamed.JsonModels;
import io.realm.RealmObject;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import java.util.Iterator;
import io.realm.internal.RealmObjectProxy;
import java.util.Iterator;
import io.realm.Realm;
import unnamed.RelationCache;
import unnamed.DurationFormatter;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.realm.RealmHelper;

public class ServerFriend extends RealmObject implements Parcelable {

    public static final Creator<ServerFriend> CREATOR = new Creator<ServerFriend>() {
        @Override
        public ServerFriend createFromParcel(Parcel in) {
            // Reads what writeToParcel writes, in its order.
            ServerFriend friend = new ServerFriend();
            // Values outside the parcel, such as avatarUrl, cyvabexId and remark, come back null
            // or zero. oldRelationType and recommendFlag keep the constructor's 0 and 15.
            friend.setUid(in.readString());
            friend.setName(in.readString());
            friend.setNickName(in.readString());
            friend.setRelationType(in.readInt());
            friend.setVersion(in.readString());
            friend.setLoginCountry(in.readString());
            friend.setPhone(in.readString());
            friend.setAlias(in.readString());
            friend.setSignature(in.readString());
            friend.setServerUpdateTime(in.readLong());
            friend.setBlockTime(in.readLong());
            friend.setLastLoginTime(in.readLong());
            friend.setLastContactTime(in.readLong());
            friend.setLastCallTime(in.readLong());
            friend.setAddTime(in.readLong());
            friend.setInviteTime(in.readLong());
            friend.setExtraFlag(in.readInt());
            return friend;
        }

        @Override
        public ServerFriend[] newArray(int size) {
            return new ServerFriend[size];
        }
    };

    /**
     * The uid is the key copyToRealmOrUpdate matches on when saveToRealm replaces a stored row,
     * and the only field equals and hashCode compare.
     */
    @PrimaryKey
    public String uid;
    public String name;
    public String nickName;
    public String avatarUrl;
    /**
     * The code reads 13 as friend (isFriend) and 16 as blacklisted (isBlacklisted); the
     * constructor starts every new instance at 15.
     */
    public int relationType;
    public String version;
    public String loginCountry;
    public String region;
    public String remark;
    public String remarkPinyin;
    public String pinyin;
    public String alias;
    public String packageName;
    public String signature;
    /**
     * getIdentityKey uses this as the "username" part of the identity when no phone is set.
     * getCyvaBexId and setCyvaBexId reach the same field.
     */
    public String cyvabexId;
    public String phone;
    public long serverUpdateTime;
    public long lastLoginTime;
    public long lastContactTime;
    public long lastCallTime;
    public long addTime;
    public long inviteTime;
    public String statusText;
    public int onlineState;
    public long lastOnlineTime;
    public int extraFlag;
    public String extraData;
    public String relationship;
    public int verifyState;
    public int status;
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
    public int sourceFlag;
    public int level;
    /**
     * restoreRelationType keeps this value from the stored row only while both rows are friends
     * (13). changeRelation resets it to 0 on any change to another type.
     */
    public int oldRelationType;
    public int joinType;
    public int friendFlag;
    public RORingtone ringtone;
    public RORingtone notificationRingtone;
    public RealmList extInfo;
    /**
     * snapshotRelation copies relationType into this field, and isAccepted checks it for 13. A new
     * instance starts at 15.
     */
    public int recommendFlag;
    public long blockTime;
    public long serverTime;
    public long createTime;
    /**
     * syncTime and updateTime hold seconds with a millisecond fraction (12345 ms is stored as
     * 12.345). After snapshotRelation both are equal.
     */
    public double syncTime;
    public double updateTime;
    public String tag;
    public String sortKey;
    /**
     * Stored as an int. setMute writes only 0 or 1, and isMute treats any value but 1 as not
     * muted.
     */
    public int mute;
    public int sticky;
    public long birthday;
    public String gender;
    // Written by Person.toServerFriend and read back by Person.fromServerFriend.
    public long sex;
    public int pinned;
    public long lastOnline;
    public long createdAt;
    public long expireTime;
    public int friendStatus;
    public boolean favorite;
    public long familyDue;
    public long premiumDue;
    public long kidsPremiumDue;
    // The buddy properties MtcUserManager stores on the friend.
    public String outPhone;
    public String parentPhone;
    public String suspect;
    public long banEndTime;
    public int requireOrgInvite;

    public ServerFriend() {
        // 由代理子类创建时先初始化其上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These defaults also apply to instances built by the parcel CREATOR, which then
        // overwrites relationType but not the other two.
        setRelationType(15);
        setOldRelationType(0);
        setRecommendFlag(15);
    }

    // 不做默认初始化的构造方法
    public ServerFriend(int marker) {}

    public final boolean isFriend() {
        return getRelationType() == 13;
    }

    public final boolean isBlacklisted() {
        return getRelationType() == 16;
    }

    public final boolean isContact() {
        // An unmanaged object is never a contact; a stored one is when a contact with a value links to it.
        if (isManaged()) {
            // first(null) gives null on empty results instead of throwing, so a friend no contact
            // points to is not a contact.
            Contact contact = (Contact) getLinkedResults().first(null);
            return contact != null && !TextUtils.isEmpty(contact.getValue());
        }
        return false;
    }

    /** The contacts whose serverFriend is this one (Realm fills it for a stored friend). */
    public RealmResults<Contact> linkedResults;

    /**
     * Returned raw, so callers such as isContact cast each element to Contact themselves.
     */
    public RealmResults getLinkedResults() {
        return linkedResults;
    }

    /**
     * The checks run in a fixed order. A friend who also has a linked contact reports "friend",
     * and only a friend-or-blacklist miss reaches the Realm lookup in isContact.
     */
    public final String getRelationLabel() {
        String relationLabel;
        if (isFriend()) {
            relationLabel = "friend";
        } else if (isBlacklisted()) {
            relationLabel = "blacklist";
        } else if (isContact()) {
            relationLabel = "contact";
        } else {
            relationLabel = "stranger";
        }
        return relationLabel;
    }

    /**
     * The cache eviction and oldRelationType reset run only on a real change. Example: 13 to 16
     * evicts a stored friend's cache entry and sets oldRelationType to 0; 15 to 13 keeps
     * oldRelationType; 13 to 13 only rewrites the type.
     */
    public final void changeRelation(int relationType) {
        if (getRelationType() != relationType) {
            if (isManaged()) {
                RelationCache.evict(getUid());
            }
            if (13 != relationType) {
                setOldRelationType(0);
            }
        }
        setRelationType(relationType);
    }

    /**
     * Run when a server call completes (onServerComplete). Afterwards recommendFlag mirrors the
     * relation and syncTime equals updateTime.
     */
    public final void snapshotRelation() {
        setRecommendFlag(getRelationType());
        setSyncTime(getUpdateTime());
    }

    /** Recomputes the fields search reads after a name change: the display name's and the remark's pinyin. */
    public final void refreshSearchIndex() {
        // Both are recomputed together, so neither pinyin field goes out of date after a remark or
        // name edit.
        setPinyin(com.zenrimex.cyvabex.utils.StringUtils.toPinyin(getDisplayName()));
        setRemarkPinyin(com.zenrimex.cyvabex.utils.StringUtils.toPinyin(remark));
    }

    public final void updateSyncStamp() {
        // Dividing by 1000.0 keeps the milliseconds as a fraction; the tag is computed only after
        // the new updateTime is stored.
        setUpdateTime(System.currentTimeMillis() / 1000.0);
        realmSet$tag(ServerFriendManager.createFriendTag(this));
    }

    /**
     * copyToRealmOrUpdate needs an open write transaction, so callers must begin one first, as
     * syncInfo and add2RealmObservable do. restoreRelationType has to run before the copy, while
     * the stored row still holds the old relation. The returned object is the managed copy, and
     * the argument stays unmanaged.
     */
    public static ServerFriend saveToRealm(Realm realmSession, ServerFriend friend) {
        // 数据复制之前修改要保留的关系
        friend.restoreRelationType(realmSession);

        // 保存更新好未托管的对象
        ServerFriend saved = (ServerFriend) realmSession.copyToRealmOrUpdate(friend);

        // 更新关联的ServerMember
        RealmQuery contactQuery = realmSession.where(ServerMember.class);
        // Every ServerMember with this exact uid is pointed at the stored friend, whatever it
        // pointed to before.
        contactQuery.equalTo("uid", saved.getUid(), Case.SENSITIVE);
        RealmResults contacts = contactQuery.findAll();
        Iterator contactIterator = contacts.iterator();
        while (contactIterator.hasNext()) {
            ((ServerMember) contactIterator.next()).setServerFriend(saved);
        }

        // 更新关联的Contact
        RealmQuery contactQuery2 = realmSession.where(Contact.class);
        // Only contacts with no linked friend are touched. The group keeps that null test applied
        // to both the uid and the phone match.
        contactQuery2.isNull("serverFriend");
        contactQuery2.beginGroup();
        contactQuery2.equalTo("value", saved.getUid(), Case.SENSITIVE);
        contactQuery2.or();
        contactQuery2.equalTo("value", saved.getPhone(), Case.SENSITIVE);
        contactQuery2.endGroup();
        RealmResults contacts2 = contactQuery2.findAll();
        Iterator contactIterator2 = contacts2.iterator();
        while (contactIterator2.hasNext()) {
            ((Contact) contactIterator2.next()).setServerFriend(saved);
        }

        // 更新关联的会话
        Conversation conversation = JTConversationManager.INSTANCE.getConversationByUidOrUri(realmSession, friend.getUid(), null);
        // Not every friend has a conversation, so a missing one is skipped.
        if (conversation != null) {
            conversation.updateFriend(saved);
        }

        return saved;
    }

    /**
     * Decides oldRelationType for the incoming row from the stored row with the same uid. Example:
     * stored type 13 with oldRelationType 5 and incoming type 13 gives 5. A missing stored row, an
     * incoming type of 16, or an incoming "kid" relationship over a stored non-kid one gives 0.
     */
    public final void restoreRelationType(Realm realmSession) {
        // 双方都是好友时保留已存储记录中的旧关系
        RealmQuery query = realmSession.where(ServerFriend.class);
        query.equalTo("uid", getUid(), Case.SENSITIVE);
        ServerFriend saved = (ServerFriend) query.findFirst();
        if (saved == null) {
            setOldRelationType(0);
        } else {
            // Calling equals on the constant makes a null relationship on either row count as not
            // "kid".
            if ("kid".equals(getRelationship()) && !"kid".equals(saved.getRelationship())) {
                setOldRelationType(0);
            } else if (getRelationType() == 13 && saved.getRelationType() == 13) {
                setOldRelationType(saved.getOldRelationType());
            } else {
                setOldRelationType(0);
            }
        }
    }

    /**
     * Compares the locally stored refresh time with the base time the server sent. If nothing
     * positive is stored, or the base time matches, it stores the server's update time (stored
     * 100, base 100, update 130 gives 130). Otherwise it starts ServerFriendManager.refresh with
     * the stored time and leaves the stored value as it is.
     */
    public static void refreshIfStale(String jsonData) {
        long refreshTime = JTProfileManager.getInstance().mLocalProps.optLong("serverFriendRefreshTime");
        BuddyRelationOkInfo relationOkInfo = JsonModels.parse(BuddyRelationOkInfo.class, jsonData);
        // A payload that parses to null stops here with a NullPointerException, before any
        // property is written.
        Objects.requireNonNull(relationOkInfo);
        if (refreshTime <= 0 || relationOkInfo.getBaseTime() == refreshTime) {
            JTProfileManager.getInstance().putProp("serverFriendRefreshTime", relationOkInfo.getUpdateTime());
        } else {
            Observable.just(refreshTime).subscribeOn(Schedulers.io()).map(ServerFriendManager::refresh).subscribe(Functions.emptyConsumer()).dispose();
        }
    }

    public String getCyvabexId() {
        return cyvabexId;
    }

    public void setCyvabexId(String cyvabexId) {
        this.cyvabexId = cyvabexId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getServerUpdateTime() {
        return serverUpdateTime;
    }

    public void setServerUpdateTime(long serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getLastContactTime() {
        return lastContactTime;
    }

    public void setLastContactTime(long lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public long getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }

    public long getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(long lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLoginCountry() {
        return loginCountry;
    }

    public void setLoginCountry(String loginCountry) {
        this.loginCountry = loginCountry;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkPinyin() {
        return remarkPinyin;
    }

    public void setRemarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOldRelationType() {
        return oldRelationType;
    }

    public void setOldRelationType(int oldRelationType) {
        this.oldRelationType = oldRelationType;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(int friendFlag) {
        this.friendFlag = friendFlag;
    }

    public RORingtone getNotificationRingtone() {
        return notificationRingtone;
    }

    public void setNotificationRingtone(RORingtone notificationRingtone) {
        this.notificationRingtone = notificationRingtone;
    }

    public RORingtone getRingtone() {
        return ringtone;
    }

    public void setRingtone(RORingtone ringtone) {
        this.ringtone = ringtone;
    }

    public RealmList getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(RealmList extInfo) {
        this.extInfo = extInfo;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(double syncTime) {
        this.syncTime = syncTime;
    }

    public double getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(double updateTime) {
        this.updateTime = updateTime;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Returns true only for a stored 1, so a row never set through setMute (0) reads as not muted.
     */
    public boolean isMute() {
        return mute == 1;
    }

    public void setMute(boolean mute) {
        this.mute = mute ? 1 : 0;
    }

    public int getSticky() {
        return sticky;
    }

    // Fluent, so a detached copy can be changed and passed on in one expression.
    public ServerFriend setSticky(int sticky) {
        this.sticky = sticky;
        return this;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The tag's accessors, written by updateSyncStamp with the value from
     * ServerFriendManager.createFriendTag.
     */
    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    /**
     * Copies eighteen profile and time values. uid, name, phone, cyvabexId and relation fields are
     * left as they were, and remarkPinyin is taken as given instead of being recomputed.
     */
    public final void copyFrom(FriendSnapshot snapshot) {
        setNickName(snapshot.nickName);
        setAvatarUrl(snapshot.avatarUrl);
        setVersion(snapshot.version);
        setLoginCountry(snapshot.loginCountry);
        setRemark(snapshot.remark);
        setServerTime(snapshot.serverTime);
        setPackageName(snapshot.packageName);
        setRemarkPinyin(snapshot.remarkPinyin);
        setAlias(snapshot.alias);
        setSignature(snapshot.signature);
        setServerUpdateTime(snapshot.serverUpdateTime);
        setBlockTime(snapshot.blockTime);
        setLastLoginTime(snapshot.lastLoginTime);
        setLastContactTime(snapshot.lastContactTime);
        setLastCallTime(snapshot.lastCallTime);
        setAddTime(snapshot.addTime);
        setInviteTime(snapshot.inviteTime);
        setExtraFlag(snapshot.extraFlag);
    }

    public final String getIdentityKey() {
        // Priority is phone, then cyvabexId, then uid. Empty strings are skipped like null, so the
        // uid is used only when both others are empty.
        if (!TextUtils.isEmpty(getPhone())) {
            // Example: a null phone and cyvabexId "abc" gives buildUserUri("username", "abc").
            return AccountIds.buildUserUri("phone", getPhone());
        } else if (!TextUtils.isEmpty(getCyvabexId())) {
            return AccountIds.buildUserUri("username", getCyvabexId());
        } else {
            return AccountIds.buildUserUri("uid", getUid());
        }
    }

    @Override
    public final String toString() {
        // Covers identity, relation and presence fields only. Phone, remark and most time values
        // do not appear.
        return "ServerFriend{" +
                "uid='" + getUid() + '\'' +
                ", name='" + getName() + '\'' +
                ", nickName='" + getNickName() + '\'' +
                ", avatarUrl='" + getAvatarUrl() + '\'' +
                ", relationType=" + getRelationType() +
                ", relationship='" + getRelationship() + '\'' +
                ", cyvabexId='" + getCyvabexId() + '\'' +
                ", onlineState=" + getOnlineState() +
                ", lastOnlineTime=" + getLastOnlineTime() +
                ", version='" + getVersion() + '\'' +
                ", packageName='" + getPackageName() + '\'' +
                ", loginCountry='" + getLoginCountry() + '\'' +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test requires both objects to have exactly the same runtime class. Beyond
        // that only uid is compared, so two friends with a null uid are equal.
        if (o == null || getClass() != o.getClass()) return false;
        ServerFriend that = (ServerFriend) o;
        return Objects.equals(getUid(), that.getUid());
    }

    @Override
    public final int hashCode() {
        // Kept in step with equals; a null uid hashes to 0.
        return Objects.hashCode(getUid());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen values that createFromParcel reads back by position. A field added here
     * must be read at the same place there, or every later value shifts.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getUid());
        parcel.writeString(getName());
        parcel.writeString(getNickName());
        parcel.writeInt(getRelationType());
        parcel.writeString(getVersion());
        parcel.writeString(getLoginCountry());
        parcel.writeString(getPhone());
        parcel.writeString(getAlias());
        parcel.writeString(getSignature());
        parcel.writeLong(getServerUpdateTime());
        parcel.writeLong(getBlockTime());
        parcel.writeLong(getLastLoginTime());
        parcel.writeLong(getLastContactTime());
        parcel.writeLong(getLastCallTime());
        parcel.writeLong(getAddTime());
        parcel.writeLong(getInviteTime());
        parcel.writeInt(getExtraFlag());
    }

    public long getSex() { return sex; }
    public long getLastOnline() { return lastOnline; }
    public long getCreatedAt() { return createdAt; }
    public long getExpireTime() { return expireTime; }
    public int getFriendStatus() { return friendStatus; }
    public boolean isFavorite() { return favorite; }
    public boolean isPinned() { return DurationFormatter.isPinned(this); }
    public boolean isMuted() { return isMute(); }
    /**
     * Both overloads leave the choice of name to DurationFormatter; this one passes null as the
     * fallback.
     */
    public String getDisplayName() { return DurationFormatter.getDisplayName(this, null); }
    public String getDisplayName(String defaultName) { return DurationFormatter.getDisplayName(this, defaultName); }

    public String getCyvaBexId() { return cyvabexId; }
    public void setCyvaBexId(String cyvabexId) { this.cyvabexId = cyvabexId; }

    // The avatar shown is avatarUrl; every size writes it. The property query (MtcUserManager)
    // compares the sizes the server last gave, kept in avatarSmall and avatarLarge.
    public String avatarSmall;
    public String avatarLarge;
    public String getAvatar() { return avatarUrl; }
    /**
     * The size getters return avatarUrl, the value written last, so avatarSmall and avatarLarge
     * can be read only through the fields.
     */
    public String getAvatarSmall() { return avatarUrl; }
    public void setAvatarSmall(String url) { this.avatarSmall = url; this.avatarUrl = url; }
    public String getAvatarLarge() { return avatarUrl; }
    public void setAvatarLarge(String url) { this.avatarLarge = url; this.avatarUrl = url; }
    public String getAvatarThumb() { return avatarUrl; }
    public String getAvatarThumbUrl() { return avatarUrl; }
    public String getThumbnailUrl() { return avatarUrl; }

    public boolean isFriendPeople() { return isFriend(); }

    /** Whether the person is a member of one of the user's family groups (groups of category "family"). */
    public boolean isFamily() {
        // An unmanaged friend has no Realm of its own, so one is opened here and closed in
        // finally. A managed friend's Realm is borrowed and left open.
        boolean own = !isManaged();
        Realm realm = own ? RealmHelper.getInstance() : getRealm();
        try {
            // Scans every member of every family group and stops at the first uid match.
            // TextUtils.equals is null-safe, so a null uid matches a member with a null uid.
            for (ServerGroup group : ServerGroupHelpers.getAllFamilyGroup(realm)) {
                for (ServerMember member : group.getMembers()) {
                    if (TextUtils.equals(member.getUid(), uid)) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            if (own) {
                realm.close();
            }
        }
    }
    /** The server holds the relation as friend (recommendFlag keeps the server's type): a request accepted. */
    public boolean isAccepted() { return getRecommendFlag() == 13; }
    /** The relation as the call events report it (friend, blacklist, contact or stranger). */
    public String getTrackString() { return getRelationLabel(); }
    public boolean isBlockedPeople() { return isBlacklisted(); }
    public boolean isBlocked() { return isBlacklisted(); }
    public boolean isContactPeople() { return isContact(); }
    /**
     * Compares with the signed-in profile's uid; a friend with a null uid matches only when that
     * uid is also null.
     */
    public boolean isSelf() { return TextUtils.equals(uid, JTProfileManager.getInstance().getUeUid()); }

    /**
     * The with* methods set one value and return this, so a detached friend can be filled in a
     * single chain; the due-date ones write the fields directly.
     */
    public ServerFriend withUid(String uid) { setUid(uid); return this; }
    public ServerFriend withNickName(String nickName) { setNickName(nickName); return this; }
    public ServerFriend withCyvabexId(String cyvabexId) { setCyvabexId(cyvabexId); return this; }
    public ServerFriend withAvatarUrl(String avatarUrl) { setAvatarUrl(avatarUrl); return this; }
    public ServerFriend withRelation(int relationType) { setRelationType(relationType); return this; }
    public ServerFriend withApp(String app) { setPackageName(app); return this; }
    public ServerFriend withFamilyDue(long due) { familyDue = due; return this; }
    public ServerFriend withPremiumDue(long due) { premiumDue = due; return this; }
    public ServerFriend withKidsVipDue(long due) { kidsPremiumDue = due; return this; }

    public String getOutPhone() { return outPhone; }
    public void setOutPhone(String outPhone) { this.outPhone = outPhone; }
    public String getParentPhone() { return parentPhone; }
    public void setParentPhone(String parentPhone) { this.parentPhone = parentPhone; }
    public String getSuspect() { return suspect; }
    public void setSuspect(String suspect) { this.suspect = suspect; }
    public long getBanEndTime() { return banEndTime; }
    public void setBanEndTime(long banEndTime) { this.banEndTime = banEndTime; }
    public int getRequireOrgInvite() { return requireOrgInvite; }
    public void setRequireOrgInvite(int requireOrgInvite) { this.requireOrgInvite = requireOrgInvite; }

    /** Takes the profile the user's properties give (MtcUserManager.queryMtcUserProp); returns this friend. */
    public ServerFriend setMtcUserInfo(com.zenrimex.cyvabex.manager.MtcUserInfo info) {
        // A null info leaves every field unchanged and returns this friend.
        if (info == null) {
            return this;
        }
        // Each value is copied as given, so a null from info clears what was stored. uid, phone,
        // name and relation are not touched.
        nickName = info.getNickName();
        birthday = info.getBirthday();
        gender = info.getGender();
        // Prefers the large avatar and falls back to the small one even when that is empty;
        // avatarSmall and avatarLarge themselves are not updated.
        avatarUrl = !TextUtils.isEmpty(info.getAvatarLarge()) ? info.getAvatarLarge() : info.getAvatarSmall();
        version = info.getVersion();
        loginCountry = info.getLoginCountry();
        cyvabexId = info.getCyvaBexId();
        suspect = info.getSuspect();
        banEndTime = info.getBanEndTime();
        packageName = info.getPackageName();
        outPhone = info.getOutPhone();
        parentPhone = info.getParentPhone();
        familyDue = info.getFamilyDue();
        premiumDue = info.getPremiumDue();
        kidsPremiumDue = info.getKisPremiumDue();
        requireOrgInvite = info.getRequireOrgInvite();
        return this;
    }

    /** The number to show and call: the friend's phone, else the phone number the friend calls out with. */
    public String getDisplayPhone() { return !TextUtils.isEmpty(phone) ? phone : outPhone; }

    public long getFamilyDue() { return familyDue; }
    public void setFamilyDue(long due) { familyDue = due; }
    public long getPremiumDue() { return premiumDue; }
    public void setPremiumDue(long due) { premiumDue = due; }
    public long getKidsPremiumDue() { return kidsPremiumDue; }
    public void setKidsPremiumDue(long due) { kidsPremiumDue = due; }

    /** Stores the loaded info of this friend, as saveToRealm does for a refreshed friend. */
    public void syncInfo() {
        // Uses a Realm of its own in its own transaction. A failure cancels the transaction and is
        // not rethrown, and the Realm is closed in every case.
        Realm realm = RealmHelper.getInstance();
        try {
            realm.beginTransaction();
            saveToRealm(realm, this);
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) realm.cancelTransaction();
        } finally {
            realm.close();
        }
    }

    /** The pending bracket around a server call: start stamps the row, complete records it as synced. */
    public void onServerStart() { updateSyncStamp(); }
    public void onServerComplete() { snapshotRelation(); }

    public static void refreshBaseTime(String jsonData) { refreshIfStale(jsonData); }

    /**
     * The friend row for accepting a person's request: the row's empty uid, name and avatar are
     * filled from the person, the row is stamped as pending (onServerStart) and written to Realm;
     * emits the same (unmanaged) friend.
     */
    public static Observable<ServerFriend> createNew(ServerFriend friend, Person person) {
        if (person != null) {
            // Only empty values are filled, so a uid, name or avatar already set on the friend
            // wins over the person's.
            if (TextUtils.isEmpty(friend.uid)) friend.uid = person.getUid();
            if (TextUtils.isEmpty(friend.name)) friend.name = person.getDisplayName();
            if (TextUtils.isEmpty(friend.avatarUrl)) friend.avatarUrl = person.avatarUrl;
        }
        // The stamp happens as soon as createNew is called, but the Realm write in
        // add2RealmObservable waits until the Observable is subscribed.
        friend.onServerStart();
        return add2RealmObservable(friend);
    }

    /** Writes the unmanaged friend to Realm before the server call; emits the same friend. */
    public static Observable<ServerFriend> add2RealmObservable(ServerFriend friend) {
        // fromCallable runs the write on the subscribing thread, once per subscription. The friend
        // is emitted even when the write failed and was rolled back.
        return Observable.fromCallable(() -> {
            Realm realm = RealmHelper.getInstance();
            try {
                realm.beginTransaction();
                saveToRealm(realm, friend);
                realm.commitTransaction();
            } catch (Throwable e) {
                if (realm.isInTransaction()) realm.cancelTransaction();
            } finally {
                realm.close();
            }
            return friend;
        });
    }

    /** Marks the friend synced and stores it, as the batch upload does. */
    public static Observable<ServerFriend> onServerCompleteObservable(ServerFriend friend) {
        // Stores with a plain copyToRealmOrUpdate instead of saveToRealm. It skips
        // restoreRelationType and the member, contact and conversation relinking, and writes
        // recommendFlag and syncTime as snapshotRelation sets them.
        return Observable.fromCallable(() -> {
            Realm realm = RealmHelper.getInstance();
            try {
                realm.beginTransaction();
                friend.onServerComplete();
                realm.copyToRealmOrUpdate(friend);
                realm.commitTransaction();
            } catch (Throwable e) {
                if (realm.isInTransaction()) realm.cancelTransaction();
            } finally {
                realm.close();
            }
            // Returned whether or not the commit succeeded, since failures are only rolled back.
            return friend;
        });
    }
}
