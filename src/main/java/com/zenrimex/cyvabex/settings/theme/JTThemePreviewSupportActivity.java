/*
 * Hosts a ThemePreviewFragment as the single root fragment of a fragmentation-based activity. The
 * fragment receives every launch extra, plus the theme type and id, each -1 when absent. Back pops
 * fragments pushed on top of the root, and closes the activity once only the root is left.
 */
package com.zenrimex.cyvabex.settings.theme;

import android.os.Bundle;

import com.cyvabex.kids.android.R;

import unnamed.ThemePreviewFragment;
import me.yokeyword.fragmentation.SupportHelper;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class JTThemePreviewSupportActivity extends BaseSupportActivity {
    @Override
    public final String getPageName() {
        return "JTThemePreviewSupportActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "themePreview";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public final void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        // The fragment is added only when none exists; after recreation the restored fragment is
        // kept, so no duplicate preview is stacked.
        if (SupportHelper.findFragment(getSupportFragmentManager(), ThemePreviewFragment.class) == null) {
            int themeType = getIntent().getIntExtra("arg_theme_type", -1);
            int themeId = getIntent().getIntExtra("arg_theme_id", -1);
            ThemePreviewFragment fragment = new ThemePreviewFragment();
            // The copy carries every extra to the fragment, and the two ints are then written back
            // over it. So both keys are always present, as -1 when the intent lacked them.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            args.putAll(BundleKt.bundleOf(new Pair("arg_theme_type", themeType), new Pair("arg_theme_id", themeId)));
            fragment.setArguments(args);
            loadRootFragment(R.id.fragment_container, fragment);
        }
    }

    @Override
    public final void onBackPressedSupport() {
        // The root entry is never popped, since that would leave an empty activity; finishing
        // takes its place.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else {
            finish();
        }
    }
}
