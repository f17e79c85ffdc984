package unnamed;

import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment;
import com.zenrimex.cyvabex.ui.usercenter.JTAppearanceNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The appearance page's row clicks (JTAppearanceNavFragment.setupPreferences): kind 0 opens the
 * theme list, kind 1 the app icon list, both pushed on the user center's host fragment (the nav
 * host's parent).
 */
public final class AppearanceClickAction implements Function0 {
    public final JTAppearanceNavFragment fragment;
    public final int kind;

    public AppearanceClickAction(JTAppearanceNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        JTSupportFragment host = (JTSupportFragment) fragment.requireParentFragment().requireParentFragment();
        switch (kind) {
            case 0:
                host.start(new ThemeSupportFragment());
                break;
            default:
                host.start(JTAppIconSupportFragment.Companion.newInstance(fragment.getTrackFrom()));
                break;
        }
        return Unit.INSTANCE;
    }
}
