package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper.GroupDeleteConfirmFunction;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import kotlin.collections.CollectionsKt;

/**
 * The group member popup's item clicks (MultiCallback's kind 10 as a named listener, since the
 * merged MultiCallback is glue that stays out): show the member's details, or confirm removing
 * the member from the group.
 */
public final class MemberMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final JTSupportFragment host;
    public final ServerMember member;
    public final ServerGroup group;

    public MemberMenuClickListener(JTSupportFragment host, ServerMember member, ServerGroup group) {
        this.host = host;
        this.member = member;
        this.group = group;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) host;
        // A service account gets its own details fragment (JTRelationDetailsSupportFragment.start).
        if (itemId == R.id.action_show_details) {
            JTRelationDetailsSupportFragment.start(fragment, Person.fromServerMember(member));
        } else if (itemId == R.id.action_remove_member) {
            ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(fragment);
            dialog.message = fragment.getString(R.string.title_group_delete_members_little, MemberUtils.getDisplayName(member));
            dialog.positiveText = fragment.getString(R.string.Delete);
            dialog.negativeText = fragment.getString(R.string.Cancel);
            dialog.positiveClickFunction = new GroupDeleteConfirmFunction(fragment.requireActivity(), group,
                    CollectionsKt.listOf(new String[]{member.getUid()}));
            ErrorFactory2.show(dialog);
        }
        // True for every item id, including ids neither branch matches.
        return true;
    }
}
