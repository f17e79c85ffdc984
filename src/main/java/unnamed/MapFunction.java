package unnamed;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Steps over a map of values. kind 1 (PasswordSetupCallback, once the new account is logged in):
 * writes the first profile values (nickname, sign-up date, blocked strangers, the age range) as
 * profile props, which sync them to the server.
 */
public final class MapFunction implements Function1 {
    public final Map map;
    public final int kind;

    public MapFunction(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1:
                for (Object entry : map.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    JTProfileManager.getInstance().putProp((String) e.getKey(), e.getValue());
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
