package unnamed;

import kotlin.Unit;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;

public final class VerifyPhoneFragmentAction implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final VerifyPhoneNavFragment fragment;

    public VerifyPhoneFragmentAction(VerifyPhoneNavFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        VerifyPhoneNavFragment verifyPhoneNavFragment = this.fragment;
        // Type 0 returns the arg_type argument, boxed, and requireArguments throws if no arguments
        // were set. Any other type navigates to SMS code verification and returns Unit.
        switch (i) {
            case 0:
                return Integer.valueOf(verifyPhoneNavFragment.requireArguments().getInt("arg_type"));
            default:
                verifyPhoneNavFragment.navigateToVerifySmsCode();
                return Unit.INSTANCE;
        }
    }
}
