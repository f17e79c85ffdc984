/*
 * Chat-list view holder for group invitation and group share cards. The message type decides where
 * the group info is read from, which title is shown and whether the state icon appears. The
 * category decides which member-count plural is used. The avatar, name and count are then filled
 * from the parsed info.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

import java.util.Objects;

public class GroupInviteMessageHolder extends MessageHolder {

    public AvatarView avatarView;
    public TextView tvGroupName;
    public TextView tvMemberCount;
    public TextView tvInviteTitle;

    public GroupInviteMessageHolder(View itemView, int position, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, position, fragment, recyclerView);

        avatarView = itemView.findViewById(R.id.avatar);
        tvGroupName = itemView.findViewById(R.id.tvGroupName);
        tvMemberCount = itemView.findViewById(R.id.tvMemberCount);
        tvInviteTitle = itemView.findViewById(R.id.tvInviteTitle);
    }

    @Override
    public void setMessage(CallLog message, boolean isMe) {
        super.setMessage(message, isMe);

        ServerGroupInviteInfo info;
        // Shares read the user data and show the state icon. Invitations read the content, choose
        // a family or group title by category, and hide the icon. ivState is null-checked because
        // the layout may not have it.
        if ("GroupShare".equals(message.getType())) {
            tvInviteTitle.setText(getContext().getString(R.string.share_group));
            info = JSONHelper.fromJson(message.getUserData(), ServerGroupInviteInfo.class);
            // A payload that cannot be parsed fails here with NullPointerException in either
            // branch.
            Objects.requireNonNull(info);
            if (ivState != null) {
                ivState.setVisibility(View.VISIBLE);
            }
        } else {
            info = JSONHelper.fromJson(message.getContent(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(info);
            int titleId;
            if ("family".equals(info.getCategory())) {
                titleId = R.string.Family_invitation;
            } else {
                titleId = R.string.group_invite;
            }
            tvInviteTitle.setText(getContext().getString(titleId));
            if (ivState != null) {
                ivState.setVisibility(View.GONE);
            }
        }

        avatarView.load(info.getServerGroupCopy());
        tvGroupName.setText(info.getGroupName());
        int memberTextId;
        // The category must equal "family" exactly to use the family wording.
        if ("family".equals(info.getCategory())) {
            memberTextId = R.plurals.family_member_format;
        } else {
            memberTextId = R.plurals.member_format;
        }
        // The count serves as both the plural selector and the format argument, so a count of 1
        // picks the singular form.
        tvMemberCount.setText(getContext().getResources().getQuantityString(memberTextId,
                info.getCount(), info.getCount()));
    }
}
