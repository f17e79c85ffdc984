package unnamed;

import io.reactivex.functions.Action;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The code check's success callback as a stream step (VerifyFragmentCallbacks, after the bind
 * step): each verified value runs the page's onVerifySuccess action, as
 * SignUpBindParentPhoneNavFragment.onVerifySmsCode's doOnNext does. The kind only tells the call
 * sites apart.
 */
public class Action5 implements Function1 {
    public final Action action;
    public final int kind;

    public Action5(Action action, int kind) {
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
