package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The code check's bind-fail callback as an error step (VerifyFragmentCallbacks): the error goes to
 * the page's onBindFail. The kind only tells the call sites apart.
 */
public class Action1 implements Function1 {
    public final Function1 onFail;
    public final int kind;

    public Action1(Function1 onFail, int kind) {
        this.onFail = onFail;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object error) {
        onFail.invoke(error);
        return Unit.INSTANCE;
    }
}
