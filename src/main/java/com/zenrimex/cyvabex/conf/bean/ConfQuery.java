/*
 * Holds a found conference's number, group id, video flag and members. It is either filled from
 * the server's JCConferenceInfo and participant list, with the group id read out of the info's
 * extra JSON, or left empty for a caller to set confNumber. It is Parcelable so it can be passed
 * between screens. The parcel carries only the number, the group id, the video flag and each
 * member's uid, name, joined, chairman and video flags. After a round trip confInfo and each
 * member are null, and the other participant state (audio, mute, hand) is back at its defaults.
 */
package com.zenrimex.cyvabex.conf.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A conference found by number or group: its number, group, kind and members. Built from the
 * server's answer, or with only confNumber set to join by number.
 */
public class ConfQuery implements Parcelable {

    private String confNumber;
    /**
     * Starts as "" so a query made with the no-argument constructor gives an empty id rather than
     * null.
     */
    private String serverGroupId = "";
    private boolean isVideo;
    private final List<ConfParticipant> participantList = new ArrayList<>();
    private JCConferenceInfo confInfo;

    public ConfQuery() {
    }

    /**
     * participants is a raw list and each element is cast to JCConferenceParticipant, so any other
     * element type throws ClassCastException here; members keep the list's order.
     */
    public ConfQuery(JCConferenceInfo conferenceInfo, List participants) {
        confInfo = conferenceInfo;
        confNumber = conferenceInfo.getConfNumber();
        isVideo = conferenceInfo.getVideo();
        serverGroupId = groupIdOf(conferenceInfo.getExtra());
        for (Object participant : participants) {
            participantList.add(ConfParticipant.create((JCConferenceParticipant) participant));
        }
    }

    /** The group id that the conference's extra info names, or "". */
    private static String groupIdOf(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        // Looks in two places: when the extra JSON has a non-empty ConfMoreInfo string, that
        // string is parsed as JSON and the key is read from it, otherwise the key is read from the
        // top level. For example {"ConfMoreInfo":"{\"MtcConfGroupIdKey\":\"g1\"}"} gives "g1".
        // Malformed JSON at either step gives "".
        try {
            JSONObject json = new JSONObject(extra);
            String moreInfo = json.optString("ConfMoreInfo");
            if (!TextUtils.isEmpty(moreInfo)) {
                json = new JSONObject(moreInfo);
            }
            return json.optString("MtcConfGroupIdKey");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes; booleans travel as ints, 0 meaning
     * false, and each member is rebuilt from uid and display name alone.
     */
    protected ConfQuery(Parcel in) {
        confNumber = in.readString();
        serverGroupId = in.readString();
        isVideo = in.readInt() != 0;
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            ConfParticipant participant = new ConfParticipant(Person.create("", in.readString(), in.readString()));
            participant.setJoined(in.readInt() != 0);
            participant.setChairman(in.readInt() != 0);
            participant.setVideo(in.readInt() != 0);
            participantList.add(participant);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confNumber);
        dest.writeString(serverGroupId);
        dest.writeInt(isVideo ? 1 : 0);
        // The count is written before the members so the reading constructor knows how many
        // five-field records follow.
        dest.writeInt(participantList.size());
        for (ConfParticipant participant : participantList) {
            dest.writeString(participant.getPerson().getUid());
            dest.writeString(participant.getPerson().getDisplayName());
            dest.writeInt(participant.isJoined() ? 1 : 0);
            dest.writeInt(participant.isChairman() ? 1 : 0);
            dest.writeInt(participant.isVideo() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfQuery> CREATOR = new Creator<ConfQuery>() {
        @Override
        public ConfQuery createFromParcel(Parcel in) {
            return new ConfQuery(in);
        }

        @Override
        public ConfQuery[] newArray(int size) {
            return new ConfQuery[size];
        }
    };

    public String getConfNumber() {
        return confNumber;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public String getServerGroupId() {
        return serverGroupId;
    }

    public void setServerGroupId(String serverGroupId) {
        this.serverGroupId = serverGroupId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * Both getters return the same internal list, not a copy, so a change made through either
     * shows in this query.
     */
    public List<ConfParticipant> getParticipantList() {
        return participantList;
    }

    public List<ConfParticipant> getParticipants() {
        return participantList;
    }

    /** The server's answer this was built from; null when built by hand or read from a parcel. */
    public JCConferenceInfo getConfInfo() {
        return confInfo;
    }
}
