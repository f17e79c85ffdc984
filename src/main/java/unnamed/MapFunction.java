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
public final class MapFunction implements Function1, io.reactivex.functions.Function {
    public final Map map;
    public final int kind;

    public MapFunction(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    /**
     * The calls tab's group-call check (kinds 13-15, no map): 13, a group id to the group's
     * running conference (the SDK's answer, waited for on the check's background thread); 14, a
     * running conference to (true, the conference); 15, the check's wait over with no answer to
     * (false, none).
     */
    public MapFunction(int kind) {
        this(null, kind);
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 13:
                return com.zenrimex.cyvabex.rx.RxConf.queryByGroupID((String) value).blockingFirst();
            case 14:
                return new Pair3(Boolean.TRUE, value, null);
            case 15:
                return new Pair3(Boolean.FALSE, null, null);
            default:
                return invoke(value);
        }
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
