/*
 * Hosts the nav_about navigation graph through BaseNavActivity, naming itself AboutNavActivity and
 * reporting "about" as its tracking source.
 */
package com.zenrimex.cyvabex.ui.settings;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseNavActivity;

public final class AboutNavActivity extends BaseNavActivity {
    @Override
    public final String getClassName() {
        return "AboutNavActivity";
    }

    @Override
    public final int getGraphResId() {
        return R.navigation.nav_about;
    }

    @Override
    public final String getTrackFrom() {
        return "about";
    }
}
