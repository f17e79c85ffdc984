package com.zenrimex.cyvabex.session;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GlobalSessionManager;
import unnamed.ParcelCreatorDispatcher;

/**
 * Parcelable session; the parcel holds sessionId, startTime and state in that order.
 */
public class JTSession implements Parcelable {

    public static final Creator<JTSession> CREATOR = new ParcelCreatorDispatcher(9);

    /**
     * Field initializers run before any constructor body, so the parcel constructor also takes a
     * new id from the counter and then overwrites it.
     */
    public int sessionId = GlobalSessionManager.idCounter.getAndIncrement();
    public long startTime;

    /**
     * -1 until a state is set or read from a parcel.
     */
    public int state = -1;

    public JTSession() {

    }

    /**
     * Fields must be read in the same order and types that writeToParcel writes them.
     */
    public JTSession(Parcel in) {
        sessionId = in.readInt();
        startTime = in.readLong();
        state = in.readInt();
    }

    public int getId() {
        return sessionId;
    }

    /** The screen that shows this session (the call or conference screen); none for a bare session. */
    public Class getActivityClass() {
        return null;
    }

    public boolean isActive() {
        return false;
    }

    /** Whether the volume keys on this session's screen silence it: while its ring plays. */
    public boolean interceptsVolumeKeys() {
        return com.zenrimex.cyvabex.audio.JTRingManager.getInstance().counter.contains(getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "JTSession{" +
                "id=" + sessionId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionId);
        dest.writeLong(startTime);
        dest.writeInt(state);
    }
}
