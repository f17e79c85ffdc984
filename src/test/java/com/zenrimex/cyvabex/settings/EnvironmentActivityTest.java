/*
 * Checks the environment screen reached from the advanced settings. Its environment_type list
 * preference switches the app's server configuration to the test environment, and its
 * environment_router text preference keeps a router for each environment. Values are set through
 * callChangeListener, which runs a preference's change listener without any click, and read back
 * through the static getters of EnvironmentSettingsFragment.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 96: the advanced settings open the environment screen; choosing the test environment there
 * points the app at it, and a router typed for it is the one the cloud SDK reads, while the
 * production environment keeps its own (empty) value.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    @Test
    public void switchToTheTestEnvironmentAndSetItsRouter() {
        LoggedIn.start();
        AdvancedSettingsActivity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) fragment(advanced);
        ShadowLooper.idleMainLooper();
        // The click starts EnvironmentActivity; Robolectric only records that intent, so the
        // screen is built from it by hand.
        settings.findPreference("version_advanced_environment").performClick();
        Intent next = shadowOf(advanced).getNextStartedActivity();
        assertEquals(EnvironmentActivity.class.getName(), next.getComponent().getClassName());

        EnvironmentActivity screen = Robolectric.buildActivity(EnvironmentActivity.class, next).setup().get();
        PreferenceFragmentCompat environment = (PreferenceFragmentCompat) fragment(screen);
        // The app starts on a non-test server, so the switch below can be seen to take effect.
        assertFalse(TestServerConfig.isTestServer());

        ListPreference type = environment.findPreference("environment_type");
        // true means the listener accepted the value; the index 3, the summary and the test-server
        // checks that follow all result from that choice.
        assertTrue(type.callChangeListener("test"));
        assertEquals(3, EnvironmentActivity.EnvironmentSettingsFragment.getEnvironmentIndex(screen));
        assertEquals("test", type.getSummary());
        assertTrue(TestServerConfig.isTestServer());
        assertTrue(AppEnvironment.isCustomEnvironment());

        EditTextPreference router = environment.findPreference("environment_router");
        assertTrue(router.callChangeListener("router.test.example"));
        assertEquals("router.test.example", EnvironmentActivity.EnvironmentSettingsFragment.getCurrentRouter(screen));
        assertEquals("router.test.example", router.getSummary());

        // Switching back to production shows production's own router, which is empty, so the value
        // typed for test no longer shows in the summary.
        type.callChangeListener("production");
        assertEquals("", EnvironmentActivity.EnvironmentSettingsFragment.getEnvironmentValue(0, "environment_router"));
        assertEquals("", router.getSummary());
    }

    /**
     * Idles the main looper first so the activity's fragment transaction into R.id.content has
     * run.
     */
    private static Fragment fragment(androidx.fragment.app.FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
