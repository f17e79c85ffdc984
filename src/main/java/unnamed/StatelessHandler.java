package unnamed;

import com.zenrimex.cyvabex.events.SignUpLoginTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The membership page's Skip dialog in the parent-phone sign-up (as JTVipBenefitsSupportFragment's):
 * kind 16 tracks the answer (ok or cancel), kind 17 lets only a confirmed answer through, kind 18
 * tracks the skip action.
 */
public final class StatelessHandler implements Function1 {
    public final int kind;

    public StatelessHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 16:
                SignUpLoginTracker.newSignUpVipPageResult("skip", Boolean.TRUE.equals(value) ? "ok" : "cancel");
                return Unit.INSTANCE;
            case 17:
                return Boolean.TRUE.equals(value);
            case 18:
                SignUpLoginTracker.newSignUpVipPageAction("skip");
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
