package unnamed;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A step of the sign-up chains. kind 29 (PasswordSetupCallback, NavCallbackAdapter kind 11): the
 * account was created; the result is written to the sign-up log before the login that follows.
 */
public final class SignUpNextStep implements Function1 {
    public final int kind;

    public SignUpNextStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 29:
                Logger.log(Log.DEBUG, "JTSignUpLogin", "signUp: created " + value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
