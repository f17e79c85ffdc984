/*
 * Help screen that hosts a preference list in fragment_container. The activity adds
 * SettingsFragment only on first creation. The fragment inflates about_help_preferences, registers
 * itself as click listener on four keyed entries, and in simplified mode removes the announcement
 * and user-guide entries. onPreferenceClick routes each key to a web page, the FAQ page or the
 * feedback screen.
 */
package com.zenrimex.cyvabex.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.PreferenceUtils;

public class AboutHelpActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_about_help;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(AppResourceIds.string.about_help_title));
        // On recreation the fragment manager restores the existing fragment, and replacing it
        // again would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(AppResourceIds.id.fragment_container, new SettingsFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageName() {
        return "AboutHelpActivity";
    }

    @Override
    public String getPageKey() {
        return "aboutHelper";
    }

    public static class SettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(AppResourceIds.xml.about_help_preferences);

            // Listeners are bound before the simplified-mode removal, so entries removed
            // afterwards simply never appear.
            bindPreferenceClick("settings_announcement");
            bindPreferenceClick("settings_user_guide");
            bindPreferenceClick("setting_feedback");
            bindPreferenceClick("settings_faq");

            if (DeviceUtils2.isSimplifiedMode()) {
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("about_help_screen");
                PreferenceUtils.removePreference(preferenceScreen, "settings_announcement");
                PreferenceUtils.removePreference(preferenceScreen, "settings_user_guide");
            }
        }


        /**
         * Keys not found in the inflated XML are skipped instead of failing.
         */
        private void bindPreferenceClick(String key) {
            Preference preference = findPreference(key);
            if (preference == null) return;
            preference.setOnPreferenceClickListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Keys are compared exactly as they were bound in onCreatePreferences.
            String key = preference.getKey();
            if ("settings_user_guide".equals(key)) {
                // The user guide and announcement open BridgeWebViewActivity with URLs from
                // BaseWebViewActivity. The FAQ opens WebViewActivity with a title and URL from
                // string resources.
                BridgeWebViewActivity.start(requireContext(), BaseWebViewActivity.getUserGuideUrl());
            } else if ("settings_faq".equals(key)) {
                WebViewActivity.start(requireContext(), getString(AppResourceIds.string.faq_title), getString(AppResourceIds.string.faq_url));
            } else if ("setting_feedback".equals(key)) {
                BaseActivity.launch(requireActivity(), FeedbackActivity.class);
            } else if ("settings_announcement".equals(key)) {
                BridgeWebViewActivity.start(requireContext(), BaseWebViewActivity.getAnnouncementUrl());
            }
            // Returns true for every preference, so a click counts as handled even when no key
            // matched.
            return true;
        }
    }

}
