package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The sign-up parent-phone page's answer to "change number?" on the code page's back press
 * (VerifyFragmentCallbacks kind 0): 16 keeps only a confirmed answer, 17 tracks the check as left,
 * with the same event onCancel sends.
 */
public final class ValueFunction implements Function1 {
    public final int kind;

    public ValueFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object answer) {
        switch (kind) {
            case 16:
                return Boolean.TRUE.equals(answer);
            case 17:
                Analytics.logEvent("newSignUpPpVerifyResult", "result", "cancel");
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
