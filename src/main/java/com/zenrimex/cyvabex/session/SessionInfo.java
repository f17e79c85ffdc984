/*
 * Parcelable base for call and conference sessions. Each new instance takes a fresh id from
 * CameraManager, and a parcelled instance restores its id, timestamp and activity index in the
 * order writeToParcel writes them. resolveActivityClass fixes the activity index on first use and
 * maps it to one of two activity classes for each session kind. findById searches CallManager
 * first, then ConfManager.
 */
package com.zenrimex.cyvabex.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrimex.cyvabex.call.CallActivityA;
import com.zenrimex.cyvabex.call.CallActivityB;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.conf.ConfActivityA;
import com.zenrimex.cyvabex.conf.ConfActivityB;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.CameraManager;

public class SessionInfo implements Parcelable {

    public static final Creator<SessionInfo> CREATOR = new Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel source) {
            return readSession(source);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return newSessionArray(size);
        }

        public SessionInfo readSession(Parcel source) {
            return new SessionInfo(source);
        }

        public SessionInfo[] newSessionArray(int size) {
            return new SessionInfo[size];
        }
    };

    /**
     * Field initializers also run before the Parcel constructor body, so restoring a session still
     * draws an id from CameraManager before the parcelled id overwrites it.
     */
    private int sessionId = CameraManager.getInstance().nextSessionId();
    private long timestamp;
    /**
     * A value of -1 means not yet resolved. resolveActivityClass replaces it on first use and
     * keeps it afterwards.
     */
    private int activityIndex = -1;

    public SessionInfo() {}

    /**
     * The read order must match writeToParcel exactly (int, long, int). Changing one without the
     * other corrupts restored sessions.
     */
    protected SessionInfo(Parcel in) {
        sessionId = in.readInt();
        timestamp = in.readLong();
        activityIndex = in.readInt();
    }

    public final int getSessionId() {
        return sessionId;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    // The parity of the activity index picks between the A and B activity classes
    Class<?> resolveActivityClass() {
        // The session kind is decided by the runtime type, so any subclass that is not a CallItem
        // is routed to the conference activities.
        boolean isCall = this instanceof CallItem;
        if (activityIndex == -1) {
            if (isCall) {
                if (CallManager.getInstance().hasActiveSession(false)) {
                    // One more than the active session's index gives the opposite parity. For
                    // example, active index 4 (A class) gives 5, so the new session opens in the B
                    // class.
                    activityIndex = CallManager.getInstance().getCurrentSession().getActivityIndex() + 1;
                } else {
                    // With no active session of the same kind, the starting index comes from
                    // CameraManager.
                    activityIndex = CameraManager.getInstance().getCallActivityIndex();
                }
            } else {
                if (ConfManager.getInstance().hasActiveSession(false)) {
                    activityIndex = ConfManager.getInstance().getCurrentSession().getActivityIndex() + 1;
                } else {
                    activityIndex = CameraManager.getInstance().getConfActivityIndex();
                }
            }
        }
        if (isCall) {
            return activityIndex % 2 == 0 ? CallActivityA.class : CallActivityB.class;
        } else {
            return activityIndex % 2 == 0 ? ConfActivityA.class : ConfActivityB.class;
        }
    }

    @Override
    public String toString() {
        return "SessionInfo{" +
                "id=" + sessionId +
                '}';
    }

    /**
     * Call sessions take precedence when both managers know the id. Otherwise the result is
     * whatever ConfManager.findSession returns.
     */
    public static SessionInfo findById(int sessionId) {
        CallItem callItem = CallManager.getInstance().findSession(sessionId);
        if (callItem != null) return callItem;
        return ConfManager.getInstance().findSession(sessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionId);
        dest.writeLong(timestamp);
        dest.writeInt(activityIndex);
    }

    public boolean isCall() {
        return false;
    }

}
