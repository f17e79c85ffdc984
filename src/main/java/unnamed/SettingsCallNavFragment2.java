/*
 * Navigation host fragment for call settings. It loads the nav_settings_call graph with horizontal
 * transition animations and reports settingsCall as its tracking source.
 */
package unnamed;

import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 通话设置页
 */
public final class SettingsCallNavFragment2 extends BaseNavHostFragment {

    @Override
    public final String getTrackFrom() {
        return "settingsCall";
    }

    @Override
    public final int getGraphResId() {
        return R.navigation.nav_settings_call;
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public final String getClassName() {
        // The reported class name differs from this class's own name.
        return "SettingsCallNavHostFragment";
    }
}
