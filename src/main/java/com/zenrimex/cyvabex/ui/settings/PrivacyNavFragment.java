/*
 * Binds three privacy switches to profile properties stored as "1" or "0" strings: read receipts,
 * blocking strangers and the personalization-off flag. Switch states are loaded from the profile
 * when the screen is built, and each toggle writes straight back through onPreferenceChange. A
 * separate row opens the block list through a deferred action. The block-strangers switch appears
 * only when the feature flag supports it, and the personalization switch is always hidden.
 */
package com.zenrimex.cyvabex.ui.settings;

import androidx.preference.Preference;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralSwitchPreference;

import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import unnamed.DeferredSupplier;
import unnamed.FeatureFlags2;
import unnamed.TalkiePodsUtil;

public final class PrivacyNavFragment extends BasePreferenceNavFragment
    implements Preference.OnPreferenceChangeListener {

    public CustomGeneralSwitchPreference mPreferenceReadReceipts;
    public CustomGeneralSwitchPreference mPreferenceBlockStrangers;
    public CustomGeneralSwitchPreference mPreferencePersonalization;

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.privacy);

        mPreferenceReadReceipts = (CustomGeneralSwitchPreference) findPreference("read_receipts");

        mPreferenceBlockStrangers = (CustomGeneralSwitchPreference) findPreference("privacy_block_strangers");

        mPreferencePersonalization = (CustomGeneralSwitchPreference) findPreference("privacy_personalization");

        mPreferenceReadReceipts.setOnPreferenceChangeListener(this);
        mPreferenceBlockStrangers.setOnPreferenceChangeListener(this);
        mPreferencePersonalization.setOnPreferenceChangeListener(this);

        Preference blockList = findPreference("privacy_block_list");
        // A click on the block list row runs the action built by DeferredSupplier with this
        // fragment.
        TalkiePodsUtil.setClickAction(this, blockList, new DeferredSupplier(this, 6));

        mPreferenceBlockStrangers.setVisible(FeatureFlags2.supportsBlockStrangers());
        mPreferencePersonalization.setVisible(false);

        mPreferenceReadReceipts.setChecked(JTProfileManager.getInstance().isReadReceipts());
        // Without block-strangers support the switch is shown as on.
        mPreferenceBlockStrangers.setChecked(!FeatureFlags2.supportsBlockStrangers()
            || "1".equals(JTProfileManager.getInstance().getPropOrDefault("blockStrangers", "0")));
        // The personalization switch is checked when "personalizationOff" in the local props is
        // "1" or absent, since its default is "1".
        mPreferencePersonalization.setChecked(
            "1".equals(JTProfileManager.getInstance().mLocalProps.optString("personalizationOff", "1")));
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each switch key writes its own property as "1" when turned on and "0" when off; newValue
        // is cast to boolean, which is what switch preferences deliver.
        String key = preference.getKey();
        if (key != null) {
            switch (key) {
                case "read_receipts":
                    JTProfileManager.getInstance()
                        .putProp("readReceipts", ((boolean)newValue) ? "1" : "0");
                    break;
                case "privacy_block_strangers":
                    JTProfileManager.getInstance()
                        .putProp("blockStrangers", ((boolean)newValue) ? "1" : "0");
                    break;
                case "privacy_personalization":
                    JTProfileManager.getInstance()
                        .putProp("personalizationOff", ((boolean)newValue) ? "1" : "0");
                    break;
            }
        }
        // Returning true for every key lets each switch keep its new state.
        return true;
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.privacy);
    }

    @Override
    public final String getClassName() {
        return "PrivacyNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "privacy";
    }
}
