package unnamed;

import android.util.Log;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The password step's sign-up chain (PasswordSetupCallback, NavCallbackAdapter kinds 9 and 10).
 * Built as (isUsername, checked, fragment) it takes the sign-up request's error and logs the failed
 * result with the account type; built as (fragment, isUsername, checked) it runs when the chain is
 * subscribed and locks both inputs behind the button's spinner, as PasswordSetupCallback case 0 does
 * (case 8 undoes it).
 */
public final class SignUpResultHandler implements Function1 {
    public final int kind;
    public final boolean isUsername;
    public final boolean checked;
    public final PasswordNavFragment fragment;

    public SignUpResultHandler(boolean isUsername, boolean checked, PasswordNavFragment fragment) {
        this.kind = 0;
        this.isUsername = isUsername;
        this.checked = checked;
        this.fragment = fragment;
    }

    public SignUpResultHandler(PasswordNavFragment fragment, boolean isUsername, boolean checked) {
        this.kind = 1;
        this.isUsername = isUsername;
        this.checked = checked;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            Logger.log(Log.DEBUG, "JTSignUpLogin", "signUp failed: " + value);
            Analytics.logEvent("newSignUpResult", "type", isUsername ? "username" : "phone", "result", "fail");
        } else {
            fragment.getBinding().etPassword.setEnabled(false);
            fragment.getBinding().etConfirmPassword.setEnabled(false);
            fragment.getBinding().tvContinue.startLoading();
        }
        return Unit.INSTANCE;
    }
}
