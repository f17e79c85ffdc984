package unnamed;

import io.reactivex.functions.Action;

/**
 * The code check's start callback (VerifyFragmentCallbacks' CallbackChain): runs the page's
 * onVerifyStart action when the check is subscribed, as SignUpSetPhoneNavFragment.startVerify's
 * doOnSubscribe does.
 */
public final class Action7 extends Action5 {

    public Action7(Action action, int kind) {
        super(action, kind);
    }
}
