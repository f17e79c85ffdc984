/*
 * Boots a fresh app state, starts the splash screen and checks that it starts the launch screen
 * and finishes itself, then builds that screen from the same intent and checks that both of its
 * buttons are shown and labelled from the app's strings.
 */
package com.zenrimex.cyvabex.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.login.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: on a fresh install (no account stored) the launcher opens the onboarding screen,
 * which shows its sign-up and log-in buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void freshInstallReachesOnboarding() {
        // Must run before the splash is built, so the splash starts with no stored account.
        LoggedIn.boot();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash started, so the launch screen gets whatever extras the
        // splash passed.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        TextView signUp = launch.findViewById(R.id.btn_signup);
        TextView logIn = launch.findViewById(R.id.btn_login);
        assertTrue(signUp.isShown());
        assertTrue(logIn.isShown());
        assertEquals(launch.getString(R.string.Sign_up), signUp.getText().toString());
        assertEquals(launch.getString(R.string.Log_in), logIn.getText().toString());
    }
}
