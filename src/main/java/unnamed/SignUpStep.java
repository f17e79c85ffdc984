package unnamed;

import android.util.Log;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The steps of the id lookup that SignUpSetNameCallback runs after the name: 2 maps the available
 * ids to the first one ("" when there is none), 3 logs a failed lookup, 4 logs how many ids came
 * back. lastRequestTime is when the last lookup started (elapsed realtime).
 */
public final class SignUpStep implements Function1 {
    public static long lastRequestTime;

    public final int kind;

    public SignUpStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2: {
                List ids = (List) value;
                return ids.isEmpty() ? "" : ids.get(0);
            }
            case 3:
                Logger.log(Log.DEBUG, "JTSignUpLogin", "getAvailableCyvaBexIds failed: " + value);
                return Unit.INSTANCE;
            case 4:
                Logger.log(Log.DEBUG, "JTSignUpLogin", "getAvailableCyvaBexIds " + ((List) value).size());
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
