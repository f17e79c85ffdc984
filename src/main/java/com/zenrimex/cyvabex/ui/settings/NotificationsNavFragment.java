/*
 * Shows notification settings and keeps them in step with whether notifications are allowed and,
 * on Android 8.0 and later, with the state of each notification channel. When notifications are
 * off only an enable entry is shown; tapping it requests the notification permission on Android 13
 * and later or, below that, opens the system notification settings. When notifications are on, a
 * help link and per-channel rows appear, each styled as healthy or failing with a reason, and
 * tapping a channel row opens that channel's system settings. refreshState recomputes visibility
 * and styling at creation when notifications are off and on every resume, so changes made in
 * system settings show up on return.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralPreference;
import com.cyvabex.view.CustomGeneralPreferenceCategory;

import com.zenrimex.cyvabex.ShowDotUtils;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import unnamed.CallbackConsumer;
import unnamed.CollectionUtil;
import com.cyvabex.ui.PreferenceUtils;
import unnamed.JTNotificationChannelManager;
import unnamed.NotificationPermissionCallback;
import unnamed.NotificationSettings;
import io.reactivex.Observable;
import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.RuntimePermissions;
import unnamed.PermissionTransformer;
import unnamed.PreferenceClickCallback;
import unnamed.SdkUtils;
import unnamed.TalkiePodsUtil;
import unnamed.WebLinkHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class NotificationsNavFragment extends BasePreferenceNavFragment
    implements PreferenceClickCallback {

    /**
     * Enable entry, visible only while notifications are off.
     */
    public CustomGeneralPreference mPreferenceNotifications;
    /**
     * Help link, visible only while notifications are on.
     */
    public CustomGeneralPreference mPreferenceProblems;
    /**
     * Channel rows and their category are looked up only on Android 8.0 and later; below that
     * these fields stay null, and each later use is behind the same version check.
     */
    public CustomGeneralPreferenceCategory mPreferenceSoundAndVibrations;
    public CustomGeneralPreference mPreferenceMessages;
    public CustomGeneralPreference mPreferenceIncomingCalls;
    public CustomGeneralPreference mPreferenceOngoingCalls;

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.notifications);

        mPreferenceNotifications = (CustomGeneralPreference) findPreference("settings_notifications");
        mPreferenceNotifications.setOnPreferenceClickListener(this);
        // Starts styled as failing with the disabled hint.
        stylePreference(mPreferenceNotifications, false, getString(R.string.Notifications_disabled_hint));

        mPreferenceProblems = (CustomGeneralPreference) findPreference("settings_notification_problems");
        mPreferenceProblems.setOnPreferenceClickListener(this);

        // Notification channels exist from Android 8.0; older versions remove the whole
        // sound-and-vibration category from the screen instead.
        if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {

            mPreferenceSoundAndVibrations = (CustomGeneralPreferenceCategory) findPreference("settings_sounds_and_vibrations");

            mPreferenceMessages = (CustomGeneralPreference) findPreference("settings_messages");
            mPreferenceMessages.setOnPreferenceClickListener(this);

            mPreferenceIncomingCalls = (CustomGeneralPreference) findPreference("settings_incoming_calls");
            mPreferenceIncomingCalls.setOnPreferenceClickListener(this);

            mPreferenceOngoingCalls = (CustomGeneralPreference) findPreference("settings_ongoing_calls");
            mPreferenceOngoingCalls.setOnPreferenceClickListener(this);

        } else {
            PreferenceUtils.removePreference((PreferenceGroup) findPreference("settings_notifications_screen"), "settings_sounds_and_vibrations");

        }

        // When notifications are off at creation, the permission flow starts with fromClick false,
        // so below Android 13 no settings screen is opened. The rows are then laid out for the
        // disabled state.
        if (!CollectionUtil.areNotificationsEnabled(requireContext())) {
            setNotificationsEnabled(false);
            refreshState();
        }

    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.Settings_notifications);
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        if (key != null) {
            switch (key) {
                case "settings_notifications":
                    // Passing fromClick true lets devices below Android 13 open the system
                    // settings.
                    setNotificationsEnabled(true);
                    break;
                case "settings_notification_problems":
                    WebLinkHelper.openLink(requireContext(), getString(R.string.notification_faq_url), null,  "notification", null, null, 116);
                    break;
                case "settings_messages":
                    if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
                        // The values 0, 1 and 3 are the channel selectors understood by
                        // openChannelSettings and match the ones refreshState checks.
                        openChannelSettings(0);
                    }
                    break;
                case "settings_incoming_calls":
                    if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
                        openChannelSettings(1);
                    }
                    break;
                case "settings_ongoing_calls":
                    if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
                        openChannelSettings(3);
                    }
                    break;
            }
        }
        // Returning true marks every click as handled, including unknown keys.
        return true;
    }

    /**
     * Opens the system settings page for one channel of this package: 0 selects the default
     * message channel, 1 the default call channel, and any other value the fixed ongoing-call
     * channel id.
     */
    public final void openChannelSettings(int channelId) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        String channelIdString;
        if (channelId == 0) {
            channelIdString = JTNotificationChannelManager.getDefaultImChannelId();
        } else if (channelId == 1) {
            channelIdString = JTNotificationChannelManager.getDefaultCallChannelId();
        } else {
            channelIdString = "com.zenrimex.cyvabex.ongoing.call";
        }
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelIdString);
        // The tracking path is attached under "arg_from_path" before the settings screen is
        // started.
        startActivity(intent.putExtra("arg_from_path", getTrackFromPath()), null);
    }

    public final void setNotificationsEnabled(boolean fromClick) {
        if (SdkUtils.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            // Whether a rationale should be shown is read before the request starts and is passed
            // to the callback together with fromClick.
            boolean shouldShowRequestPermissionRationale =
                RuntimePermissions.shouldShowRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS);

            RxPermissions permissionChecker = new RxPermissions(this);
            String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
            // A single emission drives PermissionTransformer, which requests POST_NOTIFICATIONS;
            // each result is delivered to the callback through CallbackConsumer.
            Observable<Boolean> request = Observable.just(new Object())
                .compose(new PermissionTransformer(permissionChecker, permissions, 0));
            NotificationPermissionCallback callback =
                new NotificationPermissionCallback(2, this, fromClick, shouldShowRequestPermissionRationale);
            new ObservableDoOnEach(request, new CallbackConsumer(callback, 13),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else {
            // Below Android 13 there is no runtime notification permission, so the only action is
            // opening system settings, and only for an explicit tap.
            if (fromClick) {
                NotificationSettings.open(requireContext());
            }
        }
    }

    /**
     * Styles a row as healthy or failing: enabled removes the status icon and uses the primary
     * text colour with a 12dp end padding, while disabled shows the failure icon and the failure
     * colour with an 18dp padding.
     */
    public final void stylePreference(CustomGeneralPreference preference, boolean enabled, String summary) {
        preference.setStatusIcon(
            enabled ? 0 : TalkiePodsUtil.resolveResourceId(this, R.attr.icOutgoingMsgStateFail));

        preference.setSummaryTextColor(TalkiePodsUtil.resolveColor(this,
            enabled ? android.R.attr.textColorPrimary :
                R.attr.conditionFailTextColor));

        preference.setSummary(summary);

        // 12dp or 18dp in pixels
        preference.setSummaryPaddingEnd(
            (int) ((enabled ? 12 : 18) * Resources.getSystem().getDisplayMetrics().density + 0.5f));
    }

    public final void refreshState() {
        boolean enabled = CollectionUtil.areNotificationsEnabled(requireContext());

        // The disabled state hides the help link and the channel category, so only the enable
        // entry remains.
        if (!enabled) {
            mPreferenceNotifications.setVisible(true);
            mPreferenceProblems.setVisible(false);

            if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
                mPreferenceSoundAndVibrations.setVisible(false);
            }

        } else {
            mPreferenceNotifications.setVisible(false);
            mPreferenceProblems.setVisible(true);

            if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
                mPreferenceSoundAndVibrations.setVisible(true);
            } else {
                // Below Android 8.0 there are no channel rows to style, so the method stops here.
                return;
            }

            // Message and incoming-call rows have three outcomes: channel off gives a
            // channel-specific disabled hint, on but not noticeable gives the not-noticeable hint,
            // and on and noticeable clears the summary.
            if (JTNotificationChannelManager.isChannelEnabled(requireContext(), 0)) {
                boolean channelEnabled =
                    JTNotificationChannelManager.isChannelNoticeable(requireContext(), 0);
                if (channelEnabled) {
                    stylePreference(mPreferenceMessages, true, null);
                } else {
                    stylePreference(mPreferenceMessages, false, getString(R.string.Notification_not_noticeable));
                }
            } else {
                stylePreference(mPreferenceMessages, false, getString(R.string.Notification_message_disabled));
            }

            if (JTNotificationChannelManager.isChannelEnabled(requireContext(), 1)) {
                boolean channelEnabled =
                    JTNotificationChannelManager.isChannelNoticeable(requireContext(), 1);
                if (channelEnabled) {
                    stylePreference(mPreferenceIncomingCalls, true, null);
                } else {
                    stylePreference(mPreferenceIncomingCalls, false, getString(R.string.Notification_not_noticeable));
                }
            } else {
               stylePreference(mPreferenceIncomingCalls, false, getString(R.string.Notification_call_disabled));
            }

            // The ongoing-call row checks only whether its channel is enabled, not whether it is
            // noticeable.
            if (JTNotificationChannelManager.isChannelEnabled(requireContext(), 3)) {
                stylePreference(mPreferenceOngoingCalls, true, null);
            } else {
                stylePreference(mPreferenceOngoingCalls, false, getString(R.string.Notification_ongoing_call_disabled));
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, the notifications state is recomputed through ShowDotUtils with
        // the current context.
        ShowDotUtils.refreshAndGetNotificationsState(requireContext());
    }

    @Override
    public final String getClassName() {
        return "NotificationsNavFragment";
    }

    @Override
    public final void onResume() {
        // Refreshing on every resume picks up permission and channel changes made in system
        // settings while the fragment was in the background.
        refreshState();
        super.onResume();
    }

    @Override
    public final String getTrackFrom() {
        return "notification";
    }
}
