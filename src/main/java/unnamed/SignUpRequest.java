package unnamed;

import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * The password step's sign-up (PasswordSetupCallback, through CaseDispatcher kind 14): creates the
 * account of the given type and id with the chosen password and the first profile values.
 */
public final class SignUpRequest implements Function1 {
    public final boolean isUsername;
    public final PasswordNavFragment fragment;
    public final String accountType;
    public final String accountValue;
    public final String password;
    public final Map profile;

    public SignUpRequest(boolean isUsername, PasswordNavFragment fragment, String accountType, String accountValue, String password, Map profile) {
        this.isUsername = isUsername;
        this.fragment = fragment;
        this.accountType = accountType;
        this.accountValue = accountValue;
        this.password = password;
        this.profile = profile;
    }

    @Override
    public Object invoke(Object seed) {
        // The chain's later steps take the sign-up's outcome (true), not the new account's uid.
        return RxMtcDelegate.signUp(fragment.requireContext(), accountType, accountValue, password, profile).map(uid -> Boolean.TRUE);
    }
}
