package unnamed;

import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;

import kotlin.jvm.functions.Function1;

/**
 * A login request run as a chain step. Kind 28: the CyvaBex ID login, with the typed id as a
 * "username" account and its password; the step emits once the client is connected.
 */
public final class LoginRequest implements Function1<Object, Object> {
    public final int kind;
    public final CyvaBexIdLoginNavFragment fragment;
    public final String account;
    public final String password;
    public final boolean flag;

    public LoginRequest(int kind, CyvaBexIdLoginNavFragment fragment, String account, String password, boolean flag) {
        this.kind = kind;
        this.fragment = fragment;
        this.account = account;
        this.password = password;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object ignored) {
        switch (kind) {
            case 28:
                return RxMtcDelegate.login(fragment.requireContext(), "username", account, password, null);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
