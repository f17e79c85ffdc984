package unnamed;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeRewardGuideNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A parent-account screen's small actions; the kind says which: 24 the reward guide's Skip menu
 * item, 25 the verify screen's view-model factory (ViewModelFactory kind 2 builds its model).
 */
public final class FragmentActions implements Function0<Object> {
    public final Object fragment;
    public final int kind;

    public FragmentActions(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 25) {
            return new ViewModelFactory(fragment, 2);
        }
        ((JTParentAccountQRCodeRewardGuideNavFragment) fragment).onSkip();
        return Unit.INSTANCE;
    }
}
