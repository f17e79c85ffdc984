/*
 * Hosts the general settings screen as a preference fragment. The activity adds SettingsFragment
 * on a fresh start. The fragment loads the preference XML, registers itself as the click listener
 * and removes entries that do not apply to the current mode or platform. Clicks are dispatched by
 * preference key to other screens, dialogs, or an update check that picks one of two dialogs. The
 * fragment listens on EventBus for profile changes between creation and onDestroy, and it re-reads
 * the system notification state on every resume.
 */
package com.zenrimex.cyvabex.settings;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zenrimex.cyvabex.NightModeUtils;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.UpdateChecker;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.ui.permission.PermissionAllowActivity;
import com.zenrimex.cyvabex.ui.permission.PermissionAllowNavFragment;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.IntentUtils;
import com.zenrimex.cyvabex.utils.OsVersionUtils;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.LocaleUtils;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.view.CustomCheckBoxPreference;
import com.cyvabex.view.CustomPreference;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeneralActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_general;
    }

    @Override
    protected String getTitleText() {
        return getString(AppResourceIds.string.general_title);
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding it again only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(AppResourceIds.id.fragment_container, new SettingsFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageName() {
        return "GeneralActivity";
    }

    @Override
    public String getEventName() {
        return "settings";
    }

    /**
     * Holds the preferences it updates later: accountPref for title colour and notificationsPref
     * for check state. The progress dialog is kept only for the length of one update check.
     */
    public static class SettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {
        private PreferenceScreen preferenceScreen;
        private CustomPreference accountPref;
        private CustomCheckBoxPreference notificationsPref;
        private CustomPreference languagePref;
        private ProgressDialog progressDialog;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(AppResourceIds.xml.preferences_general);
            // The casts require the XML to declare these keys with these preference types.
            preferenceScreen = (PreferenceScreen) findPreference("general_screen");
            languagePref = (CustomPreference) findPreference("settings_language");
            languagePref.setOnPreferenceClickListener(this);
            languagePref.setSummary(LocaleUtils.getLanguageName(getActivity()));
            findPreference("settings_call").setOnPreferenceClickListener(this);
            notificationsPref = (CustomCheckBoxPreference) findPreference("settings_notifications");
            notificationsPref.setOnPreferenceClickListener(this);
            accountPref = (CustomPreference) findPreference("settings_account");
            updateAccountColor();

            // The notifications entry is removed when the platform does not support notification
            // settings, and updateNotificationState then returns early.
            if (!OsVersionUtils.isNotificationSupported()) {
                PreferenceUtils.removePreference(preferenceScreen, "settings_notifications");
            }
            findPreference("me_help_feedback").setOnPreferenceClickListener(this);
            findPreference("settings_check_update").setOnPreferenceClickListener(this);
            findPreference("me_about").setOnPreferenceClickListener(this);
            findPreference("settings_privacy").setOnPreferenceClickListener(this);
            findPreference("settings_parent_only").setOnPreferenceClickListener(this);
            findPreference("settings_account").setOnPreferenceClickListener(this);
            // The parent-only entry is shown only in kids mode, and a kids child also loses the
            // notifications, privacy and call entries.
            if (!DeviceUtils.isKidsMode()) {
                PreferenceUtils.removePreference(preferenceScreen, "settings_parent_only");
            }
            if (DeviceUtils.isKidsChild()) {
                PreferenceUtils.removePreference(preferenceScreen, "settings_notifications");
                PreferenceUtils.removePreference(preferenceScreen, "settings_privacy");
                PreferenceUtils.removePreference(preferenceScreen, "settings_call");
            }
            // The permission entry stays only when PermissionChecker reports the permission as
            // granted, and only then gets a click listener.
            if (PermissionAllowNavFragment.PermissionChecker.isGranted()) {
                findPreference("settings_permission").setOnPreferenceClickListener(this);
            } else {
                PreferenceUtils.removePreference(preferenceScreen, "settings_permission");
            }

            // Registration here is paired with the unregister in onDestroy.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onResume() {
            // Runs on every resume so the checkbox follows changes made in system settings while
            // the user was away.
            updateNotificationState();
            super.onResume();
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            String key = preference.getKey();
            // Dispatch by key. Keys not listed do nothing, and every click still returns true, so
            // each click counts as handled.
            switch (key) {
                case "settings_call":
                    BaseActivity.launch(requireActivity(), SettingsCallActivity.class);
                    break;
                case "settings_notifications":
                    // The shown check state is inverted and system notification settings are
                    // opened. The real value is read back in onResume.
                    notificationsPref.setChecked(!notificationsPref.isChecked());
                    NotificationHelper.openNotificationSettings(getActivity());
                    break;
                case "settings_privacy":
                    BaseActivity.launch(requireActivity(), PrivacyActivity.class);
                    break;
                case "settings_account":
                    BaseActivity.launch(requireActivity(), AccountActivity.class);
                    break;
                case "settings_language":
                    BaseActivity.launch(requireActivity(), LanguageActivity.class);
                    break;
                case "me_help_feedback":
                    Analytics.logEvent(getContext(), "me_about_feedback");
                    BaseActivity.launch(requireContext(), AboutHelpActivity.class);
                    break;
                case "settings_check_update":
                    checkForUpdate();
                    break;
                case "me_about":
                    Analytics.logEvent(getContext(), "me_about");
                    BaseActivity.launch(requireContext(), AboutActivity.class);
                    break;
                case "settings_parent_only":
                    // The parent-control call is dropped if the fragment's view is destroyed
                    // before it finishes.
                    Observable.just(requireActivity())
                            .flatMap(activity -> ProHelper.getInstance().setKidsParentControl(activity))
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe();
                    break;
                case "settings_permission":
                    PermissionAllowActivity.PermissionAllowLauncher.launch(requireActivity(),true);
                    break;
            }
            return true;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
            // Only a nickname change or a Facebook or Google link change re-colours the account
            // entry; any other profile change is ignored.
            if (event.mChangedProperties.has("Basic.NickName") || event.mChangedProperties.has("Ue.Facebook") || event.mChangedProperties.has("Ue.Google")) {
                updateAccountColor();
            }
        }

        private void updateAccountColor() {
            // Uses the night-mode or day-mode title colour depending on the current mode.
            int color = NightModeUtils.isNightMode(requireContext()) ? AppResourceIds.color.preference_title_night : AppResourceIds.color.preference_title;
            accountPref.setTitleColor(ContextCompat.getColor(requireContext(), color));
        }

        private void updateNotificationState() {
            // Returns without touching the preference when notifications are not supported,
            // because that preference was removed from the screen.
            if (!OsVersionUtils.isNotificationSupported()) {
                return;
            }
            // getActivity() can be null when the fragment is detached, in which case nothing is
            // updated.
            GeneralActivity activity = (GeneralActivity) getActivity();
            if (activity == null) {
                return;
            }
            // The checkbox and its title colour both follow the system setting: the normal colour
            // when enabled, the disabled colour when not.
            boolean value = NotificationHelper.isNotificationEnabled((Context) activity);
            notificationsPref.setChecked(value);
            notificationsPref.setTitleColor(value
                    ? ContextCompat.getColor(requireContext(), AppResourceIds.color.preference_title)
                    : ContextCompat.getColor(requireContext(), AppResourceIds.color.preference_title_disabled));
        }

        /**
         * Shows a cancellable progress dialog, picks a result dialog, then dismisses the progress
         * dialog and clears the field before returning.
         */
        private void checkForUpdate() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(AppResourceIds.string.checking_update));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
            // A non-null new version from UpdateChecker leads to the update prompt. Null leads to
            // the "latest version" message.
            if (UpdateChecker.getNewVersion(getContext()) != null) {
                showUpdateDialog();
            } else {
                // 提示已是最新
                showVersionDialog();
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        private void showUpdateDialog() {
            if (getActivity() == null) {
                return;
            }
            // Message is the "new version available" text plus the version. Only the positive
            // button passes the filter and opens the app store; cancel does nothing.
            new RxBasicConfirmDialog.Builder(requireActivity())
                    .setMessage(getString(AppResourceIds.string.new_version_available) + " " + UpdateChecker.getNewVersion(getContext()))
                    .setPositiveButtonText(getString(AppResourceIds.string.update_now))
                    .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                    .build().request()
                    .filter(ok -> ok)
                    .doOnNext(ok -> IntentUtils.openAppStore(getContext()))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }

        private void showVersionDialog() {
            if (getActivity() == null) {
                return;
            }
            // Title is the app name followed by " v " and the installed version name, with a
            // single OK button and no follow-up action.
            new RxBasicConfirmDialog.Builder(requireActivity())
                    .setTitle(AppUtils.getAppName(requireContext()) + " v " + VersionActivity.VersionInfo.getVersionName(getActivity()))
                    .setMessage(getString(AppResourceIds.string.latest_version))
                    .setPositiveButtonText(getString(AppResourceIds.string.ok))
                    .build()
                    .request()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }
}
