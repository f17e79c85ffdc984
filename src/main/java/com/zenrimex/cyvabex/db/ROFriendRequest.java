/*
 * Stores one friend request per user as a Realm row that can also be written to a Parcel.
 * writeToParcel flattens the uid, the linked friend, the expired flag and, behind a presence byte,
 * the fields of the newest ROFriendRequestInfo. CREATOR reads them back in the same order into a
 * new object. isAccepted defers to the linked ServerFriend.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The friend request of one user (one row a uid): the user and the newest request message. A newer
 * message replaces the info and clears the expired flag.
 */
public class ROFriendRequest extends RealmObject implements Parcelable {

    /** Reads what writeToParcel writes: the uid, the friend, the expired flag and the newest message. */
    public static final Creator<ROFriendRequest> CREATOR = new Creator<ROFriendRequest>() {
        @Override
        public ROFriendRequest createFromParcel(Parcel in) {
            // The request is made with new, so the result is a plain object and not a row read
            // from the database. The reads below follow writeToParcel's order exactly; reordering
            // either side shifts every later field.
            ROFriendRequest request = new ROFriendRequest();
            request.uid = in.readString();
            request.serverFriend = in.readParcelable(ServerFriend.class.getClassLoader());
            request.expired = in.readByte() != 0;
            // This is the presence byte written for requestInfo: 0 leaves requestInfo null and
            // reads nothing more.
            if (in.readByte() != 0) {
                ROFriendRequestInfo info = new ROFriendRequestInfo();
                info.imdnId = in.readString();
                info.uid = in.readString();
                info.applyId = in.readLong();
                info.message = in.readString();
                info.from = in.readString();
                info.time = in.readLong();
                info.groupName = in.readString();
                info.read = in.readByte() != 0;
                request.requestInfo = info;
            }
            return request;
        }

        @Override
        public ROFriendRequest[] newArray(int size) {
            return new ROFriendRequest[size];
        }
    };

    @PrimaryKey
    public String uid;
    public ServerFriend serverFriend;
    public boolean expired;
    public ROFriendRequestInfo requestInfo;

    public String getUid() {
        return uid;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Returns this so the flag can be set inside a chained call.
     */
    public ROFriendRequest setExpired(boolean expired) {
        this.expired = expired;
        return this;
    }

    public ROFriendRequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(ROFriendRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    /** The newest request message. */
    /** Whether the request's friend has accepted (the server holds the relation as friend). */
    public boolean isAccepted() {
        // False when no friend row is linked, so a request whose serverFriend is null counts as
        // not accepted.
        return serverFriend != null && serverFriend.isAccepted();
    }

    public ROFriendRequestInfo getLastInfo() {
        return requestInfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeParcelable(serverFriend, flags);
        dest.writeByte((byte) (expired ? 1 : 0));
        // The byte is 1 when requestInfo follows and 0 when it is null; createFromParcel branches
        // on it.
        dest.writeByte((byte) (requestInfo != null ? 1 : 0));
        if (requestInfo != null) {
            dest.writeString(requestInfo.imdnId);
            dest.writeString(requestInfo.uid);
            dest.writeLong(requestInfo.applyId);
            dest.writeString(requestInfo.message);
            dest.writeString(requestInfo.from);
            dest.writeLong(requestInfo.time);
            dest.writeString(requestInfo.groupName);
            dest.writeByte((byte) (requestInfo.read ? 1 : 0));
        }
    }
}
