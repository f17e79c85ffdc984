/*
 * Lets the user pick the app's display language from a radio-style list and applies it only on
 * demand. The activity just hosts LanguageFragment. The fragment pairs each radio preference with
 * the language item at the same index from LocaleUtils.getLanguages and keeps the pending choice
 * in selectedLanguage, and nothing changes until the apply menu action runs. Applying stores the
 * setting, passes the resulting language to the account, analytics, resources and locale, then
 * restarts the main screen.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.common.collect.Lists;
import com.zenrimex.cyvabex.App;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.view.RadioButtonPreference;
import com.cyvabex.R;
import com.cyvabex.ui.LocaleUtils;
import com.cyvabex.ui.ResourceDownloader;

import java.util.List;

public class LanguageActivity extends BaseActivity {

    @Override
    public String getClassName() {
        return "LanguageActivity";
    }

    @Override
    public String getPageName() {
        return "language";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_language);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replace only on first creation: after a recreation the fragment manager restores the
        // existing fragment, and replacing again would swap in a second fresh instance.
        // commitAllowingStateLoss lets the commit proceed even if state was already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment_container, new LanguageFragment()).commitAllowingStateLoss();
        }
    }

    public static class LanguageFragment extends BasePreferenceFragment
            implements RadioButtonPreference.OnSelectListener {

        /**
         * Code of the language currently checked but not yet applied; set from the stored setting
         * at start and by each tap.
         */
        private String selectedLanguage;
        private List<LocaleUtils.LanguageItem> languages;
        /**
         * Radio preferences in the same order as the list from LocaleUtils.getLanguages; index i
         * here must stand for item i there, since selectLanguage and onSelected both map between
         * them purely by position.
         */
        private final List<RadioButtonPreference> languagePreferences = Lists.newArrayList();

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.language_preferences);

            languages = LocaleUtils.getLanguages(requireContext());

            // The add order below is the positional contract: the first key pairs with the first
            // language item, the second with the second, and so on through all eighteen keys.
            languagePreferences.add(findPreference("language_auto"));
            languagePreferences.add(findPreference("language_germany"));
            languagePreferences.add(findPreference("language_english"));
            languagePreferences.add(findPreference("language_spanish"));
            languagePreferences.add(findPreference("language_french"));
            languagePreferences.add(findPreference("language_italian"));
            languagePreferences.add(findPreference("language_dutch"));
            languagePreferences.add(findPreference("language_portuguese"));
            languagePreferences.add(findPreference("language_russian"));
            languagePreferences.add(findPreference("language_arabic"));
            languagePreferences.add(findPreference("language_simple_chinese"));
            languagePreferences.add(findPreference("language_traditional_chinese"));
            languagePreferences.add(findPreference("language_japanese"));
            languagePreferences.add(findPreference("language_korean"));
            languagePreferences.add(findPreference("language_hindi"));
            languagePreferences.add(findPreference("language_turkey"));
            languagePreferences.add(findPreference("language_vietnam"));
            languagePreferences.add(findPreference("language_Indonesia"));
            // Every preference reports taps back to onSelected, which keeps exactly one row
            // checked.
            for (RadioButtonPreference preference : languagePreferences) {
                preference.setSelectListener(this);
            }

            // Check the row for the stored setting so the screen opens on the current choice.
            selectLanguage(LocaleUtils.getLanguageSetting());

            // Needed so onCreateOptionsMenu is called and the apply action appears in the toolbar.
            setHasOptionsMenu(true);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.language_menu, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Only the apply action does work here; every item still reaches the superclass
            // handler.
            if (item.getItemId() == R.id.action_apply) {
                applyLanguage();
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Stores the code, then compares it with each item's getCode; on a match at index i,
         * preference i is checked and every other one unchecked. If nothing matches, the code is
         * still stored and the check marks stay as they were.
         */
        private void selectLanguage(String language) {
            selectedLanguage = language;
            List<LocaleUtils.LanguageItem> localeItems = LocaleUtils.getLanguages(requireContext());
            for (int i = 0, n = localeItems.size(); i < n; i++) {
                if (TextUtils.equals(localeItems.get(i).getCode(), language)) {
                    RadioButtonPreference preference = languagePreferences.get(i);
                    for (RadioButtonPreference pagePreference : languagePreferences) {
                        pagePreference.setChecked2(pagePreference == preference);
                    }
                }
            }
        }

        private void applyLanguage() {
            Context context = getContext();
            // Returns without applying anything when the fragment is not attached to a context.
            if (context == null) {
                return;
            }
            // The setting is stored first; the code passed to the account and analytics below is
            // read from LocaleUtils.getLocale rather than taken from selectedLanguage.
            LocaleUtils.setLanguageSetting(selectedLanguage);
            String language = LocaleUtils.getLocale().getLanguage();
            AccountManager.getInstance(context).setLanguage(language);
            ResourceDownloader.refresh(context);
            // The tag is the language alone, or the language prefixed with "auto." when the stored
            // setting is "auto"; e.g. an auto setting whose locale language is "fr" gives
            // "auto.fr".
            Analytics.track(context,
                    new String[]{"language",
                            ("auto".equals(LocaleUtils.getLanguageSetting()) ? "auto." : "") + language});
            LocaleUtils.updateLocale(App.getAppContext(context));
            CountryManager.reset();
            // Restart runs last, after the setting, account, resources, locale and country data
            // have all been updated.
            MainActivity.restart(context);
        }

        @Override
        public void onSelected(RadioButtonPreference preference) {
            // Ignores preferences outside this list; otherwise checks the tapped row, unchecks the
            // rest, and takes the code at the same index from languages. Nothing is saved until
            // applyLanguage runs.
            if (languagePreferences.contains(preference)) {
                for (RadioButtonPreference pagePreference : languagePreferences) {
                    pagePreference.setChecked2(pagePreference == preference);
                }
                selectedLanguage = languages.get(languagePreferences.indexOf(preference)).getCode();
            }
        }
    }
}
