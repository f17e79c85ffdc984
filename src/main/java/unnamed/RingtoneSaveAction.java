package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.utils.ToastUtils;

import io.realm.Realm;

/**
 * The saving steps of a group chat's settings edited on a detached copy (GroupChatActions), as
 * GroupInfoFragment saves a pin: kind 4 writes the pin (the conversation row and the group),
 * kind 5 runs after it (pushes the group's properties to the server and toasts), kind 6 writes
 * the mute (the conversation row and the group).
 */
public final class RingtoneSaveAction implements Realm.Transaction, Realm.Transaction.OnSuccess {
    public final ServerGroup group;
    public final int kind;

    public RingtoneSaveAction(ServerGroup group, int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        if (kind == 4) {
            JTConversationManager.INSTANCE.createOrUpdateConversationInTransaction(realm, group.getId(), group.getName(), group.sticky);
        } else {
            Conversation conversation = JTConversationManager.INSTANCE.getConversationByUidOrUri(realm, group.getId(), null);
            if (conversation != null) {
                conversation.setMute(group.getMute());
            }
        }
        realm.copyToRealmOrUpdate(group);
    }

    @Override
    public void onSuccess() {
        MtcGroupManager.updateGroupProps(group).subscribe();
        ToastUtils.show(group.sticky != 0 ? R.string.Sticky_on_top_toast : R.string.Sticky_off_top_toast);
    }
}
