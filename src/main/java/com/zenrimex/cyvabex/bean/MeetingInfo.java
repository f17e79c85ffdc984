/*
 * Holds one meeting update (an update type code, the member list and a camera flag) and turns it
 * into display text. getText switches on the type code. For a start update it finds the sender
 * through getSenderMeetingMember and checks the signed-in account's uid with isMemberParticipated.
 * Every member lookup treats a null member list as having no members.
 */
package com.zenrimex.cyvabex.bean;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zenrimex.cyvabex.App;
import com.zenrimex.cyvabex.account.AccountManager;
import com.cyvabex.AppResourceIds;

import java.util.List;

public class MeetingInfo {
    public static final int UPDATE_TYPE_MEETING_START = 100;
    public static final int UPDATE_TYPE_MEETING_DISMISS = 101;
    public static final int UPDATE_TYPE_MEETING_UPDATE = 102;
    int GroupUpdateType;
    List<MeetingMember> Members;
    boolean CameraOn;

    /**
     * Returns an empty string for UPDATE_TYPE_MEETING_UPDATE, for any unlisted code, and for a
     * start update that has no member flagged as sender.
     */
    public String getText() {
        Resources resources = App.getInstance().getResources();
        int groupUpdateType = getGroupUpdateType();
        String text = "";
        switch (groupUpdateType) {
            case UPDATE_TYPE_MEETING_START:
                MeetingMember senderMeetingMember = getSenderMeetingMember();
                if (senderMeetingMember != null) {
                    // The invite wording is used only when the current user is listed and is not
                    // the sender. With members A (sender) and B: if the current uid is B, the text
                    // is an invite from A; if it is A, or the user is not listed, the text is
                    // started by A.
                    if (isMemberParticipated(AccountManager.getInstance().getUid()) && !TextUtils.equals(senderMeetingMember.getUid(), AccountManager.getInstance().getUid())) {
                        text = resources.getString(AppResourceIds.string.meeting_invite_from, senderMeetingMember.getDisplayName());
                    } else {
                        text = resources.getString(AppResourceIds.string.meeting_started_by, senderMeetingMember.getDisplayName());
                    }
                }
                break;
            case UPDATE_TYPE_MEETING_DISMISS:
                text = resources.getString(AppResourceIds.string.meeting_dismissed);
                break;
        }
        return text;
    }

    /**
     * Returns the first member flagged as sender and ignores any later ones. Returns null when the
     * list is null or no member is flagged.
     */
    public MeetingMember getSenderMeetingMember() {
        if (Members == null) {
            return null;
        }
        for (MeetingMember member : Members) {
            if (member.isSender()) {
                return member;
            }
        }
        return null;
    }


    public int getGroupUpdateType() {
        return GroupUpdateType;
    }

    public void setGroupUpdateType(int groupUpdateType) {
        GroupUpdateType = groupUpdateType;
    }

    public List<MeetingMember> getMembers() {
        return Members;
    }

    public void setMembers(List<MeetingMember> members) {
        Members = members;
    }

    public boolean isCameraOn() {
        return CameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        CameraOn = cameraOn;
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null uid matches a member whose uid is
     * null.
     */
    public boolean isMemberParticipated(String uid) {
        if (Members == null) return false;
        for (MeetingMember i : Members) {
            if (TextUtils.equals(i.getUid(), uid)) return true;
        }
        return false;
    }

    /**
     * Follows the same search as getSenderMeetingMember but returns an empty string instead of
     * null when there is no sender. It can still return null if the sender's display name was
     * never set.
     */
    public String getSenderName() {
        if (Members == null) return "";
        for (MeetingMember i : Members) {
            if (i.isSender()) return i.getDisplayName();
        }
        return "";
    }

    public static class MeetingMember {
        String Uid;
        String DisplayName;
        boolean IsSender;

        public String getUid() {
            return Uid;
        }

        public void setUid(String uid) {
            Uid = uid;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public void setDisplayName(String displayName) {
            DisplayName = displayName;
        }

        public boolean isSender() {
            return IsSender;
        }

        public void setSender(boolean sender) {
            IsSender = sender;
        }
    }
}
