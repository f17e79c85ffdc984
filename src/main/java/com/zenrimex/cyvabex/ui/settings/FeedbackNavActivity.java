/*
 * Hosts the nav_feedback navigation graph through BaseNavActivity, naming itself
 * FeedbackNavActivity and reporting "feedback" as its tracking source, like the about screen.
 */
package com.zenrimex.cyvabex.ui.settings;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseNavActivity;

public final class FeedbackNavActivity extends BaseNavActivity {
    @Override
    public final String getClassName() {
        return "FeedbackNavActivity";
    }

    @Override
    public final int getGraphResId() {
        return R.navigation.nav_feedback;
    }

    @Override
    public final String getTrackFrom() {
        return "feedback";
    }
}
