/*
 * Supplies the stranger-messages guide card: its type key, three string resources for the title,
 * summary and button, and a button action that opens PrivacyActivity from the activity of the
 * fragment showing the card.
 */
package com.zenrimex.cyvabex.calllog.guide;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.settings.PrivacyActivity;

/**
 * The guide that tells about messages from strangers; its button opens the privacy settings,
 * where strangers can be blocked.
 */
public class StrangerReminderGuideImpl extends GuideFixedAbstract {

    /**
     * The key that getType returns for this guide.
     */
    public static final String TYPE = "StrangerReminder";

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public CharSequence getTitleText(Context context) {
        return context.getString(R.string.Stranger_messages_dialog_title);
    }

    @Override
    public CharSequence getSummaryText(Context context) {
        return context.getString(R.string.Stranger_messages_content_summary);
    }

    @Override
    public CharSequence getButtonText(Context context) {
        return context.getString(R.string.block_strangers_text);
    }

    @Override
    public void doButtonClicked(Fragment fragment) {
        // A null fragment, or one no longer attached to an activity, makes the click do nothing.
        FragmentActivity activity = fragment == null ? null : fragment.getActivity();
        if (activity != null) {
            BaseActivity.launch(activity, PrivacyActivity.class);
        }
    }
}
