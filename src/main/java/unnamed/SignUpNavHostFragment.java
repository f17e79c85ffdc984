/*
 * Hosts the sign-up navigation flow. It gives a fixed class name, takes its graph resource id from
 * the ProHelper singleton on each call, and reports an empty tracking source.
 */
package unnamed;

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;

public final class SignUpNavHostFragment extends BaseNavHostSupportFragment {
    @Override // unnamed.BaseNavHostFragment
    public final String getClassName() {
        return "JTSignUpNavHostSupportFragment";
    }

    @Override // unnamed.BaseNavHostFragment
    public final int getGraphResId() {
        return ProHelper.getInstance().getSignUpGraphResId();
    }

    @Override // unnamed.BaseNavHostFragment
    public final String getTrackFrom() {
        return "";
    }
}
