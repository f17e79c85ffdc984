/*
 * Binds a group-invite message holder's avatar, group name, member count and invite title after
 * the shared message-holder bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class GroupInviteMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private GroupInviteMessageHolder target;

    public GroupInviteMessageHolder_ViewBinding(GroupInviteMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        // Each of the four views is required, so the layout must contain every id or construction
        // throws.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
        target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    }
}
