package unnamed;

import io.reactivex.functions.Action;

/** PageActionStep for the phone page, which also hands over the code's verify id. */
public final class PhoneAuthFailStep extends PageActionStep {
    public final String verifyId;

    public PhoneAuthFailStep(Action action, String verifyId, int kind) {
        super(action, kind);
        this.verifyId = verifyId;
    }
}
