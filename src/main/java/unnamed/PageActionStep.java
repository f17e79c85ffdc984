package unnamed;

import io.reactivex.functions.Action;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A page callback of the code check as a stream step (VerifyFragmentCallbacks): runs the page's
 * action with the value it is handed, the auth failure (PageActionStep/PhoneAuthFailStep, on the error) or the
 * success (AuthSuccessStep, in CallbackChain). The kind only tells the call sites apart.
 */
public class PageActionStep implements Function1 {
    public final Action action;
    public final int kind;

    public PageActionStep(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        try {
            action.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return Unit.INSTANCE;
    }
}
