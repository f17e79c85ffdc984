package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A friend request answered (MtcBuddyApplyCompletedNotification) as Gson reads it: who asked
 * (Rid), who was asked (InviteeUid), and the relation the two now have (its type and the other
 * side's shown name).
 */
@Keep
public class ImBuddyApplyCompletedInfo {

    @SerializedName("Rid")
    private String rid;
    @SerializedName("InviteeUid")
    private String inviteeUid;
    @SerializedName("MtcBuddyUpdatedRelationKey")
    private UpdatedRelation mtcBuddyUpdatedRelationKey;

    public String getRid() {
        return rid;
    }

    public String getInviteeUid() {
        return inviteeUid;
    }

    public UpdatedRelation getMtcBuddyUpdatedRelationKey() {
        return mtcBuddyUpdatedRelationKey;
    }

    @Keep
    public static class UpdatedRelation {
        @SerializedName("RelationType")
        private int relationType;
        @SerializedName("DisplayName")
        private String displayName;

        public int getRelationType() {
            return relationType;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
