package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpViewModel;

import kotlin.jvm.functions.Function0;

/**
 * The lazy values of PasswordNavFragment. Kind 0: the sign-up flow's shared JTSignUpViewModel
 * (the id and id type the CyvaBex ID step stored), or null outside sign-up. Kind 1: the nav host
 * fragment that holds this page's NavHostFragment, which starts the next support fragment.
 */
public final class PasswordLazyInitializer implements Function0 {
    public final PasswordNavFragment fragment;
    public final int kind;

    public PasswordLazyInitializer(PasswordNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (!(this.fragment.getActivity() instanceof JTSignUpSupportActivity)) {
                    return null;
                }
                return new ViewModelProvider(this.fragment.requireActivity()).get(JTSignUpViewModel.class);
            default:
                return (JTSupportFragment) this.fragment.requireParentFragment().requireParentFragment();
        }
    }
}
