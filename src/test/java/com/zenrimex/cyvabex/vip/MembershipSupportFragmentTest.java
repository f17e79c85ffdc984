/*
 * Each test logs in, opens a screen in PlaceholderSupportActivity by building the activity from
 * its intent, and checks the texts it shows. The first test starts from a fresh boot and a cleared
 * profile, then compares each plan card's summary with the plan's description string. The second
 * opens the user centre's nav host in the same screen and, through the data binding found from its
 * membership card, checks that the card shows and the new-version line does not. The second test
 * calls neither LoggedIn.boot() nor JTProfileManager.clearInstance().
 */
package com.zenrimex.cyvabex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cyvabex.R;
import com.cyvabex.databinding.FragmentNavUserCenterBinding;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 83, the membership status (the wallet link opens it in the placeholder screen): an account
 * that never paid sees each plan's description on its card, with no expiry date. The user centre
 * shows its membership card, and no new-version line while no newer version is known.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipSupportFragmentTest {

    @Test
    public void unpaidAccountShowsPlansWithoutExpiry() {
        // This test's process start (androidx.startup's initializers run once per test JVM otherwise).
        LoggedIn.boot();
        // Cleared after boot and before signing in, so the profile the summaries read belongs to
        // the account signed in on the next line.
        JTProfileManager.clearInstance();
        LoggedIn.as("mia.member", "secret-pass-1");
        // loadFragment shows nothing by itself: it starts an activity from the application, so the
        // test takes that intent from the shadow application and builds the activity itself.
        PlaceholderSupportActivity.loadFragment(RuntimeEnvironment.getApplication(), MembershipSupportFragment.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        PlaceholderSupportActivity screen = Robolectric.buildActivity(PlaceholderSupportActivity.class, next).setup().get();
        // setup() runs the activity through create, start and resume; idling the main looper then
        // runs the work they posted, so the summaries are set before they are read.
        ShadowLooper.idleMainLooper();

        // Each whole summary text must equal the plain description, so any expiry date added to
        // the card would fail the check.
        assertEquals(screen.getString(R.string.CyvaBex_Premium_description),
                ((TextView) screen.findViewById(R.id.tvSummaryPremium)).getText().toString());
        assertEquals(screen.getString(R.string.CyvaBex_Premium_Family_description),
                ((TextView) screen.findViewById(R.id.tvSummaryFamily)).getText().toString());
        assertEquals(screen.getString(R.string.CyvaBex_Premium_Education_description),
                ((TextView) screen.findViewById(R.id.tvSummaryEducation)).getText().toString());
    }

    @Test
    public void userCentreShowsNoVersionLineWithoutANewerVersion() {
        LoggedIn.as("nova.member", "secret-pass-2");
        // The extra names the nav host fragment class that the placeholder screen hosts; a Class
        // is passed as a Serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        PlaceholderSupportActivity screen = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();

        // findBinding accepts any view in a bound layout and returns the binding of its root, here
        // the user centre's.
        FragmentNavUserCenterBinding userCentre = DataBindingUtil.findBinding(screen.findViewById(R.id.cvMembership));
        assertTrue(userCentre.cvMembership.isShown());
        // isShown() is false when the view or any of its ancestors is hidden, so this passes
        // whether the line itself or a parent is hidden.
        assertFalse(userCentre.tvNewVersion.isShown());
    }
}
