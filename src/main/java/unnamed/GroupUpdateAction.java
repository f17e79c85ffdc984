package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * After the server took a group's new invite permission: tells the group in an info message,
 * unless the old permission was 1, as the group page does. kind tells the call sites apart.
 */
public final class GroupUpdateAction implements Function1 {
    public final ServerGroup group;
    public final int permission;
    public final Context context;
    public final int kind;

    public GroupUpdateAction(ServerGroup group, int permission, Context context, int kind) {
        this.group = group;
        this.permission = permission;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (group.getPermission() != 1) {
            MtcUserManager.sendGroupInfoMessage(InfoGroupCallLogUtils.generateInvitationApprovalChangedCallLog(
                    context, group.getId(), group.getName(), permission));
        }
        return Unit.INSTANCE;
    }
}
