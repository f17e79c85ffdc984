/*
 * Drives the Calls settings page inside a PlaceholderSupportActivity, reached through toolbar item
 * 3 of the user centre and then the Settings list. The test picks AV1 on the video formats page
 * and checks the radio, the call DB's first-priority codec, the stored MMKV int and the summary
 * back on Calls. It then picks the low Wi-Fi traffic mode and checks the profile, and picks HD+ to
 * see the membership page start while the profile keeps its mode. openCallSettings sets the
 * activity field, which find and the intent checks read, so it must run first.
 */
package com.zenrimex.cyvabex.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.view.CustomGeneralRadioButtonPreference;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 59: the user centre's Settings, its Calls row and the pages that page routes to: a picked video
 * codec goes into the SDK's call DB (the stand-in) and is kept; a picked Wi-Fi traffic mode is kept in
 * the profile; HD+ is for members: an unpaid user is offered the membership and the mode stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCallNavFragmentTest {

    private PlaceholderSupportActivity activity;

    @Test
    public void aPickedCodecGoesToTheCallDbAndAPickedTrafficModeIsKept() {
        LoggedIn.as("callSettingsPicker", "pw1234");
        SettingsCallNavFragment calls = openCallSettings();

        calls.preferenceVideoFormats.performClick();
        LoggedIn.idle();
        VideoFormatsNavFragment formats = find(VideoFormatsNavFragment.class);
        assertNotNull("video formats page", formats);
        CustomGeneralRadioButtonPreference av1 = formats.findPreference("call_video_av1");
        // Picking AV1 writes in two places: the SDK call DB's codec at priority 0, and the int 2
        // under call_video_codec.
        av1.performClick();
        assertTrue(av1.checked);
        assertEquals("AV1", MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short) 0));
        assertEquals(2, MMKVUtils.getInt("call_video_codec", 0));
        formats.navigateUp();
        LoggedIn.idle();
        // After going back, the Calls row's summary shows the high-efficiency label that matches
        // the AV1 pick.
        assertEquals(calls.getString(com.cyvabex.R.string.video_formats_high_efficiency),
                String.valueOf(calls.preferenceVideoFormats.getSummary()));

        calls.preferenceWifiTrafficMode.performClick();
        LoggedIn.idle();
        TrafficModeNavFragment traffic = find(TrafficModeNavFragment.class);
        assertNotNull("traffic mode page", traffic);
        // The page is opened from the Wi-Fi row, so it is in Wi-Fi mode and its picks are read
        // back through getWifiTrafficMode.
        assertTrue(traffic.isWifiMode());
        assertTrue("the Wi-Fi default is HD", traffic.radioPreferences.get(1).checked);
        traffic.findPreference("traffic_mode_low").performClick();
        // Picking low stores "3" in the profile and unchecks the default radio at index 1.
        assertEquals("3", JTProfileManager.getInstance().getWifiTrafficMode());
        assertFalse(traffic.radioPreferences.get(1).checked);

        // HD+ is premium: an unpaid user gets the membership page and the mode stays.
        traffic.findPreference("traffic_mode_super_high").performClick();
        LoggedIn.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), next.getComponent().getClassName());
        // The HD+ tap starts the purchase page instead of switching modes; the radio at index 0
        // stays unchecked and the stored mode stays "3".
        assertFalse(traffic.radioPreferences.get(0).checked);
        assertEquals("3", JTProfileManager.getInstance().getWifiTrafficMode());
        traffic.navigateUp();
        LoggedIn.idle();
        // "Smooth" is the summary the Calls row shows for the kept mode "3".
        assertEquals("Smooth", String.valueOf(calls.preferenceWifiTrafficMode.getSummary()));
    }

    /** The user centre as the home's menu opens it, its Settings (toolbar item 3), then the Calls row. */
    private SettingsCallNavFragment openCallSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        find(UserCenterNavFragment.class).getBinding().toolbar.getMenu().performIdentifierAction(3, 0);
        LoggedIn.idle();
        find(SettingNavFragment.class).findPreference("settings_call").performClick();
        LoggedIn.idle();
        SettingsCallNavFragment calls = find(SettingsCallNavFragment.class);
        assertNotNull("call settings page", calls);
        return calls;
    }

    /**
     * The search starts from the activity's fragment manager, so the activity must already be
     * built.
     */
    private <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Only resumed fragments match, so an instance of the type that is not resumed is
            // skipped, while the search still goes on into its children.
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
