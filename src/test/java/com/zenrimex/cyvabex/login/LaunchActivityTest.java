/*
 * Tests the onboarding activity: both buttons are visible, and each tap starts its screen for a
 * result with its own request code. Back on each started screen's first page finishes that screen.
 * With the terms box unchecked, nothing starts. The tap helper repeats a tap when the first one
 * only started initialization, so each test sees the screen that tap actually opens.
 */
package com.zenrimex.cyvabex.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The onboarding screen: its sign-up and log-in buttons, and the screens their taps open.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void start() {
        // Runs before every test, so each test starts from the same prepared app state.
        LoggedIn.boot();
    }

    /**
     * Taps the button; a first tap before the app's credential is set only starts initialization,
     * so the tap is made again then.
     */
    private static ShadowActivity.IntentForResult tap(LaunchActivity activity, int buttonId) {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(buttonId).performClick();
        // Runs the click's posted work so that any started activity is recorded before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // A retry happens only when nothing was started and sharedFlag is exactly TRUE. A null or
        // false flag returns the null result, which is what the terms test relies on.
        if (started == null && Boolean.TRUE.equals(LaunchActivity.sharedFlag)) {
            activity.findViewById(buttonId).performClick();
            ShadowLooper.idleMainLooper();
            started = shadow.getNextStartedActivityForResult();
        }
        return started;
    }

    @Test
    public void showsSignUpAndLogInAndOpensTheirScreens() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView signUp = activity.findViewById(R.id.btn_signup);
        TextView logIn = activity.findViewById(R.id.btn_login);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        assertEquals(View.VISIBLE, logIn.getVisibility());

        ShadowActivity.IntentForResult signUpScreen = tap(activity, R.id.btn_signup);
        assertNotNull(signUpScreen);
        assertEquals(JTSignUpSupportActivity.class.getName(), signUpScreen.intent.getComponent().getClassName());
        // Sign-up is started with request code 4 and log-in with 5; a swap between them fails
        // here.
        assertEquals(4, signUpScreen.requestCode);

        ShadowActivity.IntentForResult logInScreen = tap(activity, R.id.btn_login);
        assertNotNull(logInScreen);
        assertEquals(JTLoginSupportActivity.class.getName(), logInScreen.intent.getComponent().getClassName());
        assertEquals(5, logInScreen.requestCode);
    }

    /** Back on the first page (the log-in's ID page, the sign-up's age page) closes the screen. */
    @Test
    public void backOnTheFirstPageClosesTheScreens() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Log-in is checked first, then sign-up, on the same onboarding activity.
        for (int button : new int[]{R.id.btn_login, R.id.btn_signup}) {
            Intent intent = tap(activity, button).intent;
            // Builds the screen's class from the started intent and passes that intent in, so the
            // screen gets the same extras it would get on a real start.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper();
            screen.onBackPressed();
            ShadowLooper.idleMainLooper();
            // The failure message names the screen that did not close.
            assertTrue(intent.getComponent().getClassName(), screen.isFinishing());
        }
    }

    @Test
    public void termsNotAgreedOpensNothing() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        CheckBox terms = activity.findViewById(R.id.cbTermsPrivacy);
        // Unchecks the terms box before the first tap.
        terms.setChecked(false);
        // Null means no screen was started, even after the helper's second tap.
        assertNull(tap(activity, R.id.btn_signup));
        // Unchecks the box again before the log-in tap, so that button is also tried with the
        // terms not agreed.
        terms.setChecked(false);
        assertNull(tap(activity, R.id.btn_login));
    }
}
