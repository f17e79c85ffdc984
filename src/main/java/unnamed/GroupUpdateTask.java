package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.rx.RxMtcGroup;
import com.zenrimex.cyvabex.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;

/**
 * Sets a group's invite permission (0: approval on, 2: off) on the server, then in the local
 * record. A failure is logged and ends the update with nothing, as the group page does.
 */
public final class GroupUpdateTask implements Function1 {
    public final ServerGroup group;
    public final int permission;

    public GroupUpdateTask(ServerGroup group, int permission) {
        this.group = group;
        this.permission = permission;
    }

    @Override
    public Object invoke(Object value) {
        String properties;
        try {
            properties = new JSONObject().put("Permission", permission).toString();
        } catch (JSONException e) {
            return Observable.error(e);
        }
        String groupId = group.getId();
        return RxMtcGroup.Mtc_GroupSetProperties(groupId, properties)
                .flatMap(result -> ServerGroupHelpers.updatePermission(groupId, permission))
                .doOnError(e -> LogUtils.e("GroupUpdateTask", "change group permission failed:", e))
                .onErrorResumeNext(Observable.empty());
    }
}
