package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.cyvabex.cloud.lemon.MtcGroupConstants;
import com.google.gson.annotations.SerializedName;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A group or family invitation as a message, a share or a QR code carries it (JSON): the group,
 * its members at the time, who sent it, until when it holds and, for an invitation through the
 * SDK, the apply id that accepting it answers.
 */
@Keep
public class ServerGroupInviteInfo {

    /** An invitation holds for 7 days. */
    private static final long VALIDITY_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    private String groupId;
    private String groupName;
    private String category;
    private String avatar;
    private int count;
    private List<ServerMemberTrim> memberList;
    private String senderUid;
    private String senderDisplayName;
    private long expiredDate;
    private String applyId;
    @SerializedName("MtcImImdnIdKey")
    private String mtcImImdnIdKey;
    private boolean invitationAccept;

    public ServerGroupInviteInfo() {
    }

    /**
     * An invitation to group from this account; group holds its members, unmanaged.
     */
    public ServerGroupInviteInfo(ServerGroup group) {
        groupId = group.getId();
        groupName = group.getName();
        category = group.getCategory();
        avatar = group.getAvatar();
        memberList = new ArrayList<>();
        if (group.members != null) {
            for (Object member : group.members) {
                memberList.add(new ServerMemberTrim((ServerMember) member));
            }
        }
        count = memberList.size();
        senderUid = JTProfileManager.getInstance().getUeUid();
        senderDisplayName = JTProfileManager.getInstance().getNickName();
        expiredDate = ApiTimestamp.INSTANCE.getCurrentTimeMillis() + VALIDITY_MILLIS;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }

    public List<ServerMemberTrim> getMemberList() {
        return memberList;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    /** The time, in milliseconds, after which the invitation can no longer be accepted. */
    public long getExpiredDate() {
        return expiredDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getMtcImImdnIdKey() {
        return mtcImImdnIdKey;
    }

    public boolean isInvitationAccept() {
        return invitationAccept;
    }

    public void setInvitationAccept(boolean invitationAccept) {
        this.invitationAccept = invitationAccept;
    }

    /**
     * An unmanaged group made from the invitation, for the avatar and the preview screens.
     */
    public ServerGroup getServerGroupCopy() {
        ServerGroup group = new ServerGroup();
        group.setId(groupId);
        group.setName(groupName);
        group.setCategory(category);
        group.setAvatar(avatar);
        return group;
    }

    /**
     * A member as the invitation shows it: name, picture, role in the group ("owner", "manager"
     * or "member") and relationship to this account.
     */
    @Keep
    public static class ServerMemberTrim {
        private String uid;
        private String name;
        private String thumbnailUrl;
        private String relationship;
        private String role;

        public ServerMemberTrim() {
        }

        public ServerMemberTrim(ServerMember member) {
            uid = member.getUid();
            name = member.getName();
            if (member.getServerFriend() != null) {
                thumbnailUrl = member.getServerFriend().getAvatarUrl();
                relationship = member.getServerFriend().getRelationship();
            }
            if (member.getRelationType() == MtcGroupConstants.EN_MTC_GROUP_RELATION_OWNER) {
                role = "owner";
            } else if (member.getRelationType() == MtcGroupConstants.EN_MTC_GROUP_RELATION_MANAGER) {
                role = "manager";
            } else {
                role = "member";
            }
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getRole() {
            return role;
        }
    }
}
