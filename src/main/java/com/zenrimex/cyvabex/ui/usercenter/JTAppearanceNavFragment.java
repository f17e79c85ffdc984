/*
 * Builds the appearance settings page: theme, dark mode and, where supported, app icon. The
 * dark-mode list uses its localized labels as its values too. onCreatePreferences maps the stored
 * mode to a label, and onPreferenceChange maps the chosen label back to a mode, saves it under
 * "dayNight" and applies it. The "new" badges on the theme and app-icon rows are set when the
 * screen is built. After that, dot-change events refresh them while the fragment is registered on
 * the event bus, from the end of onCreatePreferences until onDestroy.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;

import org.greenrobot.eventbus.ThreadMode;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppUtils;
import unnamed.EventMessage;
import unnamed.NightModeUtils;
import com.cyvabex.ui.PreferenceUtils;
import unnamed.AppearanceClickAction;
import unnamed.TalkiePodsUtil;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class JTAppearanceNavFragment extends BasePreferenceNavFragment implements Preference.OnPreferenceChangeListener {

    public CustomGeneralPreference preferenceTheme;
    /**
     * Stays null when custom app icons are unsupported, so every use checks it first.
     */
    public CustomGeneralPreference appIconPreference;

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.appearance);
        PreferenceScreen screen = (PreferenceScreen) findPreference("appearance_screen");
        preferenceTheme = (CustomGeneralPreference) findPreference("appearance_theme");
        TalkiePodsUtil.setOnPreferenceClick(this, preferenceTheme, new AppearanceClickAction(this, 0));
        CustomGeneralListPreference darkModePreference = (CustomGeneralListPreference) findPreference("appearance_dark_mode");
        Context context = darkModePreference.getContext();
        darkModePreference.setEntries(context.getResources().getTextArray(R.array.appearance_dark_mode_array));
        // Because values equal entries, the value handed to onPreferenceChange is the label string
        // itself.
        darkModePreference.setEntryValues(context.getResources().getTextArray(R.array.appearance_dark_mode_array));
        // With no saved choice, the system default mode is assumed. Any stored value other than
        // YES or NO is shown as following the system.
        int dayNight = MMKVUtils.getInt("dayNight", NightModeUtils.getSystemDefaultMode());
        String mode;
        if (dayNight == AppCompatDelegate.MODE_NIGHT_YES) {
            mode = getString(R.string.On);
        } else if (dayNight == AppCompatDelegate.MODE_NIGHT_NO) {
            mode = getString(R.string.Off);
        } else {
            mode = getString(R.string.Follow_system);
        }
        darkModePreference.setSummary(mode);
        darkModePreference.setValue(mode);
        darkModePreference.setOnPreferenceChangeListener(this);

        // The row is removed rather than hidden, which leaves appIconPreference null.
        if (!FeatureUtilsKt.isSupportCustomAppIcon()) {
            PreferenceUtils.removePreference(screen, "appearance_app_icon");
        } else {
            appIconPreference = (CustomGeneralPreference) findPreference("appearance_app_icon");
            TalkiePodsUtil.setOnPreferenceClick(this, appIconPreference, new AppearanceClickAction(this, 1));
        }

        // An end icon of 0 clears the badge.
        preferenceTheme.setEndIcon(AppUtils.isThemeUpdateNeeded(getContext()) ? R.drawable.ic_new_32 : 0);
        if (appIconPreference != null) {
            appIconPreference.setEndIcon(AppUtils.isAppIconUpdateNeeded(getContext()) ? R.drawable.ic_new_32 : 0);
        }
        // Registered last, after preferenceTheme is assigned, so onDotChangedEvent always finds it
        // set.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(EventMessage e) {
        // Type 1 refreshes the theme badge and type 4 the app-icon badge; every other type is
        // ignored.
        if (e.type == 1) {
            preferenceTheme.setEndIcon(AppUtils.isThemeUpdateNeeded(getContext()) ? R.drawable.ic_new_32 : 0);
        } else if (e.type == 4) {
            if (appIconPreference != null) {
                appIconPreference.setEndIcon(AppUtils.isAppIconUpdateNeeded(getContext()) ? R.drawable.ic_new_32 : 0);
            }
        }
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final String getClassName() {
        return "JTAppearanceNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "appearance";
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.Appearance);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Intrinsics.areEqual(preference.getKey(), "appearance_dark_mode")) {
            String modeString = (String) newValue;
            int mode;
            // Any label other than On or Off maps to the system default mode. Example: the stored
            // mode is YES and the user picks Off. The mode becomes NO, which differs from the
            // stored one, so the summary, the saved value and the app-wide night mode all change.
            if (modeString.equals(getString(R.string.On))) {
                mode = AppCompatDelegate.MODE_NIGHT_YES;
            } else if (modeString.equals(getString(R.string.Off))) {
                mode = AppCompatDelegate.MODE_NIGHT_NO;
            } else {
                mode = NightModeUtils.getSystemDefaultMode();
            }
            // When the chosen mode equals the stored one, nothing is written or reapplied.
            if (mode != MMKVUtils.getInt("dayNight", NightModeUtils.getSystemDefaultMode())) {
                preference.setSummary((String) newValue);
                MMKVUtils.setInt("dayNight", mode);
                AppCompatDelegate.setDefaultNightMode(mode);
            }
            // Returning true lets the list keep the new value; for any other key, false rejects
            // the change.
            return true;
        }
        return false;
    }
}
