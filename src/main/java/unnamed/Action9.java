package unnamed;

import kotlin.jvm.functions.Function1;

/** Action1 for the phone page, which also hands over the code's verify id. */
public final class Action9 extends Action1 {
    public final String verifyId;

    public Action9(Function1 onFail, String verifyId, int kind) {
        super(onFail, kind);
        this.verifyId = verifyId;
    }
}
