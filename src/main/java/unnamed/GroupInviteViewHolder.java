/*
 * Chat list row for a call-log entry that carries either a shared group or a group invitation. The
 * constructor finds the avatar, name, member-count and title views once. bind then runs the base
 * binding, parses the entry's JSON into ServerGroupInviteInfo and fills those views from it.
 * Entries of type GroupShare use the share JSON and show the accessory view, while all other
 * entries use the invite JSON and hide it.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

import java.util.Objects;

import org.json.JSONException;

public final class GroupInviteViewHolder extends CallLogViewHolder {
    public final AvatarView avatarView2;

    public final TextView groupNameView;

    public final TextView memberCountView;
    public final TextView inviteTitleView;

    public GroupInviteViewHolder(View view, int i, ChatSupportFragment host, RecyclerView recyclerView) {
        super(view, i, host, recyclerView);
        avatarView2 = view.findViewById(R.id.avatar);
        groupNameView = view.findViewById(R.id.tvGroupName);
        memberCountView = view.findViewById(R.id.tvMemberCount);
        inviteTitleView = view.findViewById(R.id.tvInviteTitle);
    }

    @Override
    public final void bind(CallLog callLog, boolean flag) throws JSONException {
        super.bind(callLog, flag);
        View accessoryView = this.accessoryView;
        ServerGroupInviteInfo serverGroupInviteInfo;
        // The type decides both which JSON field is parsed and whether the accessory shows. Shares
        // get a fixed title, while invites pick their title from the category.
        if ("GroupShare".equals(callLog.realmGet$type())) {
            inviteTitleView.setText(itemView.getContext().getString(R.string.share_group));
            serverGroupInviteInfo = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, callLog.getShareInfoJson());
            // Fails fast with NullPointerException if parsing yields null, before the group data
            // is used.
            Objects.requireNonNull(serverGroupInviteInfo);
            if (accessoryView != null) {
                accessoryView.setVisibility(View.VISIBLE);
            }
        } else {
            serverGroupInviteInfo = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, callLog.getInviteInfoJson());
            Objects.requireNonNull(serverGroupInviteInfo);
            inviteTitleView.setText(itemView.getContext().getString("family".equals(serverGroupInviteInfo.getCategory()) ? R.string.Family_invitation : R.string.group_invite));
            if (accessoryView != null) {
                accessoryView.setVisibility(View.GONE);
            }
        }
        avatarView2.bindGroup(serverGroupInviteInfo.getServerGroupCopy());
        groupNameView.setText(serverGroupInviteInfo.getGroupName());
        // The count both selects the plural form and fills the format argument, so a count of 1
        // gives the singular wording showing 1. Family groups use their own plural set.
        int i = "family".equals(serverGroupInviteInfo.getCategory()) ? R.plurals.family_member_format : R.plurals.member_format;
        memberCountView.setText(itemView.getContext().getResources().getQuantityString(i, serverGroupInviteInfo.getCount(), Integer.valueOf(serverGroupInviteInfo.getCount())));
    }
}
