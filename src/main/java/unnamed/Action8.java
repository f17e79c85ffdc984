package unnamed;

import io.reactivex.functions.Action;

/** Action5 for the phone page, which also hands over the code's verify id. */
public final class Action8 extends Action5 {
    public final String verifyId;

    public Action8(Action action, String verifyId, int kind) {
        super(action, kind);
        this.verifyId = verifyId;
    }
}
