package unnamed;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The password step's sign-up chain once the new account is logged in (PasswordSetupCallback,
 * NavCallbackAdapter kinds 2 and 3). kind 2 logs the successful sign-up with the account type;
 * kind 3 writes the sign-up's account type and checked choice to the log.
 */
public final class CaseFunction implements Function1 {
    public final int kind;
    public final boolean isUsername;
    public final boolean checked;

    public CaseFunction(int kind, boolean isUsername, boolean checked) {
        this.kind = kind;
        this.isUsername = isUsername;
        this.checked = checked;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2:
                Analytics.logEvent("newSignUpResult", "type", isUsername ? "username" : "phone", "result", "success");
                return Unit.INSTANCE;
            case 3:
                Logger.log(Log.DEBUG, "JTSignUpLogin", "signUp: username=" + isUsername + " checked=" + checked);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
