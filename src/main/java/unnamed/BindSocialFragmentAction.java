package unnamed;

import kotlin.Unit;
import android.os.BaseBundle;

import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;
import com.zenrimex.cyvabex.base.BaseFragmentKt;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class BindSocialFragmentAction implements Function0 {
    public final int action;
    public final BindSocialAccountNavFragment fragment;

    public BindSocialFragmentAction(BindSocialAccountNavFragment bindSocialAccountNavFragment, int action) {
        this.action = action;
        this.fragment = bindSocialAccountNavFragment;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        BindSocialAccountNavFragment fragment = this.fragment;
        switch (action) {
            case 0:
                KProperty[] delegatedProperties = BindSocialAccountNavFragment.propertyReferences;
                BaseBundle arguments = fragment.getArguments();
                // True unless arguments exist and explicitly set arg_from_signup to false. No
                // arguments, or no key, gives true.
                return Boolean.valueOf(!(arguments != null && !arguments.getBoolean("arg_from_signup", true)));
            default:
                KProperty[] properties = BindSocialAccountNavFragment.propertyReferences;
                // The skip event is tracked only in the sign-up flow, but navigation below
                // happens either way.
                if (fragment.isSignUpFlow()) {
                    Analytics.track("skip");
                }
                // Goes up two fragment levels to the page's host: in the sign-up a
                // BaseNavHostSupportFragment, a sibling of BaseFragment2 (both JTSupportFragments).
                // The sign-up ends with its result; any other host pops back one step.
                SignUpSteps.next((BaseFragmentKt & JTSupportFragment) fragment.requireParentFragment().requireParentFragment());
                return Unit.INSTANCE;
        }
    }
}
