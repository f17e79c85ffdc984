/*
 * Builds a group member's popup menu from menu_member_details and decides, for the current user,
 * whether the remove item stays. It is dropped on the user's own entry and for anyone but the
 * group's owner, and retitled when the owner views a family. Taps go to MemberMenuClickListener
 * with the host, member and group.
 */
package unnamed;

import android.view.Menu;
import android.view.View;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A group member's popup menu (details; remove, offered to the group's owner for others). Moved out
 * of the merged ImageLoaderNode, which stays out of the build.
 */
public final class GroupMemberMenu {

    private GroupMemberMenu() {
    }

    public static void show(final androidx.fragment.app.Fragment host, View view, final ServerMember serverMember) {
        ActionPopupMenu actionPopupMenu = new ActionPopupMenu(host.requireContext(), view);
        actionPopupMenu.inflate(R.menu.menu_member_details);
        actionPopupMenu.prepare();
        Menu menu = actionPopupMenu.menu;
        Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
        boolean isSelf = Intrinsics.areEqual(serverMember.getUid(), JTProfileManager.getInstance().getUeUid());
        ServerGroup group = serverMember.getGroup();
        if (isSelf) {
            menu.removeItem(R.id.action_remove_member);
        } else {
            ServerMember owner = GroupCodes.getOwner(group);
            // An absent owner compares as null here, which matches the current uid only when that
            // is null too.
            if (Intrinsics.areEqual(owner != null ? owner.getUid() : null, JTProfileManager.getInstance().getUeUid())) {
                if (GroupCodes.isFamily(group)) {
                    // The owner keeps the item in any group; only its title changes, and only for
                    // a family.
                    menu.findItem(R.id.action_remove_member).setTitle(R.string.Remove_from_family);
                }
            } else {
                menu.removeItem(R.id.action_remove_member);
            }
        }
        // The cast requires the host to be a JTSupportFragment, or a ClassCastException is thrown
        // before the menu shows.
        actionPopupMenu.listener = new MemberMenuClickListener((com.zenrimex.cyvabex.base.JTSupportFragment) host, serverMember, group);
        actionPopupMenu.show();
    }
}
