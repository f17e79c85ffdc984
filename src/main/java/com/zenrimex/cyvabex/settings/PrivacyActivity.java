/*
 * Shows the privacy settings screen: an entry that opens the block list and two checkboxes, one
 * for read receipts and one for blocking strangers. The activity only hosts PrivacyFragment. When
 * the screen is built, the fragment reads each checkbox's state from AccountManager, and it writes
 * a toggle back through the same manager as soon as the user makes it. The block-list entry
 * launches BlacklistActivity.
 */
package com.zenrimex.cyvabex.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.cyvabex.R;
import com.cyvabex.view.CustomCheckBoxPreference;

public class PrivacyActivity extends BaseActivity {

    @Override
    public String getClassName() {
        return "PrivacyActivity";
    }

    @Override
    public String getPageName() {
        return "privacy";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public boolean showsHomeAsUp() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_privacy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added only on first creation; on recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment_container, new PrivacyFragment()).commitAllowingStateLoss();
        }
    }

    public static class PrivacyFragment extends BasePreferenceFragment implements
            Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        private CustomCheckBoxPreference readReceiptsPreference;
        private CustomCheckBoxPreference blockStrangersPreference;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.privacy_preferences);

            Preference blackListPreference = findPreference("privacy_block_list");
            blackListPreference.setOnPreferenceClickListener(this);

            readReceiptsPreference = (CustomCheckBoxPreference) findPreference("read_receipts");
            readReceiptsPreference.setOnPreferenceChangeListener(this);

            blockStrangersPreference = (CustomCheckBoxPreference) findPreference("privacy_block_strangers");
            blockStrangersPreference.setOnPreferenceChangeListener(this);
            // Hidden when DeviceUtils.isRestricted() is true; its checked state is still loaded
            // below.
            blockStrangersPreference.setVisible(!DeviceUtils.isRestricted());

            // Initial checkbox states are taken from AccountManager each time the preference
            // screen is built.
            loadReadReceiptsState();
            loadBlockStrangersState();
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Each key is routed to its AccountManager setter, with newValue cast to boolean
            // because both keys are checkboxes; other keys are ignored. Returning true lets the
            // preference accept the new value.
            switch (preference.getKey()) {
                case "read_receipts":
                    saveReadReceipts((boolean) newValue);
                    break;
                case "privacy_block_strangers":
                    saveBlockStrangers((boolean) newValue);
                    break;
            }
            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only the block-list key starts an activity; clicks on other preferences are consumed
            // without action.
            if ("privacy_block_list".equals(preference.getKey())) {
                BaseActivity.launch(requireActivity(), BlacklistActivity.class);
            }
            return true;
        }

        private void loadReadReceiptsState() {
            readReceiptsPreference.setChecked(AccountManager.getInstance(requireContext()).isReadReceiptsEnabled());
        }

        private void saveReadReceipts(boolean allow) {
            AccountManager.getInstance(requireContext()).setReadReceiptsEnabled(allow);
        }

        private void loadBlockStrangersState() {
            blockStrangersPreference.setChecked(AccountManager.getInstance(requireContext()).isBlockStrangersEnabled());
        }

        private void saveBlockStrangers(boolean allow) {
            AccountManager.getInstance(requireContext()).setBlockStrangersEnabled(allow);
        }
    }
}
