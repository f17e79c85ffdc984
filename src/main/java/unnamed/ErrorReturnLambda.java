package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The family benefit chain's error steps (13, 14, 19, 20): a failure is logged and ends the chain
 * quietly, leaving the dialog as it is.
 */
public final class ErrorReturnLambda implements Function1 {
    public final int kind;

    public ErrorReturnLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object error) {
        Logger.error("VipBenefits", "family benefit " + kind, (Throwable) error);
        return Unit.INSTANCE;
    }
}
