/*
 * Builds the main settings page from the general preferences XML and wires each row to a
 * navigation or action callback. Some rows are removed depending on a feature flag or the OS
 * version. The language row's summary names the supported locale that best matches the app's
 * current locale. Rows turn to a warning color from two places: onCreatePreferences and
 * profile-change events recolor the account row, and onResume recolors the notifications and chats
 * rows. The fragment listens on the event bus from the end of onCreatePreferences until onDestroy.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.os.Build;
import android.os.Process;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.FeatureFlags2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LocaleEntry;
import unnamed.SdkUtils;
import com.zenrimex.cyvabex.ShowDotUtils;
import androidx.appcompat.app.AppCompatDelegate;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.cyvabex.ui.PreferenceUtils;
import unnamed.TalkiePodsUtil;
import androidx.core.os.LocaleListCompat;
import unnamed.SettingPreferenceAction;
import unnamed.LocaleHelper;
import kotlin.text.StringsKt;
import unnamed.SettingNavCallback;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class SettingNavFragment extends BasePreferenceNavFragment {

    /**
     * Kept as a field because profile events recolor it after the screen is built.
     */
    public CustomGeneralPreference mPreferenceAccount;
    public PreferenceScreen mPreferenceScreen;

    /**
     * Null-checked at each use, unlike the account row.
     */
    public CustomGeneralPreference mPreferenceNotifications;

    @Override
    public final String getClassName() {
        return "SettingNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "setting";
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.Settings);
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.general);
        mPreferenceScreen = (PreferenceScreen) findPreference("general_screen");

        if (FeatureFlags2.parentalControl) {
            CustomGeneralPreference preferenceParent =
                    (CustomGeneralPreference) findPreference("settings_parent_only");
            // The summary is a string resource id supplied by ProHelper.
            preferenceParent.setSummary(ProHelper.getInstance().getParentalControlSummaryResId());
            TalkiePodsUtil.setOnPreferenceClick(this, preferenceParent,
                    new SettingPreferenceAction(this, preferenceParent));
        } else {
            PreferenceUtils.removePreference(mPreferenceScreen, "settings_parent_only");
        }

        // These two rows are always removed, with no condition.
        PreferenceUtils.removePreference(mPreferenceScreen, "privacy_check_list");

        PreferenceUtils.removePreference(mPreferenceScreen, "third_sdk_list");

        // Account
        mPreferenceAccount = (CustomGeneralPreference) findPreference("settings_account");
        // SettingNavCallback receives this fragment and a number, and each row below passes a
        // different one, 0 to 7.
        TalkiePodsUtil.setOnPreferenceClick(this, mPreferenceAccount, new SettingNavCallback(this, 2));

        // Language
        if (SdkUtils.isAtLeast(Build.VERSION_CODES.N)) {
            CustomGeneralPreference preference =
                    (CustomGeneralPreference) findPreference("settings_language");
            ArrayList<LocaleEntry> libraries = LocaleHelper.getSupportedLocales(requireContext());
            // An empty list means no per-app locale is set, so the first supported locale is
            // named.
            LocaleListCompat localeList = AppCompatDelegate.getApplicationLocales();
            LocaleEntry currentLibrary;
            if (localeList.isEmpty()) {
                currentLibrary = libraries.get(0);
            } else {
                Locale locale = localeList.get(0);
                ArrayList<LocaleEntry> currentLibraries = new ArrayList<>();
                for (LocaleEntry item : libraries) {
                    // tag is read as "language;country". Items without a ";" part are
                    // skipped.
                    List<String> split = StringsKt.split(item.tag, new String[]{";"}, false, 0);
                    if (split.size() > 1) {
                        // A language match makes an item a candidate, so candidates may differ
                        // only in country (the tag's language read as Locale writes it: "id" is
                        // "in" where Locale keeps the old codes).
                        if (StringsKt.equals(locale.getLanguage(), new Locale(split.get(0)).getLanguage(), true)) {
                            currentLibraries.add(item);
                        }
                    }
                }
                // With app locale zh-TW and entries "zh;CN" and "zh;TW", both are candidates and
                // the country loop picks "zh;TW". With zh-HK neither country matches, so the
                // second candidate in list order is used. A single candidate is taken without a
                // country check, and no candidates falls back to the first supported entry.
                if (currentLibraries.size() == 1) {
                    currentLibrary = currentLibraries.get(0);
                } else if (currentLibraries.size() > 1) {
                    currentLibrary = null;
                    for (LocaleEntry item : currentLibraries) {
                        // Indexing element 1 is safe because only items with a country part became
                        // candidates. Countries are compared ignoring case.
                        List<String> split = StringsKt.split(item.tag, new String[]{";"}, false, 0);
                        if (StringsKt.equals(locale.getCountry(), split.get(1), true)) {
                            currentLibrary = item;
                            break;
                        }
                    }
                    if (currentLibrary == null) {
                        currentLibrary = currentLibraries.get(1);
                    }
                } else {
                    currentLibrary = libraries.get(0);
                }
            }

            preference.setSummary(currentLibrary.name);
            TalkiePodsUtil.setOnPreferenceClick(this, preference, new SettingPreferenceAction(preference, this));
        } else {
            PreferenceUtils.removePreference(mPreferenceScreen, "settings_language");
        }

        // Notification
        mPreferenceNotifications =
                (CustomGeneralPreference) findPreference("settings_notifications");
        if (mPreferenceNotifications != null) {
            TalkiePodsUtil.setOnPreferenceClick(this, mPreferenceNotifications, new SettingNavCallback(this, 3));
        }

        // Privacy
        Preference preferencePrivacy = findPreference("settings_privacy");
        TalkiePodsUtil.setOnPreferenceClick(this, preferencePrivacy, new SettingNavCallback(this, 4));

        // Chats
        Preference preferenceChats = findPreference("settings_chats");
        TalkiePodsUtil.setOnPreferenceClick(this, preferenceChats, new SettingNavCallback(this, 5));

        // Call
        Preference preferenceCall = findPreference("settings_call");
        TalkiePodsUtil.setOnPreferenceClick(this, preferenceCall, new SettingNavCallback(this, 6));

        // Feedback
        Preference preferenceFeedback = findPreference("me_help_feedback");
        TalkiePodsUtil.setOnPreferenceClick(this, preferenceFeedback, new SettingNavCallback(this, 7));

        // Update
        Preference preferenceUpdate = findPreference("settings_check_update");
        TalkiePodsUtil.setOnPreferenceClick(this, preferenceUpdate, new SettingNavCallback(this, 0));

        // About
        Preference preferenceAbout = findPreference("me_about");
        TalkiePodsUtil.setOnPreferenceClick(this, preferenceAbout, new SettingNavCallback(this, 1));

        // The account title takes the warning color while hasUnsetOptions(true) is true, and the
        // normal primary text color otherwise.
        mPreferenceAccount.setTitleColor(TalkiePodsUtil.getColorFromAttr(this,
                ShowDotUtils.hasUnsetOptions(true) ? R.attr.conditionFailTextColor : android.R.attr.textColorPrimary));

        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rerun on every resume, so the notification and chats rows show the current state each
        // time the screen returns. Denied notifications get the failure icon and a warning-colored
        // title.
        boolean notificationAllow = ShowDotUtils.refreshAndGetNotificationsState(requireContext());
        if (mPreferenceNotifications != null) {
            mPreferenceNotifications.setEndIcon(notificationAllow ? 0 :
                    TalkiePodsUtil.getResourceIdFromAttr(this, R.attr.icOutgoingMsgStateFail));
            mPreferenceNotifications.setTitleColor(TalkiePodsUtil.getColorFromAttr(this,
                    notificationAllow ? android.R.attr.textColorPrimary :
                            R.attr.conditionFailTextColor));
        }

        CustomGeneralPreference preferenceChats = (CustomGeneralPreference) findPreference("settings_chats");
        if (preferenceChats != null) {
            // Starts as shown, so the chats row can be flagged only on Android O or later, in a
            // 64-bit process whose primary ABI is arm64-v8a, when the
            // speech_to_text_model_page_shown flag is false.
            boolean speechToTextPageShown = true;
            if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
                String[] abis = Build.SUPPORTED_ABIS;
                // An empty ABI list yields null, which never equals "arm64-v8a".
                if (Process.is64Bit()
                        && Intrinsics.areEqual(abis.length == 0 ? null : abis[0], "arm64-v8a")) {
                    speechToTextPageShown = MMKVUtils.getBoolean("speech_to_text_model_page_shown");
                }
            }
            preferenceChats.setTitleColor(
                    TalkiePodsUtil.getColorFromAttr(this, speechToTextPageShown ? android.R.attr.textColorPrimary
                            : R.attr.conditionFailTextColor));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileChangedEvent(ProfileChangedEvent e) {
        JSONObject profile = e.mChangedProperties;
        // Recolors the account row only when the changed properties include one of the listed
        // keys. Since && binds tighter than ||, the three due-date keys count only when
        // parentalControl is on. The nickname, Google, Huawei and parentPhone keys always count.
        if (profile.has("Basic.NickName")
                || profile.has("Ue.Google")
                || profile.has("Ue.Huawei")
                || profile.has("parentPhone")
                || FeatureFlags2.parentalControl && (profile.has("familyMemberDue")
                || profile.has("platinumFamilyMemberDue")
                || profile.has("kidsVipDue"))) {
            mPreferenceAccount.setTitleColor(TalkiePodsUtil.getColorFromAttr(this,
                    ShowDotUtils.hasUnsetOptions(true) ? R.attr.conditionFailTextColor : android.R.attr.textColorPrimary));
        }
    }
}
