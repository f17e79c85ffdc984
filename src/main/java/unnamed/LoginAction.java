package unnamed;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;

import androidx.core.os.BundleKt;

import com.cyvabex.kids.android.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A login page's step for one account, chosen by kind. Kind 1: a failed CyvaBex ID login shows its
 * error, worded for its code by the page (showLoginError). Kind 3: the reset way picked for the
 * account (the verify sheet's answer).
 */
public final class LoginAction implements Function1<Object, Object> {
    public final CyvaBexIdLoginNavFragment fragment;
    public final String account;
    public final int kind;

    public LoginAction(CyvaBexIdLoginNavFragment fragment, String account, int kind) {
        this.fragment = fragment;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1: {
                Throwable error = (Throwable) value;
                // A refused log-in (the SDK's code) is worded by the page, as for the other log-ins.
                if (error instanceof JTException) {
                    fragment.showLoginError(((JTException) error).getCode());
                } else {
                    fragment.showErrorDialog(error.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // The way picked to reset the password in the verify sheet
                // (ProHelper.showVerifyBottomSheetDialog, the ParentType's ordinal): this edition's
                // helper shows none and answers -1, so nothing is picked and the page stays as it
                // is; the kids edition's Parent phone opens the parent's phone for this account.
                Integer picked = (Integer) value;
                if (picked == null || picked < 0) {
                    return Unit.INSTANCE;
                }
                if (picked == ParentType.ParentPhone.ordinal()) {
                    fragment.navigate(R.id.action_login_cyvabex_id_login_to_verify_parent_phone_login, BundleKt.bundleOf(new Pair("arg_cyvabex_id", account)));
                    return Unit.INSTANCE;
                }
                throw new IllegalStateException("reset way " + picked);
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
