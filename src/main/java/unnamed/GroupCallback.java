package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;

/**
 * Combiners and the message step of joining a shared group (as MtcGroupManager.acceptGroupShare):
 * 2 pairs the relation update with the group id, 3 sends the apply-share message for the
 * (context, invite info) source, 4 keeps the invite info.
 */
public final class GroupCallback implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer {
    public final int kind;

    public GroupCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            case 2:
                return new RxSource(second, first);
            case 4:
                return second;
            default: throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public void accept(Object o) {
        if (kind != 3) {
            throw new IllegalStateException("kind " + kind);
        }
        RxSource source = (RxSource) o;
        Context context = (Context) source.getParamX();
        ServerGroupInviteInfo info = (ServerGroupInviteInfo) source.getParamY();
        MtcUserManager.sendGroupInfoMessage(InfoGroupCallLogUtils.generateGroupApplyShareCallLog(context, info.getGroupId(),
                info.getGroupName(), info.getSenderUid(), info.getSenderDisplayName()));
    }
}
