package unnamed;

import io.reactivex.functions.Action;

/**
 * The code check's success report (VerifyFragmentCallbacks' CallbackChain): runs the page's
 * onAuthSuccess action once every earlier step has passed.
 */
public final class AuthSuccessStep extends PageActionStep {

    public AuthSuccessStep(Action action, int kind) {
        super(action, kind);
    }
}
