package unnamed;

import kotlin.Unit;
import android.os.BaseBundle;

import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class BindSocialFragmentAction implements Function0 {
    public final int action;
    public final BindSocialAccountNavFragment fragment;

    public BindSocialFragmentAction(BindSocialAccountNavFragment bindSocialAccountNavFragment, int i) {
        this.action = i;
        this.fragment = bindSocialAccountNavFragment;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        BindSocialAccountNavFragment fragment = this.fragment;
        switch (action) {
            case 0:
                KProperty[] delegatedProperties = BindSocialAccountNavFragment.$$delegatedProperties;
                BaseBundle arguments = fragment.getArguments();
                // True unless arguments exist and explicitly set arg_from_signup to false. No
                // arguments, or no key, gives true.
                return Boolean.valueOf(!(arguments != null && !arguments.getBoolean("arg_from_signup", true)));
            default:
                KProperty[] properties = BindSocialAccountNavFragment.$$delegatedProperties;
                // The skip event is tracked only when skipping is allowed, but navigation below
                // happens either way.
                if (fragment.canSkip()) {
                    EventTracker.track("skip");
                }
                // Goes up two fragment levels. Either level throws if absent, and the cast fails
                // if the result is not a BaseFragment2.
                BaseFragment2 baseFragment2 = (BaseFragment2) fragment.requireParentFragment().requireParentFragment();
                // A nested nav host pops back one step. Any other host is closed.
                if (baseFragment2 instanceof NestedNavFragment) {
                    baseFragment2.pop();
                } else {
                    int stable = JTSignUpSupportActivity.$stable;
                    NavigationHelper.close(baseFragment2);
                }
                return Unit.INSTANCE;
        }
    }
}
