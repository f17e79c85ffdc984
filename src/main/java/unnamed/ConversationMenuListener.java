/*
 * Picks a branch by the clicked item's id. Each handled branch returns true to consume the click,
 * and anything else returns false. Only the four-argument constructor can supply a group, so Leave
 * group is handled only on rows built with it.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.os.BundleKt;

import com.cyvabex.R;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.conf.ConfDetailSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;

import kotlin.Pair;

/**
 * The popup menu of a calls-tab row (CallsTabFragment.showPopupMenu): kind 0 a conference's row,
 * kind 1 a friend's, kind 2 a group's. Show details opens the conference's, the friend's or the
 * group's page on the home screen; Delete calls asks, then deletes the peer's calls; Leave group
 * (a group's row) leaves the group.
 */
public final class ConversationMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CallsTabFragment fragment;
    public final CallConversation conversation;
    public final ServerGroup group;
    public final int kind;

    /**
     * Leaves group null, so Leave group falls through to return false on these rows.
     */
    public ConversationMenuListener(CallsTabFragment fragment, CallConversation conversation, int kind) {
        this(fragment, conversation, null, kind);
    }

    public ConversationMenuListener(CallsTabFragment fragment, CallConversation conversation, ServerGroup group, int kind) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_show_details) {
            // Kind 0 opens conference details. Kinds 1 and 2 build a Person from the conversation
            // and open a relation page instead.
            if (kind == 0) {
                ConfDetailSupportFragment details = new ConfDetailSupportFragment();
                // The conversation's uid is passed as the conference id under "arg_id".
                details.setArguments(BundleKt.bundleOf(new Pair<>("arg_id", conversation.getUid())));
                ((MainSupportActivity) fragment.requireActivity()).homeFragment.startFragmentSafely(details);
            } else {
                Person person = Person.fromConversation(conversation);
                // Kind 2 gets the group subclass, and every other non-zero kind gets the plain
                // relation page. Both take the same bundle.
                JTRelationDetailsSupportFragment details = kind == 2 ? new GroupDetailsSupportFragment() : new JTRelationDetailsSupportFragment();
                Bundle bundle = BundleKt.bundleOf(new Pair<>("key_relation", person));
                details.setArguments(bundle);
                // The same bundle object is set as arguments and also handed to putNewBundle.
                details.putNewBundle(bundle);
                ((MainSupportActivity) fragment.requireActivity()).homeFragment.startFragmentSafely(details);
            }
            return true;
        }
        if (id == R.id.action_delete_calls) {
            JTRelationFriendDetailsFragment.Companion.deleteCallLogs(fragment, conversation.getUid());
            return true;
        }
        if (id == R.id.action_leave_group && group != null) {
            ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(fragment);
            dialog.message = fragment.getString(R.string.prompt_remove_friend);
            // The confirm button reuses the menu item's own title.
            dialog.positiveText = String.valueOf(item.getTitle());
            dialog.negativeText = fragment.getString(R.string.Cancel);
            // Only a TRUE answer from the dialog reaches leaveGroup. A success is ignored, while
            // an error from either step shows the failure toast.
            DialogBuilderKt.show(dialog).filter(Boolean.TRUE::equals)
                    .flatMap(confirmed -> MtcGroupManager.leaveGroup(group))
                    .subscribe(left -> { }, error -> ToastUtils.show(R.string.leave_group_failed));
            return true;
        }
        return false;
    }
}
