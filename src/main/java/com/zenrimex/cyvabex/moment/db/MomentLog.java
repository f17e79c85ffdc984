/*
 * A Realm row for one entry in the moment activity log. It holds who acted (uid, name and an
 * optional linked friend row), which moment it concerns, a time, the moment's type, a description,
 * an emoji and a read flag. getItemType maps the moment type to a view type for a multi-type list
 * adapter. The row is parcelled for passing between screens, but only its plain fields travel. The
 * linked friend, file, moment and comment objects come back null. Person.create(MomentLog) reads
 * the linked friend when present, else uid and name.
 */
package com.zenrimex.cyvabex.moment.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.moment.db.MomentFile;

public class MomentLog extends RealmObject implements MultiItemEntity, Parcelable {

    public static final Creator<MomentLog> CREATOR = new Creator<MomentLog>() {
        @Override
        public MomentLog createFromParcel(Parcel in) {
            // Reads what writeToParcel writes, in its order; read comes as one byte.
            MomentLog log = new MomentLog();
            log.setId(in.readString());
            log.realmSet$type(in.readString());
            log.setUid(in.readString());
            log.setName(in.readString());
            log.setMomentId(in.readString());
            log.setUpdateTime(in.readLong());
            log.setMomentType(in.readString());
            log.setDescription(in.readString());
            log.setEmoji(in.readString());
            log.setRead(in.readByte() != 0);
            return log;
        }

        @Override
        public MomentLog[] newArray(int size) {
            return new MomentLog[size];
        }
    };

    /**
     * Realm's primary key; the id identifies the log row.
     */
    @PrimaryKey
    public String id;

    public String type;

    public String uid;

    public String name;

    /**
     * A linked Realm object; Person.create(MomentLog) prefers it over the plain uid and name.
     */
    public ServerFriend serverFriend;

    public String momentId;

    public long updateTime;

    public String momentType;

    public String description;

    public String emoji;

    /**
     * Travels as one byte in the parcel, 1 for true and 0 for false.
     */
    public boolean read;

    public MomentFile momentFile;

    public Moment moment;

    public MomentComment comment;

    public MomentLog() {
    }

    /**
     * The int argument is ignored.
     */
    public MomentLog(int i) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Plain accessors for type; CREATOR and writeToParcel use them in place of a getter and setter
     * pair.
     */
    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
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

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getMomentType() {
        return momentType;
    }

    public void setMomentType(String momentType) {
        this.momentType = momentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public MomentFile getMomentFile() {
        return momentFile;
    }

    public void setMomentFile(MomentFile momentFile) {
        this.momentFile = momentFile;
    }

    public Moment getMoment() {
        return moment;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }

    public MomentComment getComment() {
        return comment;
    }

    @Override
    public final int getItemType() {
        // Example: "Moment.Text" gives 3 and "Moment.Movie" gives 2. Any other value, including
        // null, gives 1.
        if ("Moment.Text".equals(this.getMomentType())) {
            return 3;
        } else if ("Moment.Movie".equals(this.getMomentType())) {
            return 2;
        }
        return 1;
    }

    public void setComment(MomentComment comment) {
        this.comment = comment;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // serverFriend, momentFile, moment and comment are not written, so they come back null
        // after a trip through a parcel.
        dest.writeString(this.getId());
        dest.writeString(this.realmGet$type());
        dest.writeString(this.getUid());
        dest.writeString(this.getName());
        dest.writeString(this.getMomentId());
        dest.writeLong(this.getUpdateTime());
        dest.writeString(this.getMomentType());
        dest.writeString(this.getDescription());
        dest.writeString(this.getEmoji());
        dest.writeByte(this.isRead() ? (byte) 1 : (byte) 0);
    }

    @Override
    public final String toString() {
        // The linked objects are printed through their own toString, so this string grows with
        // them.
        return "MomentLog{" +
                "id='" + getId() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                ", uid='" + getUid() + '\'' +
                ", name='" + getName() + '\'' +
                ", serverFriend=" + getServerFriend() +
                ", momentId='" + getMomentId() + '\'' +
                ", updateTime=" + getUpdateTime() +
                ", momentType='" + getMomentType() + '\'' +
                ", description='" + getDescription() + '\'' +
                ", emoji='" + getEmoji() + '\'' +
                ", read=" + isRead() +
                ", momentFile=" + getMomentFile() +
                ", moment=" + getMoment() +
                ", comment=" + getComment() +
                '}';
    }
}
