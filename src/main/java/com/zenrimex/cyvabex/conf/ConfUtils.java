/*
 * Formats conference participants and conference info as single-line strings, labelling each field
 * and putting string values in single quotes; null input gives a fixed placeholder instead of
 * throwing.
 */
package com.zenrimex.cyvabex.conf;

import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cloud.JCConferenceParticipant;

public abstract class ConfUtils {

    /**
     * Elements are joined with ", " and labelled by their array index, e.g. a two-element array
     * whose second slot is null gives "participant(0)[displayName='…', …, type=…],
     * participant(1)[null]".
     */
    public static String participant2String(JCConferenceParticipant... participants) {
        // A call with no arguments passes an empty array, which gets the same placeholder as a
        // null array.
        if (participants == null || participants.length == 0) {
            return "participant[null]";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < participants.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            // A null slot is printed with its index and then skipped, so later participants still
            // appear and no getter is called on null.
            if (participants[i] == null) {
                builder.append("participant(");
                builder.append(i);
                builder.append(")");
                builder.append("[null]");
                continue;
            }
            builder.append("participant(");
            builder.append(i);
            builder.append(")");
            builder.append("[");
            builder.append("displayName=");
            builder.append("'");
            builder.append(participants[i].getDisplayName());
            builder.append("'");
            builder.append(", ");
            builder.append("userId=");
            builder.append("'");
            builder.append(participants[i].getUserId());
            builder.append("'");
            builder.append(", ");
            builder.append("isChairman=");
            builder.append(participants[i].isChairman());
            builder.append(", ");
            builder.append("isJoined=");
            builder.append(participants[i].isJoined());
            builder.append(", ");
            builder.append("isMute=");
            builder.append(participants[i].isMute());
            builder.append(", ");
            builder.append("isAudio=");
            builder.append(participants[i].isAudio());
            builder.append(", ");
            builder.append("isVideo=");
            builder.append(participants[i].isVideo());
            builder.append(", ");
            builder.append("isHandUp=");
            builder.append(participants[i].isHandUp());
            builder.append(", ");
            builder.append("role=");
            builder.append(participants[i].getRole());
            builder.append(", ");
            builder.append("type=");
            builder.append(participants[i].getType());
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * Title, confNumber, creator and extra are quoted and video is not; a null string from a
     * getter prints as null through string concatenation.
     */
    public static String conferenceInfo2String(JCConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return "conferenceInfo[null]";
        }
        return "conferenceInfo["
                + "title='" + conferenceInfo.getTitle() + "'"
                + ", confNumber='" + conferenceInfo.getConfNumber() + "'"
                + ", creator='" + conferenceInfo.getCreator() + "'"
                + ", video=" + conferenceInfo.getVideo()
                + ", extra='" + conferenceInfo.getExtra() + "'"
                + "]";
    }
}
