/*
 * Shows the app's supported languages as a single-choice radio list and checks the row that
 * matches the current application locale. It tracks two locale tags: the one in effect when the
 * screen was built and the one currently checked. Rows and supported locale entries are paired
 * only by list position, so every lookup from a row to a tag goes through that index. A row click
 * moves the check mark, updates the selected tag and refreshes the menu only when "selection
 * differs from current" flips. The done item is enabled only while the two tags differ, and its
 * clicks are throttled and handed to a dispatch action bound to the fragment lifecycle.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralRadioButtonPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import unnamed.FunctionAdapter;
import com.jakewharton.rxbinding2.view.RxMenuItem;
import unnamed.DialogBuilderKt;
import unnamed.DispatchSupplier;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.LocaleEntry;
import androidx.core.os.LocaleListCompat;
import unnamed.LocaleHelper;
import unnamed.RadioClickListener;
import kotlin.text.StringsKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class LanguageNavFragment extends BasePreferenceNavFragment implements RadioClickListener {

    /**
     * Tag of the supported entry matched to the application locale in onCreatePreferences;
     * compared against mSelectedLocale to decide whether the done item is enabled.
     */
    public String mUserLocale;

    /**
     * Tag of the currently checked row; it starts equal to mUserLocale, so done begins disabled.
     */
    public String mSelectedLocale;

    /**
     * Index i here must be the same locale as index i of LocaleHelper.getSupportedLocales(),
     * because rows are mapped to locale tags purely by position.
     */
    public final ArrayList<CustomGeneralRadioButtonPreference> preferences;
    /**
     * Supported locale entries loaded in onCreatePreferences; onRadioPreferenceClick reads the
     * entry at the clicked row's index in preferences.
     */
    public ArrayList sLocaleList;

    public LanguageNavFragment() {
        preferences = new ArrayList();
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.language);
        sLocaleList = LocaleHelper.getSupportedLocales(requireContext());
        // The order in which these rows are added defines the row index used everywhere else, with
        // the automatic row at index 0.
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_auto"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_germany"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_english"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_spanish"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_french"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_italian"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_dutch"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_portuguese"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_russian"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_arabic"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_simple_chinese"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_traditional_chinese"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_japanese"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_korean"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_hindi"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_turkey"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_vietnam"));
        preferences.add((CustomGeneralRadioButtonPreference) findPreference("language_Indonesia"));
        // Each row reports its clicks back to onRadioPreferenceClick, which keeps the check marks
        // exclusive.
        for (CustomGeneralRadioButtonPreference preference : preferences) {
            preference.radioClickListener = this;
        }

        // Pick the supported entry for the app locale: entries whose language matches, preferring
        // one whose country matches.
        ArrayList supportedLocales = LocaleHelper.getSupportedLocales(requireContext());
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        LocaleEntry userEntry;
        if (appLocales.isEmpty()) {
            // With no application locale set, the first supported entry is used; by the index
            // pairing this is the row at index 0.
            userEntry = (LocaleEntry) supportedLocales.get(0);
        } else {
            Locale locale = appLocales.get(0);
            List<LocaleEntry> candidates = new ArrayList<>();
            for (Object item : supportedLocales) {
                // Tags are split on ";" into language and country parts, so a tag without ";"
                // yields one part and is never a candidate. The tag's language is normalised
                // through Locale and compared ignoring case.
                List parts = StringsKt.split(((LocaleEntry) item).tag, new String[]{";"}, false, 0);
                if (parts.size() > 1 && StringsKt.equals(locale.getLanguage(), new Locale((String) parts.get(0)).getLanguage(), true)) {
                    candidates.add((LocaleEntry) item);
                }
            }
            if (candidates.size() == 1) {
                userEntry = candidates.get(0);
            } else if (candidates.size() > 1) {
                // With several candidates, the first whose country part equals the locale's
                // country, ignoring case, wins; for example a locale with country BR against
                // candidates "pt;PT" and "pt;BR" picks "pt;BR". Without a country match, the
                // candidate at index 1 is used.
                LocaleEntry countryMatch = null;
                for (LocaleEntry candidate : candidates) {
                    if (StringsKt.equals(locale.getCountry(),
                            (String) StringsKt.split(candidate.tag, new String[]{";"}, false, 0).get(1), true)) {
                        countryMatch = candidate;
                        break;
                    }
                }
                userEntry = countryMatch != null ? countryMatch : candidates.get(1);
            } else {
                // If no entry matches the language, the first supported entry is used.
                userEntry = (LocaleEntry) supportedLocales.get(0);
            }
        }

        String languageCountry = userEntry.tag;
        mUserLocale = languageCountry;
        mSelectedLocale = languageCountry;
        ArrayList localeList = LocaleHelper.getSupportedLocales(requireContext());
        int size = localeList.size();
        // Finds the matched tag's position in the supported list and checks only the row at that
        // same position; if no tag matches, the check marks are left as loaded.
        for (int i = 0; i < size; i++) {
            LocaleEntry locale = (LocaleEntry) localeList.get(i);
            if (locale.tag.equals(languageCountry)) {
                CustomGeneralRadioButtonPreference preference = preferences.get(i);
                for (CustomGeneralRadioButtonPreference p : preferences) {
                    p.setChecked(p == preference);
                }
                break;
            }
        }
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.Language);
    }

    @Override
    public final void onCreateOptionsMenuNav(Menu menu) {
        Toolbar toolbar = this.toolbarNav;
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_done);
        }
        MenuItem done = menu.findItem(R.id.action_done);
        if (done != null) {
            // Clicks on the done item are throttled and the subscription ends on DESTROY.
            DispatchSupplier action = new DispatchSupplier(this, 18);
            // throttleFirst passes only the first click in each one-second window, so rapid taps
            // dispatch once.
            Observable clicks = RxMenuItem.clicks(done).throttleFirst(1L, TimeUnit.SECONDS);
            ObservableDoOnEach subscriber = new ObservableDoOnEach(clicks, new FunctionAdapter(action, 8),
                    Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // The subscription is tied to the fragment lifecycle and ends at DESTROY.
            DialogBuilderKt.bindToLifecycle(lifecycle(), com.trello.rxlifecycle3.android.FragmentEvent.DESTROY, subscriber);
        }
        super.onCreateOptionsMenuNav(menu);
    }

    @Override
    public final void onPrepareOptionsMenuNav(Menu menu) {
        MenuItem done = menu.findItem(R.id.action_done);
        // Done is enabled only when the checked tag differs from the tag in effect at creation.
        ProHelper.getInstance().enableMenuItem(requireContext(), done,
            !mUserLocale.equals(mSelectedLocale));
    }

    @Override
    public final String getClassName() {
        return "LanguageNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "language";
    }

    @Override
    public final void onRadioPreferenceClick(CustomGeneralRadioButtonPreference preference) {
        // Unchecks every row except the clicked one, enforcing a single selection across the list.
        for (CustomGeneralRadioButtonPreference pref : preferences) {
            pref.setChecked(pref == preference);
        }
        boolean doubleTickChanged = false;
        // True only when "selection equals current" changes value. With current "en;US" and
        // selection "en;US", clicking a row tagged "fr;FR" flips it from true to false. Clicking
        // another non-current row afterwards leaves it false and skips the refresh.
        if (mUserLocale.equals(mSelectedLocale) != mUserLocale.equals(((LocaleEntry) sLocaleList.get(preferences.indexOf(preference))).tag)) {
            doubleTickChanged = true;
        }
        // The row's index in preferences selects the tag from sLocaleList, relying on both lists
        // having the same order.
        mSelectedLocale = ((LocaleEntry) sLocaleList.get(preferences.indexOf(preference))).tag;
        if (doubleTickChanged) {
            Toolbar toolbar = this.toolbarNav;
            if (toolbar != null) {
                try {
                    // Re-evaluates the done item's enabled state against the toolbar's own menu.
                    onPrepareOptionsMenuNav(toolbar.getMenu());
                } catch (Throwable e) {
                    // Menu refresh failures are ignored.
                }
            }
        }
    }
}
