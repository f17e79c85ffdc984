/*
 * A person is a plain, parcelable copy of whoever the app shows: a friend row, a group member, a
 * group, a contact, a call or conversation peer, or a bare uid. Static factories read a source
 * object and, where it links a ServerFriend, route through fromServerFriend, then override the
 * name with the source's own. toServerFriend copies most fields back under the same field pairing.
 * Navigation arguments ride in the extras map under "arg_" keys, which the putUserInfo chain
 * fills. The parcel carries the extras with about two dozen fixed fields. Equality rests on uid
 * alone.
 */
package com.zenrimex.cyvabex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.CallConversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.JTOrg;
import unnamed.DurationFormatter;
import unnamed.ElementMapper;
import unnamed.MemberUtils;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import unnamed.Logger;

/**
 * 抽象人对象
 */
public class Person implements Parcelable, Cloneable {

    // Reads back exactly what writeToParcel writes, in the same order.
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            // Fields that writeToParcel does not write come back at their defaults after a trip
            // through a parcel. These are onlineState, lastOnlineTime, isMuted, isPinned, sex,
            // pinyin and the fields declared below writeToParcel.
            Person p = new Person();
            p.serverId = in.readString();
            p.uid = in.readString();
            p.displayName = in.readString();
            p.avatarUrl = in.readString();
            p.remark = in.readString();
            p.phone = in.readString();
            p.email = in.readString();
            p.cyvaBexId = in.readString();
            p.relationship = in.readString();
            p.relationType = in.readInt();
            p.packageName = in.readString();
            p.introduction = in.readString();
            p.version = in.readString();
            p.loginCountry = in.readString();
            p.lastOnline = in.readLong();
            p.createdAt = in.readLong();
            p.createTime = in.readLong();
            p.updateTime = in.readLong();
            p.expireTime = in.readLong();
            p.friendStatus = in.readInt();
            p.nickName = in.readString();
            p.memberRole = in.readString();
            p.isFavorite = in.readByte() != 0;
            p.isBlocked = in.readByte() != 0;
            // The extras come last, as a count followed by that many key and value string pairs.
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readString();
                String value = in.readString();
                p.extras.put(key, value);
            }
            return p;
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    public String serverId;
    public String uid;
    public String displayName;
    public String nickName;
    public String remark;
    public String phone;
    public String email;
    public String avatarUrl;
    public String cyvaBexId;
    public String relationship;

    public int relationType;

    public long lastOnline;
    /**
     * 在线状态.
     */
    public int onlineState;
    /**
     * 最后在线时间.
     */
    public long lastOnlineTime;

    /**
     * 版本号.
     */
    public String version;

    /**
     * 包名.
     */
    public String packageName;


    /**
     * 登录国家.
     */
    public String loginCountry;
    public String introduction;
    public boolean isMuted;
    public boolean isPinned;
    public boolean isBlocked;
    public String memberRole;
    public boolean isFavorite;
    public long createdAt;
    public long createTime;
    public long updateTime;
    public long expireTime;
    public long sex;
    public String pinyin;
    public int friendStatus;
    /**
     * A raw map; to be parcelled, every key and value must be a String, because writeToParcel
     * casts each one.
     */
    public Map extras;

    public Person() {
        // Every new Person starts with relationType 15 until a factory or caller sets it.
        relationType = 15;
        extras = new HashMap<>();
    }

    /**
     * The int argument is ignored; this builds the same object as the no-argument constructor.
     */
    public Person(int i) {
        this();
    }

    /**
     * These setters write fixed "arg_" keys into extras. Setting a key again replaces its earlier
     * value.
     */
    public final void setFrom(String from) {
        extras.put("arg_from", from);
    }

    public final void setFromPage(String page) {
        extras.put("arg_from_page", page);
    }

    public final void setGroupName(String groupName) {
        extras.put("arg_group_name", groupName);
    }

    public final void setGroupMemberName(String name) {
        extras.put("arg_group_member_name", name);
    }

    public final void setPreviousPage(String page) {
        extras.put("arg_previous_page", page);
    }

    public static Person copy(Person person) {
        try {
            // Object.clone makes a shallow copy, so the copy and the original share one extras
            // map; a put on either shows in both.
            return (Person) person.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error("JTError", "Person.create fail", e);
        }
        // Reached only if clone throws. The fallback keeps just uid and displayName, with the
        // constructor defaults for the rest.
        Person copy = new Person();
        copy.uid = person.uid;
        copy.displayName = person.displayName;
        return copy;
    }

    // 公共创建方法
    public static Person create(String serverId, String uid, String displayName) {
        Person person = new Person();
        person.serverId = serverId;
        person.uid = uid;
        person.displayName = displayName;
        return person;
    }

    public static Person fromServerFriend(ServerFriend friend) {
        // The pairing here is remark from getPhone, phone from getAlias, email from getSignature
        // and introduction from getRemarkPinyin. toServerFriend writes the same pairs back, so
        // these values survive a round trip.
        Person person = create(friend.getIdentityKey(), friend.getUid(), DurationFormatter.name(friend, null));
        person.avatarUrl = friend.getAvatarUrl();
        person.remark = friend.getPhone();
        person.phone = friend.getAlias();
        person.email = friend.getSignature();
        person.cyvaBexId = friend.getCyvabexId();
        person.relationship = friend.getRelationship();
        person.relationType = friend.getRelationType();
        person.packageName = friend.getPackageName();
        person.introduction = friend.getRemarkPinyin();
        person.version = friend.getVersion();
        person.loginCountry = friend.getLoginCountry();
        person.onlineState = friend.getOnlineState();
        person.lastOnlineTime = friend.getLastOnlineTime();
        person.isMuted = DurationFormatter.isMuted(friend);
        person.isPinned = DurationFormatter.isPinned(friend);
        person.sex = friend.getSex();
        person.pinyin = friend.getPinyin();
        person.lastOnline = friend.getLastOnline();
        person.createdAt = friend.getCreatedAt();
        person.createTime = friend.getCreateTime();
        person.updateTime = (long) friend.getUpdateTime();
        person.expireTime = friend.getExpireTime();
        person.friendStatus = friend.getFriendStatus();
        person.nickName = friend.getNickName();
        person.isFavorite = friend.isFavorite();
        return person;
    }

    public static Person fromServerMember(ServerMember member) {
        Person person;
        // The signed-in user's own membership is built from the profile's friend row, not from the
        // member row. The member's display name then replaces the friend's.
        if (TextUtils.equals(member.getUid(), JTProfileManager.getInstance().getUeUid())) {
            person = fromServerFriend(JTProfileManager.getInstance().toServerFriend());
            person.displayName = MemberUtils.getDisplayName(member);
        } else if (member.getServerFriend() != null) {
            person = fromServerFriend(member.getServerFriend());
            person.displayName = MemberUtils.getDisplayName(member);
        } else {
            person = create(null, member.getUid(), MemberUtils.getDisplayName(member));
        }
        // memberRole takes the member's getName value, separately from the display name set above.
        person.memberRole = member.getName();
        return person;
    }

    public static Person fromServerGroup(ServerGroup group) {
        // The group id goes into uid and serverId stays null; isGroup tests uid to tell these
        // apart.
        return create(null, group.getGroupId(), group.getName());
    }

    public static Person fromContact(Contact contact) {
        Person person;
        // In both branches the contact's remark replaces whatever fromServerFriend copied into
        // remark.
        if (contact.getServerFriend() != null) {
            person = fromServerFriend(contact.getServerFriend());
            person.remark = contact.getRemark();
        } else {
            person = create(contact.getServerId(), contact.getUid(), contact.getDisplayName());
            person.remark = contact.getRemark();
        }
        return person;
    }

    public static Person create(CallLog callLog) {
        return fromCallLog(callLog);
    }

    public static Person create(Conversation conversation) {
        // A Conversation is handled like a group member: the friend row when linked, otherwise the
        // conversation's serverId, uid and display name.
        return fromGroupMember(conversation);
    }

    public static Person fromCallLog(CallLog callLog) {
        return create(callLog.getServerId(), callLog.getUid(), callLog.getDisplayName());
    }

    /**
     * A linked friend row wins. Otherwise only the moment's uid and name are set, with a null
     * serverId.
     */
    public static Person fromContactInfo(Moment momentRealm) {
        if (momentRealm.getServerFriend() != null) {
            return fromServerFriend(momentRealm.getServerFriend());
        }
        return create(null, momentRealm.getUid(), momentRealm.getName());
    }

    public static Person fromGroupMember(Conversation conversation) {
        if (conversation.getServerFriend() != null) {
            Person member = fromServerFriend(conversation.getServerFriend());
            // The friend's data is kept, but the name is the conversation's display name.
            member.displayName = ConversationsKt.getDisplayName(conversation);
            return member;
        } else {
            return create(conversation.getServerId(), conversation.getUid(), ConversationsKt.getDisplayName(conversation));
        }
    }

    public static Person fromConversation(CallConversation conversation) {
        // The order of checks is friend, then group, then bare uid. In every branch the display
        // name is the ElementMapper name of the conversation.
        if (conversation.getServerFriend() != null) {
            final Person person = fromServerFriend(conversation.getServerFriend());
            person.displayName = ElementMapper.name(conversation);
            return person;
        } else if (conversation.getGroup() != null) {
            final Person person = fromServerGroup(conversation.getGroup());
            person.displayName = ElementMapper.name(conversation);
            return person;
        } else {
            // Without a friend or a group, there is no serverId.
            return Person.create(null, conversation.getUid(), ElementMapper.name(conversation));
        }
    }

    /** The peer of a call-log conversation: its friend, else its group, else its uid, under the conversation's name. */
    public static Person fromConversation(com.zenrimex.cyvabex.calllog.CallConversation conversation) {
        // The name is computed once and applied in every branch, including the bare uid branch,
        // which returns early with it.
        String name = com.zenrimex.cyvabex.calllog.CallConversationsKt.getDisplayName(conversation);
        final Person person;
        if (conversation.getServerFriend() != null) {
            person = fromServerFriend(conversation.getServerFriend());
        } else if (conversation.getGroup() != null) {
            person = fromServerGroup(conversation.getGroup());
        } else {
            return Person.create(null, conversation.getUid(), name);
        }
        person.displayName = name;
        return person;
    }

    public static Person fromRecord(JTOrg entity) {
        // Each linked Realm object is used only if it is unmanaged or still valid, so a deleted
        // row falls through to the next source. The order is friend, group, member, then the
        // record's own uid, name and avatar.
        if (entity.getServerFriend() != null && (!entity.getServerFriend().isManaged() || entity.getServerFriend().isValid())) {
            return fromServerFriend(entity.getServerFriend());
        }
        if (entity.serverGroup != null && (!entity.serverGroup.isManaged() || entity.serverGroup.isValid())) {
            return fromServerGroup(entity.serverGroup);
        }
        if (entity.serverMember != null && (!entity.serverMember.isManaged() || entity.serverMember.isValid())) {
            return fromServerMember(entity.serverMember);
        }
        final Person person = create(null, entity.getUid(), entity.getName());
        person.avatarUrl = entity.avatarUrl;
        return person;
    }

    public final ServerFriend toServerFriend() {
        // serverId, memberRole, isBlocked, isFavorite and extras are not copied into the friend
        // row.
        ServerFriend serverFriend = new ServerFriend();
        serverFriend.uid = uid;
        serverFriend.name = displayName;
        serverFriend.avatarUrl = avatarUrl;
        serverFriend.phone = remark;
        serverFriend.alias = phone;
        serverFriend.signature = email;
        serverFriend.cyvabexId = cyvaBexId;
        serverFriend.relationship = relationship;
        // relationType goes through its setter, unlike the other fields, which are assigned
        // directly.
        serverFriend.setRelationType(relationType);
        serverFriend.packageName = packageName;
        serverFriend.remarkPinyin = introduction;
        serverFriend.version = version;
        serverFriend.loginCountry = loginCountry;
        serverFriend.onlineState = onlineState;
        serverFriend.lastOnlineTime = lastOnlineTime;
        // The booleans become 1 or 0 in the friend row.
        serverFriend.mute = isMuted ? 1 : 0;
        serverFriend.pinned = isPinned ? 1 : 0;
        serverFriend.sex = sex;
        serverFriend.pinyin = pinyin;
        serverFriend.lastOnline = lastOnline;
        serverFriend.createdAt = createdAt;
        serverFriend.createTime = createTime;
        serverFriend.updateTime = updateTime;
        serverFriend.expireTime = expireTime;
        serverFriend.friendStatus = friendStatus;
        final String n = nickName;
        // An empty or null nickName falls back to displayName, so the row always gets a nickName
        // when a name is known.
        serverFriend.nickName = TextUtils.isEmpty(n) ? displayName : n;
        return serverFriend;
    }

    @Override
    public final String toString() {
        // Meant for logs. It leaves out serverId, remark, phone, email and the extras.
        return "Person{" +
                "uid='" + uid + '\'' +
                ", displayName='" + displayName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", relationType=" + relationType +
                ", relationship='" + relationship + '\'' +
                ", cyvaBexId='" + cyvaBexId + '\'' +
                ", onlineState=" + onlineState +
                ", lastOnlineTime=" + lastOnlineTime +
                ", version='" + version + '\'' +
                ", packageName='" + packageName + '\'' +
                ", loginCountry='" + loginCountry + '\'' +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Person person = (Person) o;
        // Two persons with the same uid are equal whatever their other fields; two with null uids
        // are also equal.
        return Objects.equals(uid, person.uid);
    }

    @Override
    public final int hashCode() {
        // Hashes uid only, matching equals, so a set keeps one person per uid.
        return Objects.hashCode(uid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must stay exactly as CREATOR reads it; a field added on one side only
        // shifts every later read.
        dest.writeString(this.serverId);
        dest.writeString(this.uid);
        dest.writeString(this.displayName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.remark);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.cyvaBexId);
        dest.writeString(this.relationship);
        dest.writeInt(this.relationType);
        dest.writeString(this.packageName);
        dest.writeString(this.introduction);
        dest.writeString(this.version);
        dest.writeString(this.loginCountry);
        dest.writeLong(this.lastOnline);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.friendStatus);
        dest.writeString(this.nickName);
        dest.writeString(this.memberRole);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);

        // A null extras map fails here on size().
        dest.writeInt(this.extras.size());
        for (@SuppressWarnings("rawtypes")
        Map.Entry entry : (Set<Map.Entry>) this.extras.entrySet()) {
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }
    }

    // Read under these names by the callers; uri, birthday and gender are kept as the callers pass them.
    public String uri;
    public long birthday;
    // The subscription end times copied from the friend row (0 = none).
    public long familyDue;
    public long premiumDue;
    public long kidsPremiumDue;

    public long getFamilyDue() { return familyDue; }

    public void setFamilyDue(long familyDue) { this.familyDue = familyDue; }

    public long getPremiumDue() { return premiumDue; }

    public void setPremiumDue(long premiumDue) { this.premiumDue = premiumDue; }

    public long getKidsPremiumDue() { return kidsPremiumDue; }

    public void setKidsPremiumDue(long kidsPremiumDue) { this.kidsPremiumDue = kidsPremiumDue; }
    public String gender;
    public String alias;
    public String outPhone;

    public String getUid() { return uid; }
    public Person setUid(String uid) { this.uid = uid; return this; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    /**
     * getName and setName read and write displayName; there is no separate name field.
     */
    public String getName() { return displayName; }
    public void setName(String name) { this.displayName = name; }
    public String getPhone() { return phone; }
    public Person setPhone(String phone) { this.phone = phone; return this; }
    public String getUri() { return uri; }
    public Person setUri(String uri) { this.uri = uri; return this; }
    public Person setCyvaBexId(String cyvaBexId) { this.cyvaBexId = cyvaBexId; return this; }
    public String getLoginCountry() { return loginCountry; }
    public String getCyvaBexId() { return cyvaBexId; }
    public String getRelationship() { return relationship; }
    public String getPackageName() { return packageName; }
    public long getExpireTime() { return expireTime; }
    /**
     * All avatar getters and setters share avatarUrl, so setting one size changes every size.
     */
    public String getAvatar() { return avatarUrl; }
    public void setAvatar(String url) { this.avatarUrl = url; }
    public String getAvatarSmall() { return avatarUrl; }
    public void setAvatarSmall(String url) { this.avatarUrl = url; }
    public String getAvatarLarge() { return avatarUrl; }
    public void setAvatarLarge(String url) { this.avatarUrl = url; }
    public String getAvatarThumb() { return avatarUrl; }
    public void setAvatarThumb(String url) { this.avatarUrl = url; }
    public long getBirthday() { return birthday; }
    public Person setBirthday(long birthday) { this.birthday = birthday; return this; }
    public String getGender() { return gender; }
    public Person setGender(String gender) { this.gender = gender; return this; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getOutPhone() { return outPhone; }
    public void setOutPhone(String outPhone) { this.outPhone = outPhone; }
    public void setRelationship(String relationship) { this.relationship = relationship; }

    /** Relation types as ServerFriend reads them: 13 friend, 16 blocked. */
    public boolean isFriendPeople() { return relationType == 13; }
    public boolean isBlockedPeople() { return relationType == 16; }

    /** An account of the app (a 9999_ uid), not a phone contact. */
    public boolean isCyvaBex() { return MtcExtUtils.Mtc_UserIsValidUid(uid); }
    public boolean isCyvaBexUser() { return isCyvaBex(); }

    /** The app team's own account ("0_1"), which sends the system messages. */
    public boolean isJusTeam() { return "0_1".equals(uid); }

    /** A phone contact: no group and no account of the app. */
    public boolean isContactPeople() { return !isGroup() && !isCyvaBex() && !isJusTeam(); }

    /** A group's id stands in uid (fromServerGroup). */
    public boolean isGroup() { return MtcExtUtils.Mtc_GroupIsValidGroupId(uid); }

    /** A Person is a plain copy of its Realm record, so it stays usable after the realm closes as long as it names someone. */
    public boolean isRealmValid() { return !TextUtils.isEmpty(uid); }

    /** The extras map under the name the info pages read it by. */
    public Map getUserInfo() { return extras; }
    /**
     * Unlike setExtra, this stores the map as given, including null, which writeToParcel cannot
     * handle.
     */
    public Person setUserInfo(Map userInfo) { this.extras = userInfo; return this; }

    /** The extras replaced by a given map; null leaves them empty (extras stay non-null). */
    public Person setExtra(Map extra) { this.extras = extra == null ? new HashMap<>() : extra; return this; }
    /**
     * Replaces the whole extras map rather than merging into it, so earlier "arg_" values are
     * lost.
     */
    public Person putExtraInfo(Map extra) { return setExtra(extra); }

    /** The group member name putUserInfoMemberName/setGroupMemberName stored. */
    public String getGroupAlias() { return (String) extras.get("arg_group_member_name"); }

    /** The chat settings the details page shows. */
    public boolean isMute() { return isMuted; }
    /**
     * isSticky reports isPinned.
     */
    public boolean isSticky() { return isPinned; }

    /** The kid's parent phone (profile prop "parentPhone"), beside outPhone. */
    public String parentPhone;
    public String getParentPhone() { return parentPhone; }
    public void setParentPhone(String parentPhone) { this.parentPhone = parentPhone; }

    /** This person in a Bundle under "arg_person", as the pages read it back. */
    public android.os.Bundle toBundle() {
        android.os.Bundle bundle = new android.os.Bundle();
        // Passes through Parcel, so the receiver gets only the parcelled fields, not this object.
        bundle.putParcelable("arg_person", this);
        return bundle;
    }

    public static Person fromBundle(android.os.Bundle bundle) {
        // A null bundle gives null. A bundle without "arg_person" gives null from getParcelable.
        return bundle == null ? null : (Person) bundle.getParcelable("arg_person");
    }

    /** The friend with this uid as a person, else a person with only the uid. */
    public static Person fromId(String uid) {
        // The Realm instance closes when the block ends. fromServerFriend has already copied the
        // values, so the returned person does not depend on it.
        try (io.realm.Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance()) {
            ServerFriend friend = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
            if (friend != null) {
                return fromServerFriend(friend);
            }
        }
        // With no stored friend, only uid is set and every other field keeps its default.
        Person person = new Person();
        person.uid = uid;
        return person;
    }

    /**
     * These return this so calls chain. putUserInfoAddFrom and putUserInfoFrom write the same key,
     * and so do putUserInfoFromPage and putUserInfoTrackFrom, so the last call wins.
     */
    public Person putUserInfoAddFrom(String from) { setFrom(from); return this; }
    public Person putUserInfoFromPage(String page) { setFromPage(page); return this; }
    /** The person as an info card opens it from page (the card's "from page"). */
    public Person toInfoParams(String page) { return putUserInfoFromPage(page); }
    public Person putUserInfoGroupName(String groupName) { setGroupName(groupName); return this; }
    public Person putUserInfoMemberName(String name) { setGroupMemberName(name); return this; }
    public Person putUserInfoPreviousPage(String page) { setPreviousPage(page); return this; }
    public Person putUserInfoFromPath(String path) { extras.put("arg_from_path", path); return this; }
    public Person putUserInfoFrom(String from) { setFrom(from); return this; }
    public Person putUserInfoTrackFrom(String page) { setFromPage(page); return this; }
    public Person putUserInfoAction(String action) { extras.put("arg_action", action); return this; }
    public Person putUserInfoSource(String source) { extras.put("arg_source", source); return this; }
    public Person putUserInfoTab(String tab) { extras.put("arg_tab", tab); return this; }

    /**
     * Aliases that forward to the from... factories, so every overload gives the same result as
     * its target.
     */
    public static Person create(ServerFriend friend) { return fromServerFriend(friend); }
    public static Person fromFriend(ServerFriend friend) { return fromServerFriend(friend); }
    public static Person from(ServerFriend friend) { return fromServerFriend(friend); }
    public static Person fromMember(ServerMember member) { return fromServerMember(member); }
    public static Person create(Moment moment) { return fromContactInfo(moment); }
    public static Person create(ServerMember member) { return fromServerMember(member); }
    public static Person create(Contact contact) { return fromContact(contact); }
    /** A Facebook friend as a person: the friend row's user once known, else the Facebook id and name. */
    public static Person create(com.zenrimex.cyvabex.facebook.friends.FacebookFriend friend) { return friend.getServerFriend() != null ? fromServerFriend(friend.getServerFriend()) : create(null, friend.uid, friend.name); }
    public static Person create(ServerGroup group) { return fromServerGroup(group); }

    /** The author of a moment log: the stored friend when there is one. */
    public static Person create(MomentLog log) {
        // Without a friend row, only the log's uid and name are taken, and serverId is null.
        return log.getServerFriend() != null ? fromServerFriend(log.getServerFriend()) : create(null, log.getUid(), log.getName());
    }
    public static Person create(JTOrg org) { return fromRecord(org); }
    /** The peer of a call conversation: its uid and name. */
    public static Person create(com.zenrimex.cyvabex.calllog.CallConversation conversation) { return create(null, conversation.getUid(), conversation.getName()); }

    /** The peer of a second-phone SMS conversation: its stored friend, else its uid, with the SMS number. */
    public static Person create(com.zenrimex.cyvabex.calllog.OutSMSConversation conversation) {
        ServerFriend friend = conversation.getServerFriend();
        // Without a friend row, the SMS number also becomes the display name.
        Person person = friend != null ? fromServerFriend(friend) : create(null, conversation.getUid(), conversation.getPhone());
        // A null number leaves the friend's own phone field as fromServerFriend set it.
        if (conversation.getPhone() != null) {
            person.phone = conversation.getPhone();
        }
        return person;
    }
}
