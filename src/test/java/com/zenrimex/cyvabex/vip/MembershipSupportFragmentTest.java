package com.zenrimex.cyvabex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 83, the membership status (the wallet link opens it in the placeholder screen): an account
 * that never paid sees each plan's description on its card, with no expiry date.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipSupportFragmentTest {

    @Test
    public void unpaidAccountShowsPlansWithoutExpiry() {
        // This test's process start (androidx.startup's initializers run once per test JVM otherwise).
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as("mia.member", "secret-pass-1");
        PlaceholderSupportActivity.loadFragment(RuntimeEnvironment.getApplication(), MembershipSupportFragment.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        PlaceholderSupportActivity screen = Robolectric.buildActivity(PlaceholderSupportActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(R.string.CyvaBex_Premium_description),
                ((TextView) screen.findViewById(R.id.tvSummaryPremium)).getText().toString());
        assertEquals(screen.getString(R.string.CyvaBex_Premium_Family_description),
                ((TextView) screen.findViewById(R.id.tvSummaryFamily)).getText().toString());
        assertEquals(screen.getString(R.string.CyvaBex_Premium_Education_description),
                ((TextView) screen.findViewById(R.id.tvSummaryEducation)).getText().toString());
    }
}
