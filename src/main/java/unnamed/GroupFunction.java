package unnamed;

import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.rx.RxMtcGroup;
import com.zenrimex.cyvabex.rx.RxSource;

import org.json.JSONObject;

import java.util.List;

/**
 * Steps of joining a shared group (as MtcGroupManager.acceptGroupShare): 22 turns the members to
 * add into the relation update JSON, 23 sends the update for the (group id, update) source.
 */
public final class GroupFunction implements io.reactivex.functions.Function {
    public final int kind;

    public GroupFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) throws Exception {
        switch (kind) {
            case 22: {
                JSONObject update = new JSONObject();
                update.put("ListToAdd", MtcGroupManager.serverMember2Json((List<ServerMember>) o));
                return update.toString();
            }
            case 23: {
                RxSource source = (RxSource) o;
                return RxMtcGroup.Mtc_GroupSetRelations((String) source.getParamX(), (String) source.getParamY());
            }
            default: throw new IllegalStateException("kind " + kind);
        }
    }
}
