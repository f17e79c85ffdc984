/*
 * Declares the conference operations the app calls, with a factory that binds an instance to its
 * callback. Several operations return an int while callback results carry an int operationId;
 * others return only a boolean. dealNotify is the way SDK notifications reach the instance.
 */
package com.zenrimex.cloud;

import java.util.List;
import java.util.Map;

/**
 * A conference of the cloud SDK as the app drives it: one at a time, its results and events
 * reported to the callback given to {@link #create}.
 */
public abstract class JCConference {

    public static final String TAG = "JCConference";

    public static JCConference create(JCConferenceCallback callback) {
        // Each call builds a new JCConferenceImpl holding the given callback.
        return new JCConferenceImpl(callback);
    }

    /** Hands on a notification of the SDK (name, operation number, JSON). */
    public abstract void dealNotify(String notifyName, int param1, String param2);


    public abstract JCConferenceInfo getConferenceInfo();

    public abstract int queryGoingConf(String confNumber);

    /**
     * confId is a String here, while callback events report the conference as an int id.
     */
    public abstract boolean start(String confId, boolean uploadVideo, Map config);

    public abstract boolean stop();

    public abstract int term(String confId);

    public abstract boolean join(String confId, boolean uploadVideo, Map config);

    public abstract boolean leave();

    public abstract boolean lock();

    public abstract int changeChairman(String userId);

    /**
     * Takes a raw List, so the element type is not checked at compile time.
     */
    public abstract boolean kick(List userIds);

    public abstract boolean mute(boolean mute, String userId);

    /**
     * muteAll takes no user id, unlike mute, which names one userId.
     */
    public abstract boolean muteAll(boolean mute);

    public abstract int delay(int delay);

    public abstract boolean enableUploadAudioStream(boolean enable);

    public abstract boolean enableUploadVideoStream(boolean enable);

    public abstract boolean enableAudioOutput(boolean enable);

    public abstract void enableParticipantVolumeChangedNotify(boolean enable);

    public abstract boolean setVideoStream(String camera);

    public abstract boolean requestVideo(String userId, int pictureSize);

    public abstract boolean requestScreenVideo(String uri, int pictureSize);

    public abstract boolean enableScreenShare(boolean enable);

    public abstract String getStatistics();

    public abstract int importCandidates(List candidates, String inviteInfo);

    public abstract int rejectCandidate(String confNumber);

    public abstract int reserve(JCConferenceReserveInfo reserveInfo);

    public abstract int editReserve(JCConferenceReserveInfo reserveInfo);

    /**
     * Deletes by a raw List of reservation uuids, whereas reserveAddMember and reserveRemoveSelf
     * take a single uuid.
     */
    public abstract int deleteReserve(List uuidList);

    public abstract int reserveAddMember(String uuid, JCConferenceReserveInfo.ReserveMember member);

    public abstract int reserveRemoveSelf(String uuid);

    public abstract int querySingleConf(String uuid);
}
